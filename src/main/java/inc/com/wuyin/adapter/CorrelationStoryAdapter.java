/*
 * Feeds a RecyclerView with CorrelationStory items, showing each story's name and a cover image
 * that Picasso loads from App.PICTURE plus the story's cover path. The list arrives through
 * setCorrelationStory, and an optional click callback arrives through setOnItemClickListener.
 * onBindViewHolder reads both at bind time, so a row already bound picks up a later change only
 * when it is bound again. Holder caches the two child views of each inflated row.
 */
package inc.com.wuyin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import inc.com.wuyin.R;
import inc.com.wuyin.bean.CorrelationStory;
import inc.com.wuyin.utils.App;

import java.util.List;

public class CorrelationStoryAdapter extends RecyclerView.Adapter<CorrelationStoryAdapter.Holder>{

    private OnItemClickListener mOnItemClickListener;
    /**
     * Null until setCorrelationStory is called; getItemCount reports 0 in that case, so no row is
     * bound against it.
     */
    private List<CorrelationStory> correlationStory;
    private LayoutInflater inflater;
    private Context context;
    public CorrelationStoryAdapter(Context context){
        this.context=context;
        inflater=LayoutInflater.from(context);
    }

    public void setCorrelationStory(List<CorrelationStory> correlationStory) {
        this.correlationStory = correlationStory;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.correlation_story_item,null);
        Holder holder=new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // Each row maps one-to-one to a list index, so position is used directly as the index.
        CorrelationStory correlationStory1=correlationStory.get(position);
        holder.storyContent.setText(correlationStory1.getStoryName());
        // The cover URL is App.PICTURE followed by the stored cover path; fillwide is shown both
        // while loading and when the load fails.
        Picasso.with(context)
                .load(App.PICTURE+correlationStory1.getStoryCover())
                .placeholder(R.drawable.fillwide)
                .error(R.drawable.fillwide)
                .into(holder.storyImage);

        //如果设置了回调，则设置点击事件
        if (mOnItemClickListener != null)
        {
            // A listener is attached only if a callback exists when the row is bound; a callback
            // set later reaches this row only after a rebind.
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The position is read from the holder at click time rather than captured at
                    // bind time, so a row that has moved since binding reports its current index.
                    int position = holder.getPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return correlationStory==null?0:correlationStory.size();
    }

    /**
     * Finds storyImage and storyContent once per inflated row; every later bind of this holder
     * reuses them.
     */
    class Holder extends RecyclerView.ViewHolder{
        private ImageView storyImage;
        private TextView storyContent;

        public Holder(View itemView) {
            super(itemView);
            storyImage= (ImageView) itemView.findViewById(R.id.storyImage);
            storyContent= (TextView) itemView.findViewById(R.id.storyContent);
        }
    }
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener)
    {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    /**
     * Receives the clicked row's root view and its position.
     */
    public interface OnItemClickListener
    {
        void onItemClick(View view, int position);

    }

}
