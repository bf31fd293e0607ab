/*
 * Fills a ListView with MasterStory rows: name, formatted time, content, browse and comment
 * counts, title and a Picasso image. Each row's child views are found once, kept in a ViewHolder
 * stored as the row's tag, and filled again on every getView call. A delete label in each row
 * sends message 400 with the row position to the handler given to the constructor. The adapter
 * itself never removes an item.
 */
package inc.com.wuyin.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import inc.com.wuyin.R;
import inc.com.wuyin.bean.MasterStory;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class MSAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starts as an empty list so getCount works before setList. setList replaces the reference
	 * without calling notifyDataSetChanged.
	 */
	private List<MasterStory> list = new ArrayList<MasterStory>();
	private ViewHolder holder;
	private LayoutInflater inflater;
	/**
	 * Receives message 400 with arg1 set to the position of the tapped row.
	 */
	private Handler handler;
	
	

	public MSAdapter(Context context,Handler handler) {
		super();
		this.context = context;
		this.handler=handler;
		inflater = LayoutInflater.from(context);
	}

	public void setList(List<MasterStory> list) {
		this.list = list;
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
		// The position is used as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh ViewHolder is created on every call, but when a row is reused it is replaced by
		// the one stored in that row's tag.
		holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.masterstory_item, null);
			holder.mMasterstory_name = (TextView) convertView.findViewById(R.id.masterstory_item_name);
			holder.mMasterstory_time = (TextView) convertView.findViewById(R.id.masterstory_item_time);
			holder.mMasterstory_image = (ImageView) convertView.findViewById(R.id.masterstory_item_image);
			holder.mMasterstory_content = (TextView) convertView.findViewById(R.id.masterstory_item_content);
			holder.mMasterstory_browses_relative = (LinearLayout) convertView.findViewById(R.id.masterstory_item_browses_relative);
			holder.mMasterstory_browses = (TextView) convertView.findViewById(R.id.masterstory_item_browses);
			holder.mMasterstory_comments_relative = (LinearLayout) convertView.findViewById(R.id.masterstory_item_comments_relative);
			holder.mMasterstory_comments = (TextView) convertView.findViewById(R.id.masterstory_item_comments);
			holder.mMasterstory_title = (TextView) convertView.findViewById(R.id.masterstory_item_title);
			holder.delete= (TextView) convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mMasterstory_name.setText(list.get(position).getName());
		// The stored timestamp is turned into display text by DateUtil.timeStampToDateStr.
		String string = DateUtil.timeStampToDateStr(list.get(position).getTime());
		holder.mMasterstory_time.setText(string);
		holder.mMasterstory_content.setText(list.get(position).getContent());
		holder.mMasterstory_browses.setText(list.get(position).getBrowses());
		holder.mMasterstory_comments.setText(list.get(position).getComments());
		holder.mMasterstory_title.setText(list.get(position).getTitle());
		Picasso.with(context).load(App.PICTURE+list.get(position).getHeadImg()).error(R.drawable.fillwide)
		.placeholder(R.drawable.fillwide).into(holder.mMasterstory_image);
		// The listener is attached again on every getView call, so a reused row reports its
		// current position and not the one it was first built for.
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what=400;
				msg.arg1=position;
				handler.sendMessage(msg);
			}
		});
		return convertView;
	}

	/**
	 * Holds the looked-up child views of one row. The two LinearLayout fields are filled but not
	 * read in getView.
	 */
	class ViewHolder {
		private TextView mMasterstory_name, mMasterstory_time, mMasterstory_content,
			mMasterstory_browses, mMasterstory_comments, mMasterstory_title,delete;
		private ImageView mMasterstory_image;
		private LinearLayout mMasterstory_browses_relative, mMasterstory_comments_relative;
	}

}
