/*
 * Lists the signed-in user's rooms page by page and runs per-row actions against the server.
 * MyRequest posts the user id and currentPage and parses result.dataList with Gson into
 * myFangYuanBean, which the adapter displays. A header pull reloads page 1, and a footer pull
 * advances a page while currentPage is below totalPage. The adapter is given the handler, and
 * handler messages carry an action code in what and a row index in arg1. The handler copies the
 * row's id and flags into the shared fields roomId, isQuickOrder, postStatus and applyType before
 * starting an AsyncTask. MyMsgRequest loads four profile flags that the publish button checks to
 * choose between the profile-completion screen and the publishing screen.
 */
package inc.com.wuyin.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.util.LogUtils;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.adapter.MyFangYuanAdapter;
import inc.com.wuyin.bean.MyFangYuanBean;
import inc.com.wuyin.utils.ACache;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.DialogUtil;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.utils.LogUtil;
import inc.com.wuyin.utils.StringUtils;
import inc.com.wuyin.view.ListViewForScrollView;
import inc.com.wuyin.view.PullToRefreshView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyFangYuanActivity extends AppCompatActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private ListViewForScrollView listView;
    private TextView fabuView,headView;
    private ImageView backView;
    private MyFangYuanAdapter adapter;
    /**
     * Backing list for the adapter: page-1 loads clear it, later pages append to it, and
     * successful post-status changes remove single rows from it.
     */
    private List<MyFangYuanBean> myFangYuanBean = new ArrayList<>();
    /**
     * Row last picked by the handler; MyQuickOrderRequest captures it when constructed so a later
     * tap cannot change which row is removed.
     */
    private MyFangYuanBean bean;
    private PullToRefreshView mPullToRefreshView;
    private String msgPerfect = "0";
    /**
     * currentPage starts at 1, and header refresh and each resume reset it to 1. totalPage is taken from each
     * list response.
     */
    private int currentPage = 1;
    /**
     * Stays 0 until the first list reply, so a footer pull before then takes the "no more data"
     * branch (1 < 0 is false).
     */
    private int totalPage;
    /**
     * The handler writes these just before creating a task; MyApplyRequest and MyQuickOrderRequest
     * copy them at construction, while MyDeleteRequest reads them when it runs.
     */
    private String  roomId = null,isQuickOrder,postStatus,applyType = null;
    /**
     * Profile flags filled by MyMsgRequest or MyApplyRequest; onClick treats "0" as incomplete,
     * and while they are still null the publish button goes straight to IssueSpaceActivity.
     */
    private String alipay,headImg,mobile,cardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fang_yuan);
        initView();
    }

    private void initView() {
        backView = (ImageView) findViewById(R.id.close);
        headView = (TextView) findViewById(R.id.tv_title);
        fabuView = (TextView) findViewById(R.id.title_action);
        headView.setText("我的房源");
        fabuView.setText("发布房源");
        listView = (ListViewForScrollView) findViewById(R.id.my_fangyuan_lv);
        backView.setOnClickListener(this);
        fabuView.setOnClickListener(this);
        // This dialog is dismissed only in MyRequest.onPostExecute, so it stays up until the first
        // list reply arrives.
        DialogUtil.ShowDialog(this, "正在加载,请稍后...");
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.housingRefreshView);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        // The adapter gets the handler so that row buttons can report back through messages.
        adapter = new MyFangYuanAdapter(this, handler);
        adapter.setItem(myFangYuanBean);
        listView.setAdapter(adapter);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 is used as an index into the current list, so an index outside the list's
            // present size throws before any action runs.
            bean = myFangYuanBean.get(msg.arg1);
            switch (msg.what) {
                case 400:
                    //切换速订
                    roomId = bean.getId();
                    // Toggles "0" to "1" and "1" to "0"; any other value does nothing. The local
                    // flag changes before the server replies so that the row shows its new state
                    // at once.
                    if ("0".equals(bean.getIsQuickOrder())){
                        isQuickOrder = "1";
                        // An empty postStatus makes MyQuickOrderRequest keep the row after an ok
                        // reply.
                        postStatus = "";

                        bean.setIsQuickOrder("1");

                        MyQuickOrderRequest myQuickOrderRequest = new MyQuickOrderRequest();
                        myQuickOrderRequest.execute();
                    }else if ("1".equals(bean.getIsQuickOrder())){
                        isQuickOrder = "0";
                        postStatus = "";

                        bean.setIsQuickOrder("0");

                        MyQuickOrderRequest myQuickOrderRequest = new MyQuickOrderRequest();
                        myQuickOrderRequest.execute();
                    }
                    break;
                case 401:
                    //编辑
                    roomId = bean.getId();
                    // Same screen the publish button opens, but here the room id is passed as the
                    // "id" extra.
                    Intent intent = new Intent(MyFangYuanActivity.this, IssueSpaceActivity.class);
                    intent.putExtra("id", roomId);
                    startActivity(intent);
                    break;
                case 402:
                    //房态
                    Intent intent1 = new Intent(MyFangYuanActivity.this, HousingStateActivity.class);
                    intent1.putExtra("roomId",bean.getId());
                    intent1.putExtra("homePrice",bean.getHomePrice());
                    intent1.putExtra("homeWeekendPrice",bean.getHomeWeekendPrice());
                    startActivity(intent1);
                    break;
                case 403:
                    //编辑价格
                    Intent intent2 = new Intent(MyFangYuanActivity.this, BianJiJGActivity.class);
                    startActivity(intent2);
                    break;
                case 404:
                    //实拍
                    applyType = "1";
                    roomId = bean.getId();
                    MyApplyRequest myApplyRequest = new MyApplyRequest();
                    myApplyRequest.execute();
                    break;
                case 405:
                    //认证
                    applyType = "2";
                    roomId = bean.getId();
                    MyApplyRequest myApplyRequest2 = new MyApplyRequest();
                    myApplyRequest2.execute();
                    break;
                case 406:
                    //发布状态改为3
                    roomId = bean.getId();
                    // Cases 406 and 407 send an empty isQuickOrder with a post status, so an ok
                    // reply removes the row from the list.
                    isQuickOrder = "";
                    postStatus = "3";
                    MyQuickOrderRequest myQuickOrderRequest = new MyQuickOrderRequest();
                    myQuickOrderRequest.execute();
                    break;
                case 407:
                    //发布状态改为5
                    roomId = bean.getId();
                    isQuickOrder = "";
                    postStatus = "5";

                    // Unlike 406, this case also sets the local status and redraws before the
                    // reply, so the row briefly shows "5" before it is removed.
                    bean.setPostStatus("5");

                    MyQuickOrderRequest myQuickOrderRequest2 = new MyQuickOrderRequest();
                    myQuickOrderRequest2.execute();

                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads page 1 into an empty list. It also refetches the profile
        // flags that the publish button checks.
        currentPage = 1;
        if (myFangYuanBean.size() > 0) {
            myFangYuanBean.clear();
            adapter.notifyDataSetChanged();
        }
        MyRequest myRequest = new MyRequest();
        myRequest.execute();
        MyMsgRequest myMsgRequest = new MyMsgRequest();
        myMsgRequest.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.title_action:
                // The checks run in order and the first "0" among alipay, headImg, mobile and
                // cardId wins; for example, alipay "1" with headImg "0" opens
                // PerfectInformationActivity.
                if ("0".equals(alipay)){
                    Intent intent = new Intent(this, PerfectInformationActivity.class);
                    startActivity(intent);
                }else if ("0".equals(headImg)){
                    Intent intent = new Intent(this, PerfectInformationActivity.class);
                    startActivity(intent);
                }else if ("0".equals(mobile)){
                    Intent intent = new Intent(this, PerfectInformationActivity.class);
                    startActivity(intent);
                }else if ("0".equals(cardId)){
                    Intent intent = new Intent(this, PerfectInformationActivity.class);
                    startActivity(intent);
                }else if (!"0".equals(alipay) && !"0".equals(headImg) && !"0".equals(mobile) && !"0".equals(cardId)){
                    Intent intent = new Intent(this, IssueSpaceActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Both refresh listeners wait 3000 ms before they act.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With totalPage 3, the first two footer pulls load pages 2 and 3, and a third
                // pull closes both indicators and shows the toast.
                if (currentPage < totalPage) {
                    currentPage += 1;
                    adapter.notifyDataSetChanged();
                    MyRequest myRequest = new MyRequest();
                    myRequest.execute();
                } else {
                    mPullToRefreshView.onFooterRefreshComplete();
                    mPullToRefreshView.onHeaderRefreshComplete();
                    Toast.makeText(MyFangYuanActivity.this, "没有更多数据了！", Toast.LENGTH_SHORT).show();
                }
            }
        }, 3000);

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing here empties the list while the request runs, and the page-1 branch in
                // onPostExecute finds nothing to clear.
                currentPage = 1;
                myFangYuanBean.clear();
                adapter.notifyDataSetChanged();
                MyRequest myRequest = new MyRequest();
                myRequest.execute();
            }
        }, 3000);

    }

    //我的房源列表
    class MyRequest extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(Integer... params) {
            JSONObject json_add = new JSONObject();
            // Reads the user id through MyApplication.acache; the other tasks use ACache.get(this)
            // with the same "UserId" key.
            json_add.put("memberUserId", MyApplication.acache.getAsString("UserId"));
            // currentPage is read when the background work runs, not when the task is created.
            json_add.put("currentPage", currentPage);
            String s = HttpPostUtil.httpPost(App.MyRoom, json_add, false);
            Log.e("123", App.MyRoom + "    " + json_add);
            return s;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed on every reply, including an empty one.
            DialogUtil.DismissDialog();
            // An empty result leaves both refresh indicators as they are.
            if (!TextUtils.isEmpty(result)) {
                LogUtil.e("       我的房源列表      " + result);
                mPullToRefreshView.onFooterRefreshComplete();
                mPullToRefreshView.onHeaderRefreshComplete();
                // When request_Judge returns false, nothing is parsed and the list keeps its rows.
                Boolean bb = StringUtils.request_Judge(result, MyFangYuanActivity.this);
                if (bb) {
                    JSONObject object = JSONObject.parseObject(result);
                    String msg = object.getString("msg");
                    // A msg other than "error" or "ok" changes nothing.
                    if ("error".equals(msg)) {

                        Toast.makeText(MyFangYuanActivity.this, msg, Toast.LENGTH_SHORT).show();

                    } else if ("ok".equals(msg)) {

                        JSONObject results = object.getJSONObject("result");
                        // Overwritten by each reply, so the footer limit follows the latest page
                        // count the server reports.
                        totalPage = results.getIntValue("totalPage");

                        // Page 1 replaces the shown rows; a later page is appended to them.
                        if (currentPage == 1 && myFangYuanBean.size() > 0){
                            myFangYuanBean.clear();
                        }
                        String list = results.getJSONArray("dataList").toString();
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<MyFangYuanBean>>() {
                        }.getType();
                        List<MyFangYuanBean> temp = gson.fromJson(list, type);
                        for (MyFangYuanBean item : temp) {
                            myFangYuanBean.add(item);
                        }
                        adapter.setItem(myFangYuanBean);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    //发布房源前的真实信息
    class MyMsgRequest extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(Integer... params) {
            JSONObject json_add = new JSONObject();
            // The user id is sent under the key "id" here, not "memberUserId" as in the list and
            // apply requests.
            json_add.put("id",ACache.get(MyFangYuanActivity.this).getAsString("UserId"));
            String s = HttpPostUtil.httpPost(App.QueryRealInfoState, json_add, false);
            Log.e("123", App.QueryRealInfoState + "    " + json_add);
            return s;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!TextUtils.isEmpty(result)) {
                LogUtil.e("       真实信息      " + result);
                Boolean bb = StringUtils.request_Judge(result, MyFangYuanActivity.this);
                if (bb) {
                    JSONObject object = JSONObject.parseObject(result);
                    String msg = object.getString("msg");
                    if ("error".equals(msg)) {

                        Toast.makeText(MyFangYuanActivity.this, msg, Toast.LENGTH_SHORT).show();

                    } else if ("ok".equals(msg)) {
                        // Stored as the server returns them and read only by onClick when publish
                        // is tapped.
                        alipay = object.getString("alipay");
                        headImg = object.getString("headImg");
                        mobile = object.getString("mobile");
                        cardId = object.getString("cardId");
                    }
                }
            }
        }
    }

    //实拍或认证
    class MyApplyRequest extends AsyncTask<Integer, Integer, String> {
        /**
         * Copied on the UI thread at construction, just after the handler has set roomId and
         * applyType for the tapped row.
         */
        private final String roomId = MyFangYuanActivity.this.roomId, applyType = MyFangYuanActivity.this.applyType;

        @Override
        protected String doInBackground(Integer... params) {
            JSONObject json_add = new JSONObject();
            json_add.put("roomId",roomId);
            json_add.put("applyType",applyType);
            json_add.put("memberUserId", ACache.get(MyFangYuanActivity.this).getAsString("UserId"));
            String s = HttpPostUtil.httpPost(App.InsertUserApply, json_add, false);
            Log.e("123", App.InsertUserApply + "    " + json_add);
            return s;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!TextUtils.isEmpty(result)) {
                LogUtil.e("       实拍或认证      " + result);
                Boolean bb = StringUtils.request_Judge(result, MyFangYuanActivity.this);
                if (bb) {
                    JSONObject object = JSONObject.parseObject(result);
                    String msg = object.getString("msg");
                    if ("error".equals(msg)) {

                        Toast.makeText(MyFangYuanActivity.this, msg, Toast.LENGTH_SHORT).show();

                    } else if ("ok".equals(msg)) {

                        // An ok reply also refreshes the four profile flags and reloads the
                        // list from page 1.
                        alipay = object.getString("alipay");
                        headImg = object.getString("headImg");
                        mobile = object.getString("mobile");
                        cardId = object.getString("cardId");

                        // The MyRequest started here reloads page 1, and its page-1 branch clears
                        // the rows still on screen.
                        currentPage = 1;
                        MyRequest myRequest = new MyRequest();
                        myRequest.execute();
                    }
                }
            }
        }
    }

    //房源信息修改
    class MyQuickOrderRequest extends AsyncTask<Integer, Integer, String> {

        /**
         * Fixed at construction so that a second tap before this request finishes cannot change
         * the values it sends.
         */
        private final String roomId = MyFangYuanActivity.this.roomId, isQuickOrder = MyFangYuanActivity.this.isQuickOrder, postStatus = MyFangYuanActivity.this.postStatus;
        private final MyFangYuanBean row = bean;

        @Override
        protected String doInBackground(Integer... params) {
            JSONObject json_add = new JSONObject();
            // The server key is spelled "isquickOrder" here and in MyDeleteRequest.
            json_add.put("isquickOrder",isQuickOrder);
            json_add.put("postStatus",postStatus);
            json_add.put("id",roomId);
            String s = HttpPostUtil.httpPost(App.UpdateRoomInfoById, json_add, false);
            LogUtils.e("       速订请求      " + App.UpdateRoomInfoById + "    " + json_add);
            return s;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!TextUtils.isEmpty(result)) {
                LogUtil.e("       速订      " + result);
                Boolean bb = StringUtils.request_Judge(result, MyFangYuanActivity.this);
                if (bb) {
                    JSONObject object = JSONObject.parseObject(result);
                    String msg = object.getString("msg");
                    if ("error".equals(msg)) {

                        Toast.makeText(MyFangYuanActivity.this, msg, Toast.LENGTH_SHORT).show();

                    } else if ("ok".equals(msg)) {
                        // On ok a post status change removes the row this request was made for,
                        // and the adapter is re-attached.
                        if (!TextUtils.isEmpty(postStatus)) {
                            myFangYuanBean.remove(row);
                        }
                        adapter.setItem(myFangYuanBean);
                        // The adapter is attached to the list view again before the redraw.
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    //房源信息删除
    class MyDeleteRequest extends AsyncTask<Integer, Integer, String> {

        /**
         * Reads roomId and isQuickOrder from the activity at run time and sends them without a
         * postStatus; an ok reply takes no further step.
         */
        @Override
        protected String doInBackground(Integer... params) {
            JSONObject json_add = new JSONObject();
            json_add.put("isquickOrder",isQuickOrder);
            json_add.put("id",roomId);
            String s = HttpPostUtil.httpPost(App.UpdateRoomInfoById, json_add, false);
            LogUtils.e("       速订请求      " + App.UpdateRoomInfoById + "    " + json_add);
            return s;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!TextUtils.isEmpty(result)) {
                LogUtil.e("       速订      " + result);
                Boolean bb = StringUtils.request_Judge(result, MyFangYuanActivity.this);
                if (bb) {
                    JSONObject object = JSONObject.parseObject(result);
                    String msg = object.getString("msg");
                    if ("error".equals(msg)) {

                        Toast.makeText(MyFangYuanActivity.this, msg, Toast.LENGTH_SHORT).show();

                    } else if ("ok".equals(msg)) {

                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode== KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // As in the other activity, returns false for every key, including back after finish().
        return false;
    }
}
