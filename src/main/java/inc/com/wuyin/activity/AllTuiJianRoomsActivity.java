/*
 * Shows a paged list of recommended rooms fetched by AllTuiJianAsyncTask. Pulling down reloads
 * page one, pulling up appends the next page, and each row can open room details or toggle a
 * collected flag. The shared list backs the adapter: initData replaces its contents, downMore
 * appends to it, and the collect callbacks change one entry's isCollected value before redrawing.
 * currentPage and totalPage drive paging; totalPage is read from each response's result object and
 * checked by onFooterRefresh before a new page is requested.
 */
package inc.com.wuyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.adapter.AllTuiJianRoomAdapter;
import inc.com.wuyin.async_task.AllTuiJianAsyncTask;
import inc.com.wuyin.async_task.CollectAsyncTask;
import inc.com.wuyin.bean.AllTuiJianRoomBean;
import inc.com.wuyin.utils.DialogUtil;
import inc.com.wuyin.view.ListViewForScrollView;
import inc.com.wuyin.view.PullToRefreshView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllTuiJianRoomsActivity extends AppCompatActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{

    /**
     * Backing list handed to the adapter in initView. It is only changed in place (clear, addAll,
     * set on an entry), so the adapter keeps seeing the same object; assigning a new list here
     * would disconnect it from the view.
     */
    private List<AllTuiJianRoomBean> list = new ArrayList<>();
    private ImageView back;
    private AllTuiJianRoomAdapter adapter;
    private ListViewForScrollView listView;
    private PullToRefreshView refreshView;
    /**
     * totalPage stays 0 until the first response arrives. A pull-up before then makes currentPage
     * 2, which is greater than 0, so it is stepped back to 1 and the finished toast is shown.
     */
    private int currentPage,totalPage;
    //存放图标的HashMap
    public HashMap<Integer,ImageView> isCollectMap = new HashMap<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_tui_jian_rooms);
        //显示加载对话框
        DialogUtil.ShowDialog(this,"正在加载,请稍后...");
        // initView starts the first page request; the loading dialog opened above is closed in
        // initData's callback.
        initView();
    }



    private void initView() {
        //一开始是第一页
        currentPage=1;
        listView = (ListViewForScrollView)findViewById(R.id.alltuijian_listview);
        //listView的监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // These fields belong to the click listener and are overwritten on each item click
            // with the views of the clicked row.
            private ImageView im_iscollect;
            private ImageView mycoll_item_image;
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                im_iscollect = (ImageView) view.findViewById(R.id.im_iscollect);
                // Keyed by list position, so clicking the same row again replaces the stored icon
                // rather than adding an entry.
                isCollectMap.put(position, im_iscollect);//将收藏图标存放到isCollectMap中
                mycoll_item_image = (ImageView) view.findViewById(R.id.mycoll_item_image);
                //房源详情点击事件
                mycoll_item_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AllTuiJianRoomsActivity.this, HouseDetailsActivity.class);
                        // position is the clicked row's index, and the room id is read from the
                        // list when the image is tapped, not when the listener was attached.
                        int roomId  = list.get(position).getRid();
                         intent.putExtra("roomId",""+roomId);
                        startActivity(intent);
                    }
                });
                //收藏图标点击事件
                im_iscollect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null or empty cached UserId is treated as logged out and sends the
                        // user to the login screen instead of calling the server.
                        String userId = MyApplication.acache.getAsString("UserId");
                        if(userId != null && userId.length() > 0) {
                            Log.i("345","list.get(position).getIsCollected(): "+list.get(position).getIsCollected());
                            // Only 0 counts as not collected; any other value takes the cancel
                            // branch.
                            if (list.get(position).getIsCollected() == 0) {
                                CollectAsyncTask colleastnyc = new CollectAsyncTask(new CollectAsyncTask.CollectCallBack() {
                                    @Override
                                    public void getData(String str_collect) {
                                        if (str_collect != null && str_collect.length() > 0) {
                                            try {
                                                JSONObject json_col = new JSONObject(str_collect);
                                                // Success requires msg to equal "ok". The icon and
                                                // the bean flag are both updated so a later adapter
                                                // redraw shows the same state. A response without
                                                // msg throws JSONException, which is printed and
                                                // shows no toast.
                                                if (json_col.getString("msg").equals("ok")) {
                                                    im_iscollect.setImageResource(R.drawable.soucang_dianjihou);
                                                    list.get(position).setIsCollected(1);
                                                    adapter.notifyDataSetChanged();
                                                    Toast.makeText(AllTuiJianRoomsActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(AllTuiJianRoomsActivity.this, "收藏失败1", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            Toast.makeText(AllTuiJianRoomsActivity.this, "收藏失败2", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                // Sends the room id as a string with "0" for the collect request;
                                // the cancel branch below sends "1".
                                colleastnyc.execute(list.get(position).getRid() + "", "0");
                            } else {
                                CollectAsyncTask colleastnyc = new CollectAsyncTask(new CollectAsyncTask.CollectCallBack() {
                                    @Override
                                    public void getData(String str_cancel) {
                                        if (str_cancel != null && str_cancel.length() > 0) {
                                            try {
                                                JSONObject json_col = new JSONObject(str_cancel);
                                                if (json_col.getString("msg").equals("ok")) {
                                                    im_iscollect.setImageResource(R.drawable.shoucang_icon);
                                                    // Resetting the flag to 0 makes the next tap on this
                                                    // row take the collect branch again.
                                                    list.get(position).setIsCollected(0);
                                                    adapter.notifyDataSetChanged();
                                                    Toast.makeText(AllTuiJianRoomsActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(AllTuiJianRoomsActivity.this, "取消失败1", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            Toast.makeText(AllTuiJianRoomsActivity.this, "取消失败2", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                colleastnyc.execute(list.get(position).getRid() + "", "1");
                            }

                        } else {
                            Toast.makeText(AllTuiJianRoomsActivity.this, "你还未登录，请登录", Toast.LENGTH_SHORT).show();
                            Intent intents = new Intent(AllTuiJianRoomsActivity.this, AppLoginActivity.class);
                            startActivity(intents);
                        }
                    }
                });
            }
        });

        // The adapter is created before initData starts, so the asynchronous callback always has
        // an adapter to notify.
        adapter = new AllTuiJianRoomAdapter(list,this);
        listView.setAdapter(adapter);
        // The page number is passed as a decimal string, e.g. "1" on first load.
        initData(""+currentPage);
        back = (ImageView)findViewById(R.id.alltuijian_back);
        back.setOnClickListener(this);

        refreshView = (PullToRefreshView)findViewById(R.id.alltuijian_pull);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);


    }

    /**
     * Loads one page and replaces the whole list with it; used for the first load and for
     * pull-down refresh.
     */
    private void initData(String currentP) {
        AllTuiJianAsyncTask asyncTask = new AllTuiJianAsyncTask(new AllTuiJianAsyncTask.AllTuiJianCallBack() {
            @Override
            public void getData(String string_back) {
                // The dialog is closed before the response is checked, so it also closes on an
                // empty or failed response.
                DialogUtil.DismissDialog();
                if(string_back != null && string_back.length() > 0){
                    //解析
                    try {
                        JSONObject back_json = new JSONObject(string_back);
                        // When msg is not "ok", the list and totalPage keep their previous values.
                        if(back_json.getString("msg").equals("ok")){
                            JSONObject result = back_json.getJSONObject("result");
                            totalPage = result.getInt("totalPage");
                            JSONArray datalist = result.getJSONArray("dataList");
                            // The array is turned back into text so Gson can map it to a typed
                            // list of beans.
                            String dataList = datalist.toString();
                            Type type_room = new TypeToken<List<AllTuiJianRoomBean>>(){}.getType();
                            Gson gson = new Gson();
                            List<AllTuiJianRoomBean> temp_room = gson.fromJson(dataList, type_room);
                            // Clearing before adding makes this a replacement; an empty dataList
                            // "[]" leaves the list empty.
                            list.clear();
                            list.addAll(temp_room);
                            adapter.notifyDataSetChanged();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        asyncTask.execute(currentP);
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, so other ids fall through with no
        // action.
        switch (v.getId()){
            case R.id.alltuijian_back:
                finish();
                break;
        }

    }

    /**
     * 下拉的时候的刷新
     * @param view
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        //初始化数据
        currentPage=1;
        // Resets paging to page one before requesting it, so a later pull-up continues from page
        // 2.
        initData(""+currentPage);
        // Called right after the request is started, so the header indicator closes before the new
        // data arrives.
        refreshView.onHeaderRefreshComplete();
    }

    /**
     * 上拉的时候加载下一页
     * @param view
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The page count is raised before the check. With totalPage 3 at page 3, a pull-up makes
        // it 4, shows "已加载完!" and steps back to 3.
        currentPage++;
        //如果currentPage超过总页数则直接返回
        if(currentPage > totalPage){
            currentPage--;
            Toast.makeText(this,"已加载完!",Toast.LENGTH_SHORT).show();
            // Both completion calls are made so whichever indicator is showing gets closed.
            refreshView.onHeaderRefreshComplete();
            refreshView.onFooterRefreshComplete();
            return;
        }else{
            downMore(""+currentPage);
        }
    }

    private void downMore(String pageNumber) {
        // Any non-empty string passes; onFooterRefresh always supplies the incremented page
        // number.
        boolean isDone = pageNumber != null && pageNumber.length() > 0;
        if(isDone){
            AllTuiJianAsyncTask asyncTask = new AllTuiJianAsyncTask(new AllTuiJianAsyncTask.AllTuiJianCallBack() {
                @Override
                public void getData(String string_back) {
                    // Indicators are closed first, so they close whether the page parses or not.
                    refreshView.onHeaderRefreshComplete();
                    refreshView.onFooterRefreshComplete();
                    if (string_back != null && string_back.length() > 0) {
                        try {
                            JSONObject back_json = new JSONObject(string_back);
                            // msg is not checked here. If result is missing, a JSONException is
                            // thrown and the list is left unchanged.
                            JSONObject result = back_json.getJSONObject("result");
                            // totalPage is refreshed from every page, so a server change to the
                            // page count affects the next pull-up check.
                            totalPage = result.getInt("totalPage");
                            JSONArray datalist =  result.getJSONArray("dataList");
                            String dataList = datalist.toString();
                            Type type_room = new TypeToken<List<AllTuiJianRoomBean>>(){}.getType();
                            Gson gson = new Gson();
                            List<AllTuiJianRoomBean> temp_room = gson.fromJson(dataList, type_room);
                            // Rows are appended as received, with no check against rows already in
                            // the list.
                            list.addAll(temp_room);
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A page that did not load is asked for again by the next pull.
                            currentPage--;
                        }
                    } else {
                        // An empty response rolls the page count back as well, e.g. a failed page
                        // 3 returns currentPage to 2.
                        currentPage--;
                    }
                }
            });
            asyncTask.execute(pageNumber);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly. The method returns false for every key, so no key
        // event is marked as handled here.
        if (keyCode == event.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

}
