/*
 * Fills a grid of amenity cells from a list of PeiTaoBean, each cell showing a drawable resource
 * id as an image with its caption beside it. Recycled cells keep a PeiTaoViewHolder in the view
 * tag, and that holder finds each child view only the first time it is asked for.
 */
package inc.com.wuyin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import inc.com.wuyin.R;
import inc.com.wuyin.bean.PeiTaoBean;

import java.util.List;

public class PeiTaoAdapter extends BaseAdapter {
	private List<PeiTaoBean> list;
	/**
	 * A single shared field that getView overwrites on every call. It only ever refers to the
	 * holder of the cell being bound at that moment.
	 */
	PeiTaoViewHolder holder = null;
	private Context context;

	public PeiTaoAdapter(Context context, List<PeiTaoBean> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the PeiTaoBean, so callers of getItem get an
		// Integer back.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.peitaogridview_item, null);
			holder = new PeiTaoViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (PeiTaoViewHolder) convertView.getTag();
		}
		// getIcon must return a valid drawable resource id, because setImageResource resolves it
		// directly.
		holder.getIcon_im().setImageResource(list.get(position).getIcon());
		holder.getTv_icon().setText(list.get(position).getStr_icon());
		return convertView;
	}

	class PeiTaoViewHolder {
		private ImageView icon_im;
		private TextView tv_icon;
		private View root;

		public PeiTaoViewHolder(View root) {
			this.root = root;

		}

		/**
		 * Lazily caches the view found under root, so later binds of the same recycled cell skip
		 * findViewById.
		 */
		public ImageView getIcon_im() {
			if (icon_im == null) {
				icon_im = (ImageView) root.findViewById(R.id.peitao_image);
			}
			return icon_im;
		}

		public TextView getTv_icon() {
			if (tv_icon == null) {
				tv_icon = (TextView) root.findViewById(R.id.peitao_text);
			}
			return tv_icon;
		}


	}

}
