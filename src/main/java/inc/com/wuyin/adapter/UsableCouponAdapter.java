/*
 * Lists the coupons usable for a booking, one row each. A row shows the phone restriction,
 * validity period, amount and spending threshold, plus a marker on the coupon whose id matches
 * userCouponId. getView reuses rows through a private holder. The phone number's tail comes from
 * the app-wide cache key "Mobiles", read again on every bind.
 */
package inc.com.wuyin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.bean.YuDingCouponBean;
import inc.com.wuyin.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class UsableCouponAdapter extends BaseAdapter {
    /**
     * The initial empty list is replaced by the constructor argument, so getCount relies on the
     * caller passing a non-null list.
     */
    private List<YuDingCouponBean> list = new ArrayList<YuDingCouponBean>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Id of the currently selected coupon; the row with the same id shows the marker image.
     */
    private int userCouponId;
    public UsableCouponAdapter(List<YuDingCouponBean> list,Context context,int userCouponId){
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.userCouponId = userCouponId;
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
        if(convertView == null){
            holder = new viewHolder();
            convertView = inflater.inflate(R.layout.useablecoupon_item, null);
            holder.onlyphone = (TextView) convertView.findViewById(R.id.coupon_onlyphone);
            holder.usertime = (TextView) convertView.findViewById(R.id.coupon_usertime);
            holder.number = (TextView) convertView.findViewById(R.id.coupon_number);
            holder.fullcut = (TextView) convertView.findViewById(R.id.coupon_fullcut);
            holder.addlableitem_image = (ImageView) convertView.findViewById(R.id.addlableitem_image);
            convertView.setTag(holder);
        }else {
            holder = (viewHolder) convertView.getTag();
        }
        String mobiles = MyApplication.acache.getAsString("Mobiles");
        // Only the last four characters are shown, so "0123456789" gives "6789". With fewer than
        // four characters, a recycled row keeps its previous text.
        if(mobiles.length()>=4){
            String substring = mobiles.substring(mobiles.length() - 4, mobiles.length());
            holder.onlyphone.setText("仅限尾号"+substring+"的手机使用");
        }
        // Start and end timestamps are each formatted, then joined with "-" into a single validity
        // string.
        String usertime = DateUtil.timeStampToDateStr3("" + list.get(position).getStartTime()) + "-" +
                DateUtil.timeStampToDateStr3("" + list.get(position).getEndTime());
        if(!TextUtils.isEmpty(usertime)){
            holder.usertime.setText("有效期"+usertime);
        }
        holder.number.setText("" + list.get(position).getPrice());
        holder.fullcut.setText("满¥" + list.get(position).getConditions() + "可用");
        // The else branch sets GONE so a recycled row does not keep a marker from the coupon it
        // showed before.
        if(userCouponId == list.get(position).getUserCouponId()){
            holder.addlableitem_image.setVisibility(View.VISIBLE);
        }else {
            holder.addlableitem_image.setVisibility(View.GONE);

        }
        return convertView;
    }
    private class viewHolder{
        private TextView onlyphone, usertime, number, fullcut;
        private ImageView addlableitem_image;
    }
}
