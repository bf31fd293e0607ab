/*
 * Lists the signed-in member's housing entries page by page and lets the user pick one to return
 * to the caller. A background request posts the member id and currentPage, then adds the parsed
 * items to the list the adapter shows. Pulling the header reloads from page 1, and pulling the
 * footer asks for the next page while pages remain. Tapping a row marks it with type "1", clears
 * the earlier mark and records its id, image, title and address. The bind button returns these
 * with result code 57.
 */
package inc.com.wuyin.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.util.LogUtils;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.adapter.BindingStoryAdapter;
import inc.com.wuyin.bean.MyFangYuanBean;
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

public class BindingStoryActivity extends AppCompatActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, View.OnClickListener {
    private TextView tv_title;
    private ListViewForScrollView myHousing;
    private BindingStoryAdapter bindingStoryAdapter;
    private ImageView close;
    /**
     * Holds every row loaded so far. The request callback clears it and refills it in place, and
     * the header refresh clears it too.
     */
    private List<MyFangYuanBean> myFangYuanBean = new ArrayList<>();
    //刷新控件
    private PullToRefreshView pullToRefreshView;
    //当前页
    private int currentPage = 1;
    //总页数
    private int totalPage;
    /**
     * Stays empty until the first tap, and that emptiness is what selects the first-pick branch in
     * itemListener. A header refresh does not reset it.
     */
    private String roomId;
    //点击哪一个的下标
    private int pos;
    //房源图片
    private String housingImage;
    //房源标题
    private String postTitle;
    //房源地址
    private String Site;
    private TextView binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_story);
        // initView must run first, because itemListener attaches to the list view that initView
        // looks up.
        initView();
        itemListener();
        //请求我的房源列表
        MyRequest nearbyHome = new MyRequest();
        // The first request runs with currentPage still at 1.
        nearbyHome.execute();
    }

    private void initView() {
        close = ((ImageView) findViewById(R.id.close));
        tv_title = ((TextView) findViewById(R.id.tv_title));
        tv_title.setText("绑定房源");
        myHousing = ((ListViewForScrollView) findViewById(R.id.myHousing));
        binding = ((TextView) findViewById(R.id.addMasterStory_binding));
        //刷新
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.mPullToRefreshView);
        //添加加载和刷新监听事件
        pullToRefreshView.setOnFooterRefreshListener(this);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        //设置适配器
        bindingStoryAdapter = new BindingStoryAdapter(this);
        //将List<MyFangYuanBean>传入Adapter
        bindingStoryAdapter.setMyFangYuanBean(myFangYuanBean);
        //设置适配器
        myHousing.setAdapter(bindingStoryAdapter);
        close.setOnClickListener(this);
        binding.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.addMasterStory_binding:
                Intent intent=new Intent();
                intent.putExtra("housingImage",housingImage);
                intent.putExtra("postTitle",postTitle);
                intent.putExtra("Site",Site);
                intent.putExtra("roomId",roomId);
                // If no row was tapped, all four extras are null.
                this.setResult(57,intent);
                finish();
                break;
        }
    }

    private void itemListener() {
        myHousing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // First pick: there is no earlier mark to clear.
                if (TextUtils.isEmpty(roomId)) {
                    pos = position;
                    MyFangYuanBean myRoomId = myFangYuanBean.get(position);
                    roomId = myRoomId.getId();
                    housingImage = myRoomId.getSmeta();
                    postTitle = myRoomId.getPostTitle();
                    // The three parts are joined with no separator.
                    Site = myRoomId.getCity()+myRoomId.getArea()+myRoomId.getAddress();
                    myRoomId.setType("1");
                    bindingStoryAdapter.notifyDataSetChanged();
                } else {
                    // Tapping the row that is already marked changes nothing, so it stays
                    // selected.
                    if (pos != position) {
                        // After a header refresh the list can be shorter than before, so the old
                        // index may no longer exist. Every reloaded item already starts at type
                        // "0", so nothing needs clearing then.
                        if (pos < myFangYuanBean.size()) {
                            MyFangYuanBean myRoomId2 = myFangYuanBean.get(pos);
                            myRoomId2.setType("0");
                        }
                        pos = position;
                        MyFangYuanBean myRoomId = myFangYuanBean.get(position);
                        roomId = myRoomId.getId();
                        housingImage = myRoomId.getSmeta();
                        postTitle = myRoomId.getPostTitle();
                        Site = myRoomId.getCity()+myRoomId.getArea()+myRoomId.getAddress();
                        myRoomId.setType("1");
                        bindingStoryAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Each pull waits 3000 ms before it acts.
        pullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: with totalPage 3 and currentPage 3, no request is sent. Both spinners
                // stop and a no-more-data toast appears.
                if (currentPage < totalPage) {
                    currentPage++;
                    //请求我的房源列表
                    MyRequest nearbyHome = new MyRequest();
                    nearbyHome.execute();
                } else {
                    pullToRefreshView.onFooterRefreshComplete();
                    pullToRefreshView.onHeaderRefreshComplete();
                    Toast.makeText(BindingStoryActivity.this, "没有更多数据了！", Toast.LENGTH_SHORT).show();
                }
            }
        }, 3000);

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Resetting the page and emptying the list makes the next response start the list
                // over.
                currentPage = 1;
                myFangYuanBean.clear();
                bindingStoryAdapter.notifyDataSetChanged();
                //请求我的房源列表
                MyRequest nearbyHome = new MyRequest();
                nearbyHome.execute();
            }
        }, 3000);
    }


    //获取我的房源数据
    class MyRequest extends AsyncTask<Integer, Integer, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Integer... integers) {
            JSONObject json_add = new JSONObject();
            // The member id is read from the app cache under the key "UserId".
            json_add.put("memberUserId", MyApplication.acache.getAsString("UserId"));
            // currentPage is read on the background thread, so a pull must set it before calling
            // execute.
            json_add.put("currentPage", currentPage);
            String result = HttpPostUtil.httpPost(App.MyRoom, json_add, false);
            LogUtils.e(App.MyRoom + "    " + json_add);
            return result;
        }

        @Override
        protected void onPostExecute(String reslt) {
            super.onPostExecute(reslt);
            // Both spinners stop whatever the result, including an empty response.
            pullToRefreshView.onHeaderRefreshComplete();
            pullToRefreshView.onFooterRefreshComplete();
            boolean loaded = false;
            if (!TextUtils.isEmpty(reslt)) {
                LogUtil.e("       我的房源列表      " + reslt);
                DialogUtil.DismissDialog();

                // Rows are parsed only when request_Judge accepts the response.
                Boolean bb = StringUtils.request_Judge(reslt, BindingStoryActivity.this);
                if (bb) {
                    JSONObject object = JSONObject.parseObject(reslt);
                    String msg = object.getString("msg");
                    // The server message is shown as it is.
                    if ("error".equals(msg)) {
                        Toast.makeText(BindingStoryActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if ("ok".equals(msg)) {
                        //总页数
                        JSONObject results = object.getJSONObject("result");
                        totalPage = results.getIntValue("totalPage");
                        loaded = true;
                        // On page 1 any rows still present are dropped, so the first page replaces
                        // the list instead of adding to it.
                        if (currentPage == 1 && myFangYuanBean.size() > 0) {
                            myFangYuanBean.clear();
                        }
                        //房源数据
                        String dataList = results.getJSONArray("dataList").toString();
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<MyFangYuanBean>>() {
                        }.getType();
                        List<MyFangYuanBean> temp = gson.fromJson(dataList, type);
                        // Every new row starts unmarked. An old mark survives only through pos and
                        // the recorded fields, not on the rows.
                        for (MyFangYuanBean item : temp) {
                            item.setType("0");
                            myFangYuanBean.add(item);
                        }
                        bindingStoryAdapter.setMyFangYuanBean(myFangYuanBean);
                        // The adapter is set again, which rebuilds the list view from the updated
                        // list.
                        myHousing.setAdapter(bindingStoryAdapter);
                    }
                }
            }
            // A page that did not load is asked for again by the next pull.
            if (!loaded && currentPage > 1) {
                // Example: a footer pull raised the page from 2 to 3 and the load failed, so the
                // page goes back to 2 and the next pull asks for page 3 again.
                currentPage--;
            }
        }
    }

}
