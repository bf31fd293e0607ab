/*
 * Fills fangyuan_item rows from a list of RoomBean, each showing a cover image, price, title, city
 * and area, a star rating with its numeric score, a comment count and the host avatar. Rows are
 * recycled through a ViewHolder kept in each view's tag, and the holder looks up its child views
 * lazily. The list is fixed at construction, and a null list shows no rows.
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
import inc.com.wuyin.bean.RoomBean;
import inc.com.wuyin.custom_view.CircleImageView;
import inc.com.wuyin.utils.App;

import java.util.List;

/**
 * Gallery Adapter
 *
 */

public class FangYuanAdapter extends BaseAdapter {

	private List<RoomBean> list;
	private Context mContext;
	public FangYuanAdapter(Context c,List<RoomBean> l) {
		mContext = c;
		list = l;
	}

	public int getCount() {
		return list==null ? 0 : list.size();
	}

	/**
	 * Returns the boxed position, not the RoomBean.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	/**
	 * A shared field reassigned at the start of every getView; only the current call uses it.
	 */
	ViewHolder holder = null;

	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fangyuan_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The cover is App.PICTURE plus the room's smeta value, used whole with no comma
		// splitting; fillwide covers both loading and failure.
		Picasso.with(mContext)
				.load(App.PICTURE+list.get(position).getSmeta())
				.placeholder(R.drawable.fillwide)
				.error(R.drawable.fillwide)
				.into(holder.getImageView());
			holder.getImageView().setId(position);
		holder.getGallery_price().setText(""+list.get(position).getHomePrice());
		// City and area are joined with no separator, so city "A" and area "B" show as "AB".
		holder.getAdress().setText(list.get(position).getCity()+list.get(position).getArea());
		// getTotalSocre feeds both the stars here and the numeric label below.
		holder.getRatingBar().setRating(list.get(position).getTotalSocre());
		holder.getName().setText(list.get(position).getPostTitle());
		// The comment count is followed by a fixed suffix; a count of 12 shows as "12" plus that
		// suffix.
		holder.getTextView2().setText(list.get(position).getCommentCount()+"条评价");
		holder.getTextView().setText(""+list.get(position).getTotalSocre());

		if (list.get(position).getHeadImg().contains("http://") || list.get(position).getHeadImg().contains("https://")) {
			Picasso.with(mContext)
					.load(list.get(position).getHeadImg())
					.error(R.drawable.touxiang)
					.into(holder.getTouxiang());
		} else {
			Picasso.with(mContext)
					.load(App.PICTURE + list.get(position).getHeadImg())
					.error(R.drawable.touxiang)
					.into(holder.getTouxiang());
		}
		return convertView;
	}

	/**
	 * Keeps the row root and finds each child view the first time its getter is called, then
	 * returns the cached view on later binds.
	 */
	public class ViewHolder{
		private ImageView imageView;
		private TextView name,adress,gallery_price;
		private TextView textView,textView2;
		private RatingBar ratingBar;
		private CircleImageView touxiang;
		private View root;
		public ViewHolder(View root){
			this.root = root;
		}
		public TextView getAdress() {
			if(adress == null){
				adress = (TextView)root.findViewById(R.id.gallery_address);
			}
			return adress;
		}
		public CircleImageView getTouxiang() {
			if (touxiang == null) {
				touxiang = (CircleImageView)root.findViewById(R.id.gallery_tou);
			}
			return touxiang;
		}
		public TextView getGallery_price() {
			if(gallery_price == null){
				gallery_price = (TextView)root.findViewById(R.id.gallery_price);
			}
			return gallery_price;
		}
		/**
		 * Per getView, textView2 shows the comment count and textView the numeric score.
		 */
		public TextView getTextView2() {
			if(textView2 == null){
				textView2 = (TextView)root.findViewById(R.id.textView2);
			}
			return textView2;
		}
		public TextView getTextView() {
			if(textView == null){
				textView = (TextView)root.findViewById(R.id.textView);
			}
			return textView;
		}
		public TextView getName() {
			if(name == null){
				name = (TextView)root.findViewById(R.id.gallery_name);
			}
			return name;
		}
		public RatingBar getRatingBar() {
			if(ratingBar == null){
				ratingBar = (RatingBar)root.findViewById(R.id.gallery_start);
			}
			return ratingBar;
		}
		public ImageView getImageView() {
			if(imageView == null){
				imageView = (ImageView)root.findViewById(R.id.gallery_iv);
			}
			return imageView;
		}

	}

}
