/*
 * Adapts a list of the user's listings for a ListView. Each row shows a picture, the title and the
 * address, plus a mark that is visible when the item's type is "1". The list is supplied through
 * setMyFangYuanBean after construction, and rows are recycled through a Holder kept in the view
 * tag.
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
import inc.com.wuyin.bean.MyFangYuanBean;
import inc.com.wuyin.utils.App;

import java.util.List;

public class BindingStoryAdapter extends BaseAdapter {
    //房源的集合
    private List<MyFangYuanBean> myFangYuanBean;
    private Context context;
    private LayoutInflater inflater;

    public BindingStoryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The setter only swaps the reference; it does not refresh any attached list view.
     */
    public void setMyFangYuanBean(List<MyFangYuanBean> myFangYuanBean) {
        this.myFangYuanBean = myFangYuanBean;
    }

    @Override

    public int getCount() {
        // No null check here, so the setter must run before the adapter is attached to a list.
        return myFangYuanBean.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the listing bean at that position.
        return myFangYuanBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.binding_story_item, null);
            holder = new Holder();
            holder.my_fangyuan_item_img = (ImageView) convertView.findViewById(R.id.my_fangyuan_item_img);
            holder.my_fangyuan_item_title = (TextView) convertView.findViewById(R.id.my_fangyuan_item_title);
            holder.myHousingSite = (TextView) convertView.findViewById(R.id.myHousingSite);
            holder.addlableitem_image = (ImageView) convertView.findViewById(R.id.addlableitem_image);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The whole getSmeta value is used as one path after App.PICTURE, with no splitting on
        // commas.
        MyFangYuanBean bean = myFangYuanBean.get(position);

        /*出租图片显示*/
        Picasso.with(context).load(App.PICTURE + bean.getSmeta()).placeholder(R.drawable.fillwide)
                .error(R.drawable.fillwide).into(holder.my_fangyuan_item_img);
        //标题显示
        holder.my_fangyuan_item_title.setText(bean.getPostTitle());
        // The parts are joined without separators, so city "A", area "B" and address "C" show as
        // "ABC".
        holder.myHousingSite.setText(bean.getCity() + bean.getArea() + bean.getAddress());

        // Comparing from the literal side keeps a null type from throwing. "0" hides the mark and
        // "1" shows it. Any other value leaves the mark as the recycled row had it.
        if ("0".equals(bean.getType())) {
            //未选择
            holder.addlableitem_image.setVisibility(View.GONE);
        } else if ("1".equals(bean.getType())) {
            //选中
            holder.addlableitem_image.setVisibility(View.VISIBLE);
        }

        return convertView;

    }

    /**
     * Caches the row's picture, title, address and selection mark.
     */
    class Holder {
        private ImageView my_fangyuan_item_img;
        private TextView my_fangyuan_item_title;
        private TextView myHousingSite;
        private ImageView addlableitem_image;

    }
}
