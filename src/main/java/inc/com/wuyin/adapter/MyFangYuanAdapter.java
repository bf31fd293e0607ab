/*
 * Builds each row of a list of the user's housing listings from MyFangYuanBean objects and passes
 * every button tap on a row to a Handler supplied by the owner. The owner hands the list in
 * through setItem. getView then fills a new or recycled row through a ViewHolder, chooses which
 * action buttons to show from the post status, and styles the two certification buttons from the
 * apply-status string. Each tap sends a Message whose what field is a code from 400 to 407 and
 * whose arg1 is the row position, so the Handler looks up the listing by position itself.
 */
package inc.com.wuyin.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import inc.com.wuyin.R;
import inc.com.wuyin.bean.MyFangYuanBean;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/*****************************************
 * desc:我的房源	适配器
 */
public class MyFangYuanAdapter extends BaseAdapter {
	/**
	 * Used for Picasso image loads and for reading colour resources when certification buttons are
	 * styled.
	 */
	private Context context;
	/**
	 * Starts as an empty list, so getCount returns 0 and the list shows no rows until setItem is
	 * called.
	 */
	private List<MyFangYuanBean> item = new ArrayList<MyFangYuanBean>();
	private LayoutInflater mInflater ;
	/**
	 * Receives every click message built in getView; the owner of the handler decides what each
	 * what code does.
	 */
	private Handler handler;

	public MyFangYuanAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		// Created once here so getView does not look up an inflater for each row.
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Only the reference is stored, so getCount, getItem and getView all read the caller's list
	 * directly. The ListView redraws rows only after notifyDataSetChanged is called on this
	 * adapter.
	 */
	public void setItem (List<MyFangYuanBean> item){
		this.item = item;
	}

	@Override
	public int getCount() {
		return item.size();
	}

	@Override
	public Object getItem(int position) {
		return item.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the row position, not a value taken from the bean.
		return position;
	}

	@SuppressLint({ "NewApi", "ViewHolder", "InflateParams" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// A null convertView means there is no row to reuse. The layout is inflated and each child
		// view is looked up once, and the results are kept in a ViewHolder.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.myfangyuan_item, null);
			mHolder.fabuView = (TextView) convertView.findViewById(R.id.my_fangyuan_item_state);
			mHolder.jianjieView = (TextView) convertView.findViewById(R.id.my_fangyuan_item_title);
			mHolder.zhuangtaiView = (TextView) convertView.findViewById(R.id.my_fangyuan_item_date);
			mHolder.jiageView = (TextView) convertView.findViewById(R.id.my_fangyuan_item_price);
			mHolder.fangwuImg = (ImageView) convertView.findViewById(R.id.my_fangyuan_item_img);
			//编辑
			mHolder.bianjiLayout = (LinearLayout) convertView.findViewById(R.id.my_fangyuan_item_edit);
			//房态
			mHolder.fangtaiLayout = (LinearLayout) convertView.findViewById(R.id.my_fangyuan_item_admini_fangtai);
			//下架
			mHolder.xiajiaLayout = (LinearLayout) convertView.findViewById(R.id.my_fangyuan_item_admini_xiajia);
			//房价
			mHolder.fangjiaLayout = (LinearLayout) convertView.findViewById(R.id.my_fangyuan_item_admini_price);
			//我的发布每条信息条目
			mHolder.zongLayout = (LinearLayout) convertView.findViewById(R.id.zongLayout);
			//实名认证（申请）按钮
			mHolder.renzhengButton = (TextView) convertView.findViewById(R.id.my_fangyuan_item_renzheng_button);
			//实拍认证（申请）按钮
			mHolder.shipaiButton = (TextView) convertView.findViewById(R.id.my_fangyuan_item_shipai_button);
			//实拍认证审核状态
			mHolder.shipaiView = (TextView) convertView.findViewById(R.id.my_fangyuan_item_shipai_zhuangtai);
			//实名认证审核状态
			mHolder.renzhengView = (TextView) convertView.findViewById(R.id.my_fangyuan_item_renzheng_zhuangtai);
			//速订
			mHolder.sudingButton = (TextView) convertView.findViewById(R.id.my_fangyuan_item_suding_button);
			//删除
			mHolder.deleteButton = (TextView) convertView.findViewById(R.id.my_fangyuan_item_delete_button);
			//实名认证
			mHolder.renzhengLayout = (RelativeLayout) convertView.findViewById(R.id.my_fangyuan_item_renzheng_rt);
			//实拍认证
			mHolder.shipaiLayout = (RelativeLayout) convertView.findViewById(R.id.my_fangyuan_item_shipai_rt);
			// Storing the holder in the view's tag lets later reuse of this row skip every
			// findViewById call.
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}

		mHolder.jianjieView.setText(item.get(position).getPostTitle());
		mHolder.jiageView.setText("￥"+item.get(position).getHomePrice());
		// The image URL is App.PICTURE followed by the bean's smeta value. The same drawable is
		// shown while loading and on failure. When a recycled row gets a new URL, Picasso drops
		// the earlier request for that ImageView.
		Picasso.with(context).load(App.PICTURE+item.get(position).getSmeta()).placeholder(R.drawable.fillwide).error(R.drawable.fillwide).into(mHolder.fangwuImg);
		//0待审核1已发布2未通过3已删除4未发布5下架
		String fabusta = item.get(position).getPostStatus();
		// The apply-status string holds the real-name certification status in its first character
		// and, when longer than one character, the on-site photo certification status from index 2
		// on.
		String fyZhuangtai = item.get(position).getApplyStatus();
		String shipai = item.get(position).getApplyType();
		//0未标记1已标记
		String isQuickOrders = item.get(position).getIsQuickOrder();

		// Each branch sets visibilities explicitly, because a recycled row still carries the
		// visibility chosen for its previous listing. Edit is shown for statuses 0, 1, 2, 4 and 5.
		// Delete is shown only for 2 and 4. Room status, take-down and both certification panels
		// are shown only for 1.
		if ("0".equals(fabusta)) {
			mHolder.fabuView.setText("待审核");
			String time = DateUtil.MyHousing(item.get(position).getPostModified());
			mHolder.zhuangtaiView.setText(time);
			mHolder.bianjiLayout.setVisibility(View.VISIBLE);
			mHolder.fangtaiLayout.setVisibility(View.GONE);
			mHolder.xiajiaLayout.setVisibility(View.GONE);
			mHolder.fangjiaLayout.setVisibility(View.GONE);
			mHolder.sudingButton.setVisibility(View.GONE);
			mHolder.renzhengLayout.setVisibility(View.GONE);
			mHolder.shipaiLayout.setVisibility(View.GONE);
			mHolder.deleteButton.setVisibility(View.GONE);
		}else if ("1".equals(fabusta)) {
			mHolder.fabuView.setText("已发布");
			String time = DateUtil.MyHousing(item.get(position).getPostModified());
			mHolder.zhuangtaiView.setText(time);
			// For a published listing, the quick-order button reads "速订" when the flag is "0" and
			// "已速订" when it is "1".
			if ("0".equals(isQuickOrders)) {
				mHolder.sudingButton.setText("速订");
				mHolder.sudingButton.setVisibility(View.VISIBLE);
			}else if ("1".equals(isQuickOrders)) {
				mHolder.sudingButton.setText("已速订");
				mHolder.sudingButton.setVisibility(View.VISIBLE);
			}
			mHolder.bianjiLayout.setVisibility(View.VISIBLE);
			mHolder.fangtaiLayout.setVisibility(View.VISIBLE);
			mHolder.xiajiaLayout.setVisibility(View.VISIBLE);
			mHolder.fangjiaLayout.setVisibility(View.GONE);
			mHolder.renzhengLayout.setVisibility(View.VISIBLE);
			mHolder.shipaiLayout.setVisibility(View.VISIBLE);
			mHolder.deleteButton.setVisibility(View.GONE);
		}else if ("2".equals(fabusta)) {
			mHolder.fabuView.setText("审核未通过");
			String time = DateUtil.MyHousing(item.get(position).getPostModified());
			mHolder.zhuangtaiView.setText(time);
			mHolder.bianjiLayout.setVisibility(View.VISIBLE);
			mHolder.fangtaiLayout.setVisibility(View.GONE);
			mHolder.xiajiaLayout.setVisibility(View.GONE);
			mHolder.fangjiaLayout.setVisibility(View.GONE);
			mHolder.sudingButton.setVisibility(View.GONE);
			mHolder.renzhengLayout.setVisibility(View.GONE);
			mHolder.shipaiLayout.setVisibility(View.GONE);
			mHolder.deleteButton.setVisibility(View.VISIBLE);
		}else if ("3".equals(fabusta)) {
			mHolder.fabuView.setText("已删除");
			String time = DateUtil.MyHousing(item.get(position).getPostModified());
			mHolder.zhuangtaiView.setText(time);
			mHolder.bianjiLayout.setVisibility(View.GONE);
			mHolder.fangtaiLayout.setVisibility(View.GONE);
			mHolder.xiajiaLayout.setVisibility(View.GONE);
			mHolder.fangjiaLayout.setVisibility(View.GONE);
			mHolder.sudingButton.setVisibility(View.GONE);
			mHolder.renzhengLayout.setVisibility(View.GONE);
			mHolder.shipaiLayout.setVisibility(View.GONE);
			mHolder.deleteButton.setVisibility(View.GONE);
		}else if ("4".equals(fabusta)) {
			mHolder.fabuView.setText("未发布");
			String time = DateUtil.MyHousing(item.get(position).getPostModified());
			mHolder.zhuangtaiView.setText(time);
			mHolder.bianjiLayout.setVisibility(View.VISIBLE);
			mHolder.fangtaiLayout.setVisibility(View.GONE);
			mHolder.xiajiaLayout.setVisibility(View.GONE);
			mHolder.fangjiaLayout.setVisibility(View.GONE);
			mHolder.renzhengLayout.setVisibility(View.GONE);
			mHolder.shipaiLayout.setVisibility(View.GONE);
			mHolder.sudingButton.setVisibility(View.GONE);
			mHolder.deleteButton.setVisibility(View.VISIBLE);
		}else if ("5".equals(fabusta)) {	//已下架
			mHolder.fabuView.setText("下线");
			String time = DateUtil.MyHousing(item.get(position).getPostModified());
			mHolder.zhuangtaiView.setText(time);
			mHolder.bianjiLayout.setVisibility(View.VISIBLE);
			mHolder.fangtaiLayout.setVisibility(View.GONE);
			mHolder.xiajiaLayout.setVisibility(View.GONE);
			mHolder.fangjiaLayout.setVisibility(View.GONE);
			mHolder.renzhengLayout.setVisibility(View.GONE);
			mHolder.shipaiLayout.setVisibility(View.GONE);
			mHolder.sudingButton.setVisibility(View.GONE);
			mHolder.deleteButton.setVisibility(View.GONE);
		}

		// fySta stays the char 0 and shipaiSta stays null when the apply-status string is empty,
		// and the listener tests further down depend on those starting values. A one-character
		// string also leaves shipaiSta null.
		char fySta = 0;
		String shipaiSta = null;
		//房源认证状态
		if (!TextUtils.isEmpty(fyZhuangtai)) {
			//只有房源认证状态
			if (fyZhuangtai.length() == 1) {
				// Statuses 0 and 2 get the outlined "申请" style with teal text, and 1 and 3 get the
				// filled "已申请" style with white text. The status label differs for each: 审核,
				// 审核已通过, 审核未通过 and 审核中.
				fySta = fyZhuangtai.charAt(0);
				if ("0".equals(String.valueOf(fySta))) {
					mHolder.renzhengButton.setText("申请");
					mHolder.renzhengButton.setBackgroundResource(R.drawable.kuang_bg);
					mHolder.renzhengButton.setTextColor(context.getResources().getColor(R.color.color_51C1B7));
					mHolder.renzhengView.setText("审核");
				}else if ("1".equals(String.valueOf(fySta))) {
					mHolder.renzhengButton.setText("已申请");
					mHolder.renzhengButton.setBackgroundResource(R.drawable.button_ok_bg);
					mHolder.renzhengButton.setTextColor(context.getResources().getColor(R.color.white));
					mHolder.renzhengView.setText("审核已通过");
				}else if ("2".equals(String.valueOf(fySta))) {
					mHolder.renzhengButton.setText("申请");
					mHolder.renzhengButton.setBackgroundResource(R.drawable.kuang_bg);
					mHolder.renzhengButton.setTextColor(context.getResources().getColor(R.color.color_51C1B7));
					mHolder.renzhengView.setText("审核未通过");
				}else if ("3".equals(String.valueOf(fySta))) {
					mHolder.renzhengButton.setText("已申请");
					mHolder.renzhengButton.setBackgroundResource(R.drawable.button_ok_bg);
					mHolder.renzhengButton.setTextColor(context.getResources().getColor(R.color.white));
					mHolder.renzhengView.setText("审核中");
				}
				//实拍认证状态为空
				mHolder.shipaiButton.setText("申请");
				// With only a real-name status present, the photo certification views are reset to
				// the unapplied look. This keeps a recycled row from showing the photo status of
				// another listing.
				mHolder.shipaiButton.setBackgroundResource(R.drawable.kuang_bg);
				mHolder.shipaiButton.setTextColor(context.getResources().getColor(R.color.color_51C1B7));
				mHolder.shipaiView.setText("审核");
			}else if (fyZhuangtai.length() > 1) {	//有实拍认证状态
				fySta = fyZhuangtai.charAt(0);
				// substring(2) skips the separator at index 1. For example, "1,3" gives fySta '1',
				// shown as "已申请" / "审核已通过", and shipaiSta "3", shown as "审核中". A two-character
				// string gives an empty shipaiSta, which matches none of the four cases below.
				shipaiSta = fyZhuangtai.substring(2, fyZhuangtai.length());
				if ("0".equals(String.valueOf(fySta))) {
					mHolder.renzhengButton.setText("申请");
					mHolder.renzhengButton.setBackgroundResource(R.drawable.kuang_bg);
					mHolder.renzhengButton.setTextColor(context.getResources().getColor(R.color.color_51C1B7));
					mHolder.renzhengView.setText("审核");
				}else if ("1".equals(String.valueOf(fySta))) {
					mHolder.renzhengButton.setText("已申请");
					mHolder.renzhengButton.setBackgroundResource(R.drawable.button_ok_bg);
					mHolder.renzhengButton.setTextColor(context.getResources().getColor(R.color.white));
					mHolder.renzhengView.setText("审核已通过");
				}else if ("2".equals(String.valueOf(fySta))) {
					mHolder.renzhengButton.setText("申请");
					mHolder.renzhengButton.setBackgroundResource(R.drawable.kuang_bg);
					mHolder.renzhengButton.setTextColor(context.getResources().getColor(R.color.color_51C1B7));
					mHolder.renzhengView.setText("审核未通过");
				}else if ("3".equals(String.valueOf(fySta))) {
					mHolder.renzhengButton.setText("已申请");
					mHolder.renzhengButton.setBackgroundResource(R.drawable.button_ok_bg);
					mHolder.renzhengButton.setTextColor(context.getResources().getColor(R.color.white));
					mHolder.renzhengView.setText("审核中");
				}
				//实拍认证
				if ("0".equals(shipaiSta)) {
					mHolder.shipaiButton.setText("申请");
					mHolder.shipaiButton.setBackgroundResource(R.drawable.kuang_bg);
					mHolder.shipaiButton.setTextColor(context.getResources().getColor(R.color.color_51C1B7));
					mHolder.shipaiView.setText("审核");
				}else if ("1".equals(shipaiSta)) {
					mHolder.shipaiButton.setText("已申请");
					mHolder.shipaiButton.setBackgroundResource(R.drawable.button_ok_bg);
					mHolder.shipaiButton.setTextColor(context.getResources().getColor(R.color.white));
					mHolder.shipaiView.setText("审核已通过");
				}else if ("2".equals(shipaiSta)) {
					mHolder.shipaiButton.setText("申请");
					mHolder.shipaiButton.setBackgroundResource(R.drawable.kuang_bg);
					mHolder.shipaiButton.setTextColor(context.getResources().getColor(R.color.color_51C1B7));
					mHolder.shipaiView.setText("审核未通过");
				}else if ("3".equals(shipaiSta)) {
					mHolder.shipaiButton.setText("已申请");
					mHolder.shipaiButton.setBackgroundResource(R.drawable.button_ok_bg);
					mHolder.shipaiButton.setTextColor(context.getResources().getColor(R.color.white));
					mHolder.shipaiView.setText("审核中");
				}
			}
		}else {	//认证状态为空
			// An empty or null apply-status string shows both certifications as not yet applied.
			mHolder.renzhengButton.setText("申请");
			mHolder.renzhengButton.setBackgroundResource(R.drawable.kuang_bg);
			mHolder.renzhengButton.setTextColor(context.getResources().getColor(R.color.color_51C1B7));
			mHolder.renzhengView.setText("审核");
			mHolder.shipaiButton.setText("申请");
			mHolder.shipaiButton.setBackgroundResource(R.drawable.kuang_bg);
			mHolder.shipaiButton.setTextColor(context.getResources().getColor(R.color.color_51C1B7));
			mHolder.shipaiView.setText("审核");
		}

		//速订
		mHolder.sudingButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				// Code 400 with arg1 set to the row position; the other buttons below follow the
				// same pattern with codes 401 to 407.
				msg.what = 400;
				msg.arg1 = position;
				handler.sendMessage(msg);
			}
		});

		//点击编辑
		mHolder.bianjiLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Message msg = new Message();
				msg.what = 401;
				msg.arg1 = position;
				handler.sendMessage(msg);
			}

		});

		//点击房态
		mHolder.fangtaiLayout.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Message msg = new Message();
				msg.what = 402;
				msg.arg1 = position;
				handler.sendMessage(msg);
			}

		});

//		点击房价
		mHolder.fangjiaLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Message msg = new Message();
				msg.what = 403;
				msg.arg1 = position;
				handler.sendMessage(msg);
			}

		});

//		点击实名认证
		if ("2".equals(String.valueOf(fySta)) || "0".equals(String.valueOf(fySta)) || TextUtils.isEmpty(fyZhuangtai) || TextUtils.isEmpty(String.valueOf(fySta))) {
			// Attached only when the real-name state is 0 or 2, or when there is no status, so a
			// click can apply again. For states 1 and 3 this bind clears the listener.
			mHolder.renzhengButton.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					Message msg = new Message();
					msg.what = 404;
					msg.arg1 = position;
					handler.sendMessage(msg);
				}

			});
		} else {
			// Clearing the listener matters on recycled rows, where the button may still hold a
			// listener from a listing whose real-name status was 0 or 2.
			mHolder.renzhengButton.setOnClickListener(null);
		}

//		点击实拍认证
		if ("2".equals(shipaiSta) || "0".equals(shipaiSta) || TextUtils.isEmpty(String.valueOf(fyZhuangtai)) || TextUtils.isEmpty(shipaiSta)) {
			// shipaiSta is null unless the status string is longer than one character, so the
			// isEmpty test attaches this listener whenever no photo status was given. For example,
			// "1" attaches it, while "1,1" and "1,3" fall to the else branch and clear it.
			mHolder.shipaiButton.setOnClickListener(new OnClickListener() 
			{

				@Override
				public void onClick(View v) 
				{
					Message msg = new Message();
					msg.what = 405;
					msg.arg1 = position;
					handler.sendMessage(msg);
				}

			});
		} else {
			// Removes any listener left on a recycled button, so an applied or in-review photo
			// certification cannot be requested again from this row.
			mHolder.shipaiButton.setOnClickListener(null);
		}

//		点击删除
		mHolder.deleteButton.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The message is sent only while the adapter's list is non-empty. The handler
				// still receives just the captured position, not the bean.
				if (item.size()>0) {
					Message msg = new Message();
					msg.what = 406;
					msg.arg1 = position;
					handler.sendMessage(msg);
				}
			}

		});

//		点击下架
		mHolder.xiajiaLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				// Code 407 is sent for the take-down button, which is visible only for published
				// listings.
				msg.what = 407;
				msg.arg1 = position;
				handler.sendMessage(msg);
			}
		});


		// The same view object is returned whether it was newly inflated or reused, now bound to
		// the listing at this position.
		return convertView;
	}

	/**
	 * Holds the child views of one row so they are looked up only when the row is first inflated.
	 * Its fields are filled in getView and read on every later reuse through the view's tag.
	 */
	private class ViewHolder{
		public TextView fabuView;
		public TextView jianjieView;
		public TextView zhuangtaiView;
		public TextView jiageView;
		public ImageView fangwuImg;
		public LinearLayout bianjiLayout;
		public LinearLayout fangtaiLayout;
		public LinearLayout xiajiaLayout;
		public LinearLayout fangjiaLayout;
		public LinearLayout zongLayout;
		//认证按钮和删除按钮
		public TextView renzhengButton,shipaiButton,deleteButton;
		//认证状态
		public TextView shipaiView,renzhengView;
		//速订
		public TextView sudingButton;
		//实名认证布局和实拍认证布局
		public RelativeLayout renzhengLayout,shipaiLayout;
	}

}
