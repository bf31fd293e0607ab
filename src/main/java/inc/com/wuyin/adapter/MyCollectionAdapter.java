/*
 * Shows the user's collected listings in a ListView, backed by the list passed to the constructor.
 * Each row's views are found once, kept in a viewHolder tag, and filled on every getView call with
 * a cover image, title, comment count, place, score as both stars and a number, price and an
 * avatar. Avatar values that contain an http or https scheme are loaded unchanged, and all other
 * values are prefixed with App.PICTURE.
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
import inc.com.wuyin.bean.MyCollectionBean;
import inc.com.wuyin.custom_view.CircleImageView;
import inc.com.wuyin.utils.App;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The initial ArrayList is replaced by the constructor's argument, so a null argument makes
	 * getCount fail.
	 */
	private List<MyCollectionBean> list = new ArrayList<MyCollectionBean>();
	private LayoutInflater inflater;

	public MyCollectionAdapter(List<MyCollectionBean> list, Context context) {
		super();
		this.list = list;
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
		// The position is used as the id, so ids move when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		viewHolder holder;
		// Views are looked up only when a row is first inflated; a reused row gets its holder back
		// from the tag.
		if (convertView==null) {			
			holder =new viewHolder();	
			convertView = inflater.inflate(R.layout.mycollection_item, null);
			holder.mMycoll_item_image=(ImageView)convertView.findViewById(R.id.mycoll_item_image);
			holder.mMycoll_item_name=(TextView)convertView.findViewById(R.id.mycoll_item_name);
			holder.mMycoll_item_touxiang=(CircleImageView)convertView.findViewById(R.id.mycoll_item_touxiang);
			holder.mMycoll_item_adress=(TextView)convertView.findViewById(R.id.mycoll_item_adress);
			holder.mMycoll_item_rating=(RatingBar)convertView.findViewById(R.id.mycoll_item_rating);
			holder.mMycoll_item_ratingnums=(TextView)convertView.findViewById(R.id.mycoll_item_ratingnums);
			holder.mMycoll_item_comments=(TextView)convertView.findViewById(R.id.mycoll_item_comments);
			holder.price=(TextView)convertView.findViewById(R.id.mycoll_item_price);
			convertView.setTag(holder);
		}else {
			holder =(viewHolder)convertView.getTag();
		}
		// The whole smeta value is appended to App.PICTURE as a single path, with no splitting.
		Picasso.with(context).
		load(App.PICTURE+list.get(position).getSmeta()).
		placeholder(R.drawable.fillwide).
		error(R.drawable.fillwide).
		into(holder.mMycoll_item_image);
		holder.mMycoll_item_name.setText(list.get(position).getPostTitle());
		holder.mMycoll_item_comments.setText(list.get(position).getCommentCount()+"条评论");
		// City and area are joined with no separator, so a city "X" and an area "Y" show as "XY".
		holder.mMycoll_item_adress.setText(list.get(position).getCity()
				+list.get(position).getArea());
		holder.mMycoll_item_rating.setRating((float) list.get(position).getTotalScore());
		// Concatenating with "" produces a String, so setText(CharSequence) is used and not the
		// int resource-id overload.
		holder.mMycoll_item_ratingnums.setText(list.get(position).getTotalScore()+"");
		holder.price.setText(list.get(position).getHomePrice()+"");
		// A value that contains either scheme anywhere is loaded as a full URL. The same touxiang
		// drawable serves as both placeholder and error image.
		if (list.get(position).getHeadImg().contains("http://") || list.get(position).getHeadImg().contains("https://")) {
			Picasso.with(context)
			.load(list.get(position).getHeadImg())
			.placeholder(R.drawable.touxiang)
			.error(R.drawable.touxiang)
			.into(holder.mMycoll_item_touxiang);
		} else {
			Picasso.with(context)
			.load(App.PICTURE+list.get(position).getHeadImg())
			.placeholder(R.drawable.touxiang)
			.error(R.drawable.touxiang)
			.into(holder.mMycoll_item_touxiang);
		}
		return convertView;
	}

	/**
	 * Caches one row's child views so that getView only sets content on reused rows.
	 */
	class viewHolder {
		private TextView mMycoll_item_name, mMycoll_item_adress, 
		mMycoll_item_ratingnums, mMycoll_item_comments,price;
		private CircleImageView mMycoll_item_touxiang;
		private ImageView mMycoll_item_image;
		private RatingBar mMycoll_item_rating;
	}

}
