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
import inc.com.wuyin.bean.FirstStoryListBean;
import inc.com.wuyin.custom_view.CircleImageView;
import inc.com.wuyin.utils.App;

import java.util.List;

public class GalleryAdapter3 extends BaseAdapter {
	private Context mContext; // 内容上下文
	private List<FirstStoryListBean> list;

	public GalleryAdapter3(Context c, List<FirstStoryListBean> list) {
		mContext = c;
		this.list = list;
	}

	public int getCount() {
		// A null list counts as zero rows.
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		// Returns the position, not the bean.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * The holder field is shared by every getView call and reset on each one.
	 */
	ViewHolder holder = null;

	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows without a tagged holder are inflated once; recycled rows reuse the holder stored in
		// their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.gallery_item3, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 1.渲染gallery图片
		Picasso.with(mContext).load(App.PICTURE +list.get(position).getImage_url()).placeholder(R.drawable.fillwide).error(R.drawable.fillwide).into(holder.getImageView());
		holder.getImageView().setId(position);
		holder.getTv_center().setText(list.get(position).getTitle());// 标题
		if(list.get(position).getHead_img().contains("http://") || list.get(position).getHead_img().contains("https://")){
			Picasso.with(mContext).load(list.get(position).getHead_img()).error(R.drawable.touxiang).into(holder.getGushitouxiang());
		}else{
			Picasso.with(mContext).load(App.PICTURE +list.get(position).getHead_img()).error(R.drawable.touxiang).into(holder.getGushitouxiang());
		}

		// Concatenating with "" turns the numeric count into text, so setText takes it as a string
		// rather than a resource id.
		holder.getMasterstory_item_browses().setText("" + list.get(position).getPost_hits());// 浏览次数
		holder.getMasterstory_item_comments().setText("" + list.get(position).getCommentNum());// 评论次数
		return convertView;
	}

	/**
	 * Each getter looks up its child view on first call and keeps it, so recycled rows pay for
	 * findViewById once.
	 */
	public class ViewHolder {
		private View root;
		private ImageView imageView;
		private TextView tv_center;
		private TextView masterstory_item_comments;
		private TextView masterstory_item_browses;
		private CircleImageView gushitouxiang;

		public ViewHolder(View root) {
			this.root = root;
		}

		public TextView getTv_center() {
			if (tv_center == null) {
				tv_center = (TextView) root.findViewById(R.id.tv_center);
			}
			return tv_center;
		}

		public TextView getMasterstory_item_comments() {
			if (masterstory_item_comments == null) {
				masterstory_item_comments = (TextView) root.findViewById(R.id.masterstory_item_comments);
			}
			return masterstory_item_comments;
		}

		public TextView getMasterstory_item_browses() {
			if (masterstory_item_browses == null) {
				masterstory_item_browses = (TextView) root.findViewById(R.id.masterstory_item_browses);
			}
			return masterstory_item_browses;
		}

		public CircleImageView getGushitouxiang() {
			if (gushitouxiang == null) {
				gushitouxiang = (CircleImageView) root.findViewById(R.id.gushitouxiang);
			}
			return gushitouxiang;
		}

		public ImageView getImageView() {
			if (imageView == null) {
				imageView = (ImageView) root.findViewById(R.id.gallery_iv);
			}
			return imageView;
		}
	}
}
