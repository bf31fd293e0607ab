/*
 * Activity for the home screen. It fetches one JSON document and fills a banner carousel and three
 * galleries from it: recommended rooms, guest comments and owner stories. DownData makes the
 * request on the first resume while all four lists are empty, and again on each pull-down refresh.
 * Each list is handed to its adapter once in findView and then refilled in place. Item taps open
 * detail screens, passing values from the list entry at the tapped position. The back key needs
 * two presses within two seconds to finish the activity.
 */
package inc.com.wuyin.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.util.LogUtils;

import inc.com.wuyin.R;
import inc.com.wuyin.activity.AllTuiJianRoomsActivity;
import inc.com.wuyin.activity.GuShiXiangQingActivity;
import inc.com.wuyin.activity.HouseDetailsActivity;
import inc.com.wuyin.activity.SearchActivity;
import inc.com.wuyin.adapter.GalleryAdapter;
import inc.com.wuyin.adapter.GalleryAdapter2;
import inc.com.wuyin.adapter.GalleryAdapter3;
import inc.com.wuyin.async_task.FirstAsyncTask;
import inc.com.wuyin.bean.FirstKannerBean;
import inc.com.wuyin.bean.FirstRecCommentsBean;
import inc.com.wuyin.bean.FirstRoomBean;
import inc.com.wuyin.bean.FirstStoryListBean;
import inc.com.wuyin.custom_view.Kanner;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.Utils;
import inc.com.wuyin.view.PullToRefreshView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Activity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    // 自定义轮播控件1
    private Kanner kanner;
    //自定义轮播控件3
    private Gallery gallery, gallery2, gallery3;
    private TextView editText_im, tv_chaAll;
    private TextView tv_name, tv_content, tv_time;
    private GalleryAdapter galleryAdapter;
    private GalleryAdapter2 galleryAdapter2;
    private GalleryAdapter3 galleryAdapter3;
    //用来退出程序
    private static Boolean isExit = false;
    /**
     * These four lists are the data the carousel and the three adapters use. DownData clears and
     * refills them and never replaces them.
     */
    private List<FirstKannerBean> kannerBeanList = new ArrayList<FirstKannerBean>();
    private List<FirstRecCommentsBean> firstRecCommentsBeanList = new ArrayList<FirstRecCommentsBean>();
    private List<FirstRoomBean> firstRoomBeanList = new ArrayList<FirstRoomBean>();
    private List<FirstStoryListBean> firstStoryListBeanList = new ArrayList<FirstStoryListBean>();
    private PullToRefreshView mPullToRefreshView;
    private RelativeLayout tou_relative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home);
        findView();
    }

    @Override
    public void onResume() {
        // The download happens only while all four lists are empty, so resuming after a detail
        // screen does not fetch again once anything has loaded.
        if (kannerBeanList.size() == 0 && firstRecCommentsBeanList.size() == 0 && firstRoomBeanList.size() == 0 && firstStoryListBeanList.size() == 0) {
            DownData();
        }
        super.onResume();
    }

    public void findView() {
        editText_im = (TextView) findViewById(R.id.editText_im);
        tv_chaAll = (TextView) findViewById(R.id.tv_chaAll);
        tv_chaAll.setOnClickListener(this);
        editText_im.setOnClickListener(this);
        // 初始化自定义轮播控件1
        kanner = (Kanner) findViewById(R.id.home_kanner);
        gallery = (Gallery) findViewById(R.id.home_gallery);
        gallery2 = (Gallery) findViewById(R.id.home_gallery2);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_name = (TextView) findViewById(R.id.tv_leixing);
        tv_time = (TextView) findViewById(R.id.tv_time);
        gallery3 = (Gallery) findViewById(R.id.home_gallery3);
        tou_relative = (RelativeLayout) findViewById(R.id.tou_relative);


        galleryAdapter = new GalleryAdapter(this, firstRoomBeanList);
        gallery.setAdapter(galleryAdapter);
        galleryAdapter2 = new GalleryAdapter2(this, firstRecCommentsBeanList);
        gallery2.setAdapter(galleryAdapter2);
        galleryAdapter3 = new GalleryAdapter3(this, firstStoryListBeanList);
        gallery3.setAdapter(galleryAdapter3);

        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.mPullToRefreshView);
        //一定要设置footer和header的刷新监听,否则刷新没有回调
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        //推荐房源点击事件
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The room id comes from the room list at the tapped position and is sent as a
                // string extra named "roomId".
                Intent intent = new Intent(HomeFragment.this, HouseDetailsActivity.class);

                int roomId = firstRoomBeanList.get(position).getId();

                intent.putExtra("roomId", roomId + "");
                startActivity(intent);
            }

        });
        //房客点击事件触发吐槽内容
        gallery2.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, final int position, long id) {
                        // Selecting a comment fills the name, decoded text and time fields, and
                        // points the header area's click at that comment's room.
                        tv_name.setText(firstRecCommentsBeanList.get(position).getNick_name());
                        tv_content.setText(Utils.decode(firstRecCommentsBeanList.get(position).getComment_info()));
                        // A new listener replaces the old one on each selection and captures this
                        // position, so a tap on the header opens the room for the comment
                        // currently selected.
                        tou_relative.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(HomeFragment.this, HouseDetailsActivity.class);
                                int roomId = firstRecCommentsBeanList.get(position).getContact_id();
                                intent.putExtra("roomId", roomId + "");
                                startActivity(intent);
                            }
                        });
                        // create_time is passed to Date(long), which reads it as milliseconds
                        // since the epoch, and it is shown as for example "2020-05-01 14:30".
                        long createTime_Long = firstRecCommentsBeanList.get(position).getCreate_time();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        Date d1 = new Date(createTime_Long);
                        String swopCreateTime = simpleDateFormat.format(d1);
                        tv_time.setText(swopCreateTime);
                        // The adapter is told the selected position and redrawn, so it can draw
                        // that item differently.
                        galleryAdapter2.setSelectItem(position);
                        galleryAdapter2.notifyDataSetChanged();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                }
        );
        //主人故事点击事件
        gallery3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All story values are sent as string extras, with numbers turned into strings by
                // concatenating "".
                Intent intent = new Intent(HomeFragment.this, GuShiXiangQingActivity.class);
                intent.putExtra("storyId", firstStoryListBeanList.get(position).getStory_id() + "");
                intent.putExtra("storyCover", firstStoryListBeanList.get(position).getImage_url());
                intent.putExtra("storyName", firstStoryListBeanList.get(position).getTitle());
                intent.putExtra("nickName", firstStoryListBeanList.get(position).getNick_name());
                intent.putExtra("postHits", firstStoryListBeanList.get(position).getPost_hits() + "");
                intent.putExtra("commentNum", firstStoryListBeanList.get(position).getCommentNum() + "");
                intent.putExtra("createTime", firstStoryListBeanList.get(position).getCreate_time() + "");
                intent.putExtra("currentUserId", firstStoryListBeanList.get(position).getMember_user_id() + "");
                startActivity(intent);
            }


        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_chaAll://查看全部按钮
                Intent intent2 = new Intent(this, AllTuiJianRoomsActivity.class);
                startActivity(intent2);
                break;
            case R.id.editText_im://搜索房源编辑框

                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    public void DownData() {
        new FirstAsyncTask(new FirstAsyncTask.FirstCallBack() {
            @Override
            public void getData(String string_back) {
                // Both refresh indicators are stopped only here, so a null or empty response
                // leaves them as they are.
                if (string_back != null && string_back.length() > 0) {
                    LogUtils.e("          首页返回参数      " + string_back);
                    mPullToRefreshView.onHeaderRefreshComplete();
                    mPullToRefreshView.onFooterRefreshComplete();

                    JSONObject ob_first;
                    try {
                        ob_first = new JSONObject(string_back);
                        //获取推荐房东图片列表
                        String banner = ob_first.getJSONArray("banner")
                                .toString();
                        Gson gson = new Gson();
                        //将返回的数据转化为java中的对象
                        if (banner != null && banner.length() > 0) {
                            Type type = new TypeToken<List<FirstKannerBean>>() {
                            }.getType();
                            List<FirstKannerBean> temp = gson.fromJson(banner, type);
                            if (kannerBeanList.size() > 0) {
                                kannerBeanList.clear();
                            }
                            kannerBeanList.addAll(temp);
                            //3.展示数据到轮播控件中
                            kanner.setImagesUrl(kannerBeanList, false);
                        }
                        //获取推荐的房源信息列表
                        String room = ob_first.getJSONArray("room")
                                .toString();
                        Log.i("推荐房源部分", "room:-->" + room);
                        if (room != null && room.length() > 0) {
                            Type type_room = new TypeToken<List<FirstRoomBean>>() {
                            }.getType();
                            List<FirstRoomBean> temp_room = gson.fromJson(room, type_room);
                            // The list is cleared before adding, so an empty "room" array leaves
                            // the gallery with no items.
                            firstRoomBeanList.clear();
                            firstRoomBeanList.addAll(temp_room);
                            galleryAdapter.notifyDataSetChanged();
                        }
                        //获取房客推荐信息列表
                        String recComments = ob_first.getJSONArray("recComments")
                                .toString();
                        if (!TextUtils.isEmpty(recComments)) {
                            Type type_recComments = new TypeToken<List<FirstRecCommentsBean>>() {
                            }.getType();
                            List<FirstRecCommentsBean> temp_recComments = gson.fromJson(recComments, type_recComments);
                            firstRecCommentsBeanList.clear();
                            firstRecCommentsBeanList.addAll(temp_recComments);
                            galleryAdapter2.notifyDataSetChanged();
                            // Starting at the middle item gives room to scroll both ways. With 5
                            // comments, 5 / 2 is 2, so the third comment is selected and its
                            // details are shown through the listener above.
                            gallery2.setSelection(gallery2.getCount() / 2);
                        }
                        //获取主人户故事信息
                        String story = ob_first.getJSONArray("storyList")
                                .toString();
                        LogUtils.e("        首页主人故事    " + story);
                        if (!TextUtils.isEmpty(story)) {
                            Type type_story = new TypeToken<List<FirstStoryListBean>>() {
                            }.getType();
                            List<FirstStoryListBean> temp_story = gson.fromJson(story, type_story);
                            firstStoryListBeanList.clear();
                            firstStoryListBeanList.addAll(temp_story);
                            galleryAdapter3.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        }).execute(App.SHOUYE);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        // False is returned for every key, and finishing happens only through exitBy2Click.
        return false;
    }

    private void exitBy2Click() {
        // 连续按两次后退键时提示“再按一次退出程序”
        final Timer tExit;
        // First press: the flag is set, a hint is shown and a timer is started. A second press
        // within 2000 ms finishes the activity; otherwise the timer resets the flag.
        if (isExit == false) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                    // Cancelling the timer ends its background thread once the single task has
                    // run.
                    tExit.cancel();
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
        } else {
            finish();
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The home screen has no further pages, so a pull-up only stops both indicators.
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The lists are cleared only when the banner, room and story lists all hold data.
                // If any of them is empty, the current data stays until the reload replaces it.
                if (kannerBeanList.size() == 0 || firstRoomBeanList.size() == 0 || firstStoryListBeanList.size() == 0) {
                } else {
                    kannerBeanList.clear();
                    firstRecCommentsBeanList.clear();
                    firstRoomBeanList.clear();
                    firstStoryListBeanList.clear();
                    galleryAdapter.notifyDataSetChanged();
                    galleryAdapter2.notifyDataSetChanged();
                    galleryAdapter3.notifyDataSetChanged();
                    // The header click is removed with the cleared comments; it is set again when
                    // a comment is next selected.
                    tou_relative.setOnClickListener(null);
                }
                // The reload runs in both branches. Its response stops the header indicator
                // started by this gesture.
                DownData();
            }
        }, 1000);
    }
}
