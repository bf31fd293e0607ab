package inc.com.wuyin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import inc.com.wuyin.R;
import inc.com.wuyin.bean.FirstRecCommentsBean;
import inc.com.wuyin.custom_view.CircleImageView;
import inc.com.wuyin.utils.App;

import java.util.List;

public class GalleryAdapter2 extends BaseAdapter {

	private Context mContext; // 内容上下文

	/**
	 * Defaults to 0, so the first row is drawn enlarged until setSelectItem is called.
	 */
	private int selectItem;
	private Integer[] mImageIds = new Integer[] { R.drawable.touxiang1, R.drawable.touxiang2, R.drawable.touxiang3,
			R.drawable.touxiang1, R.drawable.touxiang2, R.drawable.touxiang3 };
	private List<FirstRecCommentsBean> list;
	public GalleryAdapter2(Context c, List<FirstRecCommentsBean> list) {
		mContext = c;
		this.list = list;
	}

	public int getCount() {
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	ViewHolder holder = null;

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.gallery_item2, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(list.get(position).getHead_img().contains("http://") || list.get(position).getHead_img().contains("https://")){
			Picasso.with(mContext).load(list.get(position).getHead_img()).placeholder(R.drawable.touxiang).error(R.drawable.touxiang).into(holder.getImageView());
		}else{
			Picasso.with(mContext).load(App.PICTURE +list.get(position).getHead_img()).placeholder(R.drawable.touxiang).error(R.drawable.touxiang).into(holder.getImageView());
		}
		holder.getImageView().setId(position);
		// 选中项的头像放大显示
		if (selectItem == position) {
			// The holder's imageView field is read directly here; it is only non-null because
			// getImageView ran just above, so that call must stay first. The selected row gets 170
			// by 170 layout params and every other row 130 by 130.
			holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(170, 170));
		} else {
			holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(130, 130));
		}
		return convertView;
	}

	public class ViewHolder {
		private CircleImageView imageView;
		private View root;

		public ViewHolder(View root) {
			this.root = root;
		}

		public CircleImageView getImageView() {
			if (imageView == null) {
				imageView = (CircleImageView) root.findViewById(R.id.iv_tou);
			}
			return imageView;
		}

	}
}
