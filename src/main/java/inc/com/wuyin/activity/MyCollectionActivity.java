/*
 * Lists the cached user's collected rooms in a pull-to-refresh list, lets the user open a room,
 * and cancels a collection. initData runs MyCollectAsyncTask for one page; its callback reads
 * totalPage and turns result.dataList into MyCollectionBean rows with Gson, replacing the list for
 * page "1" and appending for any other page. Header pulls reset to page 1, and footer pulls
 * advance while pages remain. Cancelling posts to the collect endpoint on a new thread and hands
 * the reply and the row to handler, which drops the row when the server answers "ok".
 */
package inc.com.wuyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.adapter.MyCollectionAdapter;
import inc.com.wuyin.async_task.MyCollectAsyncTask;
import inc.com.wuyin.bean.MyCollectionBean;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.DialogUtil;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.view.ListViewForScrollView;
import inc.com.wuyin.view.PullToRefreshView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends AppCompatActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private ImageView back;
    private ListViewForScrollView listView;
    private List<MyCollectionBean> list = new ArrayList<>();
    private MyCollectionAdapter adapter;
    private PullToRefreshView refreshView;
    /**
     * The page last requested; initData receives it as a string, and only "1" makes the response
     * replace the list instead of adding to it.
     */
    private int currentPage;
    private int totalPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        DialogUtil.ShowDialog(this, "正在加载,请稍后...");
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        currentPage = 1;
        listView = (ListViewForScrollView) findViewById(R.id.mycollection_listview);
        //点击跳到房源详情
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The row's image and heart views are looked up on each item click, and their
            // listeners are set only then: after a row has been tapped, its image opens the room
            // and its heart cancels the collection.
            private ImageView im_iscollect;
            private ImageView mycoll_item_image;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                im_iscollect = (ImageView)view.findViewById(R.id.im_iscollect);
                mycoll_item_image = (ImageView)view.findViewById(R.id.mycoll_item_image);
                mycoll_item_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyCollectionActivity.this,HouseDetailsActivity.class);
                        // The int room id is passed as a string extra under "roomId".
                        int roomId = list.get(position).getRid();
                        intent.putExtra("roomId",roomId+"");
                        startActivity(intent);
                    }
                });

                im_iscollect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击心形取消收藏
                        final MyCollectionBean item = list.get(position);
                        // The post runs on a new thread because HttpPostUtil.httpPost returns the
                        // reply directly. The reply goes back to the UI thread through handler as
                        // what 1.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
                                object.put("roomId",item.getRid());
                                object.put("memberUserId",MyApplication.acache.getAsString("UserId"));
                                object.put("isDelete",1);
                                String reply = HttpPostUtil.httpPost(App.FangYuanCollect,object,false);
                                Message mes2 = new Message();
                                // obj carries the row itself so the handler can remove that row
                                // after a successful cancel.
                                mes2.obj = item;
                                Bundle data = new Bundle();
                                data.putString("reply", reply);
                                mes2.setData(data);
                                mes2.what = 1;
                                handler.sendMessage(mes2);
                            }
                        }).start();
                    }
                });
            }
        });
        // The adapter is built on the same list that initData and handler change, so
        // notifyDataSetChanged is enough to show their edits.
        adapter = new MyCollectionAdapter(list,this);
        listView.setAdapter(adapter);
        // First load: page 1 for the cached user id. The dialog shown in onCreate is dismissed in
        // initData's callback.
        initData(MyApplication.acache.getAsString("UserId"),currentPage+"");
        back = (ImageView) findViewById(R.id.mycollection_back);
        back.setOnClickListener(this);

        //下拉刷新
        refreshView = (PullToRefreshView)findViewById(R.id.mycollection_pull);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
    }

    /**
     * 请求网络获取我的收藏房源
     */
    private void initData(String UserId,String currentP) {
        // Fetches page currentP for UserId. The callback parses the reply with org.json and Gson
        // and updates totalPage and list; a JSONException is only printed, so a malformed reply
        // leaves the list as it was.
        new MyCollectAsyncTask(new MyCollectAsyncTask.MyCollectCallBack() {
            @Override
            public void getData(String string_back) {
                // The refresh indicators and the loading dialog are dismissed for every response;
                // a null or empty response changes nothing else.
                refreshView.onHeaderRefreshComplete();
                refreshView.onFooterRefreshComplete();
                DialogUtil.DismissDialog();
                if(string_back!=null&&string_back.length()>0) {
                    try {
                        JSONObject result = new JSONObject(string_back).getJSONObject("result");
                        totalPage = result.getInt("totalPage");
                        String dataList = result.getJSONArray("dataList").toString();
                        Type type_room = new TypeToken<List<MyCollectionBean>>(){}.getType();
                        Gson gson = new Gson();
                        List<MyCollectionBean> temp_room = gson.fromJson(dataList,type_room);
                        // The first page replaces the whole list; later pages are appended.
                        if ("1".equals(currentP)) {
                            list.clear();
                        }
                        list.addAll(temp_room);
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).execute(UserId,currentP);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mycollection_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 下拉
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // After 1 second, returns to page 1 and empties the list, so the reload does not append to
        // old rows.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage = 1;
                if (list.size() > 0) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                initData(MyApplication.acache.getAsString("UserId"),currentPage+"");
            }
        }, 1000);
    }

    /**
     * 上拉
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // After 1 second, asks for the next page, or ends both indicators here when none remain,
        // since no request will run to end them.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage++;
                // The page is incremented before the check; with totalPage 2 and page 2 shown, the
                // next pull makes it 3, the toast appears and the page steps back to 2.
                if (currentPage > totalPage) {
                    currentPage--;
                    Toast.makeText(MyCollectionActivity.this, "已加载完!", Toast.LENGTH_SHORT).show();
                    refreshView.onHeaderRefreshComplete();
                    refreshView.onFooterRefreshComplete();
                } else {
                    initData(MyApplication.acache.getAsString("UserId"),currentPage+"");
                }
            }
        }, 1000);
    }

    /**
     * 向下加载
     */
    private void downMore(String userId,String pageNo) {
        if(userId!=null&&userId.length()>0&&pageNo!=null&&pageNo.length()>0) {
            new MyCollectAsyncTask(new MyCollectAsyncTask.MyCollectCallBack() {
                @Override
                public void getData(String string_back) {
                    if(string_back!=null&&string_back.length()>0) {
                        try {
                            JSONObject result = new JSONObject(string_back).getJSONObject("result");
                            totalPage = result.getInt("totalPage");
                            String dataList = result.getJSONArray("dataList").toString();
                            Type type_room = new TypeToken<List<MyCollectionBean>>(){}.getType();
                            Gson gson = new Gson();
                            List<MyCollectionBean> temp_room = gson.fromJson(dataList,type_room);
                            list.addAll(temp_room);
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).execute(userId,pageNo);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes the screen directly, and false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * Handles the what-1 message from the cancel thread on the UI thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The row comes from the message, and it is removed only when the server's msg is
            // "ok"; malformed JSON is only logged.
            MyCollectionBean item = (MyCollectionBean) msg.obj;
            String reply = msg.getData().getString("reply");
            if(reply!=null&&reply.length()>0) {
                JSONObject object = null;
                try {
                    object = new JSONObject(reply);
                    String msgg = object.getString("msg");
                    if(msgg.equals("ok")) {
                        //取消收藏成功。然后将本地的数据中的这条记录删除
                        list.remove(item);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
