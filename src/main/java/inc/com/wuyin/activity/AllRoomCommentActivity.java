/*
 * Shows all comments and the score summary for the room given by the roomUserId extra, paging
 * through results with pull-to-refresh. findView binds one adapter to roomCommentBeanList for the
 * life of the screen. Every load goes through initData, whose AllRoomCommentAsyncTask callback
 * appends the page's comments and redraws the scores from the same response. Footer pulls advance
 * currentPage up to totalPager; header pulls clear the list and reload page 1.
 */
package inc.com.wuyin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import inc.com.wuyin.R;
import inc.com.wuyin.adapter.AllRoomPingJiaAdapter;
import inc.com.wuyin.async_task.AllRoomCommentAsyncTask;
import inc.com.wuyin.bean.AllRoomCommentBean;
import inc.com.wuyin.view.ListViewForScrollView;
import inc.com.wuyin.view.PullToRefreshView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 房间全部评论
 */
public class AllRoomCommentActivity extends AppCompatActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	private TextView scroll_all, weisheng_num, huanjing_num, jiaotong_num, miaoshu_num;
	private RatingBar huanjing_start, weisheng_start, weizhi_start, xiangfu_start;
	private ScrollView scrollView;
	private int roomUserId;
	private ListViewForScrollView allroom_pijiaLv;       //评论listview
	private PullToRefreshView mPullToRefreshView;
	private int currentPage = 1;
	private int totalPager;
	private List<AllRoomCommentBean> roomCommentBeanList = new ArrayList<>();  //房间评论list
	//全部评论适配器
	private AllRoomPingJiaAdapter roomPingJiaAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_room_comment);
		roomUserId = getIntent().getIntExtra("roomUserId", 0);
		findView();
		initData("1");
	}

	public void findView() {
		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		scrollView.smoothScrollTo(0, 0);
		scroll_all = (TextView) findViewById(R.id.scroll_all);
		weisheng_start = (RatingBar) findViewById(R.id.weisheng_start);
		huanjing_start = (RatingBar) findViewById(R.id.huanjing_start);
		weizhi_start = (RatingBar) findViewById(R.id.weizhi_start);
		xiangfu_start = (RatingBar) findViewById(R.id.xiangfu_start);
		weisheng_num = (TextView) findViewById(R.id.weisheng_num);
		huanjing_num = (TextView) findViewById(R.id.huanjing_num);
		jiaotong_num = (TextView) findViewById(R.id.jiaotong_num);
		miaoshu_num = (TextView) findViewById(R.id.miaoshu_num);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.allroompullToRefreshView);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);

		//全部评论
		allroom_pijiaLv = (ListViewForScrollView) findViewById(R.id.allroom_pijiaLv);
		// The adapter is created once; later loads change roomCommentBeanList in place and call
		// notifyDataSetChanged instead of setting a new adapter.
		roomPingJiaAdapter = new AllRoomPingJiaAdapter(this, roomCommentBeanList);
		allroom_pijiaLv.setAdapter(roomPingJiaAdapter);
	}

	//初始化评论数据
	public void initData(String currentPage) {
		// Inside this method the name currentPage means the String parameter, which is sent with
		// the id string; that is why the callback writes the field as
		// AllRoomCommentActivity.this.currentPage.
		new AllRoomCommentAsyncTask(new AllRoomCommentAsyncTask.RoomCommentCallBack() {

			@Override
			public void getData(String string_back) {
				boolean loaded = false;
				if (string_back != null && string_back.length() > 0) {
					try {
						JSONObject jsonObject = JSONObject.parseObject(string_back);
						// Only msg "ok" marks the page as loaded; the comment list and the score
						// block both come from this one response.
						if (jsonObject.getString("msg").equals("ok")) {
							loaded = true;
							//房间评论
							JSONObject result = jsonObject.getJSONObject("result");
							totalPager = result.getIntValue("totalPage");
							JSONArray dataList = result.getJSONArray("dataList");
							if (dataList != null && dataList.size() > 0) {
								Type type_room = new TypeToken<List<AllRoomCommentBean>>() {
								}.getType();
								Gson gson = new Gson();
								// Gson maps the array's JSON text onto AllRoomCommentBean objects,
								// which are appended so earlier pages stay on screen.
								List<AllRoomCommentBean> temp_room = gson.fromJson(dataList.toString(), type_room);
								roomCommentBeanList.addAll(temp_room);
								roomPingJiaAdapter.notifyDataSetChanged();
							}

							//房间评分数据
							JSONObject score = jsonObject.getJSONObject("score");
							float cleanSum = score.getFloat("cleanNum");
							float descriptionSum = score.getFloat("descriptionNum");
							float environmentSum = score.getFloat("environmentNum");
							float trafficSum = score.getFloat("trafficNum");
							// The overall score is the mean of the four category scores: 4.5, 4.0,
							// 5.0 and 3.8 sum to 17.3, giving 4.325; times 10 is 43.25, which
							// rounds to 43 and shows as 4.3.
							float total = (cleanSum + descriptionSum + environmentSum + trafficSum) / 4;
							//保留一位小数
							total = (float) (Math.round((float) 10 * total) / (float) 10);
							// 给评分中的总分赋值
							scroll_all.setText("总体评分：" + total + "分");

							weisheng_start.setRating(cleanSum);
							weisheng_num.setText(cleanSum + "");

							huanjing_start.setRating(environmentSum);
							huanjing_num.setText(environmentSum + "");

							weizhi_start.setRating(trafficSum);
							jiaotong_num.setText(trafficSum + "");

							xiangfu_start.setRating(descriptionSum);
							miaoshu_num.setText(descriptionSum + "");
						}
					} catch (JSONException e) {
						// If parsing fails before msg is checked, loaded is still false and the
						// page step back below applies.
						e.printStackTrace();
					}
				}
				// A page that did not load is asked for again by the next pull.
				if (!loaded && AllRoomCommentActivity.this.currentPage > 1) {
					AllRoomCommentActivity.this.currentPage--;
				}
			}
		}).execute("" + roomUserId, currentPage);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// With totalPager 3 and currentPage 3 nothing is requested and the toast shows;
				// before any page loads totalPager is 0, so pulls also end here.
				if (currentPage < totalPager) {
					currentPage++;
					initData("" + currentPage);
				} else {
					Toast.makeText(AllRoomCommentActivity.this, "已无更多数据！", Toast.LENGTH_SHORT).show();
				}
				// The footer indicator is completed as soon as the request starts, not when its
				// callback runs.
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				//清空全部数据,重新请求第一页数据
				roomCommentBeanList.clear();
				roomPingJiaAdapter.notifyDataSetChanged();
				// The list is already empty when page 1 is requested, so its comments are not
				// appended after older pages; the header indicator is completed without waiting
				// for the reply.
				currentPage = 1;
				initData("" + currentPage);
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen; false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
}
