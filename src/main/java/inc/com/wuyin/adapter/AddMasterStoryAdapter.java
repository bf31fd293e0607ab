/*
 * Feeds a RecyclerView with story entries, each shown either as text or as a picture. The list
 * comes from setAddMasterStories, which only replaces the reference, so refreshing the view is
 * left to the caller. Each bind decides per item whether the text view or the image block is
 * visible.
 */
package inc.com.wuyin.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import inc.com.wuyin.R;
import inc.com.wuyin.bean.AddMasterStory;

import java.util.List;

public class AddMasterStoryAdapter extends RecyclerView.Adapter<AddMasterStoryAdapter.Holder> {

    private Context context;
    private LayoutInflater inflater;

    public void setAddMasterStories(List<AddMasterStory> addMasterStories) {
        this.addMasterStories = addMasterStories;

    }

    private List<AddMasterStory> addMasterStories;

    public AddMasterStoryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public AddMasterStoryAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root gets no layout params from the
        // RecyclerView at inflate time.
        View view = inflater.inflate(R.layout.add_master_story_adapter, null);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(AddMasterStoryAdapter.Holder holder, int position) {
        // Non-empty content shows the text and hides the image block. A non-null image URL then
        // shows the image and hides the text, so an item with both ends up showing only the image.
        // An item with neither keeps the visibility left on the recycled holder by an earlier
        // item.
        AddMasterStory MasterStory = addMasterStories.get(position);
        if (!TextUtils.isEmpty(MasterStory.getStoryContent())) {
            holder.addCentent.setVisibility(View.VISIBLE);
            holder.addImageLayout.setVisibility(View.GONE);
            holder.addCentent.setText(MasterStory.getStoryContent());
        }
        if (MasterStory.getStoryImageUrl() != null) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.addImageLayout.getLayoutParams();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            // The image block's height is forced to 550 pixels regardless of screen size.
            linearParams.height = 550;
            linearParams.weight = width;
            holder.addImageLayout.setLayoutParams(linearParams);
            holder.addCentent.setVisibility(View.GONE);
            holder.addImageLayout.setVisibility(View.VISIBLE);
            holder.master_image.setVisibility(View.VISIBLE);
            // The URL string is parsed to a Uri and handed straight to the ImageView.
            holder.master_image.setImageURI(Uri.parse(MasterStory.getStoryImageUrl()));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the adapter can be attached before the setter is
        // called.
        return addMasterStories == null ? 0 : addMasterStories.size();
    }

    /**
     * Caches the item's views once per inflated layout so binding does not look them up again.
     */
    class Holder extends RecyclerView.ViewHolder {

        private TextView addCentent;
        private RelativeLayout addImageLayout;
        private ImageView add_image, master_image;

        public Holder(View itemView) {
            super(itemView);
            addCentent = (TextView) itemView.findViewById(R.id.addCentent);
            addImageLayout = (RelativeLayout) itemView.findViewById(R.id.addImageLayout);
            add_image = (ImageView) itemView.findViewById(R.id.add_image);
            master_image = (ImageView) itemView.findViewById(R.id.master_image);
        }
    }

}
