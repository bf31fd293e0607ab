/*
 * Lists DiscoverItem entries as discover_item rows, each with an image, a title and a content
 * line. Rows are recycled through a Holder stored in each view's tag. Items arrive through
 * setDiscoverItem and can be read back through getDiscoverItem. getCount reads the list's size
 * directly, so the list has to be set before the view asks for a count.
 */
package inc.com.wuyin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import inc.com.wuyin.R;
import inc.com.wuyin.bean.DiscoverItem;

import java.util.List;

public class DiscoverAdapter extends BaseAdapter{

    private Context context;
    private List<DiscoverItem> discoverItem;
    private LayoutInflater inflater;
    public DiscoverAdapter(Context context){
        this.context=context;
        inflater=LayoutInflater.from(context);
    }

    public List<DiscoverItem> getDiscoverItem()
    {
        return discoverItem;
    }

    /**
     * Swaps only the reference; the view redraws when the adapter is next notified or re-queried.
     */
    public void setDiscoverItem(List<DiscoverItem> discoverItem)
    {
        this.discoverItem=discoverItem;
    }
    @Override
    public int getCount() {
        return discoverItem.size();
    }

    @Override
    public Object getItem(int position) {
        return discoverItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder=null;
        // The row is inflated and its three children looked up only when there is no recycled
        // view; a recycled row gets its holder back from the tag.
        if (convertView==null)
        {
            convertView=inflater.inflate(R.layout.discover_item,null);
            holder=new Holder();
            holder.item_iamge= (ImageView)convertView.findViewById(R.id.item_iamge);
            holder.item_title= (TextView) convertView.findViewById(R.id.item_title);
            holder.item_content= (TextView) convertView.findViewById(R.id.item_content);
            convertView.setTag(holder);
        }else {
            holder= (Holder) convertView.getTag();
        }
        DiscoverItem discover=discoverItem.get(position);
        holder.item_title.setText(discover.getTitle());
        holder.item_content.setText(discover.getContent());
        // The image value goes to Picasso unchanged, with no App.PICTURE prefix; fillwide shows
        // while loading and on failure.
        Picasso.with(context)
                .load(discover.getImage())
                .placeholder(R.drawable.fillwide)
                .error(R.drawable.fillwide)
                .into(holder.item_iamge);
        return convertView;
    }

    class Holder{
        private ImageView item_iamge;
        private TextView item_title;
        private TextView item_content;
    }
}
