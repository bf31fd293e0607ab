/*
 * Shows a listing's guest reviews in a list: avatar, nickname, publish date and decoded review
 * text for each RoomCommentBean. Row views are recycled through a ViewHolder kept in the view tag,
 * and a divider line is hidden for some positions.
 */
package inc.com.wuyin.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import inc.com.wuyin.R;
import inc.com.wuyin.bean.RoomCommentBean;
import inc.com.wuyin.custom_view.CircleImageView;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RoomPingJiaAdapter extends BaseAdapter {
    private List<RoomCommentBean> list;
    private Context mContext;

    public RoomPingJiaAdapter(Context mContext, List<RoomCommentBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the RoomCommentBean, so callers must index the list themselves
        // to reach the review.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.room_comment_item, null);
            holder = new ViewHolder();
            holder.pingjia_tou = (CircleImageView) convertView.findViewById(R.id.pingjia_tou);
            holder.name = (TextView) convertView.findViewById(R.id.pingjia_name);
            holder.time = (TextView) convertView.findViewById(R.id.pingjia_time);
            holder.kerenContent = (TextView) convertView.findViewById(R.id.keren_content);
            holder.line = convertView.findViewById(R.id.view_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RoomCommentBean roomCommentBean = list.get(position);
        // When no avatar path is present, no load is issued and the default avatar is shown.
        if (list.get(position).getHeadImg()!=null) {
            Log.i("333", "get333Data: --"+App.PICTURE + list.get(position).getHeadImg());
            Picasso.with(mContext).load(App.PICTURE + list.get(position).getHeadImg())
                    .error(R.drawable.touxiang).placeholder(R.drawable.touxiang).into(holder.pingjia_tou);
        } else {
            // Cancelling stops a pending load started for an earlier review of this recycled row
            // from later replacing the default avatar.
            Picasso.with(mContext).cancelRequest(holder.pingjia_tou);
            holder.pingjia_tou.setImageResource(R.drawable.touxiang);
        }
        holder.name.setText(roomCommentBean.getNickName());
        //时间戳转换成时间
        //创建时间(发表时间）
        long createTime = roomCommentBean.getCreateTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = new Date(Long.valueOf(createTime));
        String str_createTime = simpleDateFormat.format(d1);
        holder.time.setText(str_createTime+"发表");
        // The stored comment text is passed through Utils.decode before display.
        holder.kerenContent.setText(Utils.decode(roomCommentBean.getCommentInfo()));
        // The divider is hidden at position 1 and whenever the list has exactly one review. For a
        // list of three, rows 0 and 2 show it and row 1 does not. The else branch restores it,
        // because a recycled view may have had it hidden.
        if (position == 1 || list.size() == 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public class ViewHolder {
        private CircleImageView pingjia_tou;
        private TextView name;
        private TextView time;
        private TextView kerenContent;
        private View line;
    }
}
