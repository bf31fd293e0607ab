/*
 * Binds review image paths to a RecyclerView and loads each image with Picasso from App.PICTURE
 * plus the path. The fillwide drawable shows while an image loads or when it fails. The list and
 * the click listener are set after construction, and each item reports clicks with its current
 * adapter position.
 */
package inc.com.wuyin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import inc.com.wuyin.R;
import inc.com.wuyin.utils.App;

import java.util.List;

/**
 * 评价图片的横向列表: 每张图片由 App.PICTURE 加相对路径载入, 点击报告给 OnItemClickListener
 */
public class GridViewAdapter extends RecyclerView.Adapter<GridViewAdapter.Holder> {
    private Context context;
    private List<String> list;
    private OnItemClickListener mOnItemClickListener;

    public GridViewAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<String> list) {
        // Only the reference is replaced; nothing is redrawn here, and the new list shows on the
        // RecyclerView's next refresh.
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.gridview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        Picasso.with(context).load(App.PICTURE + list.get(position))
                .placeholder(R.drawable.fillwide).error(R.drawable.fillwide).into((ImageView) holder.itemView.findViewById(R.id.add_image));
        // The listener is looked up at click time, so a listener set after binding still receives
        // clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // getAdapterPosition gives the holder's current position rather than the one
                    // it was bound at, and the two differ after items move.
                    mOnItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // With no list yet there are zero items, so onBindViewHolder never runs before setList.
        return list == null ? 0 : list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
