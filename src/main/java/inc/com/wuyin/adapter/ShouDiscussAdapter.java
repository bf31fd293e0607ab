/*
 * Binds a list of ShouDiscussBean review records to rows of a list widget. Each row shows the
 * reviewer's avatar, name, date and decoded comment, the booked item's title, type, price and
 * image, and a nested grid of review images. getView reuses rows through a ViewHolder stored as
 * the view's tag, then refills every field from the record at that position on each call. Image
 * paths that are not absolute http/https addresses get App.PICTURE prepended before Picasso loads
 * them.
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
import inc.com.wuyin.bean.ShouDiscussBean;
import inc.com.wuyin.custom_view.CircleImageView;
import inc.com.wuyin.custom_view.MyGridView;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShouDiscussAdapter extends BaseAdapter {
    private Context mContext;
    private List<ShouDiscussBean> list;
    /**
     * The list is stored by reference, so later edits to it are what getCount and getView read.
     */
    public ShouDiscussAdapter(Context context, List<ShouDiscussBean> list){
        this.mContext = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the widget shows no rows.
        return list == null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index itself rather than the record, so callers needing the bean
        // must read the list directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only when no recycled row is passed in. The holder
        // saved with setTag lets later calls skip findViewById.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.shoudiscuss_lvitem, null);
            holder = new ViewHolder();
            holder.pingjia_tou = (CircleImageView) convertView.findViewById(R.id.pingjia_tou);
            holder.pingjia_name = (TextView) convertView.findViewById(R.id.pingjia_name);
            holder.pingjia_time = (TextView) convertView.findViewById(R.id.pingjia_time);
            holder.keren_content = (TextView) convertView.findViewById(R.id.keren_content);
            holder.order_title = (TextView) convertView.findViewById(R.id.order_title);
            holder.order_type = (TextView) convertView.findViewById(R.id.order_type);
            holder.order_money = (TextView) convertView.findViewById(R.id.order_money);
            holder.order_image = (ImageView) convertView.findViewById(R.id.order_image);
            holder.discussImage = (MyGridView) convertView.findViewById(R.id.discussImage);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShouDiscussBean shouDiscussBean = list.get(position);
        if(shouDiscussBean.getHeadImg().contains("http://") || shouDiscussBean.getHeadImg().contains("https://")){
            Picasso.with(mContext).load(shouDiscussBean.getHeadImg()).error(R.drawable.touxiang).into(holder.pingjia_tou);
        }else {
            Picasso.with(mContext).load(App.PICTURE+shouDiscussBean.getHeadImg()).error(R.drawable.touxiang).into(holder.pingjia_tou);
        }
        // The order image always gets the App.PICTURE prefix, with no absolute-URL check like the
        // avatar's.
        Picasso.with(mContext).load(App.PICTURE+shouDiscussBean.getSmeta()).error(R.drawable.fillwide).into(holder.order_image);
        holder.pingjia_name.setText(shouDiscussBean.getNickName());
        long startTime = shouDiscussBean.getStartTime();
        // startTime is read as epoch milliseconds and formatted as yyyy-MM-dd in the device's
        // default time zone. For example, 0 becomes 1970-01-01 when that zone is UTC.
        SimpleDateFormat simpleDateFormat4 = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 =new Date(Long.valueOf(startTime));
        String str_startTime = simpleDateFormat4.format(d1);
        holder.pingjia_time.setText(str_startTime);
        holder.keren_content.setText(Utils.decode(shouDiscussBean.getCommentInfo()));
        holder.order_title.setText(shouDiscussBean.getRoomTitle());
        holder.order_type.setText(shouDiscussBean.getType());
        holder.order_money.setText("订单总额: ¥"+shouDiscussBean.getPrice());
        // imageUrl is a comma-separated string, so "a.jpg,b.jpg" yields two entries. An empty
        // string splits into one empty entry, which still gives the grid one item.
        String[] imageUrls = shouDiscussBean.getImageUrl().split(",");
        // This local list shadows the adapter's list field for the rest of getView.
        ArrayList<String> list = new ArrayList<>();
        for(int i=0;i<imageUrls.length;i++){
            list.add(imageUrls[i]);
        }
        // A new grid adapter is built on every bind, so a recycled row never keeps the previous
        // record's images.
        DisussImageAdapter disussImageAdapter = new DisussImageAdapter(mContext);
        disussImageAdapter.setSreImage(list);
        holder.discussImage.setAdapter(disussImageAdapter);

        return convertView;
    }

    /**
     * Caches a row's child views so a recycled row reuses the lookups made when it was first
     * inflated.
     */
    public class ViewHolder{
        private CircleImageView pingjia_tou;
        private TextView pingjia_name;
        private TextView pingjia_time;
        private TextView keren_content;
        private TextView order_title;
        private TextView order_type;
        private TextView order_money;
        private ImageView order_image;
        private MyGridView discussImage;
    }
}
