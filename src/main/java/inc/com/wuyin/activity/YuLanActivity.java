/*
 * Shows a read-only preview of a room listing, filled from Intent extras plus the host name and
 * avatar cached in MyApplication.acache. onCreate inflates the layout and calls findView, which
 * binds the views and builds the full amenity grid from the parallel icon and iconName arrays.
 * findView then sets up the horizontal paging calendar and its DataModel, registers the
 * month-title listener, and calls initData last. initData fills the text panels and hands the
 * price and DataModel to the date picker. It starts a geocode whose callback drops a map marker,
 * and it narrows the amenity grid to the listed equipment. The order matters: initData relies on
 * dataModel, dayPickerView, data_list and sim_adapter, all of which findView creates first.
 */
package inc.com.wuyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.squareup.picasso.Picasso;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.adapter.DetailsGalleryAdapter;
import inc.com.wuyin.adapter.PeiTaoAdapter;
import inc.com.wuyin.adapter.RoomPingJiaAdapter;
import inc.com.wuyin.bean.PeiTaoBean;
import inc.com.wuyin.bean.RoomCommentBean;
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
import inc.com.wuyin.utils.App;
import inc.com.wuyin.view.ListViewForScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 预览界面
 */

public class YuLanActivity extends AppCompatActivity implements OnGetGeoCoderResultListener, PagingScrollHelper.onPageChangeListener, View.OnClickListener{
   /**
    * Calendar settings built in findView; defTag is overwritten with the nightly price in initData
    * just before the model is passed to setParameter.
    */
   private DayPickerViewThree.DataModel dataModel;
    private LinearLayout linear_suding;//速订显示的线性布局
    private LinearLayout linear_shipai, linear_yanzheng;//视频或现场验证
    private MyGridView gridView_peitao;//图标配置
    /**
     * data_list starts as all amenities and is later narrowed in place; data_list2 only exists
     * while equipment is being filtered.
     */
    private List<PeiTaoBean> data_list, data_list2;//配置集合
    private PeiTaoAdapter sim_adapter;//配套Adapter
    private Button btn_yuding;//预定按钮
    private TextView tv_ruzhutime, tv_yajin, tv_jiake, tv_othermoney, tv_ruzhuxuzhi, tv_tuixuzhi, tv_lianxi;    //入住时间，押金，加客，其他费用

    private ImageView colse;//关闭图片
    private ListViewForScrollView two_pijiaLv;
    private TextView btn_seemore;//查看更多
    private RoomPingJiaAdapter roomPingJiaAdapter;

    private Kanner deatils_kanner;//details轮播
    private CircleImageView details_tou;//团队达人头像
    private TextView tv_name, fangke_tv, fangjian_tv, chuang_tv, weisheng_tv;//姓名,房客,房间，床，卫生间

    private TextView tv_leixing1, tv_zhengtaodetails, tv_leixing2, tv_chuangdetails, tv_leixing3, tv_yijudtails, tv_tianshu, tv_miaoshu;//类型，正套房，两张床，一居室,天数,描述

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    GeoCoder mSearch = null;//百度地图搜索

    private TextView tv_mapAddress, tv_jiaotong, tv_zhoubian, tv_pingjia;//地图位置，交通，周边，评价
    private TextView tv_roomTitle, details_address, details_price;//房间标题,地址，价格
    DayPickerViewThree dayPickerView;//日历控件
    private TextView tv_yixuan;//已选
    PagingScrollHelper scrollHelper = new PagingScrollHelper();
    private LinearLayoutManager linearLayoutManager;
    private DividerItemDecoration hDividerItemDecoration = null;
    private RelativeLayout rela_story;
    /**
     * Static, so it is shared by every instance of this activity, and the last listener registered
     * through getRiliChangedListener replaces any earlier one.
     */
    private static RiliLeftChangedListener riliLeftChangedListener;
    /**
     * currentMonth is the 1-based month from Calendar; currentPosition and maxMonth are derived
     * from the month title text in the calendar callback.
     */
    private int currentMonth, maxMonth, currentPosition;
    private ImageView month_left, month_right;
    private TextView month_tv;
    /**
     * Number of nights in the last selected range: the count of selected days minus one.
     */
    private int days;//间隔天数
    private TextView details__biaoti;//标题
    private TextView details_rukou;//入口
    private RatingBar details_start;//星星控件
    private TextView details_startNum;//评价 № 人
    private TextView details_content;//店铺简介内容
    private TextView details_time;//营业时间
    /**
     * Index-aligned with iconName (22 entries each); getData reads iconName[i] for every index of
     * icon, so both arrays must keep the same length and order.
     */
    private int[] icon = {R.drawable.muyu_icon, R.drawable.yugang,
            R.drawable.tuoxie, R.drawable.shouzhi,
            R.drawable.yaju, R.drawable.maojin,
            R.drawable.xifashui, R.drawable.xiangzao,
            R.drawable.wuxianwangluo_icon, R.drawable.dianti,
            R.drawable.menjin, R.drawable.tingchewei,

            R.drawable.nuanqi_icon, R.drawable.yinshuiji_icon,
            R.drawable.xiyiji_icon, R.drawable.bingxiang_icon,
            R.drawable.tv_icon, R.drawable.youxianwangluo,

            R.drawable.yunxuzuofan, R.drawable.yunxuxiyan,
            R.drawable.yunxujuhui, R.drawable.yunxudaichongwu};//配置图标
    private String[] iconName = {"热水淋浴", "浴缸", "拖鞋", "手纸", "牙具", "毛巾", "浴液 洗发水", "香皂", "无线网络", "电梯", "门禁系统", "停车位", "暖气", "饮水机", "洗衣机", "冰箱", "电视", "有线网络", "允许做饭", "允许吸烟", "允许聚会", "允许带宠物",};

    /**
     * Carousel image URLs, cleared and refilled from the "kanner" extra on each initData call so
     * entries are not duplicated.
     */
    private ArrayList<String> imgs_list = new ArrayList<>();

    private List<RoomCommentBean> roomCommentBeanList = new ArrayList<>();//评论Bean集合

    private List<RoomDetailsRoBean> firstRoomBeanList = new ArrayList<>();

    private DetailsGalleryAdapter galleryAdapter;


    /**
     * Callback contract for sliding the calendar left or right, carrying the RecyclerView and a
     * position; it is registered through the static getRiliChangedListener.
     */
    public interface RiliLeftChangedListener {
        /**
         * 日历向左滑动
         */
        public void getLeft(RecyclerView recyclerView, int position);

        /**
         * 日历向右滑动
         */
        public void getRight(RecyclerView recyclerView, int position);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findView must run after setContentView, because every findViewById call depends on the
        // inflated activity_yu_lan layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yu_lan);
        findView();
    }


    @Override
    public void onPageChange(int index) {

    }


    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A null result or any error code leaves the map unchanged, with no marker and no
        // recentring.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            //详细地址有误或不存在
        } else {
            //详细地址有效
            mBaiduMap.clear();
            mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_compile_dibiao)));
            // Moves the map centre to the geocoded point only, leaving the zoom level unchanged.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the close image finishes the activity, returning to the screen that launched
            // the preview.
            case R.id.yulan_colse://关闭
                finish();
                break;
        }
    }

    /******
     * 加载数据等
     *****/

    public void findView() {

        /*********
         * 基础模块
         * **********/

        colse = (ImageView) findViewById(R.id.yulan_colse);
        // The activity itself is the click handler, so the tap is routed to onClick and dispatched
        // by view id.
        colse.setOnClickListener(this);
        deatils_kanner = (Kanner) findViewById(R.id.deatils_kanner);

        details_price = (TextView) findViewById(R.id.details_price);
        tv_roomTitle = (TextView) findViewById(R.id.tv_roomTitle);
        linear_suding = (LinearLayout) findViewById(R.id.linear_suding);
        linear_shipai = (LinearLayout) findViewById(R.id.linear_shipai);
        month_tv = (TextView) findViewById(R.id.month_tv);
        linear_yanzheng = (LinearLayout) findViewById(R.id.linear_yanzheng);
        details_address = (TextView) findViewById(R.id.details_address);


        /*********
         * 表面模块
         * **********/
        details_tou = (CircleImageView) findViewById(R.id.details_tou);

        tv_name = (TextView) findViewById(R.id.tv_name);

        fangke_tv = (TextView) findViewById(R.id.fangke_tv);


        fangjian_tv = (TextView) findViewById(R.id.fangjian_tv);


        chuang_tv = (TextView) findViewById(R.id.chuang_tv);


        weisheng_tv = (TextView) findViewById(R.id.weisheng_tv);



        /*******
         * 类型模块
         *****/
        tv_leixing1 = (TextView) findViewById(R.id.tv_leixing1);
        tv_zhengtaodetails = (TextView) findViewById(R.id.tv_zhengtaodetails);
        tv_leixing2 = (TextView) findViewById(R.id.tv_leixing2);
        tv_chuangdetails = (TextView) findViewById(R.id.tv_chuangdetails);
        tv_leixing3 = (TextView) findViewById(R.id.tv_leixing3);
        tv_yijudtails = (TextView) findViewById(R.id.tv_yijudtails);
        tv_miaoshu = (TextView) findViewById(R.id.tv_miaoshu);


        /*********
         * 位置面板
         **********/
        mMapView = (MapView) findViewById(R.id.bmapView);
        tv_mapAddress = (TextView) findViewById(R.id.tv_mapAddress);
        tv_jiaotong = (TextView) findViewById(R.id.tv_jiaotong);
        tv_zhoubian = (TextView) findViewById(R.id.tv_zhoubian);


        /** 日历控件 */
        dayPickerView = (DayPickerViewThree) findViewById(R.id.deatial_calendarview);
        /** 配套gridview */
        gridView_peitao = (MyGridView) findViewById(R.id.gridView_peitao);

        // The list must exist before getData, which appends into it, and before the adapter is
        // built on it.
        data_list = new ArrayList<PeiTaoBean>();
        getData();
        sim_adapter = new PeiTaoAdapter(YuLanActivity.this, data_list);
        gridView_peitao.setAdapter(sim_adapter);


        tv_yixuan = (TextView) findViewById(R.id.tv_yixuan);
        tv_tianshu = (TextView) findViewById(R.id.tv_tianshu);


        /*********
         * 评论面板
         **********/

        two_pijiaLv = (ListViewForScrollView) findViewById(R.id.two_pijiaLv);
        // Keeps the embedded comment list from taking focus inside the scrolling page.
        two_pijiaLv.setFocusable(false);
        roomPingJiaAdapter = new RoomPingJiaAdapter(YuLanActivity.this, roomCommentBeanList);

        two_pijiaLv.setAdapter(roomPingJiaAdapter);
        btn_seemore = (TextView) findViewById(R.id.btn_seemore);
        btn_seemore.setOnClickListener(this);

        /*******
         * 预定模块
         *******/

        tv_ruzhutime = (TextView) findViewById(R.id.tv_ruzhutime);

        tv_yajin = (TextView) findViewById(R.id.tv_yajin);


        tv_jiake = (TextView) findViewById(R.id.tv_jiake);


        tv_othermoney = (TextView) findViewById(R.id.tv_othermoney);


        tv_ruzhuxuzhi = (TextView) findViewById(R.id.tv_ruzhuxuzhi);


        tv_tuixuzhi = (TextView) findViewById(R.id.tv_tuixuzhi);


        tv_lianxi = (TextView) findViewById(R.id.tv_lianxi);

        btn_yuding = (Button) findViewById(R.id.btn_yuding);

        // The paging helper is attached before the layout manager is set, then updateLayoutManger
        // re-syncs it once the horizontal manager is installed.
        scrollHelper.setUpRecycleView(dayPickerView);
        scrollHelper.setOnPageChangeListener(this);
        linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        // DividerItemDecoration is created with orientation value 0 to match the horizontal
        // calendar pages.
        hDividerItemDecoration = new DividerItemDecoration(this, 0);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dayPickerView.setLayoutManager(linearLayoutManager);
        dayPickerView.addItemDecoration(hDividerItemDecoration);
        scrollHelper.updateLayoutManger();


       /** 添加dataModel */
        dataModel = new DayPickerViewThree.DataModel();
        // The start year and start month come from CalendarUtils; monthStart is its month value
        // minus one.
        dataModel.yearStart = Integer.valueOf(CalendarUtils.getYears());
        dataModel.monthStart = Integer
                .valueOf(CalendarUtils.getMonth()) - 1;
        // monthCount, leastDaysNum and mostDaysNum are read by DayPickerViewThree after
        // setParameter is called in initData.
        dataModel.monthCount = 6;
        dataModel.defTag = "";
        dataModel.leastDaysNum = 2;
        dataModel.mostDaysNum = 360;
        Calendar c = Calendar.getInstance();
        currentMonth = c.get(Calendar.MONTH) + 1;

        // Registers a static callback on SimpleMonthViewThree that runs whenever the displayed
        // month changes, keeping month_tv in step with the calendar page.
        SimpleMonthViewThree.getRiliChangedListener(new SimpleMonthViewThree.RiliChangedListener() {
            @Override
            public void getYearAndMonth(String str_monthYear) {
                if (str_monthYear != null && str_monthYear.length() > 0) {
                    // The month text is split on a literal dot, and the part after the first dot
                    // is read as the month. For example, a second part of "7" gives
                    // currentPosition 7 and maxMonth 12, which spans the six months shown.
                    String[] split = str_monthYear.split("\\.");
                    currentPosition = Integer.parseInt(split[1]);
                    maxMonth = currentPosition + 5;
                }
                // Runs even when the text is empty, so the title is cleared in that case rather
                // than left stale.
                month_tv.setText(str_monthYear);
            }
        });


            // Called last, because it uses the calendar, the adapter and dataModel that were
            // prepared above.
            initData();


    }

    /**
     * Appends one PeiTaoBean per icon onto data_list and returns that same list; calling it twice
     * would add every amenity twice.
     */
    public List<PeiTaoBean> getData() {
        for (int i = 0; i < icon.length; i++) {
            PeiTaoBean bean = new PeiTaoBean(iconName[i], icon[i]);
            data_list.add(bean);
        }

        return data_list;
    }

    public void initData() {
       Intent intent=getIntent();
        imgs_list.clear();

        // The carousel is refreshed only when at least one image URL arrived, so with no images it
        // keeps its layout default.
        ArrayList<String> kanner = intent.getStringArrayListExtra("kanner");
        if (kanner != null) {
            imgs_list.addAll(kanner);
        }
        if (kanner != null && kanner.size() > 0) {
            deatils_kanner.setImagesUrl2(imgs_list, false);
        }


        /**
         * 团队达人头像
         **/
        String touxiang = MyApplication.acache.getAsString("touxiang");
        if (!TextUtils.isEmpty(touxiang)) {
            if (touxiang.contains("http://") || touxiang.contains("https://")) {
                Picasso.with(this).load(touxiang).error(R.drawable.touxiang).into(details_tou);
            } else {
                Picasso.with(this).load(App.PICTURE + touxiang).error(R.drawable.touxiang).into(details_tou);
            }
        }
        /**
         * 团队达人名称
         **/
        String nickName = MyApplication.acache.getAsString("nickName");
        if (!TextUtils.isEmpty(nickName)) {
            tv_name.setText(nickName);
        }

        /**
         * 价格
         **/
        String homePrice = intent.getStringExtra("homePrice");
        details_price.setText("¥"+homePrice+"/每晚");
        // The price string becomes the calendar's defTag, replacing the empty value set in
        // findView.
        dataModel.defTag = homePrice;
        dayPickerView.setParameter(dataModel, new DatePickerControllerThree() {

            @Override
            public void onDayOfMonthSelected(SimpleMonthAdapterThree.CalendarDay calendarDay) { }

            @Override
            public void onDateRangeSelected(List<SimpleMonthAdapterThree.CalendarDay> selectedDays) {

                // Each selected day is formatted as MM月dd日, and only the first and last strings
                // are shown. For example, selecting three consecutive days from 05月01日 shows
                // "已选05月01日 - 05月03日  共计 " and sets days to 2, since the nights are one fewer than
                // the days.
                List<String> stringList = new ArrayList<>();
                SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("MM月dd日");
                for (int i = 0; i < selectedDays.size(); i++) {

                    long l = selectedDays.get(i).getDate().getTime();
                    Date date = new Date(Long.valueOf(l));
                    String str_dateTime = simpleDateFormat3.format(date);
                    stringList.add(str_dateTime);
                }
                String startTime = stringList.get(0);
                String endTime = stringList.get(stringList.size() - 1);
                tv_yixuan.setText("已选" + startTime + " - " + endTime + "  共计 ");
                /*间隔天数*/
                days = stringList.size() - 1;
                tv_tianshu.setText((stringList.size() - 1) + " ");
            }

            @Override
            public void alertSelectedFail(DatePickerControllerThree.FailEven failEven) {
                // Shown when the picker reports a failed selection; the message tells the user
                // that check-in dates must be chosen without gaps.
                Toast.makeText(YuLanActivity.this, "入住日期不可间断选择", Toast.LENGTH_SHORT).show();
            }
        });





        /**
         * 标题
         */
        String postTitle = intent.getStringExtra("postTitle");
        if (!TextUtils.isEmpty(postTitle)) {
            tv_roomTitle.setText(postTitle+"");
        }
        /*可入住人数*/
        String peopleNum = intent.getStringExtra("peopleNum");
        if (!TextUtils.isEmpty(peopleNum)) {
            // The guest count fills two views: the surface summary and the third type label.
            fangke_tv.setText(peopleNum+"位房客");
            tv_leixing3.setText("宜居"+peopleNum+"人");//类型
        }
        /**
         * 房间数
         */
        String homeTypeRoom = intent.getStringExtra("homeTypeRoom");
        if (!TextUtils.isEmpty(homeTypeRoom)) {
            fangjian_tv.setText(homeTypeRoom+"个房间");
        }

        /**********
         * 床数
         ************/
        String beds = intent.getStringExtra("beds");
        if (!TextUtils.isEmpty(beds)) {
            // The bed count is likewise written to both the summary row and the second type label.
            chuang_tv.setText(beds+"张床");
            tv_leixing2.setText("床铺"+beds+"张");//类型
        }

        /**********
         * 卫生
         ************/
        String homeTypeBathroom = intent.getStringExtra("homeTypeBathroom");
        if (!TextUtils.isEmpty(homeTypeBathroom)) {
            weisheng_tv.setText(homeTypeBathroom+"卫");
        }

        /**********类型
         ************/
        String type = intent.getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            tv_leixing1.setText(type+"");
        }
        /**********
         * 面积
         ************/
        String houseArea = intent.getStringExtra("houseArea");
        if (!TextUtils.isEmpty(houseArea)) {
            tv_zhengtaodetails.setText("面积大小"+houseArea+"平方米");
        }

        /*********
         *允许加客
         */

        String isAdd = intent.getStringExtra("isAdd");
        // Only "0" and "1" change the two add-guest labels; any other value leaves them as laid
        // out.
        if(isAdd.equals("0")){
            tv_yijudtails.setText("不允许加客");
            tv_jiake.setText("不允许加客");
        }else if(isAdd.equals("1")){
            tv_yijudtails.setText("允许加客");
            tv_jiake.setText("允许加客");
        }

        /****
         * 详细描述
         */
        String postExcerpt = intent.getStringExtra("postExcerpt");
        tv_miaoshu.setText(postExcerpt+"");



// 初始化地图
        String address = intent.getStringExtra("address");
        String city = intent.getStringExtra("city");
        String area = intent.getStringExtra("area");
        /************
         * 详细地址
         */
        if (!TextUtils.isEmpty(address)&&!TextUtils.isEmpty(city)&&!TextUtils.isEmpty(area)) {
            // The map panel shows the full address, while the header shows only the city and area.
            tv_mapAddress.setText(city+area+address+"");
            details_address.setText(city+area+"");
            mBaiduMap = mMapView.getMap();

            mSearch = GeoCoder.newInstance();
            mSearch.setOnGetGeoCodeResultListener(this);
            // The search is scoped to the city and queries area plus address; the result arrives
            // asynchronously in onGetGeoCodeResult.
            mSearch.geocode(new GeoCodeOption().city(city).address(area+address));
        }


        /*****
         * 交通
         */
        String traffic = intent.getStringExtra("traffic");
        tv_jiaotong.setText(traffic+"");
        /*****
         * 周边
         */
        String around = intent.getStringExtra("around");
        tv_zhoubian.setText(around+"");


        /*****
         * 配套：只保留房源提供的设施
         */
        String equipment = intent.getStringExtra("equipment");
        if (!TextUtils.isEmpty(equipment)) {
            data_list2=new ArrayList<PeiTaoBean>();

            gridView_peitao.setVisibility(View.VISIBLE);
            String[] split_peitao = equipment.split(",");
            // The outer loop walks the equipment tokens, so the filtered grid follows the order of
            // the equipment string. Unknown tokens are skipped, and repeated tokens produce
            // repeated cells. For example, "电梯,冰箱" yields two cells in that order.
            for(int j=0;j<split_peitao.length;j++) {
                for (int i = 0; i < data_list.size(); i++) {
                    if (data_list.get(i).getStr_icon().equals(split_peitao[j])) {
                        data_list2.add(data_list.get(i));
                    }
                }
            }
            // data_list2 holds the matched beans separately, so clearing data_list before addAll
            // does not lose them. The list the adapter was built on is refilled in place and then
            // the adapter is notified.
            data_list.clear();
            data_list.addAll(data_list2);
            sim_adapter.notifyDataSetChanged();
        }
        /***
         * 入住日期
         */
        String shortDay = intent.getStringExtra("shortDay");
        String longDay = intent.getStringExtra("longDay");
        // The minimum and maximum stay lengths are shown exactly as received in the extras; they
        // are not checked against dataModel's day limits.
        tv_ruzhutime.setText("最少入住" + shortDay + "天, 最多入住" + longDay + "天");

        /****
         * 押金
         */

        String depositPrice = intent.getStringExtra("depositPrice");
        tv_yajin.setText("在线收取押金"+depositPrice);

        /*****
         * 其他费用
         */

        String otherPrice = intent.getStringExtra("otherPrice");
        String cleaningPrice = intent.getStringExtra("cleaningPrice");
        // Cleaning fee and utilities are shown together on one line, in the order cleaning fee
        // first, then utilities (otherPrice).
        tv_othermoney.setText("清洁费 "+cleaningPrice+"  、水电费 "+otherPrice);
        /******
         * 入住须知
         */

        String otherDemand = intent.getStringExtra("otherDemand");
        tv_ruzhuxuzhi.setText(otherDemand+"");

        /***
         * 退住须知
         */

        String unsubscribeNotice = intent.getStringExtra("unsubscribeNotice");
        tv_tuixuzhi.setText(unsubscribeNotice+"");
    }

    /**
     * Stores the listener in the static field, replacing any listener set earlier from any
     * instance.
     */
    public static void getRiliChangedListener(RiliLeftChangedListener onRiliLeftChangedListener) {
        riliLeftChangedListener = onRiliLeftChangedListener;
    }
}
