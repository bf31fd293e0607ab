/*
 * Adapts a list of recommended rooms for a ListView, one card per room. Each card shows the first
 * picture from a comma-separated list, a collected or not-collected icon, the title, the comment
 * count, the city and area, the rating as stars and as text, the price, and the host avatar. Rows
 * are recycled through a viewHolder kept in the view tag.
 */
package inc.com.wuyin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import inc.com.wuyin.R;
import inc.com.wuyin.bean.AllTuiJianRoomBean;
import inc.com.wuyin.custom_view.CircleImageView;
import inc.com.wuyin.utils.App;

import java.util.ArrayList;
import java.util.List;

public class AllTuiJianRoomAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this initial list, and getCount calls size on it directly, so a
     * non-null list must be passed.
     */
    private List<AllTuiJianRoomBean> list = new ArrayList<>();

    public AllTuiJianRoomAdapter(List<AllTuiJianRoomBean> list, Context context) {

        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike the review adapters, this returns the room bean itself.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            holder = new viewHolder();
            convertView = inflater.inflate(R.layout.mycollection_item, null);
            holder.mMycoll_item_image = (ImageView) convertView.findViewById(R.id.mycoll_item_image);
            holder.im_iscollect = (ImageView) convertView.findViewById(R.id.im_iscollect);
            holder.mMycoll_item_name = (TextView) convertView.findViewById(R.id.mycoll_item_name);
            holder.mMycoll_item_touxiang = (CircleImageView) convertView.findViewById(R.id.mycoll_item_touxiang);
            holder.mMycoll_item_adress = (TextView) convertView.findViewById(R.id.mycoll_item_adress);
            holder.mMycoll_item_rating = (RatingBar) convertView.findViewById(R.id.mycoll_item_rating);
            holder.mMycoll_item_ratingnums = (TextView) convertView.findViewById(R.id.mycoll_item_ratingnums);
            holder.mMycoll_item_comments = (TextView) convertView.findViewById(R.id.mycoll_item_comments);
            holder.price = (TextView) convertView.findViewById(R.id.mycoll_item_price);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }


        int isCollected = list.get(position).getIsCollected();
        // Only 0 and 1 set the icon. Any other value leaves the icon from whatever room the
        // recycled row showed before.
        if(isCollected==0){
            holder.im_iscollect.setImageResource(R.drawable.shoucang_icon);
        }
        else if(isCollected==1){
            holder.im_iscollect.setImageResource(R.drawable.soucang_dianjihou);
        }



        // Only the first comma-separated entry is used, so "x.jpg,y.jpg" loads x.jpg, and a value
        // without a comma is used whole. getSmeta must not be null. The relative path gets the
        // App.PICTURE prefix.
        String[] split = list.get(position).getSmeta().split(",");
        Picasso.with(context).load(App.PICTURE + split[0]).placeholder(R.drawable.fillwide).error(R.drawable.fillwide).into(holder.mMycoll_item_image);
        holder.mMycoll_item_name.setText(list.get(position).getPostTitle());
        // For example, a count of 3 displays as "3条评论".
        holder.mMycoll_item_comments.setText(list.get(position).getCommentCount() + "条评论");
        holder.mMycoll_item_adress.setText(list.get(position).getCity() + list.get(position).getArea());
        // The same score feeds both the star bar, cast to float, and the text beside it.
        holder.mMycoll_item_rating.setRating((float) list.get(position).getTotalScore());
        holder.mMycoll_item_ratingnums.setText(list.get(position).getTotalScore() + "");
        holder.price.setText(list.get(position).getHomePrice() + "");
        if (list.get(position).getHeadImg().contains("http://") || list.get(position).getHeadImg().contains("https://")) {
            Picasso.with(context).load(list.get(position).getHeadImg()).placeholder(R.drawable.touxiang).error(R.drawable.touxiang)
                    .into(holder.mMycoll_item_touxiang);
        } else {
            Picasso.with(context).load(App.PICTURE + list.get(position).getHeadImg()).placeholder(R.drawable.touxiang).error(R.drawable.touxiang)
                    .into(holder.mMycoll_item_touxiang);
        }


        return convertView;
    }

    /**
     * Caches the card's views once per inflated row.
     */
    class viewHolder {
        private ImageView mMycoll_item_image,im_iscollect;
        private TextView mMycoll_item_name;
        private CircleImageView mMycoll_item_touxiang;
        private TextView mMycoll_item_adress;
        private RatingBar mMycoll_item_rating;
        private TextView mMycoll_item_ratingnums;
        private TextView mMycoll_item_comments;
        private TextView price;

    }
}
