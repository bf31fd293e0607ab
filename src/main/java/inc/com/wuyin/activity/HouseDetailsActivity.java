/*
 * Shows the full details of one rental room. It reads a room id from the launching Intent and
 * requests the room details and the room's comments in the background. From those replies it fills
 * the photo carousel, host info, amenity grid, story, map, price calendar, booking notes and
 * recommended rooms. The details reply also sets the prices, dates, ids and image list that the
 * click handlers later pass to the booking, host, route, story and chat screens, so most buttons
 * do nothing or show a toast until it has arrived. Favourite toggling posts from a worker thread
 * and reports back through a Handler that updates isCollected and the heart icon. The calendar's
 * month label, currentPosition and a static month-button listener tie the shown month to the
 * paging calendar view.
 */
package inc.com.wuyin.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.squareup.picasso.Picasso;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.adapter.DetailsGalleryAdapter;
import inc.com.wuyin.adapter.PeiTaoAdapter;
import inc.com.wuyin.adapter.RoomPingJiaAdapter;
import inc.com.wuyin.async_task.RoomCommentAsyncTask;
import inc.com.wuyin.async_task.RoomDetailsAsyncTask;
import inc.com.wuyin.bean.PeiTaoBean;
import inc.com.wuyin.bean.RoomCommentBean;
import inc.com.wuyin.bean.RoomDetails;
import inc.com.wuyin.bean.RoomDetailsRoBean;
import inc.com.wuyin.calendar.CalendarUtils;
import inc.com.wuyin.calendarview.DatePickerControllerThree;
import inc.com.wuyin.calendarview.DayPickerViewThree;
import inc.com.wuyin.calendarview.DividerItemDecoration;
import inc.com.wuyin.calendarview.PagingScrollHelper;
import inc.com.wuyin.calendarview.SimpleMonthAdapterThree;
import inc.com.wuyin.calendarview.SimpleMonthViewThree;
import inc.com.wuyin.custom_view.CircleImageView;
import inc.com.wuyin.custom_view.Kanner;
import inc.com.wuyin.custom_view.MyGridView;
import inc.com.wuyin.utils.ACache;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.Constants;
import inc.com.wuyin.utils.DialogUtil;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.view.ListViewForScrollView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

///房源详情界面
public class HouseDetailsActivity extends AppCompatActivity implements OnGetGeoCoderResultListener, PagingScrollHelper.onPageChangeListener, View.OnClickListener {

    /**
     * Follows the activity's pause, resume and destroy calls; its map object is fetched only when
     * a details reply succeeds.
     */
    private MapView mMapView;    // 地图View
    private BaiduMap mBaiduMap;   //  百度地图
    /**
     * Created only on a successful details reply, which is why onDestroy checks it for null; its
     * results come back to this activity's onGetGeoCodeResult.
     */
    private GeoCoder mSearch = null;    // 百度解析地址服务
    private TextView tv_mapAddress;   //地址的文字信息
    /**
     * Set from the details reply and 0 until then; a tap on the address opens the route screen
     * only when it is non-zero.
     */
    private double latitude;  //纬度
    private double longitude; //经度
    /**
     * Filled through sim_adapter from data_list; the details reply decides which amenities it ends
     * up showing.
     */
    private MyGridView gridView_peitao; //配套的gridView
    private PeiTaoAdapter sim_adapter;   // 配套的适配器
    /**
     * Starts as every amenity from getData and, once details arrive, is reduced in place to the
     * ones the room lists, so the list object bound to sim_adapter never changes.
     */
    private List<PeiTaoBean> data_list;  //配套的集合
    /**
     * Scratch list for the filtered amenities, rebuilt on each details reply and then copied into
     * data_list.
     */
    private List<PeiTaoBean> data_list2;   // 动态的配套的集合
    /**
     * Shows at most two comments, taken from roomCommentBeanList.
     */
    private ListViewForScrollView two_pijiaLv;   // 部分评价的list列表
    private RoomPingJiaAdapter roomPingJiaAdapter; // 评价的适配器
    private TextView tv_zhoubian;//周边交通的文字信息
    private RelativeLayout rela_story;// 故事的布局
    private LinearLayout layout1;
    /**
     * Shows the year-month string last reported by the calendar month view.
     */
    private TextView month_tv;   //年月
    private ImageView month_left, month_right; // 左右两边的按钮
    private DayPickerViewThree dayPickerView;
    /**
     * Settings handed to dayPickerView.setParameter: start year and month, month count, stay
     * limits, default price tag, and the busy and priced days added by the details reply.
     */
    private DayPickerViewThree.DataModel dataModel;
    private LinearLayoutManager linearLayoutManager;
    private DividerItemDecoration hDividerItemDecoration = null;
    /**
     * Pages dayPickerView and reports page changes to onPageChange.
     */
    private PagingScrollHelper scrollHelper = new PagingScrollHelper();
    private TextView chuang_tv, details_address, details_startNum, tv_pingjia;
    private TextView fangke_tv, fangjian_tv, weisheng_tv, tv_yajin, tv_jiake, tv_othermoney, tv_ruzhuxuzhi, tv_tuixuzhi,
            tv_leixing1, tv_leixing2, tv_leixing3, tv_zhengtaodetails, tv_chuangdetails, tv_yijudtails, tv_jiaotong;
    private TextView tv_ruzhutime, tv_yixuan, tv_tianshu, tv_tuijian_gallery;
    private TextView details_rukou, details_content, details_time, tv_roomTitle;
    private TextView details__biaoti; //故事的标题
    private TextView tv_name, details_price, btn_seemore;//名字、价格和【更多】按钮
    private Gallery tuijian_gallery; // 底部的推荐的房源
    /**
     * Kept from the details reply for the booking screen; homePrice holds the nightly price with a
     * ¥ prefix and also becomes the calendar's default tag.
     */
    private String area, clean_price, homePrice;
    private RatingBar details_start;
    private Button btn_yuding;
    private TextView tv_lianxi;
    private LinearLayout linear_suding, linear_shipai, linear_yanzheng; // 速订 与 拍 与 验证
    private Kanner deatils_kanner;//图片轮播器
    private CircleImageView details_tou;
    /**
     * Amenity icons, paired by index with iconName; both arrays hold 22 entries, and getData
     * relies on them having the same length.
     */
    private int[] icon = {R.drawable.muyu_icon, R.drawable.yugang, R.drawable.tuoxie,
            R.drawable.shouzhi, R.drawable.yaju,
            R.drawable.maojin, R.drawable.xifashui, R.drawable.xiangzao, R.drawable.wuxianwangluo_icon,
            R.drawable.dianti, R.drawable.menjin, R.drawable.tingchewei, R.drawable.nuanqi_icon,
            R.drawable.yinshuiji_icon, R.drawable.xiyiji_icon,
            R.drawable.bingxiang_icon, R.drawable.tv_icon, R.drawable.youxianwangluo, R.drawable.yunxuzuofan,
            R.drawable.yunxuxiyan, R.drawable.yunxujuhui, R.drawable.yunxudaichongwu};
    /**
     * Labels for the icons above, in the same order; the equipment string in the details reply is
     * matched against these amenities.
     */
    private String[] iconName =
            {"热水淋浴", "浴缸", "拖鞋", "手纸", "牙具", "毛巾", "浴液 洗发水", "香皂", "无线网络", "电梯", "门禁系统", "停车位",
                    "暖气", "饮水机", "洗衣机", "冰箱",
                    "电视", "有线网络", "允许做饭", "允许吸烟", "允许聚会", "允许带宠物"};
    private String room_type;  //类型
    private String peopleNum;  // 人数
    private String yajin_price, room_price, shuidian_price; //押金、房费、水电费
    /**
     * Extra-guest price kept as the int from the details reply and passed to booking with putInt,
     * unlike the other prices, which are strings.
     */
    private int jiake_price;    // 加客的价格
    /**
     * Set to the shown month plus five each time the month view reports a change.
     */
    private int maxMonth;
    /**
     * First and last selected calendar days in yyyy-MM-dd form, set by the date-range callback for
     * the booking screen.
     */
    private String startTime2, endTime2;
    // 分享的标题
    private String share_biaoti;
    /**
     * Count of selected days minus one, so the last selected day is not counted; 0 until a range
     * is picked.
     */
    private int days;

    /**
     * Read from the launching Intent as a string; it keys both requests, the favourite posts,
     * sharing and booking, and stays null if the extra is missing.
     */
    private String roomId;// 房间的id
    /**
     * 0 until the details reply sets it from the room's member user id; the avatar tap opens the
     * host profile only when it is non-zero.
     */
    private int roomUserId; // 房东的id
    private ScrollView my_scrollView;
    //传到预订的数据
    private String riqi_ruzhu; //入住时间
    /**
     * MM月dd日 labels of the first and last selected days, passed to the booking screen; null until
     * a range is picked.
     */
    private String riqi_likai; // 离开时间
    /**
     * Start and end times from the room data, passed to booking unchanged.
     */
    private String startTime_zhu, endTime_zhu;// 住宿开始与结束时间

    /**
     * Today's month as 1 to 12, computed in onCreate; the month buttons measure the shown month
     * against it.
     */
    private int currentMonth;//当前月份

    /**
     * Month number parsed from the month view's label, 1 to 12 for a label in yyyy.MM form, and 0
     * before the first report.
     */
    private int currentPosition = 0;
    private ImageView colse;
    /**
     * Static, so it is shared by every instance of this activity and holds whatever was last
     * passed to getRiliChangedListener; the month buttons do nothing while it is null.
     */
    private static RiliLeftChangedListener riliLeftChangedListener;


    /**
     * 日历改变的时候对应
     */
    public interface RiliLeftChangedListener {
        /**
         * Called by the left month button with dayPickerView and the shown month's offset from
         * today's month, from 0 to 11.
         */
        void getLeft(RecyclerView datePickerController, int currentPosition);

        /**
         * Called by the right month button with the same view and the same offset as the left one.
         */
        void getRight(RecyclerView datePickerController, int currentPosition);
    }

    /**
     * Full image URLs from the details reply; its first entry is the booking thumbnail and share
     * image, and booking is blocked while the list is empty.
     */
    private ArrayList<String> imgs_list = new ArrayList<>();
    /**
     * Recommended rooms from the recRoom array; galleryAdapter wraps this same list, and each
     * details reply appends to it.
     */
    private List<RoomDetailsRoBean> firstRoomBeanList = new ArrayList<>();
    /**
     * Backing list of roomPingJiaAdapter; the comment callback clears it and refills it with at
     * most two comments.
     */
    private List<RoomCommentBean> roomCommentBeanList = new ArrayList<>();
    private ImageView im_collect;
    /**
     * Raw reply of the add-favourite post, written by the worker thread before it sends message 0
     * and read in handleMessage.
     */
    private String str_collect;
    /**
     * Raw reply of the remove-favourite post, written before message 1 is sent.
     */
    private String str_cancel;
    private ImageView im_share;
    private DetailsGalleryAdapter galleryAdapter;// 推荐房源的适配器
    /**
     * Any value other than 1, including the initial 3, makes the heart tap send an add request.
     */
    private int isCollected = 3;//是否收藏 1收藏了 0没有收藏   3为初始值
    private ExpandableTextView expand_text_view;
    /**
     * Host's member user id from the details reply; while it is 0 the contact button only shows a
     * wait message.
     */
    private int currentMemberUserId = 0;
    /**
     * Created while the activity is being constructed on its main thread, so handleMessage runs
     * there and may touch views; what 0 handles the add-favourite reply and what 1 the removal
     * reply.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:///收藏
                    // A null or empty body counts as failure; otherwise the JSON's msg must equal
                    // ok for the heart to fill and isCollected to become 1.
                    if (str_collect != null && str_collect.length() > 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(str_collect);
                            String str_msg = jsonObject.getString("msg");
                            if (str_msg.equals("ok")) {
                                im_collect.setImageResource(R.drawable.manxiin);
                                isCollected = 1;
                                Toast.makeText(HouseDetailsActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(HouseDetailsActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON or has no msg key is only logged: no toast
                            // appears and isCollected keeps its value.
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(HouseDetailsActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
                    }
                    break;


                case 1://取消收藏
                    // Mirrors case 0: msg ok empties the heart and sets isCollected to 0, so the
                    // next tap sends an add request again.
                    if (str_cancel != null && str_cancel.length() > 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(str_cancel);
                            String str_msg = jsonObject.getString("msg");
                            if (str_msg.equals("ok")) {
                                im_collect.setImageResource(R.drawable.soucang);
                                isCollected = 0;
                                Toast.makeText(HouseDetailsActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(HouseDetailsActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(HouseDetailsActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Builds the screen in this order: map SDK, layout, loading dialog, views and requests through
     * findView, the full amenity grid, today's month, and finally the month-label callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises the map SDK before setContentView inflates the layout that holds the
        // MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_house_details);
        // The dialog stays up until the details callback calls DismissDialog, which it does for
        // any reply, empty or not.
        DialogUtil.ShowDialog(this, "正在加载请稍后...");
        // On API 19 and above the status bar is made translucent.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        my_scrollView = ((ScrollView) findViewById(R.id.my_scrollView));
        // Starts the page at the top of the scroll view.
        my_scrollView.smoothScrollTo(0, 0);
        Intent intent = getIntent();
        roomId = intent.getStringExtra("roomId");
        // findView ends by calling initData, so both requests start here, before data_list and
        // sim_adapter below are assigned; the details callback filters that list and notifies that
        // adapter when it runs.
        findView();
        data_list = new ArrayList<>();
        // getData appends into the data_list field and returns that same list, so the field must
        // be created first; the grid then holds all 22 amenities until details arrive.
        data_list = getData();
        sim_adapter = new PeiTaoAdapter(this, data_list);
        gridView_peitao.setAdapter(sim_adapter);
        // Calendar.MONTH counts from 0, so adding one gives 1 for January through 12 for December.
        currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        Log.i("currentMonth--", currentMonth + "");
        //日历改变的回调接口
        SimpleMonthViewThree.getRiliChangedListener(new SimpleMonthViewThree.RiliChangedListener() {
            @Override
            public void getYearAndMonth(String str_monthYear) {
                if (str_monthYear != null && str_monthYear.length() > 0) {
                    Log.i("getYearAndMonth--",str_monthYear);//2018.01
                    String str_x = ".";
                    // split takes a regular expression, so the dot is escaped; an unescaped dot
                    // matches every character and leaves no parts. A label 2018.01 splits into
                    // 2018 and 01, and split[1] parses to 1.
                    String[] split = str_monthYear.split("\\" + str_x);
                    Log.i("split.length--",split.length+"");
                    currentPosition = Integer.parseInt(split[1]);
                    // With currentPosition 1 this gives 6, the shown month plus five.
                    maxMonth = currentPosition + 5;//计算最大月份
                }

                // Runs even for a null or empty string, so the label always shows the last report.
                month_tv.setText(str_monthYear);

            }
        });
    }

    /**
     * Binds every view, routes taps to onClick, attaches the comment and gallery adapters over
     * their still-empty lists, sets up the paging calendar and its dataModel, and ends by starting
     * the data requests in initData.
     */
    public void findView() {
        colse = ((ImageView) findViewById(R.id.colse));
        colse.setOnClickListener(this);
        deatils_kanner = ((Kanner) findViewById(R.id.deatils_kanner));//轮播器
        details_price = ((TextView) findViewById(R.id.details_price));
        im_share = ((ImageView) findViewById(R.id.im_share));//分享
        layout1 = ((LinearLayout) findViewById(R.id.layout1));
        layout1.setFocusable(false);
        im_share.setOnClickListener(this);
        im_collect = ((ImageView) findViewById(R.id.im_collect));//收藏
        im_collect.setOnClickListener(this);
        //左右方向

        month_left = ((ImageView) findViewById(R.id.month_left));
        month_left.setOnClickListener(this);
        month_right = ((ImageView) findViewById(R.id.month_right));
        month_right.setOnClickListener(this);
        month_tv = ((TextView) findViewById(R.id.month_tv));
        tv_roomTitle = ((TextView) findViewById(R.id.tv_roomTitle));
        linear_suding = ((LinearLayout) findViewById(R.id.linear_suding));//速订图标
        linear_shipai = ((LinearLayout) findViewById(R.id.linear_shipai));
        linear_yanzheng = ((LinearLayout) findViewById(R.id.linear_yanzheng));
        details_address = ((TextView) findViewById(R.id.details_address));
        details_start = ((RatingBar) findViewById(R.id.details_start));//星星
        details_startNum = ((TextView) findViewById(R.id.details_startNum));// 星星对应的文字
        tv_pingjia = ((TextView) findViewById(R.id.tv_pingjia));
        details_tou = ((CircleImageView) findViewById(R.id.details_tou));//头像
        details_tou.setOnClickListener(this);
        tv_name = ((TextView) findViewById(R.id.tv_name));//名字
        fangke_tv = ((TextView) findViewById(R.id.fangke_tv));//房客
        fangjian_tv = ((TextView) findViewById(R.id.fangjian_tv));//房间
        chuang_tv = ((TextView) findViewById(R.id.chuang_tv));//床
        weisheng_tv = ((TextView) findViewById(R.id.weisheng_tv));//卫生间(1)
        tv_leixing1 = ((TextView) findViewById(R.id.tv_leixing1));//整套公寓
        tv_zhengtaodetails = ((TextView) findViewById(R.id.tv_zhengtaodetails));//面积大小:50平方米
        tv_leixing2 = ((TextView) findViewById(R.id.tv_leixing2));//床铺1张
        tv_chuangdetails = ((TextView) findViewById(R.id.tv_chuangdetails));//1.6m*2m*1   1.6m*2m*1
        tv_leixing3 = ((TextView) findViewById(R.id.tv_leixing3));//宜居2人
        tv_yijudtails = ((TextView) findViewById(R.id.tv_yijudtails));//允许加客
        //故事部分
        rela_story = ((RelativeLayout) findViewById(R.id.rela_story));//故事布局
        details__biaoti = ((TextView) findViewById(R.id.details__leixing));//故事标题
        details_rukou = ((TextView) findViewById(R.id.details_rukou));//入口
        details_content = ((TextView) findViewById(R.id.details_content));//内容
        details_time = ((TextView) findViewById(R.id.details_time));//时间

        expand_text_view = ((ExpandableTextView) findViewById(R.id.expand_text_view));//关于我和房源介绍

        mMapView = ((MapView) findViewById(R.id.bmapView));  //地图
        tv_mapAddress = ((TextView) findViewById(R.id.tv_mapAddress));//地址信息
        tv_mapAddress.setOnClickListener(this);
        tv_jiaotong = ((TextView) findViewById(R.id.tv_jiaotong));//交通部分
        tv_zhoubian = ((TextView) findViewById(R.id.tv_zhoubian));//周边部分
        dayPickerView = ((DayPickerViewThree) findViewById(R.id.deatial_calendarview));//日历

        gridView_peitao = ((MyGridView) findViewById(R.id.gridView_peitao));//配套布局
        tv_yixuan = ((TextView) findViewById(R.id.tv_yixuan));//已选中
        tv_tianshu = ((TextView) findViewById(R.id.tv_tianshu));
        two_pijiaLv = ((ListViewForScrollView) findViewById(R.id.two_pijiaLv));//评价布局
        two_pijiaLv.setFocusable(false);
        // The adapter wraps roomCommentBeanList itself, so the comment callback refills that list
        // and notifies instead of creating a new adapter.
        roomPingJiaAdapter = new RoomPingJiaAdapter(this, roomCommentBeanList);
        two_pijiaLv.setAdapter(roomPingJiaAdapter);
        btn_seemore = ((TextView) findViewById(R.id.btn_seemore));// 查看更多的评论
        btn_seemore.setOnClickListener(this);
        //预订须知部分
        tv_ruzhutime = ((TextView) findViewById(R.id.tv_ruzhutime));// 入住时间
        tv_yajin = ((TextView) findViewById(R.id.tv_yajin));//房费押金
        tv_jiake = ((TextView) findViewById(R.id.tv_jiake));//加客  允许或不允许加客
        tv_othermoney = ((TextView) findViewById(R.id.tv_othermoney));//清洁费, 取暖费和额外费用 ： "清洁费: 200元  、水、电、燃费: 130元"
        tv_ruzhuxuzhi = ((TextView) findViewById(R.id.tv_ruzhuxuzhi));//入住须知
        tv_tuixuzhi = ((TextView) findViewById(R.id.tv_tuixuzhi));//退订须知
        //猜你喜欢
        tv_tuijian_gallery = ((TextView) findViewById(R.id.tv_tuijian_gallery));//猜你喜欢布局
        tuijian_gallery = ((Gallery) findViewById(R.id.tuijian_gallery));//  猜你喜欢的下拉的控件
        // The adapter wraps firstRoomBeanList, which the details callback later fills.
        galleryAdapter = new DetailsGalleryAdapter(this, firstRoomBeanList);
        tuijian_gallery.setAdapter(galleryAdapter);
        // Tapping a recommended room opens a new instance of this same activity for that room; its
        // id goes in as a string because onCreate reads roomId with getStringExtra.
        tuijian_gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HouseDetailsActivity.this, HouseDetailsActivity.class);
                int contact_id = firstRoomBeanList.get(position).getId();
                intent.putExtra("roomId", contact_id + "");
                startActivity(intent);
            }
        });
        //联系房东
        tv_lianxi = ((TextView) findViewById(R.id.tv_lianxi));
        tv_lianxi.setOnClickListener(this);
        btn_yuding = ((Button) findViewById(R.id.btn_yuding));
        btn_yuding.setOnClickListener(this);

        /**
         * 设置滚动事件
         */
        scrollHelper.setUpRecycleView(dayPickerView);
        scrollHelper.setOnPageChangeListener(this);
        // Calendar months are laid out horizontally; updateLayoutManger is called only after the
        // manager and divider are set on dayPickerView.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        hDividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dayPickerView.setLayoutManager(linearLayoutManager);
        dayPickerView.addItemDecoration(hDividerItemDecoration);
        scrollHelper.updateLayoutManger();
        // Filled here with the fixed range and limits; the details callback later adds busy days,
        // price tags and the real default tag before calling setParameter.
        dataModel = new DayPickerViewThree.DataModel();

        /**
         * 设置日历数据  开始时间月
         */
        dataModel.yearStart = Integer.valueOf(CalendarUtils.getYears());//起始年
        dataModel.monthStart = Integer.valueOf(CalendarUtils.getMonth()) - 1;
        // Six months are shown, matching maxMonth being the shown month plus five.
        dataModel.monthCount = 6;
        // Empty until the details reply replaces it with homePrice.
        dataModel.defTag = "";//默认显示的价格
        dataModel.leastDaysNum = 2;// 最少入住日期
        dataModel.mostDaysNum = 360;
        //初始化日历数据
        initData();


    }


    /**
     * Handles every clickable view registered in findView, by id. Several branches depend on
     * fields set by the details reply and do nothing, or show a toast, until it has arrived.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.colse://关闭
            finish();
            break;
            case R.id.im_share:///分享
                showShare();
                break;
            case R.id.im_collect:  //收藏
                // Needs a non-empty cached UserId and a roomId; without them a prompt is shown and
                // the login screen opens.
                if (MyApplication.acache.getAsString("UserId") != null && MyApplication.acache.getAsString("UserId").length() > 0 && roomId != null) {
                    // The same endpoint handles both directions: isDelete 0 adds the room to
                    // favourites and 1 removes it. Only an exact 1 takes the removal branch.
                    if (isCollected != 1) {
                        // httpPost returns the reply directly, so it runs on a new thread; the
                        // reply is stored in str_collect and the Handler is told through message
                        // 0.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                com.alibaba.fastjson.JSONObject entity = new com.alibaba.fastjson.JSONObject();
                                entity.put("roomId", roomId);
                                entity.put("memberUserId", MyApplication.acache.getAsString("UserId"));
                                entity.put("isDelete", 0);
                                str_collect = HttpPostUtil.httpPost(App.FangYuanCollect, entity, false);
                                Message mes = new Message();
                                mes.what = 0;
                                handler.sendMessage(mes);
                            }
                        }).start();
                    } else {
                        // Same post with isDelete 1; its reply goes to str_cancel and the Handler
                        // gets message 1.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                com.alibaba.fastjson.JSONObject entity = new com.alibaba.fastjson.JSONObject();
                                entity.put("roomId", roomId);
                                entity.put("memberUserId", MyApplication.acache.getAsString("UserId"));
                                entity.put("isDelete", 1);
                                str_cancel = HttpPostUtil.httpPost(App.FangYuanCollect, entity, false);

                                Message mes2 = new Message();
                                mes2.what = 1;
                                handler.sendMessage(mes2);

                            }
                        }).start();
                    }
                } else {
                    Toast.makeText(this, "你还未登录，请登录", Toast.LENGTH_SHORT).show();
                    Intent intents = new Intent(this, AppLoginActivity.class);
                    startActivity(intents);
                }
                break;
            case R.id.details_tou://点击头像
                // Logged-out users go to login; logged-in users reach the host profile only once
                // roomUserId is non-zero.
                if (MyApplication.acache.getAsString("UserId") != null && MyApplication.acache.getAsString("UserId").length() > 0) {
                    if (roomUserId != 0) {
                        Intent intentData = new Intent(HouseDetailsActivity.this, FangdongDataActivity.class);
                        intentData.putExtra("roomUserId", roomUserId);
                        startActivity(intentData);
                    }
                } else {
                    Intent intents = new Intent(this, AppLoginActivity.class);
                    startActivity(intents);
                }
                break;
            case R.id.tv_mapAddress://点击地址信息
                // latitude stays 0 until the details reply sets it, so an early tap does nothing.
                if (latitude != 0) {
                    Intent intentMap = new Intent(HouseDetailsActivity.this, HousePathActivity.class);
                    intentMap.putExtra("latitude", latitude);
                    intentMap.putExtra("longitude", longitude);
                    startActivity(intentMap);
                }
                break;
            case R.id.month_left://左按钮
                if (riliLeftChangedListener != null) {
                    // The second argument is the shown month's offset from today's month, wrapped
                    // into 0 to 11. With today in November (11) and February shown (2), (2 - 11 +
                    // 12) % 12 = 3; with November shown it is 0.
                    riliLeftChangedListener.getLeft(dayPickerView, (currentPosition - currentMonth + 12) % 12);
                }
                break;
            case R.id.month_right://右按钮
                if (riliLeftChangedListener != null) {
                    // Passes the same wrapped offset as the left button, so the listener decides
                    // which way to move.
                    riliLeftChangedListener.getRight(dayPickerView, (currentPosition - currentMonth + 12) % 12);
                }
                break;
            case R.id.btn_seemore://查看全部评价
               Intent intent1=new Intent(this,AllEvaluateActivity.class);
                // The comment screen receives flog 1 together with the room id.
                intent1.putExtra("flog",1);
                intent1.putExtra("roomId",roomId);
                startActivity(intent1);
                break;
            case R.id.btn_yuding:  ///立即预定按钮
                // Booking needs a logged-in user, a non-empty roomId and at least one photo; a
                // logged-in user missing either of the last two gets no response to the tap.
                if (MyApplication.acache.getAsString("UserId") != null && MyApplication.acache.getAsString("UserId").length() > 0) {
                    if (roomId != null && roomId.length() > 0) {
                        if (imgs_list.size() > 0) {
                            Intent intent = new Intent(HouseDetailsActivity.this, ReserveActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("roomId", roomId);
                            // First photo URL, used as the booking thumbnail.
                            bundle.putString("imurl", imgs_list.get(0));
                            bundle.putString("biaoti", share_biaoti);
                            bundle.putString("peopleNum", peopleNum);
                            bundle.putString("room_type", room_type);
                            bundle.putString("area", area);
                            //传递过来的数据
                            bundle.putString("riqi_ruzhu", riqi_ruzhu);
                            bundle.putString("riqi_likai", riqi_likai);
                            bundle.putString("endTime_zhu", endTime_zhu);

                            bundle.putString("startTime_zhu", startTime_zhu);
                            bundle.putString("startTime2", startTime2);
                            bundle.putString("endTime2", endTime2);

                            bundle.putInt("days", days);
                            // room_price is the summed price of the selected days except the last,
                            // as a string, set by onDateRangeSelected; null before any selection.
                            bundle.putString("room_price", room_price);
                            bundle.putString("clean_price", clean_price);
                            bundle.putInt("jiake_price", jiake_price);
                            bundle.putString("shuidian_price", shuidian_price);
                            bundle.putString("yajin_price", yajin_price);
                            bundle.putString("homePrice", homePrice);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                } else {
                    Intent intents = new Intent(this, AppLoginActivity.class);
                    startActivity(intents);
                }
            break;
            case R.id.tv_lianxi: //联系房东
                // currentMemberUserId is 0 until the details reply arrives, in which case only a
                // wait message appears.
                if(currentMemberUserId!=0) {
                    // This branch reads the login id through ACache.get(this) rather than
                    // MyApplication.acache; an empty id sends the user to login.
                    if (!TextUtils.isEmpty(ACache.get(this).getAsString("UserId"))) {
                        // Opens a one-to-one chat whose account is the host's member user id as a
                        // string.
                        NimUIKit.startChatting(this, String.valueOf(currentMemberUserId), SessionTypeEnum.P2P, null);
                    } else {
                        Intent intentLogin = new Intent(this, AppLoginActivity.class);
                        startActivity(intentLogin);
                    }
                }else {
                    Toast.makeText(this,"暂时未找到房东数据,请稍后...",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //加载房源详情和评价数据
    public void initData() {
        // Starts two requests for roomId: the room details, whose callback fills almost every
        // section, and the comment list, whose callback keeps the first two comments. Neither
        // callback retries: an empty reply, a msg other than ok or a JSONException leaves the
        // affected sections as they were, and an exception midway keeps the updates made before
        // it.
        RoomDetailsAsyncTask asyncTask = new RoomDetailsAsyncTask(new RoomDetailsAsyncTask.RoomDetailsCallBack() {
            @Override
            public void getData(String string_back) {
                // The loading dialog shown in onCreate is dismissed when any response arrives.
                DialogUtil.DismissDialog();
                // Both checks reject null and empty, so an empty reply ends here with only the
                // dialog dismissed.
                if (!TextUtils.isEmpty(string_back)) {
                    if (string_back != null && string_back.length() > 0) {

                        try {
                            if (!TextUtils.isEmpty(string_back)) {
                                JSONObject jsonObject = new JSONObject(string_back);
                                String msg = jsonObject.getString("msg");
                                // The reply is read with org.json to check msg and to pull recRoom
                                // later, and with Gson into RoomDetails for the room data itself.
                                if (msg.equals("ok")) {
                                    String string_room = jsonObject.getJSONObject("room").toString();
                                    final Gson gson = new Gson();
                                    Type type = new TypeToken<RoomDetails>() {
                                    }.getType();
                                    final RoomDetails temp = gson.fromJson(string_back, type);

                                    String imageUrl = temp.getRoom().getImageUrl();//图片部分
                                    if (imageUrl != null && imageUrl.length() > 0) {
                                        String str = ",";
                                        // Image names are comma separated; each gets App.PICTURE
                                        // prepended and is appended to imgs_list, which is not
                                        // cleared first. An imageUrl of a.jpg,b.jpg gives two
                                        // URLs.
                                        String[] split = imageUrl.split(str);
                                        for (int i = 0; i < split.length; i++) {
                                            String img = App.PICTURE + split[i];
                                            imgs_list.add(img);

                                        }
                                        deatils_kanner.setImagesUrl2(imgs_list, false);//Kanner 轮播器控件设置数据
                                    }
                                    //设置部分TextView的数据
                                    details_price.setText("¥" + temp.getRoom().getHomePrice() + "/每晚");//整租/独立 价格
                                    // Replaces the initial 3 with the server's flag, so the first
                                    // heart tap follows the server's state.
                                    isCollected = temp.getRoom().getIsCollected();
                                    if (isCollected == 1) {//判断是否收藏
                                        im_collect.setImageResource(R.drawable.manxiin);
                                    } else {
                                        im_collect.setImageResource(R.drawable.soucang);
                                    }
                                    tv_roomTitle.setText(temp.getRoom().getPostTitle());//标题
                                    // Only a value of 1 shows the quick-order badge; anything else
                                    // hides it.
                                    int isquickOrder = temp.getRoom().getIsquickOrder();//判断是否有速订图片
                                    if (isquickOrder == 1) {//速订
                                        linear_suding.setVisibility(View.VISIBLE);
                                    } else {
                                        linear_suding.setVisibility(View.GONE);
                                    }
                                    //判断实拍 和验证
                                    List<RoomDetails.RoomBean.CheckBean> checkBeen = temp.getRoom().getCheck();
                                    // An entry with applyType 2 shows the verified badge and 1
                                    // shows the photo badge; these views are never hidden here, so
                                    // the layout's own visibility stays when no entry matches.
                                    if (checkBeen != null && checkBeen.size() > 0) {
                                        for (int i = 0; i < checkBeen.size(); i++) {
                                            int applyType = checkBeen.get(i).getApplyType();
                                            if (applyType == 2) {
                                                linear_yanzheng.setVisibility(View.VISIBLE);
                                            } else if (applyType == 1) {
                                                linear_shipai.setVisibility(View.VISIBLE);
                                            }
                                        }

                                    }

                                    // area is kept for booking and also joined to the city for the
                                    // address line.
                                    area = temp.getRoom().getArea();//区域名字
                                    details_address.setText(temp.getRoom().getCity() + temp.getRoom().getArea()); // 地区名字
                                    details_start.setRating((float) temp.getRoom().getTotalScore());//星星评分
                                    details_startNum.setText(temp.getRoom().getTotalScore() + "");// 星星对应的文字
                                    tv_pingjia.setText(temp.getRoom().getCommentCount() + "条评价");//条评价
                                    // Avatar addresses starting with a web scheme are loaded as
                                    // given; anything else is treated as a path under App.PICTURE.
                                    // The default avatar shows while loading and on failure.
                                    if (temp.getRoom().getHeadImg().contains("http://") || temp.getRoom().getHeadImg().contains("https://")) {
                                        Picasso.with(HouseDetailsActivity.this).load(temp.getRoom().getHeadImg()).placeholder(R.drawable.touxiang).error(R.drawable.touxiang).into(details_tou);//房东头像
                                    } else {
                                        Picasso.with(HouseDetailsActivity.this).load(App.PICTURE + temp.getRoom().getHeadImg()).placeholder(R.drawable.touxiang).error(R.drawable.touxiang).into(details_tou);//房东头像
                                    }
                                    // Deposit and cleaning prices are turned into strings for the
                                    // booking bundle.
                                    yajin_price = temp.getRoom().getDepositPrice() + "";
                                    clean_price = temp.getRoom().getCleaningPrice() + "";

                                    jiake_price = temp.getRoom().getAddGuestPrice();
                                    shuidian_price = temp.getRoom().getOtherPrice();

                                    startTime_zhu = temp.getRoom().getStartTime();
                                    endTime_zhu = temp.getRoom().getEndTime();
                                    //标题名字
                                    share_biaoti = temp.getRoom().getPostTitle();
                                    tv_name.setText(temp.getRoom().getUserName() + "");//房东名字
                                    fangke_tv.setText(temp.getRoom().getPeopleNum() + "位房客");//房客
                                    fangjian_tv.setText(temp.getRoom().getHomeTypeRoom() + "个房间");//房间
                                    List<RoomDetails.RoomBean.BedsBean> beds = temp.getRoom().getBeds();//床的信息
                                    // The bed count is the number of bed entries in the reply, not
                                    // a separate field.
                                    chuang_tv.setText(beds.size() + "张床");//床
                                    weisheng_tv.setText(temp.getRoom().getHomeTypeBathroom() + "卫");//卫生间(1)
                                    room_type = temp.getRoom().getType();
                                    tv_leixing1.setText(temp.getRoom().getType());//房源的类型
                                    tv_zhengtaodetails.setText("面积大小:" + temp.getRoom().getHouseArea() + "平方米"); //面积大小:50平方米
                                    tv_leixing2.setText("床铺" + beds.size() + "张");//床铺1张
                                    StringBuilder stringBuilder = new StringBuilder();
                                    // Builds one width m*height m*1张 chunk per bed, each followed
                                    // by a space, so all beds appear on a single line.
                                    for (int i = 0; i < beds.size(); i++) {
                                        String bedW = (beds.get(i).getBedWidth()) + "";
                                        String bedH = (beds.get(i).getBedHeight()) + "";
                                        stringBuilder.append(bedW+"m*"+bedH+" m*1张 ");//1.6m*2m*1 1.6m*2m*1
                                    }
                                    tv_chuangdetails.setText(stringBuilder.toString());//1.6m*2m*1 1.6m*2m*1
                                    peopleNum = temp.getRoom().getPeopleNum();
                                    tv_leixing3.setText("宜居" + temp.getRoom().getPeopleNum() + "人");//宜居2人

                                    int isAdd = temp.getRoom().getIsAdd();//允不允许加客
                                    // Only 0 and 1 are mapped; any other value leaves both texts
                                    // as they were.
                                    if(isAdd==0){
                                        tv_yijudtails.setText("不允许加客");//不允许加客
                                        tv_jiake.setText("不允许加客");//不允许加客
                                    }else if (isAdd==1){
                                        tv_yijudtails.setText("允许加客");//允许加客
                                        tv_jiake.setText("允许加客");//允许加客
                                    }
                                    // The same member user id also becomes roomUserId further
                                    // down; the contact button uses this copy.
                                    currentMemberUserId = temp.getRoom().getMemberUserId();

                                    //判断显示故事
                                    final List<RoomDetails.RoomBean.StoryBean> story = temp.getRoom().getStory();
                                    StringBuilder stringBuilder_story = new StringBuilder();
                                    // The story block appears only when there is at least one
                                    // story; the title, date and entrance use the first story,
                                    // while the content joins every story's text with no
                                    // separator.
                                    if (story != null && story.size() > 0) {
                                        rela_story.setVisibility(View.VISIBLE);
                                        String storyName = story.get(0).getStoryName();
                                        details__biaoti.setText(storyName);//关于房源故事的信息
                                        String storyContent;
                                        for (int i = 0; i < story.size(); i++) {
                                            storyContent = story.get(i).getStoryContent();
                                            stringBuilder_story.append((storyContent));
                                        }
                                        details_content.setText(stringBuilder_story.toString());//房源故事下文字内容

                                        // createTime is epoch milliseconds, shown as yyyy-MM-dd in
                                        // the device's default time zone.
                                        long createTime = story.get(0).getCreateTime();
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                        Date d1 = new Date(Long.valueOf(createTime));
                                        String str_createTime = sdf.format(d1);
                                        details_time.setText(str_createTime);

                                        // story is final so this listener can read it; the story
                                        // screen receives the first story's fields, with numbers
                                        // turned into strings.
                                        details_rukou.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(HouseDetailsActivity.this, GuShiXiangQingActivity.class);
                                                intent.putExtra("storyId", (story.get(0).getId()) + "");
                                                intent.putExtra("storyCover", story.get(0).getStoryCover());
                                                intent.putExtra("storyName", story.get(0).getStoryName());
                                                intent.putExtra("nickName", story.get(0).getNickName());//故事的name
                                                intent.putExtra("postHits", story.get(0).getPostHits() + "");
                                                intent.putExtra("commentNum", story.get(0).getCommentNum() + "");
                                                intent.putExtra("createTime", story.get(0).getCreateTime() + "");
                                                intent.putExtra("currentUserId", story.get(0).getMemberUserId() + "");// 故事房东的id
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                    //关于房源和房源介绍
                                    expand_text_view.setText(temp.getRoom().getPostExcerpt());


                                    //地图部分
                                    String map_address = temp.getRoom().getCity() + temp.getRoom().getArea() + temp.getRoom().getAddress();
                                    // These coordinates are only passed to the route screen; the
                                    // map marker comes from geocoding the address text instead.
                                    latitude = temp.getRoom().getLatitude();
                                    longitude = temp.getRoom().getLongitude();
                                    //地图地址
                                    tv_mapAddress.setText(map_address);

                                    // The map and geocoder are set up only here, on a successful
                                    // reply; the search uses the city plus area and street, and
                                    // its answer arrives later in onGetGeoCodeResult.
                                    mBaiduMap = mMapView.getMap();
                                    //获取CoderSearch对象，创建编码对象
                                    mSearch = GeoCoder.newInstance();
                                    //设置编码结果监听
                                    mSearch.setOnGetGeoCodeResultListener(HouseDetailsActivity.this);
                                    //创建Geocode检索参数对象
                                    GeoCodeOption geoCodeOption = new GeoCodeOption();
                                    //设置检索参数
                                    geoCodeOption.city(temp.getRoom().getCity()).address(temp.getRoom().getArea() + temp.getRoom().getAddress());
                                    //发起地理编码请求
                                    mSearch.geocode(geoCodeOption);
                                    //周边交通部分
                                    tv_jiaotong.setText(temp.getRoom().getTraffic());
                                    // Traffic and surroundings texts are shown as the reply gives
                                    // them.
                                    tv_zhoubian.setText(temp.getRoom().getAround());

                                    //房东id
                                    roomUserId = temp.getRoom().getMemberUserId();

                                    //日历部分
                                    Constants.listDayPrice = temp.getListDayPrice();
                                    // The day prices are also kept in the static
                                    // Constants.listDayPrice, so they outlive this screen and are
                                    // replaced by the next details reply; with no day prices the
                                    // calendar gets no busy days or tags and shows only the
                                    // default tag.
                                    if (Constants.listDayPrice != null && Constants.listDayPrice.size() > 0) {
                                        List<SimpleMonthAdapterThree.CalendarDay> busyDays = new ArrayList<>();///不可预订的日期
                                        Map<SimpleMonthAdapterThree.CalendarDay, String> tags2 = new HashMap<>();// 设置tag的集合(必须调用setTag才能显示出来),可预订日期的价格
                                        // Each day price becomes a yyyy-MM-dd CalendarDay; isRent
                                        // 1 marks it busy, and any other value records ¥ plus its
                                        // price as that day's tag.
                                        for (int i = 0; i < Constants.listDayPrice.size(); i++) {
                                            long dateTime = Constants.listDayPrice.get(i).getDateTime();
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                            Date d1 = new Date(Long.valueOf(dateTime));
                                            String str_dateTime = sdf.format(d1);
                                            int isRent = Constants.listDayPrice.get(i).getIsRent();
                                            if (isRent == 1) {//1为不可预订
                                                SimpleMonthAdapterThree.CalendarDay busyDay = new SimpleMonthAdapterThree.CalendarDay(str_dateTime);
                                                busyDays.add(busyDay);
                                            } else {
                                                SimpleMonthAdapterThree.CalendarDay day = new SimpleMonthAdapterThree.CalendarDay(str_dateTime);
                                                tags2.put(day, "¥" + Constants.listDayPrice.get(i).getPrice());//可使用的日期的价格
                                            }
                                        }


                                        // Busy days go to the calendar as they are; the priced
                                        // days are turned into tagged days below.
                                        dataModel.busyDays = busyDays;

                                        List<SimpleMonthAdapterThree.CalendarDay> tags = new ArrayList<>();
                                        // Copies the map into the list that dataModel.tags takes,
                                        // writing each value onto its key day with setTag.
                                        for (Map.Entry<SimpleMonthAdapterThree.CalendarDay, String> entry : tags2.entrySet()) {
                                            SimpleMonthAdapterThree.CalendarDay key = entry.getKey();
                                            String value = entry.getValue();
                                            key.setTag(value);
                                            tags.add(key);

                                        }
                                        dataModel.tags = tags;
                                    }
                                    homePrice = "¥" + temp.getRoom().getHomePrice();
                                    // The room's base price with ¥ becomes the default tag for
                                    // days that have no tag of their own.
                                    dataModel.defTag = homePrice;

                                    // setParameter hands the finished dataModel and the selection
                                    // callbacks to the calendar; it is called only after the busy
                                    // days and tags are in place.
                                    dayPickerView.setParameter(dataModel, new DatePickerControllerThree() {
                                        //单选的时候触发的事件
                                        @Override
                                        public void onDayOfMonthSelected(SimpleMonthAdapterThree.CalendarDay calendarDay) {

                                        }

                                        //多选时候做的事件
                                        @Override
                                        public void onDateRangeSelected(List<SimpleMonthAdapterThree.CalendarDay> selectedDays_list) {
                                            String startTime;
                                            String endTime;

                                            // 去--到
                                            List<String> startTime_list = new ArrayList<>();
                                            List<String> endTime_list = new ArrayList<>();
                                            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
                                            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                                            int selectDay_price = 0;
                                            // selectedDays_list runs from the first to the last
                                            // chosen day; every day must carry a tag, because its
                                            // price is read from it.
                                            for (int i = 0; i < selectedDays_list.size(); i++) {//多选单选的事件
                                                long time = selectedDays_list.get(i).getDate().getTime();
                                                String tag = selectedDays_list.get(i).getTag();
                                                // For a tag like ¥200, split gives an empty string
                                                // and 200, so index 1 is the price; the text after ¥
                                                // must be a whole number for Integer.valueOf.
                                                String price = tag.split("¥")[1];
                                                Integer selectDayPrice = Integer.valueOf(price);
                                                // The last selected day is not charged: days tagged
                                                // ¥200, ¥250 and ¥300 give a total of 450.
                                                if (i < selectedDays_list.size() - 1) {//点击的日期的总价格
                                                    selectDay_price += selectDayPrice;
                                                }

                                                // 将long类型的时间转化成字符串
                                                Date d1 = new Date(Long.valueOf(time));
                                                // Each day is kept twice: MM月dd日 for display and
                                                // yyyy-MM-dd for booking.
                                                String str_dataTime = sdf.format(d1);
                                                String str_dataTime2 = sdf2.format(d1);
                                                startTime_list.add(str_dataTime);
                                                endTime_list.add(str_dataTime2);
                                            }
                                            room_price = selectDay_price + "";//点击日期的价格
                                            // Start and end are the first and last entries, so a
                                            // single selected day gives the same date twice and
                                            // days 0.
                                            startTime = (startTime_list.get(0));
                                            endTime = (startTime_list.get(startTime_list.size() - 1));

                                            //带年份的入住与离开日期
                                            startTime2 = (endTime_list.get(0));
                                            endTime2 = (endTime_list.get(endTime_list.size() - 1));

                                            //基本数据的赋值
                                           riqi_ruzhu = startTime;//入住时间
                                            riqi_likai = endTime;// 离开日期

                                            tv_yixuan.setText("已选" + startTime + " - " + endTime + "  共计 ");
                                            // Three selected days give days 2, the same count
                                            // shown next to the total.
                                            days = startTime_list.size() - 1;

                                            tv_tianshu.setText((startTime_list.size() - 1) + " ");
                                        }

                                        @Override
                                        public void alertSelectedFail(DatePickerControllerThree.FailEven failEven) {
                                            // Every failure reported by the calendar shows the
                                            // same toast, which says stay dates cannot be split.
                                            Toast.makeText(HouseDetailsActivity.this, "入住日期不可间断选择", Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                    String equipment = temp.getRoom().getEquipment();
                                    // The amenity grid is filtered only when equipment is
                                    // non-empty; otherwise it is emptied.
                                    if (equipment != null && equipment.length() > 0) {
                                        data_list2 = new ArrayList<>();//要显示的数据集合
                                        gridView_peitao.setVisibility(View.VISIBLE);
                                        String str = ",";
                                        String[] split_peitao = equipment.split(str);//房客配套

                                        // Tokens are matched in the order of the equipment string,
                                        // so the grid follows that order; a token matching no
                                        // amenity adds nothing, and a repeated token adds its
                                        // amenity again.
                                        for (int i = 0; i < split_peitao.length; i++) {
                                            for (int j = 0; j < data_list.size(); j++) {
                                                if (data_list.get(j).getStr_icon().equals(split_peitao[i])) {
                                                    data_list2.add(data_list.get(j));
                                                }
                                            }
                                        }
                                        // The filtered items replace the contents of data_list,
                                        // not the list object, since sim_adapter holds that same
                                        // list.
                                        data_list.clear();
                                        data_list.addAll(data_list2);
                                        sim_adapter.notifyDataSetChanged();
                                    } else {
                                        data_list.clear();
                                        sim_adapter.notifyDataSetChanged();
                                    }
                                        // The booking notes below are filled whether or not the
                                        // room lists any equipment.
                                        tv_ruzhutime.setText("最少入住" + (temp.getRoom().getShortDay()) + "天, 最多入住" + temp.getRoom().getLongDay() + "天");//  1天, 最多入住180天
                                        tv_yajin.setText("在线收取押金:" + temp.getRoom().getDepositPrice() + "元");//在线收取押金: 180元
                                        tv_othermoney.setText("清洁费: " + clean_price + "元" + "  、水、电、燃费: " + temp.getRoom().getOtherPrice() + "元");//清洁费
                                        tv_ruzhuxuzhi.setText(temp.getRoom().getOtherDemand());//入住须知
                                        // Only the four known notice levels set the text: the
                                        // relaxed level gives a full refund before 00:00 on the
                                        // check-in day, the moderate level three days before, the
                                        // stricter level seven days before, and the strict level
                                        // no refund after booking; other values leave the text
                                        // unchanged.
                                        if (!TextUtils.isEmpty(temp.getRoom().getUnsubscribeNotice())) {
                                            if (temp.getRoom().getUnsubscribeNotice().equals("宽松")) {//退订须知
                                                tv_tuixuzhi.setText("入住日00：00之前退订可退全款");
                                            } else if (temp.getRoom().getUnsubscribeNotice().equals("适中")) {//退订须知
                                                tv_tuixuzhi.setText("入住3天之前退订可退全额");
                                            } else if (temp.getRoom().getUnsubscribeNotice().equals("较严")) {//退订须知
                                                tv_tuixuzhi.setText("入住7天之前退订可退全款");
                                            } else if (temp.getRoom().getUnsubscribeNotice().equals("严格")) {//退订须知
                                                tv_tuixuzhi.setText("预定后不可退款");
                                            }
                                        }

                                        //猜你喜欢
                                        String room = jsonObject.getJSONArray("recRoom").toString();//猜你喜欢
                                        // An empty JSON array serialises as [] (two characters),
                                        // so length > 2 means at least one recommended room. A
                                        // missing recRoom key throws JSONException, caught below,
                                        // after all other sections are filled.
                                        if (room != null && room.length() > 2) {
                                            tv_tuijian_gallery.setVisibility(View.VISIBLE);//猜你喜欢布局
                                            tuijian_gallery.setVisibility(View.VISIBLE);//猜你喜欢部分的下拉
                                            Type type_room = new TypeToken<List<RoomDetailsRoBean>>() {
                                            }.getType();
                                            List<RoomDetailsRoBean> temp_room = gson.fromJson(room, type_room);
                                            // Appended to the list galleryAdapter already wraps
                                            // rather than replacing it.
                                            for (RoomDetailsRoBean bean : temp_room) {
                                                firstRoomBeanList.add(bean);
                                            }
                                            tuijian_gallery.setAdapter(galleryAdapter);
                                            galleryAdapter.notifyDataSetChanged();
                                        } else {
                                            tv_tuijian_gallery.setVisibility(View.GONE);//猜你喜欢布局
                                            tuijian_gallery.setVisibility(View.GONE);//猜你喜欢部分的下拉
                                        }


                                }


                            }
                        } catch (JSONException e) {
                            // Any JSONException is only logged; sections filled before it keep
                            // their new values.
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // The request is keyed by the room id from the Intent.
        asyncTask.execute(roomId);

        //评价的数据
        RoomCommentAsyncTask roomCommentAsyncTask = new RoomCommentAsyncTask(new RoomCommentAsyncTask.RoomCommentCallBack() {
            @Override
            public void getData(String string_back) {
                // A null or empty reply, or a msg other than ok, leaves the comment list
                // untouched.
                if (string_back != null && string_back.length() > 0) {
                    try {
                        if (!TextUtils.isEmpty(string_back)) {
                            JSONObject jsonObject = new JSONObject(string_back);
                            if (jsonObject.getString("msg").equals("ok")) {
                                // Comments sit under result.dataList in the reply.
                                JSONArray dataList = jsonObject.getJSONObject("result").getJSONArray("dataList");
                                if (dataList != null && dataList.length() > 0) {
                                    Type type_room = new TypeToken<List<RoomCommentBean>>() {
                                    }.getType();
                                    Gson gson = new Gson();
                                    List<RoomCommentBean> temp_room = gson.fromJson(dataList.toString(), type_room);

                                    // The list is cleared only after a non-empty dataList has
                                    // parsed, so a reply with no comments keeps whatever was
                                    // shown.
                                    roomCommentBeanList.clear();
                                    // Only two comments are shown: five parsed comments keep the
                                    // first two, while one or two are kept as they are.
                                    if (temp_room.size() > 2) {
                                        for (int i = 0; i < 2; i++) {
                                            roomCommentBeanList.add(temp_room.get(i));
                                            roomPingJiaAdapter.notifyDataSetChanged();
                                        }
                                    } else if (temp_room.size() > 0 && temp_room.size() <= 2) {
                                        roomCommentBeanList.addAll(temp_room);
                                        roomPingJiaAdapter.notifyDataSetChanged();
                                    }

                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        // Passes roomId and the string 1 as the task's arguments.
        roomCommentAsyncTask.execute(roomId, "1");

    }

    /**
     * Appends one PeiTaoBean per icon, pairing iconName[i] with icon[i], to the data_list field
     * and returns that same list; calling it twice adds all 22 again.
     */
    public List<PeiTaoBean> getData() {
        for (int i = 0; i < icon.length; i++) {
            PeiTaoBean peiTaoBean = new PeiTaoBean(iconName[i], icon[i]);
            data_list.add(peiTaoBean);
        }

        return data_list;
    }


    /**
     * Forwards the pause to the MapView before the activity itself pauses.
     */
    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();

        // Runs on every resume, including the first one after onCreate; the list is filled only
        // by a details response, and the gallery is told so that it shows the current list.
        if (firstRoomBeanList.size() > 0) {
            galleryAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Releases the MapView and, if one was created, the geocoder before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        if (mSearch != null) {
            mSearch.destroy();
        }

        super.onDestroy();

    }

    /**
     * A null or failed result leaves the map as it was. On success any earlier overlays are
     * cleared, one house marker is placed at the found location and the map is centred there.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        //获取地理编码结果
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
        } else {
            mBaiduMap.clear();
            mBaiduMap.addOverlay(new MarkerOptions()
                    .position(result.getLocation())
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.icon_housing_image)));

            mBaiduMap.setMapStatus(MapStatusUpdateFactory
                    .newLatLng(result.getLocation()));

        }
    }

    /**
     * Required by the listener interface; no reverse search is ever started.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        //不使用反向地理编码
    }


    /**
     * Page changes from the calendar's paging helper are not used.
     */
    @Override
    public void onPageChange(int index) {
    }


    /**
     * Stores the listener in a static field, so it applies to every instance and stays until
     * replaced.
     */
    public static void getRiliChangedListener(RiliLeftChangedListener riliChangedListener) {
        riliLeftChangedListener = riliChangedListener;
    }


    ///分享
    private void showShare() {
        // Builds a one-key share of this room: the title from share_biaoti, which is null before
        // details arrive, a fixed text, the room's web page with roomId for the title link, link
        // and site link, and the first photo when there is one.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(share_biaoti);
        oks.setTitleUrl("http://www.house-share.example/minsu_s/fy.html?memberUserId=1&type=body&roomId=" + roomId);
        //分享内容
        oks.setText("栖居好房等你来住");
        //分享图片（还没有图片时不设置）
        if (!imgs_list.isEmpty()) {
            // A first photo outside the fixed upload folder gets App.PICTURE prepended, one
            // already inside it is used as it is, and an empty entry sets no image.
            if (!TextUtils.isEmpty(imgs_list.get(0)) && !(imgs_list.get(0)).contains("http://www.house-share.example/data/upload/")) {
                oks.setImageUrl(App.PICTURE + imgs_list.get(0));// 传网络的图片地址
            } else if (!TextUtils.isEmpty(imgs_list.get(0)) && (imgs_list.get(0)).contains("http://www.house-share.example/data/upload/")) {
                oks.setImageUrl(imgs_list.get(0));// 传网络的图片地址
            }
            Log.e("分享的url网址roomId-->", roomId + "    图片     " + App.PICTURE + imgs_list.get(0));
        }
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl("http://www.house-share.example/minsu_s/fy.html?memberUserId=1&type=body&roomId=" + roomId);

        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("我的评论:");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite("栖居");
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("http://www.house-share.example/minsu_s/fy.html?memberUserId=1&type=body&roomId=" + roomId);

        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Back finishes the activity directly. The method returns false for every key, including back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

}
