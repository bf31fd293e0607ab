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
import inc.com.wuyin.bean.GuShiBean;
import inc.com.wuyin.custom_view.CircleImageView;
import inc.com.wuyin.utils.App;

import java.util.List;

public class GalleryAdapter4 extends BaseAdapter {
	private Context mContext; // 内容上下文
	private List<GuShiBean> list;

	public GalleryAdapter4(Context c, List<GuShiBean> list) {
		mContext = c;
		this.list = list;
	}

	public int getCount() {
		// A null list gives zero rows, so getView is never asked for one.
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		// Returns the position itself; the bean is only read inside getView.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Shared by all getView calls and reassigned at the start of each.
	 */
	ViewHolder holder = null;

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.gallery_item3, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 1.渲染gallery图片
		Picasso.with(mContext).load(App.PICTURE +list.get(position).getStoryCover()).placeholder(R.drawable.fillwide).error(R.drawable.fillwide).into(holder.getImageView());
		holder.getImageView().setId(position);
		holder.getTv_center().setText(list.get(position).getStoryName());// 标题
		// getHeadImg may list several images separated by commas and only the first is used; for
		// "a.png,b.png" the avatar loads App.PICTURE + "a.png", and a value with no comma yields a
		// single element.
		String[] head = list.get(position).getHeadImg().split(",");
		if(head[0].contains("http://") || head[0].contains("https://")){
			Picasso.with(mContext).load(head[0]).error(R.drawable.touxiang).into(holder.getGushitouxiang());
		}else{
			Picasso.with(mContext).load(App.PICTURE +head[0]).error(R.drawable.touxiang).into(holder.getGushitouxiang());
		}

		// Prefixing "" makes the counts text, so setText shows the number and does not treat it as
		// a string resource id.
		holder.getMasterstory_item_browses().setText("" + list.get(position).getPostHits());// 浏览次数
		holder.getMasterstory_item_comments().setText("" + list.get(position).getCommentNum());// 评论次数
		return convertView;
	}

	/**
	 * Caches each child view after its first lookup in root, so rebinding a recycled row skips
	 * findViewById.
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
