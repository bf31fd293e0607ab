/*
 * Lists a room's guest reviews page by page and shows its overall and per-category scores. On
 * creation the room id from the intent drives two separate background POSTs: one fills the total
 * score and four rating bars, the other fetches one page of comments. Each comment page is parsed
 * into beans and appended to beanListall, which the adapter displays. currentPage and totalPager
 * are shared with the pull-to-refresh callbacks and decide which page is asked for next. A header
 * pull clears the list and restarts at page one; a footer pull asks for the next page.
 */
package inc.com.wuyin.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.R;
import inc.com.wuyin.adapter.AllPingJiaAdapter;
import inc.com.wuyin.bean.AllPingJiaListBean;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.DateUtil;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.utils.StringUtils;
import inc.com.wuyin.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class AllEvaluateActivity extends AppCompatActivity implements
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	private TextView title;
	private ImageView close;
	private LinearLayout linearlayout, allpingfen;
	private TextView scroll_all, weisheng_num, huanjing_num, jiaotong_num,
			miaoshu_num;
	private RatingBar huanjing_start, weisheng_start, weizhi_start,
			xiangfu_start;
	private ListView all_listView;
	/**
	 * beanList holds only the entries of the latest response and is refilled per page; beanListall
	 * accumulates every loaded page and backs the adapter.
	 */
	private List<AllPingJiaListBean> beanList = new ArrayList<AllPingJiaListBean>();
	private List<AllPingJiaListBean> beanListall = new ArrayList<AllPingJiaListBean>();
	private PullToRefreshView mPullToRefreshView;
	private AllPingJiaAdapter adapter;
	private ScrollView scrollView;
	private String roomId;
	/**
	 * currentPage is the page the next or running request asks for, starting at 1; totalPager
	 * stays 0 until a comment response reports totalPage.
	 */
	private int currentPage = 1;
	private int totalPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_evaluate);
		roomId = getIntent().getStringExtra("roomId");
		findView();
	}

	public void findView() {
		linearlayout = (LinearLayout) findViewById(R.id.liner1);
		allpingfen = (LinearLayout) findViewById(R.id.all_comments_pingfen);
		close = (ImageView) findViewById(R.id.close);
		title = (TextView) findViewById(R.id.tv_title);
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

		all_listView = (ListView) findViewById(R.id.all_listView);

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		all_listView.setFocusable(false);
		title.setText("全部评价");

		// The score and comment tasks run independently and may finish in either order; each
		// updates only its own views.
		QueryCommentScore queryCommentScore = new QueryCommentScore();
		queryCommentScore.execute();

		RequestRoomComments comments = new RequestRoomComments();
		comments.execute();

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// After a 3-second delay the page is advanced before the check. With totalPager 3
				// and page 3 shown, a pull makes it 4, shows the "all loaded" toast and
				// steps back to 3, so further pulls do not raise currentPage.
				currentPage++;
				// Before the first comment response totalPager is 0, so a footer pull at that
				// point lands here: page 2 is above 0, it drops back to 1 and the toast shows.
				if (currentPage > totalPager) {
					currentPage--;
					Toast.makeText(AllEvaluateActivity.this, "已加载完!",
							Toast.LENGTH_SHORT).show();
					mPullToRefreshView.onHeaderRefreshComplete();
					mPullToRefreshView.onFooterRefreshComplete();
				} else {
					RequestRoomComments comments = new RequestRoomComments();
					comments.execute();
				}
			}
		}, 3000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The accumulated list is emptied and the adapter notified at once, so the list is
				// blank until page 1 returns; the adapter is still null if no page has loaded yet.
				beanListall.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				currentPage = 1;
				RequestRoomComments comments = new RequestRoomComments();
				comments.execute();
			}
		}, 3000);
	}

	// 监听,是否退出 攻能键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	// 查询评论评分异步任务
	class QueryCommentScore extends AsyncTask<Integer, Integer, String> {

		@Override
		protected String doInBackground(Integer... params) {
			JSONObject json = new JSONObject();
			json.put("id", roomId);
			// Runs on the background thread; only the room id is sent, and the raw response string
			// is handed to onPostExecute on the UI thread.
			String s = HttpPostUtil.httpPost(App.QueryCommentScore, json, false);
			Log.i("请求房间评分", "doInBackground:-->" + s);
			return s;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			// The score views change only when StringUtils.request_Judge accepts the response and
			// its msg is "ok"; otherwise they are left as they were.
			Boolean bb = StringUtils.request_Judge(s,
					getApplicationContext());
			if (bb) {
				JSONObject object = JSONObject.parseObject(s);
				String msg = object.getString("msg");
				if ("ok".equals(msg)) {
					float total = object.getFloat("total");
					float cleanSum = object.getFloat("cleanSum");
					float descriptionSum = object.getFloat("descriptionSum");
					float environmentSum = object.getFloat("environmentSum");
					float trafficSum = object.getFloat("trafficSum");
					// 给评分中的总分赋值
					scroll_all.setText("总体评分：" + total + "分");

					// cleanSum, environmentSum, trafficSum and descriptionSum each set one rating
					// bar and show the same float in the label next to it.
					weisheng_start.setRating(cleanSum);
					weisheng_num.setText("" + cleanSum);

					huanjing_start.setRating(environmentSum);
					huanjing_num.setText("" + environmentSum);

					weizhi_start.setRating(trafficSum);
					jiaotong_num.setText("" + trafficSum);

					xiangfu_start.setRating(descriptionSum);
					miaoshu_num.setText("" + descriptionSum);
				}
			}
		}
	}

	// 查询房间评论异步任务
	class RequestRoomComments extends AsyncTask<Integer, Integer, String> {

		@Override
		protected String doInBackground(Integer... params) {
			JSONObject json = new JSONObject();
			json.put("id", roomId);
			// currentPage is read when the task runs, so every caller sets it before calling
			// execute.
			json.put("currentPage", currentPage);
			String s = HttpPostUtil.httpPost(App.RequestCommentByRoomId, json,
					false);
			return s;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			// Refresh indicators are completed whatever the response.
			mPullToRefreshView.onHeaderRefreshComplete();
			mPullToRefreshView.onFooterRefreshComplete();
			// loaded becomes true only for a response whose msg is "ok"; an empty string, a
			// rejected response or any other msg leave it false.
			boolean loaded = false;
			if (!TextUtils.isEmpty(s)) {
				Boolean bb = StringUtils.request_Judge(s,
						getApplicationContext());
				if (bb) {
					Log.e("房间全部评论***********",s);
					JSONObject object = JSONObject.parseObject(s);
					String msg = object.getString("msg");
					if ("ok".equals(msg)) {
						loaded = true;
						beanList.clear();
						JSONObject result = object.getJSONObject("result");
						// totalPager is updated from every successful page, so the footer limit
						// follows the latest reported count.
						totalPager = result.getIntValue("totalPage");
						JSONArray array = result.getJSONArray("dataList");
						if (array.size() > 0) {
							for (int i = 0; i < array.size(); i++) {
								String headImg = array.getJSONObject(i).getString("headImg");
								String ruzhutime = array.getJSONObject(i).getString("createTime");
								String nickname = array.getJSONObject(i).getString("nickName");
								String content = array.getJSONObject(i).getString("commentInfo");
								String huifu = array.getJSONObject(i).getString("replyInfo");
								String imagesstring = array.getJSONObject(i).getString("imageUrl");
								// 进一步解析返回的图片数据
								List<String> mImageIds = new ArrayList<String>();
								// imageUrl is a comma-separated list: an empty string gives no
								// images, while "a,b" gives two entries.
								if (imagesstring.length() > 0) {
									String[] imagesUrl = imagesstring.split(",");
									for (int j = 0; j < imagesUrl.length; j++) {
										mImageIds.add(imagesUrl[j]);
									}
								}
								AllPingJiaListBean bean = new AllPingJiaListBean();
								bean.setHead_url(headImg);
								bean.setName(nickname);
								bean.setTime(DateUtil.timeStampToDateStr3(ruzhutime));
								bean.setKeren_content(content);
								bean.setKeren_urls(mImageIds);
								bean.setZhuren_content(huifu);
								beanList.add(bean);
							}
							// Only a non-empty page is appended, and a fresh adapter over
							// beanListall redraws the whole accumulated list; an empty dataList
							// leaves the list and adapter as they were.
							beanListall.addAll(beanList);
							adapter = new AllPingJiaAdapter(
									AllEvaluateActivity.this, beanListall);
							all_listView.setAdapter(adapter);
						}
					}
				}
			}
			// Example: a footer pull moves currentPage from 1 to 2 and the request fails; the page
			// drops back to 1, so the next pull asks for page 2 again.
			if (!loaded && currentPage > 1) {
				currentPage--;
			}
		}
	}
}
