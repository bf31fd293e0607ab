/*
 * Renders TenantDiscuss comments in a RecyclerView, each with an avatar, nickname, formatted
 * creation time and decoded comment text. Data arrives through setTenantDiscuss. An optional
 * OnItemClickListener, if set before an item is bound, receives that item's clicks with the
 * holder's position at click time. Avatar values without an http or https scheme are loaded
 * relative to App.PICTURE.
 */
package inc.com.wuyin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import inc.com.wuyin.R;
import inc.com.wuyin.bean.TenantDiscuss;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.DateUtil;
import inc.com.wuyin.utils.Utils;

import java.util.List;

public class TenantDiscussAdapter extends RecyclerView.Adapter<TenantDiscussAdapter.Holder> {
    private List<TenantDiscuss> tenantDiscuss;
    private Context context;
    private LayoutInflater inflater;

    public TenantDiscussAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setTenantDiscuss(List<TenantDiscuss> tenantDiscuss) {
        this.tenantDiscuss = tenantDiscuss;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.tenant_discuss_item,null);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        TenantDiscuss discuss = tenantDiscuss.get(position);
        holder.userName.setText(discuss.getNickName());
        // The time text is set only when createTime is non-empty; otherwise a recycled holder
        // keeps its earlier text.
        if (!TextUtils.isEmpty(discuss.getCreateTime())){
            holder.publishTime.setText(DateUtil.timeStampToDateStr3(discuss.getCreateTime()));
        }
        holder.discussCentent.setText(Utils.decode(discuss.getCommentInfo()));
        // Logs the prefixed avatar URL at error level on every bind, even when the avatar is
        // already an absolute address.
        Log.e("123","fangke评论1---:"+App.PICTURE+discuss.getHeadImg());
        if(discuss.getHeadImg().contains("http://") || discuss.getHeadImg().contains("https://")){
            Picasso.with(context).load(discuss.getHeadImg()).error(R.drawable.touxiang).into(holder.userImage);
        }else {
            Picasso.with(context).load(App.PICTURE + discuss.getHeadImg()).error(R.drawable.touxiang).into(holder.userImage);
        }

        // The click handler is attached only if a listener exists at bind time, so setting one
        // later affects only items bound afterwards.
        if(mOnItemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read from the holder when the click happens, not captured at
                    // bind time, so it reflects moves since binding.
                    int position = holder.getPosition();
                    mOnItemClickListener.onItemClick(holder.itemView,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return tenantDiscuss == null?0:tenantDiscuss.size();
    }

    public interface OnItemClickListener{void onItemClick(View view, int postion);}
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    class Holder extends RecyclerView.ViewHolder{
        private ImageView userImage;
        private TextView userName;
        private TextView publishTime;
        private TextView discussCentent;

        /**
         * All four child views are looked up once per holder, in the constructor.
         */
        public Holder(View itemView) {
            super(itemView);
            userImage = (ImageView) itemView.findViewById(R.id.userImage);
            userName = (TextView) itemView.findViewById(R.id.userName);
            publishTime = (TextView) itemView.findViewById(R.id.publishTime);
            discussCentent = (TextView) itemView.findViewById(R.id.discussCentent);
        }
    }
}
