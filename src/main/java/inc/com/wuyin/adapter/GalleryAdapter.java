/*
 * Binds a list of FirstRoomBean listings to gallery_item rows and lets the user collect or
 * uncollect each listing from its row. getView fills each row with the cover, price, title, place,
 * rating, comment count and host avatar. It also records the row's collect icon in isCollectMap
 * and attaches a click listener. A click with a stored UserId posts the change on a worker thread,
 * and the thread hands the reply and row position to the handler. On an "ok" reply the handler
 * swaps the icon from isCollectMap, flips the bean's isCollected and redraws the list.
 */
package inc.com.wuyin.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.activity.AppLoginActivity;
import inc.com.wuyin.bean.FirstRoomBean;
import inc.com.wuyin.custom_view.CircleImageView;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.HttpPostUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GalleryAdapter extends BaseAdapter {
	private Context mContext; // 内容上下文
	private String str_collect, str_cancel;
	/**
	 * Maps a row position to the collect icon bound for it by the latest getView call, so the
	 * handler can reach that icon after the network reply arrives.
	 */
	public HashMap<Integer, ImageView> isCollectMap = new HashMap<Integer, ImageView>();
	private List<FirstRoomBean> list;
	/**
	 * The handler is created with no Looper argument, so it runs on the looper of the thread that
	 * builds the adapter; the replies are handled there, not on the worker threads.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// arg1 carries the row position and obj the raw reply string, both filled in by the
			// worker thread before sending.
			int position = msg.arg1;
			String reply = (String) msg.obj;
			switch (msg.what) {
			case 0:
				// The worker thread puts its reply in msg.obj before sending this message. A null or
				// empty reply shows "失败2", a msg other than "ok" shows "失败1", and bad JSON only
				// prints a stack trace.
				if (reply != null && reply.length() > 0) {
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(reply);
						String msgString = jsonObject.getString("msg");
						if (msgString.equals("ok")) {
							isCollectMap.get(position).setImageResource(R.drawable.soucang_dianjihou);
							// Updating the bean matters more than the icon: notifyDataSetChanged
							// redraws every row from isCollected, and the next click reads this
							// flag to pick add or cancel.
							list.get(position).setIsCollected(1);
							notifyDataSetChanged();
							Toast.makeText(mContext, "收藏成功", 0).show();
						} else {
							Toast.makeText(mContext, "收藏失败1", 0).show();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(mContext, "收藏失败2", 0).show();
				}
				break;

			// Mirrors case 0 for a cancel: on "ok" the icon goes back to shoucang_icon and
			// isCollected becomes 0, so the next click sends an add request.
			case 1:
				if (reply != null && reply.length() > 0) {
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(reply);
						String msgString = jsonObject.getString("msg");
						if (msgString.equals("ok")) {
							isCollectMap.get(position).setImageResource(R.drawable.shoucang_icon);
							list.get(position).setIsCollected(0);
							notifyDataSetChanged();
							Toast.makeText(mContext, "取消成功", 0).show();
						} else {
							Toast.makeText(mContext, "取消失败1", 0).show();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(mContext, "取消失败2", 0).show();
				}
				break;
			}
		}
	};

	public GalleryAdapter(Context c, List<FirstRoomBean> list) {
		mContext = c;
		this.list = list;
	}

	public int getCount() {
		// A null list counts as zero rows, so no getView call reaches list.get.
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		// Returns the position itself, not the bean; callers must index list on their own.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * One holder field is shared by every getView call and reassigned on each, so it only refers
	 * to the current row while getView runs.
	 */
	ViewHolder holder = null;

	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row already carries its ViewHolder in its tag, so only new rows are inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.gallery_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getImageUrl holds comma-separated paths and only the first is shown; for "a.jpg,b.jpg"
		// the load is App.PICTURE + "a.jpg", and a value with no comma gives a one-element array.
		String[] split = list.get(position).getImageUrl().split(",");
		Picasso.with(mContext).load(App.PICTURE + split[0] )
				.placeholder(R.drawable.fillwide).error(R.drawable.fillwide).into(holder.getImageView());
		holder.getImageView().setId(position);
		int isCollected = list.get(position).getIsCollected();// 0:没有收藏，1：收藏了
		if (isCollected == 0) {
			// Both branches overwrite the map entry, so a recycled icon is re-registered under the
			// position it now shows.
			isCollectMap.put(position, holder.getImage_collect());
			holder.getImage_collect().setImageResource(R.drawable.shoucang_icon);
		} else {
			isCollectMap.put(position, holder.getImage_collect());
			holder.getImage_collect().setImageResource(R.drawable.soucang_dianjihou);
		}
		// A fresh listener is set on every bind and captures this call's position, so a recycled
		// icon acts on the row it currently displays.
		holder.getImage_collect().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/** 判断是否已经登录 */
				if (MyApplication.acache.getAsString("UserId") == null
						|| MyApplication.acache.getAsString("UserId").length() <= 0) {
					Toast.makeText(mContext, "你还未登录，请登录", 0).show();
					Intent intents = new Intent(mContext, AppLoginActivity.class);
					mContext.startActivity(intents);
					return;
				}
				Log.i("345", "list.get(position).getIsCollected(): " + list.get(position).getIsCollected());
				// The branch follows the bean flag rather than the icon shown; isDelete 0 asks to
				// add, 1 asks to cancel.
				if (list.get(position).getIsCollected() == 0)/** 没有收藏 */
				{
					new Thread(new Runnable() {
						@Override
						public void run() {
							com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
							jsonObject.put("roomId", list.get(position).getId());
							jsonObject.put("memberUserId", MyApplication.acache.getAsString("UserId"));
							jsonObject.put("isDelete", 0);
							// A blocking call, hence the worker thread. The reply travels in the
							// message, so the handler reads this request's own reply.
							String reply = HttpPostUtil.httpPost(App.FangYuanCollect, jsonObject, false);
							Message mes = new Message();
							mes.obj = reply;
							mes.arg1 = position;
							mes.what = 0;
							handler.sendMessage(mes);
						}
					}).start();

				} else {
					new Thread(new Runnable() {
						@Override
						public void run() {
							com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
							jsonObject.put("roomId", list.get(position).getId());
							jsonObject.put("memberUserId", MyApplication.acache.getAsString("UserId"));
							jsonObject.put("isDelete", 1);
							String reply = HttpPostUtil.httpPost(App.FangYuanCollect, jsonObject, false);
							// what = 1 routes this reply to the cancel branch of the handler.
							Message mes2 = new Message();
							mes2.obj = reply;
							mes2.arg1 = position;
							mes2.what = 1;
							handler.sendMessage(mes2);
						}
					}).start();
				}
			}
		});
		holder.getGallery_price().setText("¥" + list.get(position).getHomePrice());
		holder.getName().setText(list.get(position).getPostTitle());
		holder.getAdress().setText(list.get(position).getCity() + "," + list.get(position).getArea());
		// getTotalScore is cast to float for the RatingBar and shown as text just below.
		holder.getRatingBar().setRating((float) list.get(position).getTotalScore());
		holder.getNum_star().setText("" + list.get(position).getTotalScore());
		holder.getNum_pingjia().setText("" + list.get(position).getCommentCount());
		if (list.get(position).getUser().getHeadImg().contains("http://")
				|| list.get(position).getUser().getHeadImg().contains("https://")) {
			Picasso.with(mContext).load(list.get(position).getUser().getHeadImg()).error(R.drawable.touxiang)
					.into(holder.getCircleImageView());
		} else {
			Picasso.with(mContext).load(App.PICTURE + list.get(position).getUser().getHeadImg())
					.error(R.drawable.touxiang).into(holder.getCircleImageView());
		}
		return convertView;
	}

	/**
	 * Each getter finds its child in root on first use and caches it, so later binds of the same
	 * recycled row skip findViewById.
	 */
	public class ViewHolder {
		private CircleImageView circleImageView;
		private View root;
		private ImageView imageView;
		private TextView gallery_price;
		private TextView name;
		private TextView adress;
		private RatingBar ratingBar;
		private ImageView image_collect;
		private TextView num_star, num_pingjia;

		public TextView getNum_star() {
			if (num_star == null) {
				num_star = (TextView) root.findViewById(R.id.textView);
			}
			return num_star;
		}

		public ViewHolder(View root) {
			this.root = root;
		}

		public TextView getAdress() {
			if (adress == null) {
				adress = (TextView) root.findViewById(R.id.gallery_address);
			}
			return adress;
		}

		public TextView getGallery_price() {
			if (gallery_price == null) {
				gallery_price = (TextView) root.findViewById(R.id.gallery_price);
			}
			return gallery_price;
		}

		public TextView getNum_pingjia() {
			if (num_pingjia == null) {
				num_pingjia = (TextView) root.findViewById(R.id.textView2);
			}
			return num_pingjia;
		}

		public TextView getName() {
			if (name == null) {
				name = (TextView) root.findViewById(R.id.gallery_name);
			}
			return name;
		}

		public RatingBar getRatingBar() {
			if (ratingBar == null) {
				ratingBar = (RatingBar) root.findViewById(R.id.gallery_start);
			}
			return ratingBar;
		}

		public ImageView getImageView() {
			if (imageView == null) {
				imageView = (ImageView) root.findViewById(R.id.gallery_iv);
			}
			return imageView;
		}

		public ImageView getImage_collect() {
			if (image_collect == null) {
				image_collect = (ImageView) root.findViewById(R.id.gallery_collect);
			}
			return image_collect;
		}

		public CircleImageView getCircleImageView() {
			if (circleImageView == null) {
				circleImageView = (CircleImageView) root.findViewById(R.id.gallery_tou);
			}
			return circleImageView;
		}
	}
}
