/*
 * Shows message entries as RecyclerView rows with an unread count, content text, the sender's real
 * name and nickname, a formatted time and an avatar, and passes row clicks to an optional
 * listener. The list is handed in and read back by reference through setNewsItem and getNewsItem;
 * a null list counts as no rows.
 */
package inc.com.wuyin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import inc.com.wuyin.R;
import inc.com.wuyin.bean.NewsItem;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.DateUtil;

import java.util.List;

public class NewsItemAdapter extends RecyclerView.Adapter<NewsItemAdapter.Holder>{
    private Context context;
    private LayoutInflater inflater;
    /**
     * Null until setNewsItem is called; getItemCount covers that case.
     */
    private List<NewsItem> newsItem;

    public List<NewsItem> getNewsItem() {
        return newsItem;
    }

    /**
     * Stores the reference only; the caller has to notify the adapter for the change to appear.
     */
    public void setNewsItem(List<NewsItem> newsItem) {
        this.newsItem = newsItem;
    }

    public NewsItemAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.news_item_adapter,null);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // position must be inside the list; there is no bounds check.
        NewsItem item = newsItem.get(position);
        // Every field is reset in both cases, so a reused row never keeps its old text.
        if (!TextUtils.isEmpty(item.getNewsCount())){
            // The count badge is shown only when there is a count, and hidden otherwise.
            holder.newsCount.setVisibility(View.VISIBLE);
            holder.newsCount.setText(item.getNewsCount());
        }else {
            holder.newsCount.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getNewsContent())){
            holder.newsContent.setText(item.getNewsContent());
        }else {
            holder.newsContent.setText("");
        }
        if (!TextUtils.isEmpty(item.getRealName())){
            holder.houseName.setText(item.getRealName());
        }else {
            holder.houseName.setText("");
        }
        if (!TextUtils.isEmpty(item.getNickName())){
            holder.userName.setText(item.getNickName());
        }else {
            holder.userName.setText("");
        }
        if (!TextUtils.isEmpty(item.getUpdateTime())){
            // The stored value is a timestamp string that DateUtil turns into readable text.
            holder.time.setText(DateUtil.timeStampToDateStr2(item.getUpdateTime()));
        }else {
            holder.time.setText("");
        }
        // A full address loads as it is; a stored picture name loads from App.PICTURE.
        // getHeadImg() must not be null.
        if(item.getHeadImg().contains("http://") || item.getHeadImg().contains("https://")){
            Picasso.with(context).load(item.getHeadImg()).error(R.drawable.touxiang).into(holder.userImage);
        }else {
            Picasso.with(context).load(App.PICTURE + item.getHeadImg()).error(R.drawable.touxiang).into(holder.userImage);
        }

        // Attached only when a listener was set before binding; rows bound earlier get no click
        // handler.
        if (mOnItemClickListener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so it gives the row's current position rather than the
                    // one it was bound at.
                    int position = holder.getPosition();
                    // 我们将点击事件交给外部实现，并且将参数返回
                    mOnItemClickListener.onItemClick(holder.itemView,position );
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return newsItem == null?0:newsItem.size();
    }
    class Holder extends RecyclerView.ViewHolder{
        private ImageView userImage;
        private TextView newsCount,houseName,newsContent,userName,time;
        public Holder(View itemView) {
            super(itemView);
            userImage = (ImageView) itemView.findViewById(R.id.userImage);
            newsCount = (TextView)itemView.findViewById(R.id.newsCount);
            houseName = (TextView)itemView.findViewById(R.id.houseName);
            newsContent = (TextView)itemView.findViewById(R.id.newsContent);
            userName = (TextView)itemView.findViewById(R.id.userName);
            time = (TextView)itemView.findViewById(R.id.time);
        }
    }
    /**
     * Null means row clicks are ignored.
     */
    private   OnItemClickListener mOnItemClickListener;
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
