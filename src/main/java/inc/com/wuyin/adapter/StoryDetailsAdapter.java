/*
 * Shows a list of StoryDetails in a RecyclerView, with each item shown as either text or an image.
 * The list is supplied through setStoryDetailsList after construction, and getItemCount reports
 * zero until then. onBindViewHolder picks which view is visible from which of content and image
 * URL are non-empty; text wins when both are present. The holder looks up its two views lazily on
 * first access and caches them.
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
import inc.com.wuyin.bean.StoryDetails;
import inc.com.wuyin.utils.App;

import java.util.List;

public class StoryDetailsAdapter extends RecyclerView.Adapter<StoryDetailsAdapter.Holder> {
    private Context context;
    //定义要显示的信息
    private List<StoryDetails> storyDetailsList;
    //定义布局填充器
    private LayoutInflater inflater;

    public StoryDetailsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the reference; the caller must notify the adapter for the RecyclerView to redraw
     * with the new list.
     */
    public void setStoryDetailsList(List<StoryDetails> storyDetailsList) {
        this.storyDetailsList = storyDetailsList;
    }

    //根据布局文件生成按个子item对象
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with a null parent, so the XML root's layout params are not
        // resolved against the RecyclerView.
        View view = inflater.inflate(R.layout.story_details_item,null);
        Holder holder = new Holder(view);
        return holder;
    }

    //给各个子Item中控件赋值
    @Override
    public void onBindViewHolder(Holder holder, int position) {
        StoryDetails storyDetails = storyDetailsList.get(position);
        // If both content and image URL are empty, no branch runs. The holder then keeps the
        // visibility and content of whatever item it showed last.
        if (!TextUtils.isEmpty(storyDetails.getStoryContent()) && TextUtils.isEmpty(storyDetails.getStoryImageUrl())){
            //只显示文字
            holder.getStoryImage().setVisibility(View.GONE);
            holder.getStoryContent().setVisibility(View.VISIBLE);
            holder.getStoryContent().setText(storyDetails.getStoryContent());
        }else if (!TextUtils.isEmpty(storyDetails.getStoryImageUrl()) && TextUtils.isEmpty(storyDetails.getStoryContent())){
            //只显示图片
            holder.getStoryImage().setVisibility(View.VISIBLE);
            // The image path is always prefixed with App.PICTURE. The fillwide drawable shows
            // while loading and again if the load fails.
            holder.getStoryContent().setVisibility(View.GONE);
            //使用picasso加载图片
            Picasso.with(context).load(App.PICTURE+storyDetails.getStoryImageUrl())
                    .placeholder(R.drawable.fillwide)
                    .error(R.drawable.fillwide)
                    .into(holder.getStoryImage());
        }else if (!TextUtils.isEmpty(storyDetails.getStoryContent()) && !TextUtils.isEmpty(storyDetails.getStoryImageUrl())){
            //都不为空，只显示文字
            holder.getStoryContent().setVisibility(View.VISIBLE);
            holder.getStoryImage().setVisibility(View.GONE);
            holder.getStoryContent().setText(storyDetails.getStoryContent());
        }

    }

    //获取要显示的项的个数
    @Override
    public int getItemCount() {
        return storyDetailsList == null?0:storyDetailsList.size();
    }

    //定义内部类holder
    class Holder extends RecyclerView.ViewHolder{
        private TextView storyContent;
        private ImageView storyImage;

        /**
         * Finds the view on first call and keeps it in the field, so later binds on the same
         * holder skip the lookup.
         */
        public TextView getStoryContent() {
            if (storyContent == null){
                storyContent = (TextView) itemView.findViewById(R.id.storyContent1);
            }
            return storyContent;
        }

        public ImageView getStoryImage() {
            if (storyImage == null){
                storyImage = (ImageView) itemView.findViewById(R.id.storyImage1);
            }
            return storyImage;
        }

        public Holder(View itemView) {
            super(itemView);
        }
    }
}
