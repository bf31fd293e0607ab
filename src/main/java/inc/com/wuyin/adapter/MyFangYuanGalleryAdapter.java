/*
 * Binds a list of ShenHeFaYbean listings to gallery item views showing a cover image, price,
 * title, city and area, rating, comment count, host avatar and a collect icon. Tapping the icon
 * with a cached UserId starts a worker thread that posts roomId, memberUserId and isDelete to
 * App.FangYuanCollect. The reply returns through handler, with the position in arg1 and what set
 * to 0 for collect or 1 for cancel. On an "ok" reply the handler swaps the icon kept in
 * isCollectMap, flips the bean's isCollected and refreshes the list. Without a UserId the tap
 * opens AppLoginActivity instead.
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
import inc.com.wuyin.bean.ShenHeFaYbean;
import inc.com.wuyin.custom_view.CircleImageView;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.HttpPostUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFangYuanGalleryAdapter extends BaseAdapter {
	private Context mContext;
	private List<ShenHeFaYbean> list;
	/**
	 * When flag is 2, getView hides the collect icon for every row.
	 */
	private int flag;
	public MyFangYuanGalleryAdapter(Context context,
			List<ShenHeFaYbean> list,int flag) {
		mContext = context;
		this.list = list;
		this.flag = flag;
	}

	@Override
	public int getCount() {

		// A null list is shown as zero rows.
		return list == null ? 0 : list.size();
	}

	/**
	 * Maps a position to the collect ImageView that getView last bound for it, so the handler can
	 * change that icon when the server replies.
	 */
	public HashMap<Integer,ImageView>isCollectMap = new HashMap<Integer,ImageView>();
	@Override
	public Object getItem(int position) {

		// Returns the position itself, not the bean at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the adapter, so
	 * replies from worker threads update views and the list on that thread.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			int position = msg.arg1;
			String reply = (String) msg.obj;
			switch (msg.what) {
			case 0:
				// A null or empty reply gives the "2" failure toast, and a msg other than "ok"
				// gives the "1" toast. A JSONException, including a reply without "msg", is only
				// printed and shows no toast.
				if(reply!=null&&reply.length()>0){
					try {
						JSONObject jo = new JSONObject(reply);
						String msg1 = jo.getString("msg");
						if(msg1.equals("ok")){
							isCollectMap.get(position).setImageResource(R.drawable.soucang_dianjihou);
							list.get(position).setIsCollected(1);
							notifyDataSetChanged();
							Toast.makeText(mContext, "收藏成功", 0).show();
						}else{
							Toast.makeText(mContext, "收藏失败1", 0).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					Toast.makeText(mContext, "收藏失败2", 0).show();
				}
				break;
			// Mirrors case 0 for cancelling: the icon goes back to shoucang_icon and isCollected
			// goes back to 0.
			case 1:
				if(reply!=null&&reply.length()>0){
					try {
						JSONObject jo = new JSONObject(reply);
						String msg2 = jo.getString("msg");
						if(msg2.equals("ok")){
							isCollectMap.get(position).setImageResource(R.drawable.shoucang_icon);
							list.get(position).setIsCollected(0);
							notifyDataSetChanged();
							Toast.makeText(mContext, "取消成功", 0).show();
						}else{
							Toast.makeText(mContext, "取消失败1", 0).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					Toast.makeText(mContext, "取消失败2", 0).show();
				}
				break;
			}
		}
	};
	ViewHolder holder = null;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated and tagged with its holder, while a recycled row reuses the holder
		// from its tag, so the views are looked up once per row view.
		if (convertView == null) {
			// 动态加载Item布局
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.gallery_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// imageUrl is a comma-separated list and only the first entry is shown. For example,
		// "a.jpg,b.jpg" loads App.PICTURE + "a.jpg", and a value without a comma is used whole.
		String[] split = list.get(position).getImageUrl().split(",");
		Picasso.with(mContext).load(App.PICTURE+split[0]).placeholder(R.drawable.fillwide).error(R.drawable.fillwide).into(holder.getImageView());
		holder.getImageView().setId(position);
		holder.getGallery_price().setText("¥"+list.get(position).getHomePrice());
		holder.getName().setText(list.get(position).getPostTitle());
		holder.getAdress().setText(list.get(position).getCity()+","+list.get(position).getArea());
		holder.getRatingBar().setRating((float) list.get(position).getTotalScore());
		holder.getNum_star().setText(list.get(position).getTotalScore()+"");
		holder.getNum_pingjia().setText(list.get(position).getCommentCount()+"");
		
		// Both branches record the icon for this position, and only the drawable differs:
		// isCollected 0 shows shoucang_icon, and any other value shows soucang_dianjihou.
		int isCollected = list.get(position).getIsCollected();
		if(isCollected==0){
			isCollectMap.put(position, holder.getXinxing());
			holder.getXinxing().setImageResource(R.drawable.shoucang_icon);
		}else{
			isCollectMap.put(position, holder.getXinxing());
			holder.getXinxing().setImageResource(R.drawable.soucang_dianjihou);
		}
		// Only the visibility changes here, and the click listener below is still attached.
		if(flag==2){
			holder.getXinxing().setVisibility(View.GONE);
		}
		holder.getXinxing().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The user counts as logged in only when the cached UserId is non-null and
				// non-empty.
				if(MyApplication.acache.getAsString("UserId")!=null&&MyApplication.acache.getAsString("UserId").length()>0){
					Log.i("345", "list.get(position).getIsCollected(): "+list.get(position).getIsCollected());
					// The flag is read at click time, and the handler updates it after a
					// successful reply, so the next tap sends the opposite request.
					if(list.get(position).getIsCollected()==0){
						//收藏
						new Thread(new Runnable() {
							@Override
							public void run() {
								// isDelete 0 asks the server to add the collect, and 1 (in the
								// branch below) asks it to remove it.
								com.alibaba.fastjson.JSONObject jo = new com.alibaba.fastjson.JSONObject();
								jo.put("roomId",list.get(position).getId());
								jo.put("memberUserId", MyApplication.acache.getAsString("UserId"));
								jo.put("isDelete", 0);
								Message mes = new Message();
								// httpPost blocks until the server replies, which is why it runs
								// on this worker thread and not the UI thread.
								mes.obj = HttpPostUtil.httpPost(App.FangYuanCollect, jo, false);
								mes.arg1 = position;
								mes.what = 0;
								handler.sendMessage(mes);
							}
						
						}).start();
					}else{
						//取消
						new Thread(new Runnable() {
							@Override
							public void run() {
								com.alibaba.fastjson.JSONObject jo = new com.alibaba.fastjson.JSONObject();
								jo.put("roomId", list.get(position).getId());
								jo.put("memberUserId", MyApplication.acache.getAsString("UserId"));
								jo.put("isDelete", 1);
								Message mes2 = new Message();
								mes2.obj = HttpPostUtil.httpPost(App.FangYuanCollect, jo, false);
								mes2.arg1 = position;
								mes2.what = 1;
								handler.sendMessage(mes2);
							}
						}).start();
					}
				}else{
					Toast.makeText(mContext, "你还未登录，请登录", 0).show();
					Intent intents = new Intent(mContext, AppLoginActivity.class);
					mContext.startActivity(intents);
				}
			}
		});
		
		//设置头像
		if (list.get(position).getHeadImg().contains("http://") || list.get(position).getHeadImg().contains("https://")) {
			
			Picasso.with(mContext).load(list.get(position).getHeadImg()).error(R.drawable.touxiang).into(holder.getCircleImageView());
		} else {
			
			Picasso.with(mContext).load(App.PICTURE+list.get(position).getHeadImg()).error(R.drawable.touxiang).into(holder.getCircleImageView());
		}
		return convertView;
	}

	/**
	 * Each getter finds its child view under root on the first call and caches it for later calls.
	 */
	public class ViewHolder{
		private View root;
		private CircleImageView circleImageView;
		private ImageView imageView;
		private RatingBar ratingBar;
		private TextView name;
		private TextView gallery_price;
		private TextView adress;
		private TextView num_star;
		private TextView num_pingjia;
		private ImageView xinxing;
		
		
		public TextView getNum_star() {
			if (num_star == null) {
				// R.id.textView holds the total score text, and R.id.textView2 below holds the
				// comment count.
				num_star = (TextView) root.findViewById(R.id.textView);
			}
			return num_star;
		}

		public ImageView getXinxing() {
			if (xinxing == null) {
				xinxing = (ImageView) root.findViewById(R.id.gallery_collect);
			}
			return xinxing;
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

		public CircleImageView getCircleImageView() {
			if (circleImageView == null) {
				
				circleImageView = (CircleImageView) root.findViewById(R.id.gallery_tou);
			}
			return circleImageView;
		}

	}
}
