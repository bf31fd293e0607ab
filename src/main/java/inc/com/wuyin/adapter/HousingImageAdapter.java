package inc.com.wuyin.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import inc.com.wuyin.R;
import inc.com.wuyin.bean.HousingImage;
import inc.com.wuyin.view.DragMethod;

import java.util.Collections;
import java.util.List;

public class HousingImageAdapter extends RecyclerView.Adapter<HousingImageAdapter.Holder> implements DragMethod {
    private List<HousingImage> housingImages;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Supplied by the caller, which handles message 400 for delete taps.
     */
    private Handler handler;

    public HousingImageAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        notifyDataSetChanged();
        inflater = LayoutInflater.from(context);
    }

    public void setHousingImages(List<HousingImage> housingImages) {
        this.housingImages = housingImages;
        // Unlike the constructor's call, this notify runs after the data is in place, so attached
        // views refresh.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent and attachToRoot set to false, so the item layout's own layout
        // params are kept.
        View view = inflater.inflate(R.layout.housing_image_item,parent,false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        final HousingImage image = housingImages.get(position);
        // The first row becomes a banner the width of the display and 500 px high. FIT_XY
        // stretches the image to fill both sizes.
        if (position == 0) {
            ViewGroup.LayoutParams linearParams = holder.housingImage.getLayoutParams();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            linearParams.height=500;
            linearParams.width=width;
            holder.housingImage.setLayoutParams(linearParams);
            ImageLoader.getInstance().displayImage("file://" + image.getUrl(), holder.housingImage);
            holder.housingImage.setScaleType(ImageView.ScaleType.FIT_XY);

        } else {
            ViewGroup.LayoutParams linearParams = holder.housingImage.getLayoutParams();
            // Every row after the first is a 350 by 350 px square.
            linearParams.height=350;
            linearParams.width=350;

            holder.housingImage.setLayoutParams(linearParams);
            ImageLoader.getInstance().displayImage("file://" + image.getUrl(), holder.housingImage);
        }

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
        // The listener is told first, and then the delete icon is shown. Returning false leaves
        // the long press unconsumed.
        if (mOnItemLongClickListener != null) {
            holder.housingImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getPosition();
                    mOnItemLongClickListener.onItemLongClick(holder.deleteImage,position);
                    holder.deleteImage.setVisibility(View.VISIBLE);
                    return false;
                }
            });

        }

        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 400;
                // Uses the holder's current adapter position, not the position captured at bind.
                int current = holder.getAdapterPosition();
                if (current == RecyclerView.NO_POSITION) {
                    return;
                }
                // The message carries the item's image object, not its URL. The handler decides
                // what to remove.
                msg.obj = housingImages.get(current).getImage();
                handler.sendMessage(msg);
            }
        });

    }

    @Override
    public int getItemCount() {
        // housingImages must be set before the RecyclerView lays out.
        return housingImages.size();
    }

    class Holder extends RecyclerView.ViewHolder{
        private ImageView housingImage,deleteImage;
        public Holder(View itemView) {
            super(itemView);
            housingImage = (ImageView) itemView.findViewById(R.id.housingImage);
            deleteImage = (ImageView) itemView.findViewById(R.id.deleteImage);
        }
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        // A move that starts or ends at the last index is ignored completely: no swap and no
        // notify call. With four items, any move to or from index 3 does nothing.
        if (fromPosition != housingImages.size() - 1 && toPosition != housingImages.size() - 1) {
            // Adjacent swaps shift the item step by step. Moving from 1 to 3 swaps (1,2) and then
            // (2,3), so the moved item lands at 3 and the two items between them each move up by
            // one.
            if ( fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap( housingImages, i, i + 1 );
                }
            } else if ( fromPosition > toPosition) {
                for ( int i = fromPosition; i > toPosition; i-- ) {
                    Collections.swap( housingImages, i, i - 1 );
                }
            }
            notifyItemMoved( fromPosition, toPosition );

            // An item moved into index 0 gets type 0, and every other item is set to type 2.
            if ( toPosition == 0 ) {
                housingImages.get( toPosition ).setType( 0 );
                for ( int i = 1; i < housingImages.size(); i++ ) {
                    housingImages.get( i ).setType( 2 );
                }
            }

            // When the item leaves index 0, the item that now sits there (the former index 1) gets
            // type 0, and all the others get type 2.
            if ( fromPosition == 0 ) {
                housingImages.get( fromPosition ).setType( 0 );
                for ( int i = 1; i < housingImages.size(); i++ ) {
                    housingImages.get( i ).setType( 2 );
                }
            }
        }
    }

    @Override
    public void onSwiped(int position) {
        // Unlike onMove, this has no guard for the last index, so any position can be removed.
        housingImages.remove(position);
        notifyItemRemoved(position);
    }

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public void setOnItemLongClickListener(OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Receives the row's delete icon and its layout position at the time of the long press.
     */
    public static interface OnItemLongClickListener{
        void onItemLongClick(View view, int position);
    }
}
