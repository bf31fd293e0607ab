/*
 * Shows the paged comments for one story, whose id comes from the launching intent, in a
 * RecyclerView inside a pull-to-refresh view. Each load runs a RequestRoomComments task that posts
 * the story id and currentPage, and its result is appended to tenantDiscuss, the list the adapter
 * displays. onResume and a header pull both clear that list and reload from page 1. A footer pull
 * asks for the next page while currentPage is below totalPager. These paths share currentPage,
 * totalPager and the list, so each one sets the page before starting a task.
 */
package inc.com.wuyin.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import inc.com.wuyin.R;
import inc.com.wuyin.adapter.TenantDiscussAdapter;
import inc.com.wuyin.bean.TenantDiscuss;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.DividerItemDecoration;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.utils.StringUtils;
import inc.com.wuyin.view.PullToRefreshView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GuShiAllEvaluateActivity extends AppCompatActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    private ImageView close;
    private TextView title;
    private RecyclerView all_listView;
    private ScrollView scrollView;
    private TextView button;
    /**
     * Collects comments across every loaded page; it is cleared before each reload from page 1 and
     * passed to the adapter again after each successful response.
     */
    private List<TenantDiscuss> tenantDiscuss = new ArrayList<>();
    private TenantDiscussAdapter adapter;

    /**
     * Page the next task will request, starting at 1; the background task reads it when it runs,
     * so callers set it before calling execute.
     */
    private int currentPage = 1;
    /**
     * Page count from the last "ok" response; it stays 0 until one arrives, so a footer pull
     * before then only shows the no-more-data toast.
     */
    private int totalPager;
    private PullToRefreshView mPullToRefreshView;
    private String storyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gushiall_evaluate);
        // The same id is sent as contactId in every comment request and forwarded to
        // FaStoryDiscussActivity by the button.
        storyId = getIntent().getStringExtra("storyId");
        findView();
    }

    public void findView() {
        close = (ImageView) findViewById(R.id.close);
        title = (TextView) findViewById(R.id.tv_title);
        scrollView = (ScrollView) findViewById(R.id.scrollView_gushi);
        scrollView.smoothScrollTo(0, 0);

        all_listView = (RecyclerView) findViewById(R.id.all_listView_gushi);

        LinearLayoutManager layoutManager = new LinearLayoutManager(GuShiAllEvaluateActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        all_listView.setLayoutManager(layoutManager);
        adapter = new TenantDiscussAdapter(this);
        adapter.setTenantDiscuss(tenantDiscuss);
        all_listView.setAdapter(adapter);
        all_listView.addItemDecoration(new DividerItemDecoration(this, 1));

        button = (TextView) findViewById(R.id.all_evaluate_button);

        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);

        all_listView.setFocusable(false);
        title.setText("故事评价");
        // Opens FaStoryDiscussActivity for this story; returning from it runs onResume, which
        // reloads the list from page 1.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuShiAllEvaluateActivity.this, FaStoryDiscussActivity.class);
                intent.putExtra("storyId", storyId);
                startActivity(intent);

            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });


    }

    @Override
    protected void onResume() {

        // Runs on every resume: the list is emptied, the adapter is notified and the page is reset
        // before the task starts, so page 1 is not appended after stale rows.
        tenantDiscuss.clear();
        adapter.notifyDataSetChanged();
        currentPage = 1;

        RequestRoomComments comments = new RequestRoomComments();
        comments.execute();
        super.onResume();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // After a 2000 ms delay, loads the next page only while pages remain. For example, with
        // totalPage 3, pulls move currentPage from 1 to 2 to 3, and a fourth pull shows the toast.
        // The footer is marked complete as soon as the task starts, before its response arrives.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (currentPage < totalPager) {
                    currentPage++;
                    RequestRoomComments comments = new RequestRoomComments();
                    comments.execute();

                } else {
                    Toast.makeText(GuShiAllEvaluateActivity.this, "已无更多数据！", Toast.LENGTH_SHORT).show();
                }
                //通知更新是否完成
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 2000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Same reset as onResume, run after the 2000 ms delay, so a header pull replaces
                // the list with page 1.
                tenantDiscuss.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                RequestRoomComments comments = new RequestRoomComments();
                comments.execute();
                //通知更新是否完成
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 2000);
    }

    /**
     * 请求某个故事的评论
     */
    class RequestRoomComments extends AsyncTask<Integer, Integer, String> {
        @Override
        protected String doInBackground(Integer... params) {
            // Runs off the main thread. It reads storyId and currentPage as they are at this
            // moment, posts them, and returns the raw response text, which is also logged.
            JSONObject json = new JSONObject();
            json.put("contactId", storyId);
            json.put("currentPage", currentPage);
            String s = HttpPostUtil.httpPost(App.RequestCommentByStroyId, json, false);
            Log.e("故事全部评论*" + storyId, s);

            return s;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Empty responses are dropped, and StringUtils.request_Judge must accept the text
            // first. After that, msg "error" shows a toast with the msg text, "ok" appends the
            // data, and any other msg changes nothing.
            if (!TextUtils.isEmpty(result)) {
                Boolean bb = StringUtils.request_Judge(result, GuShiAllEvaluateActivity.this);
                if (bb) {
                    JSONObject object = JSONObject.parseObject(result);
                    String msg = object.getString("msg");
                    JSONObject results = object.getJSONObject("result");
                    if ("error".equals(msg)) {
                        Toast.makeText(GuShiAllEvaluateActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if ("ok".equals(msg)) {

                        String list = results.getJSONArray("dataList").toString();
                        // Stores totalPage for the footer check. The dataList items are turned
                        // into TenantDiscuss objects with Gson and appended, not swapped in, so
                        // the pages build up in load order.
                        totalPager = results.getIntValue("totalPage");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<TenantDiscuss>>() {
                        }.getType();
                        List<TenantDiscuss> temp = gson.fromJson(list, type);
                        for (TenantDiscuss item : temp) {
                            tenantDiscuss.add(item);
                        }
                        Log.e("故事全部评论--", "" + tenantDiscuss.size());
                        adapter.setTenantDiscuss(tenantDiscuss);
                        adapter.notifyDataSetChanged();


                    }
                }
            }
        }
    }

    /**
     * Back finishes the activity; the method returns false for every key, back included.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
        }

        return false;
    }

}
