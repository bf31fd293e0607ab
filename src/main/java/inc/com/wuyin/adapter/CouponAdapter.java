/*
 * Shows a list of CouponBean entries, one coupon_item row each, with the validity period, the
 * amount and the minimum spend. Each row also shows a phone restriction line built from the last
 * four characters of the "Mobiles" value cached in MyApplication.acache. Rows are recycled through
 * a viewHolder stored as the view's tag.
 */
package inc.com.wuyin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.bean.CouponBean;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseAdapter{

    /**
     * The constructor replaces this empty list with its argument; getCount and getItem index
     * straight into whatever was passed.
     */
    private List<CouponBean> list = new ArrayList<CouponBean>();
    private LayoutInflater inflater;
    private Context context;
    public CouponAdapter(List<CouponBean> data, Context context) {
        this.list = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        // A row is inflated and its four TextViews looked up only when there is no recycled view;
        // the holder goes into the tag so later calls skip the view-tree search.
        if (convertView == null) {
            holder = new viewHolder();
            convertView = inflater.inflate(R.layout.coupon_item, null);
            holder.onlyphone = (TextView) convertView.findViewById(R.id.coupon_onlyphone);
            holder.usertime = (TextView) convertView.findViewById(R.id.coupon_usertime);
            holder.number = (TextView) convertView.findViewById(R.id.coupon_number);
            holder.fullcut = (TextView) convertView.findViewById(R.id.coupon_fullcut);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // The number is read from the cache on every bind, so the line reflects the value cached
        // when the row is drawn.
        String mobiles = MyApplication.acache.getAsString("Mobiles");
        // A value shorter than four characters leaves the line untouched, and a recycled row keeps
        // its earlier text. For example, "0123456789" has length 10, so substring(6, 10) gives
        // "6789".
        if (mobiles.length()>=4) {
            String substring = mobiles.substring(mobiles.length()-4, mobiles.length());
            holder.onlyphone.setText("仅限尾号"+substring+"的手机使用");
        }

        holder.usertime.setText("有效期"+list.get(position).getUsetime());
        // Concatenating with an empty string turns the amount into text before it is set.
        holder.number.setText(""+list.get(position).getNumber());
        holder.fullcut.setText("满¥"+list.get(position).getPullbumber()+"可用");

        return convertView;
    }

    private class viewHolder{
        //可用手机
        private TextView onlyphone;
        //使用时间
        private TextView usertime;
        //优惠券金额
        private TextView number;
        //满减
        private TextView fullcut;
    }
}
