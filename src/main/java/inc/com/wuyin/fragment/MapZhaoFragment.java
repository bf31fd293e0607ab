/*
 * Shows the rooms from a search request as clustered markers on a Baidu map, and lets the user
 * narrow that search through four drop-down panels above the map: check-in dates, location, more
 * filters and sort order. Every search parameter lives in a field of the fragment. onCreateView
 * seeds the fields from the arguments that newInstance stored, and each panel changes some of them
 * and calls DownData again, which sends the whole set again and replaces the markers. DownData
 * also loads the location tree (stations and airports, trade areas, subway lines with their
 * stations) while that tree is still empty, and the location panel shows it. Tapping a single
 * marker opens a summary dialog, and tapping the dialog opens the room's detail page.
 */
package inc.com.wuyin.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import inc.com.wuyin.BiaoJiMap.Cluster;
import inc.com.wuyin.BiaoJiMap.ClusterManager;
import inc.com.wuyin.R;
import inc.com.wuyin.activity.HouseDetailsActivity;
import inc.com.wuyin.adapter.PromptMessageAdapter2;
import inc.com.wuyin.async_task.SearchAsyncTask;
import inc.com.wuyin.async_task.WeiZhiQuYuAsyncTask;
import inc.com.wuyin.bean.MyItem;
import inc.com.wuyin.bean.PromptMessage;
import inc.com.wuyin.bean.RoomBean;
import inc.com.wuyin.bean.SanjiBean;
import inc.com.wuyin.bean.StationAirportBean;
import inc.com.wuyin.bean.Subway;
import inc.com.wuyin.bean.TradeArea;
import inc.com.wuyin.calendarview.DatePickerController;
import inc.com.wuyin.calendarview.DayPickerView;
import inc.com.wuyin.calendarview.SimpleMonthAdapter;
import inc.com.wuyin.tree.adapter.ParentAdapter;
import inc.com.wuyin.tree.entity.ChildEntity;
import inc.com.wuyin.tree.entity.ParentEntity;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.Constants;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.utils.LogUtil;
import inc.com.wuyin.utils.StringUtils;
import inc.com.wuyin.view.RangeSeekBar;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the four tab labels and the panel buttons, the map-loaded
 * callback, the group-expand listener that keeps at most one location group open, and the listener
 * for second-level (onClickPosition2) and third-level (onClickPosition) location picks from
 * ParentAdapter.
 */
public class MapZhaoFragment extends Fragment implements BaiduMap.OnMapLoadedCallback,View.OnClickListener,ExpandableListView.OnGroupExpandListener, ParentAdapter.OnChildTreeViewClickListener,ParentAdapter.OnChildTreeViewClickListener2{
    /**
     * Bundle keys for the seventeen newInstance arguments. The number in each key is the
     * argument's position, and onCreateView reads each key into a fixed field.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 ="param2";
    private static final String ARG_PARAM3 ="param3";
    private static final String ARG_PARAM4 ="param4";
    private static final String ARG_PARAM5 ="param5";
    private static final String ARG_PARAM6 ="param6";
    private static final String ARG_PARAM7 ="param7";
    private static final String ARG_PARAM8 ="param8";
    private static final String ARG_PARAM9 ="param9";
    private static final String ARG_PARAM10 ="param10";
    private static final String ARG_PARAM11 ="param11";
    private static final String ARG_PARAM12 ="param12";
    private static final String ARG_PARAM13 ="param13";
    private static final String ARG_PARAM14 ="param14";
    private static final String ARG_PARAM15 ="param15";
    private static final String ARG_PARAM16 ="param16";
    private static final String ARG_PARAM17 = "param17";
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private View roomView;
    /**
     * Markers handed to mClusterManager. Each search response clears and rebuilds them from
     * roomBeanList, so the list holds only rooms that have both a latitude and a longitude.
     */
    private List<MyItem> items=new ArrayList<>();
    private ClusterManager<MyItem> mClusterManager;
    /**
     * Map centre and zoom. onMapLoaded builds it from Constants.lat and Constants.lng.
     */
    private MapStatus ms;
    /**
     * Rooms from the last search response. findView creates the list, and DownData's search
     * callback refills the same object.
     */
    private List<RoomBean> roomBeanList;
    private LinearLayout labelLayout;
    private ImageView labelImage;
    private TextView labelTitle;
    private TextView labelCheck;
    private TextView labelReview;
    private TextView labelMoney;
    /**
     * Integer from newInstance's last argument. DownData sends it as text as the final search
     * parameter.
     */
    private int labelType;
    private Dialog dialog;
    private LinearLayout linear_title;
    private TextView shijian_text;
    private TextView quyu_text;
    private TextView more_text;
    private TextView tuijian_text;
    private View viewxiala_tuijian;
    private View viewxiala_more;
    private View viewxiala_weizhi;
    private View viewxiala_ruzhu;
    private PopupWindow popupW_tuijian;
    private PopupWindow popupW_more;
    private PopupWindow popupW_weizhi;
    private PopupWindow popupW_ruzhu;
    private ListView listview_tuijian;
    private Button cancel_btn;
    private Button sure_btn;
    private EditText completeTv;
    private LinearLayout linear_search;
    private LinearLayout rangeSeekBar_root;
    /**
     * Flag check boxes from the more panel, in the order moreClickListener adds them. That order
     * decides which character of checkBoxValue each box sets.
     */
    private List<CheckBox> checkBoxList;
    /**
     * Check boxes whose states make up spanValue, in the order moreClickListener adds them: the
     * three rental-type boxes first, then the eight facility boxes.
     */
    private List<CheckBox> spanValue_checkBoxList;
    // 计算推荐方面的几个参数
    private String sort;
    /**
     * The panels overwrite these search fields. spanValue and checkBoxValue are 0/1 strings,
     * minPrice and maxPrice come from the range bar's labels, startTime and endTime are
     * yyyy-MM-dd, nearby1 and nearby2 hold longitude and latitude as text, and sort is a 1-based
     * position in the sort list.
     */
    private String spanValue;
    private String checkBoxValue;
    private String minPrice;
    private String maxPrice;
    private String isBenDi;
    private String area;
    private String city;
    private String peopleNum;
    private String startTime;
    private String endTime;
    private String address;
    private String nearby1;
    private String nearby2;
    private String currentUserId;
    private CheckBox tuijian_cbox;
    private CheckBox ziying_cbox;
    private CheckBox shipai_cbox;
    private CheckBox yiju_cbox;
    private CheckBox erju_cbox;
    private CheckBox sanju_cbox;
    private CheckBox siju_cbox;
    private CheckBox gongyu_cbox;
    private CheckBox bieshu_cbox;
    private CheckBox laoyangfang_cbox;
    private CheckBox fushi_cbox;
    private CheckBox kezhan_cbox;
    private CheckBox nongjiale_cbox;
    private CheckBox dujiacun_cbox;
    private CheckBox muwu_cbox;
    private CheckBox duliCheckboxTheme;
    private CheckBox hezhuCheckbox;
    private CheckBox zhengTaocheckBox;
    private TextView mMinText;
    private TextView mMaxText;
    private CheckBox check_linyu;
    private CheckBox check_wuxian;
    private CheckBox check_kongtiao;
    private CheckBox check_dianshi;
    private CheckBox check_xiyiji;
    private CheckBox check_bingxiang;
    private CheckBox check_yishuiji;
    private CheckBox check_nuanqi;
    private CheckBox changzu_cbox;
    private CheckBox fapiao_cbox;
    private CheckBox juhui_cbox;
    private CheckBox mianfu_cbox;
    private ExpandableListView expandListVie;
    /**
     * Location tree shown by adapter. DownData appends stations and airports, trade areas and
     * subway lines in that order, so they sit at index 0, 1 and 2, and onClickPosition reads index
     * 2 as the subway group.
     */
    private ArrayList<ParentEntity> parents;
    private ParentAdapter adapter;
    private ListView shuruListview;
    /**
     * Raw lists parsed from the location response and replaced on each load. The tree nodes copy
     * their names and coordinates out of these lists.
     */
    private List<StationAirportBean> stationAirportList=new ArrayList<StationAirportBean>();
    private List<TradeArea> tradeAreaList=new ArrayList<>();
    private List<Subway> subwayList=new ArrayList<Subway>();
    private Button btn_clear;
    private DayPickerView dayPickerView;
    /**
     * Calendar settings for dayPickerView, filled in ruzhuTimeClickListener before setParameter is
     * called.
     */
    DayPickerView.DataModel dataModel;
    /**
     * Address suggestions for the location text box. The same list object is given to
     * promptMessageAdapter, so clearing or refilling it changes what the suggestion list shows
     * once the adapter is notified.
     */
    private List<PromptMessage> promptMessage=new ArrayList<PromptMessage>();
    /**
     * Text of the location box at the moment the latest suggestion request started. MyRequest
     * reads it on its background thread.
     */
    String search_tv;
    private TextView tv_chakan;
    private View view_hengxian;
    private PromptMessageAdapter2 promptMessageAdapter;

    /**
     * The framework recreates fragments through a public no-argument constructor, so the values
     * travel in the argument Bundle that newInstance fills.
     */
    public MapZhaoFragment() {

    }

    /**
     * Stores all parameters under ARG_PARAM1..17. onCreateView maps them in this order: keywords,
     * currentUserId, peopleNum, startTime, endTime, address, isBenDi, city, checkBoxValue,
     * spanValue, minPrice, maxPrice, area, nearby1, nearby2, sort and then labelType. The last one
     * is the only int.
     */
    public static MapZhaoFragment newInstance(String param1, String param2,String param3,String param4,
                                              String param5,String param6,String param7,String param8,
                                              String param9,String param10,String param11,String param12,
                                              String param13,String param14,String param15,String param16,
                                              int param17) {
        MapZhaoFragment fragment = new MapZhaoFragment();
        Bundle args = new Bundle();

        args.putString(ARG_PARAM1, param1);
        Log.e("param22222", "newInstance: --"+param2);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);
        args.putString(ARG_PARAM5, param5);
        args.putString(ARG_PARAM6, param6);
        args.putString(ARG_PARAM7, param7);
        args.putString(ARG_PARAM8, param8);

        args.putString(ARG_PARAM9, param9);
        args.putString(ARG_PARAM10, param10);
        args.putString(ARG_PARAM11, param11);
        args.putString(ARG_PARAM12, param12);
        args.putString(ARG_PARAM13, param13);
        args.putString(ARG_PARAM14, param14);
        args.putString(ARG_PARAM15, param15);
        args.putString(ARG_PARAM16, param16);
        args.putInt(ARG_PARAM17, param17);
        fragment.setArguments(args);

        return fragment;
    }
    /**
     * Search keywords from the first argument. No panel changes them, so every DownData call sends
     * the same value.
     */
    private String keywords;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The Baidu SDK is initialised with the application context before the layout holding the
        // MapView is inflated.
        SDKInitializer.initialize(getActivity().getApplicationContext());
        // Copies every argument into the search fields. From here on the panels change only the
        // fields, so the Bundle keeps the values first passed in.
        keywords =getArguments().getString(ARG_PARAM1);
        currentUserId= getArguments().getString(ARG_PARAM2);
        Log.i("传过来的currentUserId", "currentUserId-->"+ currentUserId);
        peopleNum =getArguments().getString(ARG_PARAM3);
        startTime = getArguments().getString(ARG_PARAM4);
        endTime = getArguments().getString(ARG_PARAM5);
        address = getArguments().getString(ARG_PARAM6);
        isBenDi=getArguments().getString(ARG_PARAM7);
        city= getArguments().getString(ARG_PARAM8);

        checkBoxValue=getArguments().getString(ARG_PARAM9);
        spanValue=getArguments().getString(ARG_PARAM10);
        minPrice= getArguments().getString(ARG_PARAM11);
        maxPrice=getArguments().getString(ARG_PARAM12);
        area=getArguments().getString(ARG_PARAM13);
        nearby1=getArguments().getString(ARG_PARAM14);
        nearby2=getArguments().getString(ARG_PARAM15);
        sort=getArguments().getString(ARG_PARAM16);
        labelType=getArguments().getInt(ARG_PARAM17);

        Log.i("传过来的城市1","city:-->"+city+"area"+area);
        Log.i("传过来的currentUserId2", "currentUserId-->"+ currentUserId);
        Log.i("传过来的城市2", "city:-->"+city+"area"+area);
        // Empty string in place of null, because weizhiClickListener calls isBenDi.equals and logs
        // the value.
        if(isBenDi==null){
            isBenDi= "";
        }
        roomView=inflater.inflate(R.layout.fragment_map_zhao,container,false);
        // The panel layouts are inflated with no parent because they become the content of
        // PopupWindows, not children of the fragment's container.
        viewxiala_tuijian = inflater.inflate(R.layout.xiala_tuijian_listview, null);
        viewxiala_more = inflater.inflate(R.layout.xiala_more_listview, null);
        viewxiala_weizhi=inflater.inflate(R.layout.xiala_weizhi_listview, null);
        viewxiala_ruzhu=inflater.inflate(R.layout.xiala_ruzhu_listview, null);
        // DownData starts its requests before initView, findView and weizhiClickListener run. Its
        // callbacks use mClusterManager, roomBeanList, parents and adapter, which those calls
        // create, so the callbacks have to be delivered after onCreateView has returned.
        DownData();

        initView();
        findView(roomView);
        tuijianClickListener();
        moreClickListener();
        weizhiClickListener();
        ruzhuTimeClickListener();
        return roomView;
    }
    /**
     * Creates roomBeanList and binds the four tab labels in the title bar. Each label sends its
     * clicks to onClick, which opens or closes its panel.
     */
    public void findView(View view) {
        roomBeanList=new ArrayList<RoomBean>();
        linear_title=(LinearLayout) view.findViewById(R.id.linear_title);
        shijian_text= (TextView) view.findViewById(R.id.shijian_text);
        quyu_text=(TextView) view.findViewById(R.id.quyu_text);
        more_text=(TextView) view.findViewById(R.id.more_text);
        tuijian_text=(TextView) view.findViewById(R.id.tuijian_text);
        shijian_text.setOnClickListener(this);
        quyu_text.setOnClickListener(this);
        more_text.setOnClickListener(this);
        tuijian_text.setOnClickListener(this);
    }
    /**
     * Gets the map and passes its status-change and marker-click events to the cluster manager.
     * The cluster manager then reports taps on a group of markers or on a single marker to the two
     * listeners set here.
     */
    private void initView() {
        mMapView = (MapView) roomView.findViewById(R.id.mapview_location);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMapLoadedCallback(this);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));

        mClusterManager = new ClusterManager<MyItem>(getActivity(), mBaiduMap);
        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
        mBaiduMap.setOnMarkerClickListener(mClusterManager);
        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MyItem>() {
            @Override
            public boolean onClusterClick(Cluster<MyItem> cluster) {
                // A tap on a group of markers only shows how many rooms the group holds.
                Toast.makeText(getActivity(), "搜索到" + cluster.getSize() + "个房源",Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MyItem>() {
            @Override
            public boolean onClusterItemClick(MyItem item) {
                // A tap on a single marker opens the summary dialog for that room.
                showPhotoDialog(item);
                return false;
            }
        });
    }
    //恢复图片
    public void restore(TextView textView) {
        // Gives a tab label its closed look: an up arrow on the right and color_6 text.
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first.
        Drawable drawable = getResources().getDrawable(R.drawable.arrow_up);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
        textView.setTextColor(getResources().getColor(R.color.color_6));
    }
    /**
     * Runs up to two requests. The location request runs only while the tree is null or empty, and
     * the room search runs every time with the current values of all search fields. Panels call
     * this after changing a field, so each change causes a full new search.
     */
    public void DownData() {
        // Once the tree has groups, later searches skip the location request, so the groups are
        // appended once.
        if (parents == null || parents.size() < 1) {
        new WeiZhiQuYuAsyncTask(new WeiZhiQuYuAsyncTask.WeiZhiQuYuCallBack() {
            @Override
            public void getData(String string_back) {
                // Skips the response if it is null or empty, or if the fragment is no longer
                // attached, because building the groups calls getResources.
                if (string_back != null && string_back.length() > 0 && isAdded()) {
                    try {
                        JSONObject jsonObject = new JSONObject(string_back);
                        // The groups are built only when msg is "ok". A missing key throws
                        // JSONException, which is caught and only printed, leaving the tree as it
                        // was.
                        if (jsonObject.getString("msg").equals("ok")) {
                            String stationAirport = jsonObject.getJSONArray("StationAirport").toString();
                            Type type_station = new TypeToken<List<StationAirportBean>>() {
                            }.getType();
                            Gson gson = new Gson();
                            stationAirportList = gson.fromJson(stationAirport, type_station);
                            ParentEntity parent_chezhan = new ParentEntity();
                            parent_chezhan.setGroupName("车站机场");
                            parent_chezhan.setGroupColor(getResources().getColor(R.color.color_474747));
                            ArrayList<ChildEntity> childs_chezhan = new ArrayList<>();
                            Log.i("stat.size()", stationAirportList.size() + "");
                            // Each station or airport becomes a second-level node whose nearby1 is
                            // the longitude and nearby2 the latitude, both turned into text by
                            // concatenation. onClickPosition2 later copies them into the search
                            // fields.
                            if (stationAirportList.size() > 0) {
                                for (int i1 = 0; i1 < stationAirportList.size(); i1++) {
                                    ChildEntity child1_chezhan = new ChildEntity();
                                    String name = stationAirportList.get(i1).getStationAirportName();
                                    child1_chezhan.setGroupName(name);
                                    child1_chezhan.setGroupColor(Color.parseColor("#474747"));

                                    child1_chezhan.setNearby1(stationAirportList.get(i1).getLng() + "");
                                    child1_chezhan.setNearby2(stationAirportList.get(i1).getLat() + "");

                                    childs_chezhan.add(child1_chezhan);
                                }
                            }
                            parent_chezhan.setChilds(childs_chezhan);
                            // The order of these add calls fixes the group indexes: this group is
                            // index 0, trade areas are 1 and subway lines are 2.
                            parents.add(parent_chezhan);

                            //商圈
                            String tradeArea = jsonObject.getJSONArray("tradeArea").toString();
                            Type type_tradeArea = new TypeToken<List<TradeArea>>() {
                            }.getType();
                            Gson gson_tradeArea = new Gson();
                            tradeAreaList = gson_tradeArea.fromJson(tradeArea, type_tradeArea);
                            ParentEntity parent_remen = new ParentEntity();
                            parent_remen.setGroupName("热门商圈");
                            parent_remen.setGroupColor(getResources().getColor(R.color.color_474747));

                            ArrayList<ChildEntity> childs_remen = new ArrayList<>();
                            if (tradeAreaList.size() > 0) {
                                for (int i1 = 0; i1 < tradeAreaList.size(); i1++) {
                                    ChildEntity child1_remen = new ChildEntity();
                                    String name = tradeAreaList.get(i1).getTradeAreaName();
                                    child1_remen.setGroupName(name);
                                    // Trade areas store longitude in nearby1 and latitude in
                                    // nearby2, the same convention as the station group.
                                    child1_remen.setNearby1(tradeAreaList.get(i1).getLng() + "");
                                    child1_remen.setNearby2(tradeAreaList.get(i1).getLat() + "");

                                    child1_remen.setGroupColor(Color.parseColor("#474747"));
                                    childs_remen.add(child1_remen);
                                }
                            }
                            parent_remen.setChilds(childs_remen);
                            parents.add(parent_remen);

                            // Subway lines become second-level nodes with no coordinates of their
                            // own. Their stations become third-level SanjiBean entries that carry
                            // the coordinates, which is why a line pick and a station pick take
                            // different listener paths.
                            String subway = jsonObject.getJSONArray("subway").toString();
                            Log.i("subway---", subway + "");
                            Type type_subway = new TypeToken<List<Subway>>() {
                            }.getType();
                            Gson gson_subway = new Gson();
                            subwayList = gson_subway.fromJson(subway, type_subway);
                            ParentEntity parent = new ParentEntity();

                            parent.setGroupName("地铁线路");
                            parent.setGroupColor(getResources().getColor(R.color.color_474747));


                            ArrayList<ChildEntity> childs = new ArrayList<ChildEntity>();
                            if (subwayList.size() > 0) {
                                for (int i2 = 0; i2 < subwayList.size(); i2++) {
                                    ChildEntity child1 = new ChildEntity();
                                    child1.setGroupName(subwayList.get(i2).getCircuit());
                                    child1.setGroupColor(Color.parseColor("#474747"));
                                    childs.add(child1);
                                    ArrayList<SanjiBean> childNames = new ArrayList<SanjiBean>();
                                    ArrayList<Integer> childColors = new ArrayList<Integer>();
                                    // A line whose station list is null or empty gets an empty
                                    // childNames list, so it expands to nothing.
                                    if (subwayList.get(i2).getListSubways() != null && subwayList.get(i2).getListSubways().size() > 0) {
                                        for (int j = 0; j < subwayList.get(i2).getListSubways().size(); j++) {
                                            SanjiBean sanjiBean = new SanjiBean();
                                            sanjiBean.setSanjiName(subwayList.get(i2).getListSubways().get(j).getSubwayStationName());
                                            sanjiBean.setNearby1(subwayList.get(i2).getListSubways().get(j).getLng() + "");
                                            sanjiBean.setNearby2(subwayList.get(i2).getListSubways().get(j).getLat() + "");

                                            childNames.add(sanjiBean);
                                            childColors.add(Color.parseColor("#474747"));
                                        }
                                    }
                                    child1.setChildNames(childNames);
                                    // The line's index inside the subway group is stored on the
                                    // node itself.
                                    child1.setIndex(i2);
                                }
                            }
                            parent.setChilds(childs);
                            parents.add(parent);
                            // Refreshes the adapter to show the three new groups and registers
                            // this fragment again as the listener for both pick levels.
                            adapter.notifyDataSetChanged();
                            adapter.setOnChildTreeViewClickListener2(MapZhaoFragment.this);
                            adapter.setOnChildTreeViewClickListener(MapZhaoFragment.this);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).execute(city);
        }
        // Searches rooms with the current fields. The request gets seventeen values in a fixed
        // order, including the literal "0" and labelType as text, and the callback rebuilds the
        // markers from the response.
        new SearchAsyncTask(new SearchAsyncTask.SearchCallBack() {
            @Override
            public void getData(String string_back) {
                if (string_back != null&&string_back.length()>0){
                    try {
                        JSONObject ob_result=new JSONObject(string_back);
                        if (ob_result.getString("msg").equals("ok")){
                            String dataList = ob_result.getJSONArray("list").toString();
                            Gson gson = new Gson();
                            // dataList is the text of a JSON array, so an empty result arrives as
                            // "[]" and still clears the old markers.
                            if (dataList!=null&&dataList.length()>0){
                                Type type_room=new TypeToken<List<RoomBean>>(){}.getType();
                                List<RoomBean> temp_room = gson.fromJson(dataList, type_room);

                                 // Clears and refills in place, so the roomBeanList object created
                                 // in findView is kept.
                                 roomBeanList.clear();
                                 roomBeanList.addAll(temp_room);
                                Log.i("roomBeanList-->",""+ roomBeanList.size());
                                items.clear();
                                for (int i=0;i<roomBeanList.size();i++){

                                    // Latitude and longitude arrive as strings and are parsed
                                    // here. A room stored without a position has no place on the
                                    // map.
                                    if (TextUtils.isEmpty(roomBeanList.get(i).getLatitude()) || TextUtils.isEmpty(roomBeanList.get(i).getLongitude())) {
                                        continue;
                                    }
                                    // Coordinates arrive as strings and are parsed as decimal
                                    // degrees, latitude first, matching the LatLng constructor.
                                    double lat = Double.valueOf(roomBeanList.get(i).getLatitude());
                                    double log = Double.valueOf(roomBeanList.get(i).getLongitude());
                                    LatLng llA = new LatLng(lat, log);
                                    String postTitle = roomBeanList.get(i).getPostTitle();
                                    String url=roomBeanList.get(i).getSmeta();
                                    // Views, comments, price and room id are copied into the
                                    // marker item so the dialog can show them without looking up
                                    // roomBeanList again.
                                    int browNum=roomBeanList.get(i).getPostHits();
                                    int commentNum=roomBeanList.get(i).getCommentCount();
                                    int price=roomBeanList.get(i).getHomePrice();
                                    int roomId=roomBeanList.get(i).getRid();
                                    items.add(new MyItem(llA, postTitle,url,browNum,commentNum,price,roomId));
                                }
                                // The cluster manager's old items are removed before the new set
                                // is added, so markers from an earlier search never mix with the
                                // current one.
                                mClusterManager.clearItems();
                                mClusterManager.addItems(items);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).execute(keywords, currentUserId, peopleNum, startTime, endTime, address, "0", checkBoxValue, spanValue, minPrice, maxPrice,city,area,nearby1,nearby2,sort,labelType+"");
    }
    /**
     * Builds the check-in panel: a full-size popup holding a date-range picker. Picking a range
     * sets startTime and endTime and searches again, and closing the popup in any way restores the
     * time tab label.
     */
    public void ruzhuTimeClickListener(){
        popupW_ruzhu=new PopupWindow(viewxiala_ruzhu, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        popupW_ruzhu.setFocusable(true);
        popupW_ruzhu.setBackgroundDrawable(new BitmapDrawable());
        popupW_ruzhu.setOutsideTouchable(false);
        popupW_ruzhu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                restore(shijian_text);
            }
        });
        dayPickerView = (DayPickerView) viewxiala_ruzhu.findViewById(R.id.calendar);
        btn_clear =(Button) viewxiala_ruzhu. findViewById(R.id.btn_clear);
        btn_clear.setOnClickListener(this);
        dataModel = new DayPickerView.DataModel();
        // Calendar.MONTH is zero-based, so monthStart holds the current month in that form.
        dataModel.yearStart = Calendar.getInstance().get(Calendar.YEAR);
        dataModel.monthStart = Calendar.getInstance().get(Calendar.MONTH);
        dataModel.monthCount = 6;
        dataModel.defTag="";
        // The picker gets a minimum of 2 and a maximum of 100 days for a range.
        dataModel.leastDaysNum=2;
        dataModel.mostDaysNum=100;
        dayPickerView.setParameter(dataModel, new DatePickerController() {
            @Override
            public void onDayOfMonthSelected(SimpleMonthAdapter.CalendarDay calendarDay) {

            }
            @Override
            public void onDateRangeSelected(List<SimpleMonthAdapter.CalendarDay> selectedDays) {
                List<String> stringList=new ArrayList<String>();
                SimpleDateFormat simpleDateFormat4 = new SimpleDateFormat("yyyy-MM-dd");
                for (int i=0;i<selectedDays.size();i++){
                    long time = selectedDays.get(i).getDate().getTime();
                    Date d1 = new Date(Long.valueOf(time));
                    String str_dataTime2= simpleDateFormat4.format(d1);
                    stringList.add(str_dataTime2);
                }
                startTime=stringList.get(0);
                endTime=stringList.get(stringList.size()-1);
                // The search runs before the popup is dismissed, and the dismiss listener then
                // restores the tab label.
                DownData();
                popupW_ruzhu.dismiss();
            }
            @Override
            public void alertSelectedFail(DatePickerController.FailEven failEven) {
                // A range the picker rejects only shows a toast. The date fields stay unchanged.
                Toast.makeText(getActivity(),"alertSelectedFail",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Builds the sort panel from the xila_tuijian string array. Picking an entry highlights it,
     * shows its text on the tab, sets sort and searches again.
     */
    public void tuijianClickListener(){
        String[] array_tuijian=getActivity().getResources().getStringArray(R.array.xila_tuijian);
        ArrayAdapter adapter= new ArrayAdapter<>(getActivity(),R.layout.tuijian_item,R.id.xialai_tuijian,array_tuijian);
        listview_tuijian = (ListView) viewxiala_tuijian.findViewById(R.id.listview_tuijian);
        listview_tuijian.setAdapter(adapter);
        popupW_tuijian=new PopupWindow(viewxiala_tuijian, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        popupW_tuijian.setFocusable(true);
        popupW_tuijian.setBackgroundDrawable(new BitmapDrawable());
        popupW_tuijian.setOutsideTouchable(false);
        popupW_tuijian.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                restore(tuijian_text);
            }
        });
        // Remembers the item view shown at each tapped position, so a later pick can put every
        // other remembered item back to the normal text color.
        final Map<Integer,TextView> tv_list=new HashMap<>();
        listview_tuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (Map.Entry<Integer,TextView> entry:tv_list.entrySet()){
                    if (entry.getKey()!=position){

                        entry.getValue().setTextColor(getResources().getColor(R.color.color_474747));
                    }
                }
                TextView item_tv=(TextView) view.findViewById(R.id.xialai_tuijian);
                item_tv.setTextColor(getResources().getColor(R.color.color_51C1B7));
                tv_list.put(position,item_tv);
                tuijian_text.setText(item_tv.getText().toString());
                // sort is 1-based: tapping the first entry (position 0) sends "1", the third sends
                // "3".
                sort=position+1+"";
                DownData();
                restore(tuijian_text);
                popupW_tuijian.dismiss();
            }
        });
    }
    /**
     * Builds the more panel. Its check boxes are collected into the two ordered lists that become
     * checkBoxValue and spanValue, and a price range bar is added whose labels give minPrice and
     * maxPrice. Nothing is sent until the confirm button is pressed.
     */
    public void moreClickListener(){
        checkBoxList=new ArrayList<>();
        spanValue_checkBoxList=new ArrayList<>();
        popupW_more=new PopupWindow(viewxiala_more, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        popupW_more.setFocusable(true);
        popupW_more.setBackgroundDrawable(new BitmapDrawable());
        popupW_more.setOutsideTouchable(false);
        popupW_more.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                restore(more_text);
            }
        });
        tuijian_cbox=(CheckBox) viewxiala_more.findViewById(R.id.tuijian_cbox);
        ziying_cbox=(CheckBox) viewxiala_more.findViewById(R.id.ziying_cbox);
        shipai_cbox=(CheckBox) viewxiala_more.findViewById(R.id.shipai_cbox);

        checkBoxList.add(tuijian_cbox);
        checkBoxList.add(ziying_cbox);
        checkBoxList.add(shipai_cbox);

         rangeSeekBar_root=(LinearLayout) viewxiala_more.findViewById(R.id.rangeSeekBar_root);
         mMinText=(TextView) viewxiala_more.findViewById(R.id.minText);
         mMaxText=(TextView) viewxiala_more.findViewById(R.id.maxText);

        // Price bar with a range of 0 to 1200. Its listener only copies the two values into
        // mMinText and mMaxText, and onClick reads them back from there.
        RangeSeekBar<Integer> seekBar = new RangeSeekBar<Integer>(0, 1200,getActivity());

        seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                mMinText.setText(String.valueOf(minValue));
                mMaxText.setText(String.valueOf(maxValue));

            }
        });
        rangeSeekBar_root.addView(seekBar);

        // spanValue positions 0 to 2 are these three rental-type boxes, and positions 3 to 10 are
        // the facility boxes added below.
        zhengTaocheckBox=(CheckBox) viewxiala_more.findViewById(R.id.zhengTaocheckBox);
        duliCheckboxTheme=(CheckBox) viewxiala_more.findViewById(R.id.duliCheckbox);
        hezhuCheckbox=(CheckBox) viewxiala_more.findViewById(R.id.hezhuCheckbox);
        spanValue_checkBoxList.add(zhengTaocheckBox);
        spanValue_checkBoxList.add(duliCheckboxTheme);
        spanValue_checkBoxList.add(hezhuCheckbox);

        yiju_cbox=(CheckBox) viewxiala_more.findViewById(R.id.yiju_cbox);
        erju_cbox=(CheckBox) viewxiala_more.findViewById(R.id.erju_cbox);
        sanju_cbox=(CheckBox) viewxiala_more.findViewById(R.id.sanju_cbox);
        siju_cbox=(CheckBox) viewxiala_more.findViewById(R.id.siju_cbox);
        checkBoxList.add(yiju_cbox);
        checkBoxList.add(erju_cbox);
        checkBoxList.add(sanju_cbox);
        checkBoxList.add(siju_cbox);

        gongyu_cbox=(CheckBox) viewxiala_more.findViewById(R.id.gongyu_cbox);
        bieshu_cbox=(CheckBox) viewxiala_more.findViewById(R.id.bieshu_cbox);
        laoyangfang_cbox=(CheckBox) viewxiala_more.findViewById(R.id.laoyangfang_cbox);
        fushi_cbox=(CheckBox) viewxiala_more.findViewById(R.id.fushi_cbox);
        kezhan_cbox=(CheckBox) viewxiala_more.findViewById(R.id.kezhan_cbox);
        nongjiale_cbox=(CheckBox) viewxiala_more.findViewById(R.id.nongjiale_cbox);
        dujiacun_cbox=(CheckBox) viewxiala_more.findViewById(R.id.dujiacun_cbox);
        muwu_cbox=(CheckBox) viewxiala_more.findViewById(R.id.muwu_cbox);
        checkBoxList.add(gongyu_cbox);
        checkBoxList.add(bieshu_cbox);
        checkBoxList.add(laoyangfang_cbox);
        checkBoxList.add(fushi_cbox);
        checkBoxList.add(kezhan_cbox);
        checkBoxList.add(nongjiale_cbox);
        checkBoxList.add(dujiacun_cbox);
        checkBoxList.add(muwu_cbox);

        check_linyu=(CheckBox) viewxiala_more.findViewById(R.id.check_linyu);
        check_wuxian=(CheckBox) viewxiala_more.findViewById(R.id.check_wuxian);
        check_kongtiao=(CheckBox) viewxiala_more.findViewById(R.id.check_kongtiao);
        check_dianshi=(CheckBox) viewxiala_more.findViewById(R.id.check_dianshi);
        check_xiyiji=(CheckBox) viewxiala_more.findViewById(R.id.check_xiyiji);
        check_bingxiang=(CheckBox) viewxiala_more.findViewById(R.id.check_bingxiang);
        check_yishuiji=(CheckBox) viewxiala_more.findViewById(R.id.check_yishuiji);
        check_nuanqi=(CheckBox) viewxiala_more.findViewById(R.id.check_nuanqi);
        spanValue_checkBoxList.add(check_linyu);
        spanValue_checkBoxList.add(check_wuxian);
        spanValue_checkBoxList.add(check_kongtiao);
        spanValue_checkBoxList.add(check_dianshi);
        spanValue_checkBoxList.add(check_xiyiji);
        spanValue_checkBoxList.add(check_bingxiang);
        spanValue_checkBoxList.add(check_yishuiji);
        spanValue_checkBoxList.add(check_nuanqi);

        changzu_cbox=(CheckBox) viewxiala_more.findViewById(R.id.changzu_cbox);
        fapiao_cbox=(CheckBox) viewxiala_more.findViewById(R.id.fapiao_cbox);
        juhui_cbox=(CheckBox) viewxiala_more.findViewById(R.id.juhui_cbox);
        mianfu_cbox=(CheckBox) viewxiala_more.findViewById(R.id.mianfu_cbox);
        // With these four, checkBoxList has 19 boxes in a fixed order, so checkBoxValue is always
        // 19 characters long.
        checkBoxList.add(changzu_cbox);
        checkBoxList.add(fapiao_cbox);
        checkBoxList.add(juhui_cbox);
        checkBoxList.add(mianfu_cbox);

        cancel_btn=(Button) viewxiala_more.findViewById(R.id.cancel_more);
        sure_btn=(Button) viewxiala_more.findViewById(R.id.sure_more);
        cancel_btn.setOnClickListener(this);
        sure_btn.setOnClickListener(this);
    }
    /**
     * Builds the location panel: a text box with address suggestions, an optional nearby button,
     * and the expandable location tree. Each kind of pick sets either address or nearby1/nearby2
     * and searches again.
     */
    public void weizhiClickListener(){
        popupW_weizhi=new PopupWindow(viewxiala_weizhi, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        popupW_weizhi.setFocusable(true);
        popupW_weizhi.setBackgroundDrawable(new BitmapDrawable());
        popupW_weizhi.setOutsideTouchable(false);
        popupW_weizhi.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                restore(quyu_text);
            }
        });
        completeTv = (EditText) viewxiala_weizhi.findViewById(R.id.autotext);

        linear_search=(LinearLayout) viewxiala_weizhi.findViewById(R.id.linear_search);
        shuruListview=(ListView) viewxiala_weizhi.findViewById(R.id.shuruListview);

        shuruListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A suggestion pick builds address from its city, area and address parts. It
                // clears nearby1 and nearby2 so the search uses the address and not coordinates.
                PromptMessage promptMessage1 = promptMessage.get(position);
                address=promptMessage1.getCity()+promptMessage1.getArea()+promptMessage1.getAddress();
                // Setting the text fires the text watcher again, which starts a new suggestion
                // request for the full address.
                completeTv.setText(address);
                nearby1="";
                nearby2="";
                DownData();
                popupW_weizhi.dismiss();
            }
        });

        promptMessageAdapter = new PromptMessageAdapter2(getActivity());
        promptMessageAdapter.setPromptMessage(promptMessage);
        shuruListview.setAdapter(promptMessageAdapter);

        completeTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text starts a suggestion request and shows the suggestion list in
                // place of linear_search. Empty text swaps them back.
                if (s.toString() != null && !"".equals(s.toString())){
                    promptMessage.clear();
                    search_tv = completeTv.getText().toString();
                    MyRequest myRequest = new MyRequest();
                    myRequest.execute();
                    shuruListview.setVisibility(View.VISIBLE);
                    linear_search.setVisibility(View.GONE);

                }else{
                    shuruListview.setVisibility(View.GONE);
                    linear_search.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.e("最后");
                // Clearing the box clears address too, so the next search stops filtering by the
                // typed place.
                if (s.toString() == null || "".equals(s.toString())){
                    address = "";
                }
            }
        });

        // A tap on the text box goes to onClick, which resets the nearby button to its plain
        // color.
        completeTv.setOnClickListener(this);/*点击输入框*/
        tv_chakan = (TextView) viewxiala_weizhi.findViewById(R.id.tv_chakan);
        view_hengxian = viewxiala_weizhi.findViewById(R.id.view_hengxian);
        Log.i("isBenDi....",isBenDi);
        // The nearby button and its divider are shown only when isBenDi is "1".
        if (isBenDi.equals("1")){
            tv_chakan.setVisibility(View.VISIBLE);
            view_hengxian.setVisibility(View.VISIBLE);
        }else{
            tv_chakan.setVisibility(View.GONE);
            view_hengxian.setVisibility(View.GONE);
        }
        tv_chakan.setOnClickListener(this);
        // parents is created here, unless an earlier view of this fragment already loaded the
        // groups, and shared with ParentAdapter. DownData's callback appends the location groups
        // to this same list, so the adapter shows them after notifyDataSetChanged.
        if (parents == null) {
            parents=new ArrayList<>();
        }
        expandListVie=(ExpandableListView) viewxiala_weizhi.findViewById(R.id.expand_ditie);
        expandListVie.setOnGroupExpandListener(this);
        // The adapter shares the parents list, so groups appended by DownData appear after
        // notifyDataSetChanged without building a new adapter.
        adapter=new ParentAdapter(getActivity(),parents);
        expandListVie.setAdapter(adapter);
        adapter.setOnChildTreeViewClickListener2(this);
        adapter.setOnChildTreeViewClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shijian_text:
                if (!popupW_ruzhu.isShowing()) {
                    restore(tuijian_text);
                    restore(more_text);
                    restore(quyu_text);
                    restore(shijian_text);
                    popupW_tuijian.dismiss();
                    popupW_more.dismiss();
                    popupW_weizhi.dismiss();

                    popupW_ruzhu.showAsDropDown(linear_title, 0, 0);
                    Drawable drawable = getResources().getDrawable       (R.drawable.arrow_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    shijian_text.setCompoundDrawables(null, null, drawable, null);
                    shijian_text.setTextColor(getResources().getColor(R.color.color_51C1B7));

                } else {
                    restore(shijian_text);
                    restore(tuijian_text);
                    restore(more_text);
                    restore(quyu_text);
                    popupW_tuijian.dismiss();
                    popupW_more.dismiss();
                    popupW_weizhi.dismiss();
                    popupW_ruzhu.dismiss();
                }
                break;
            case R.id.quyu_text:
                if (!popupW_weizhi.isShowing()) {
                    restore(tuijian_text);
                    restore(more_text);
                    restore(shijian_text);
                    popupW_ruzhu.dismiss();
                    popupW_tuijian.dismiss();
                    popupW_more.dismiss();

                    popupW_weizhi.showAsDropDown(linear_title, 0, 0);
                    Drawable drawable = getResources().getDrawable(R.drawable.arrow_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    quyu_text.setCompoundDrawables(null, null, drawable, null);
                    quyu_text.setTextColor(getResources().getColor(R.color.color_51C1B7));
                } else {
                    restore(quyu_text);
                    restore(tuijian_text);
                    restore(more_text);
                    restore(shijian_text);
                    popupW_ruzhu.dismiss();
                    popupW_more.dismiss();
                    popupW_tuijian.dismiss();
                    popupW_weizhi.dismiss();
                }
                break;
            case R.id.more_text:
                if (!popupW_more.isShowing()) {
                    Log.d("展开", "onClick:--》1");
                    restore(tuijian_text);
                    restore(quyu_text);
                    restore(shijian_text);
                    popupW_ruzhu.dismiss();
                    popupW_tuijian.dismiss();
                    popupW_weizhi.dismiss();

                    popupW_more.showAsDropDown(linear_title, 0, 0);
                    Drawable drawable = getResources().getDrawable(R.drawable.arrow_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    more_text.setCompoundDrawables(null, null, drawable, null);
                    more_text.setTextColor(getResources().getColor(R.color.color_51C1B7));
                } else {
                    Log.d("展开", "onClick:--》2");
                    restore(tuijian_text);
                    restore(more_text);
                    restore(quyu_text);
                    restore(shijian_text);
                    popupW_ruzhu.dismiss();
                    popupW_more.dismiss();
                    popupW_tuijian.dismiss();
                    popupW_weizhi.dismiss();
                }
                break;

            case R.id.tuijian_text:
                if (!popupW_tuijian.isShowing()) {
                    restore(more_text);
                    restore(quyu_text);
                    popupW_more.dismiss();
                    popupW_weizhi.dismiss();
                    restore(shijian_text);
                    popupW_ruzhu.dismiss();

                    popupW_tuijian.showAsDropDown(linear_title, 0, 0);
                    Drawable drawable = getResources().getDrawable(R.drawable.arrow_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tuijian_text.setCompoundDrawables(null, null, drawable, null);
                    tuijian_text.setTextColor(getResources().getColor(R.color.color_51C1B7));

                } else {
                    restore(tuijian_text);
                    restore(more_text);
                    restore(quyu_text);
                    restore(shijian_text);
                    popupW_ruzhu.dismiss();
                    popupW_tuijian.dismiss();
                    popupW_more.dismiss();
                    popupW_weizhi.dismiss();
                }
                break;
            case R.id.cancel_more:
                // Cancel unchecks every box in both lists but does not search, close the panel or
                // reset the price bar. The search fields keep their last confirmed values.
                if (checkBoxList!=null&&checkBoxList.size()>0){
                        for (int i=0;i<checkBoxList.size();i++){
                            Log.e("check复位", "checkBoxList:-- "+checkBoxList.size() );
                            checkBoxList.get(i).setChecked(false);
                        }
                }
                if (spanValue_checkBoxList!=null&&spanValue_checkBoxList.size()>0) {
                    for (int i=0;i<spanValue_checkBoxList.size();i++){
                        Log.e("check复位", "spanValue_checkBoxList:-- "+ spanValue_checkBoxList.size() );
                        spanValue_checkBoxList.get(i).setChecked(false);
                    }
                }
                break;
            case R.id.sure_more:

                // Each list becomes one character per box, "1" if checked and "0" if not, in list
                // order. For example, with only the fifth box of checkBoxList checked,
                // checkBoxValue is "0000" + "1" + fourteen "0" characters.
                StringBuilder strBuilder_checkBoxValue=new StringBuilder();
                StringBuilder strBuilder_spanValue=new StringBuilder();
                if (checkBoxList != null && checkBoxList.size() > 0) {
                    for (int i=0;i<checkBoxList.size();i++){
                        if (checkBoxList.get(i).isChecked()){
                            strBuilder_checkBoxValue.append("1");
                        }else{
                            strBuilder_checkBoxValue.append("0");
                        }
                    }
                }
                if (spanValue_checkBoxList != null && spanValue_checkBoxList.size() > 0) {
                    for (int i=0;i<spanValue_checkBoxList.size();i++){
                        if (spanValue_checkBoxList.get(i).isChecked()){
                            strBuilder_spanValue.append("1");
                        }else{
                            strBuilder_spanValue.append("0");
                        }
                    }
                }

                // The prices are the label texts, so if the bar has never been moved they are
                // whatever text the layout gave the two labels.
                minPrice=mMinText.getText().toString();
                maxPrice=mMaxText.getText().toString();
                checkBoxValue=strBuilder_checkBoxValue.toString();
                spanValue=strBuilder_spanValue.toString();
                DownData();
                popupW_more.dismiss();
                break;
            case R.id.btn_clear:
                // Closes the date panel only. startTime and endTime keep their last values.
                popupW_ruzhu.dismiss();
                break;
            case R.id.autotext:
                // Returns the nearby button to its plain color, so the next tap on it runs a
                // nearby search.
                tv_chakan.setTextColor(getResources().getColor(R.color.color_474747));
                Log.i("234", "onClick:autotext ");
                break;
            case R.id.tv_chakan:
                // The button's text color works as its on/off state. In both cases the typed
                // address is cleared first.
                address="";
                completeTv.setText(address);
                // When highlighted, a tap only turns the highlight off. nearby1 and nearby2 stay
                // set and no new search runs.
                if (tv_chakan.getCurrentTextColor()==getResources().getColor(R.color.color_51C1B7)){
                    Log.i("//经度","color_51C1B7");
                    tv_chakan.setTextColor(getResources().getColor(R.color.color_474747));

                }else if (tv_chakan.getCurrentTextColor()==getResources().getColor(R.color.color_474747)){

                    // When plain, a tap searches around Constants.lng and Constants.lat, keeping
                    // the longitude-first order of nearby1 and nearby2, and then highlights the
                    // button.
                    nearby1=Constants.lng+"";
                    nearby2=Constants.lat+"";
                    DownData();
                    popupW_weizhi.dismiss();
                    Log.i("//经度","nearby1+nearby2"+nearby1+"--"+nearby2);
                    tv_chakan.setTextColor(getResources().getColor(R.color.color_51C1B7));
                }
                break;
            default:
                break;

        }
    }
    /**
     * Opens a dialog for one marker item with its picture, title, view count, comment count and
     * price. A tap on the dialog body opens HouseDetailsActivity. The label fields are overwritten
     * each time, so they always refer to the latest dialog.
     */
    private void showPhotoDialog(final MyItem item){//显示
        View view = getActivity().getLayoutInflater().inflate(R.layout.map_label_fragment,null);
        labelLayout=(LinearLayout)view.findViewById(R.id.labelLayout);
        labelImage=(ImageView)view.findViewById(R.id.label_image);
        // The picture URL is App.PICTURE followed by the item's path. fillwide is shown while
        // loading and when loading fails.
        Picasso.with(getActivity()).load(App.PICTURE + item.getUrl()).placeholder(R.drawable.fillwide).error(R.drawable.fillwide).into(labelImage);
        labelTitle=(TextView)view.findViewById(R.id.label_title);
        labelTitle.setText(item.getName());
        labelCheck=(TextView) view.findViewById(R.id.label_check);
        labelCheck.setText(""+item.getBrowNum());
        labelReview=(TextView) view.findViewById(R.id.label_review);
        labelReview.setText(""+item.getCommentNum());
        labelMoney=(TextView) view.findViewById(R.id.label_money);
        // The price is shown as a whole number after a yuan sign.
        labelMoney.setText("¥"+item.getPrice());
        dialog=new Dialog(getActivity(),R.style.MyDialog);
        dialog.setContentView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        //点击label跳转
        labelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail page receives the room id as a string extra named "roomId".
                Intent intent = new Intent(getActivity(), HouseDetailsActivity.class);
                intent.putExtra("roomId", item.getRoomId()+"");
                startActivity(intent);
            }
        });

    }
    /**
     * The Baidu MapView must receive the host's pause, resume and destroy calls, so each override
     * forwards to it.
     */
    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onMapLoaded() {
        //设置中心点
        double mlat=Double.valueOf(Constants.lat);
        double mlog=Double.valueOf(Constants.lng);
        LatLng cenpt = new LatLng(mlat, mlog);
        // Zoom level 12 for the initial view.
        ms = new MapStatus.Builder().target(cenpt).zoom(12F).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
    }
    @Override
    public void onClickPosition(String str,int parentPosition, int groupPosition, int childPosition) {

            // A coordinate pick clears the typed address and resets the nearby button, so only the
            // station's coordinates narrow the search.
            address="";
            completeTv.setText(address);
            tv_chakan.setTextColor(getResources().getColor(R.color.color_474747));
            nearby1 = parents.get(2).getChilds().get(groupPosition).getChildNames().get(childPosition).getNearby1();
            nearby2 = parents.get(2).getChilds().get(groupPosition).getChildNames().get(childPosition).getNearby2();
            DownData();
            popupW_weizhi.dismiss();
    }
    @Override
    public void onGroupExpand(int groupPosition) {// 控制列表的展开
        for (int i = 0; i < parents.size(); i++) {
            if (i == groupPosition) {

            } else {
                expandListVie.collapseGroup(i);
            }
        }
    }

    @Override
    public void onClickPosition2(int parentPosition, int groupPosition) {
        for (int j = 0; j < parents.size(); j++) {
            if (j == parentPosition) {
                for (int i = 0; i < parents.get(j).getChilds().size(); i++) {
                    if (i == groupPosition) {

                        address="";
                        completeTv.setText(address);
                        tv_chakan.setTextColor(getResources().getColor(R.color.color_474747));
                        parents.get(j).getChilds().get(i).getGroupName();
                        address="";
                        nearby1 = parents.get(j).getChilds().get(i).getNearby1();
                        nearby2 = parents.get(j).getChilds().get(i).getNearby2();
                        Log.i("2级点击的nearby1--",nearby1+"--"+nearby2);
                        DownData();
                        popupW_weizhi.dismiss();
                        // The picked node turns color_51C1B7 and every other second-level node in
                        // every group turns back to #474747, so a pick in one group clears the
                        // highlight from the others.
                        parents.get(j).getChilds().get(i).setGroupColor(Color.parseColor("#51C1B7"));
                        adapter.notifyDataSetChanged();
                    } else {
                        parents.get(j).getChilds().get(i).setGroupColor(Color.parseColor("#474747"));
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                for (int i = 0; i < parents.get(j).getChilds().size(); i++) {
                    parents.get(j).getChilds().get(i).setGroupColor(Color.parseColor("#474747"));
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Fetches address suggestions for search_tv. Each keystroke that leaves the box non-empty
     * starts one, so several can be running, and whichever answers last fills the suggestion list.
     */
    class MyRequest extends AsyncTask<Integer, Integer, String> {
        @Override
        protected String doInBackground(Integer... params) {

            com.alibaba.fastjson.JSONObject json_add = new com.alibaba.fastjson.JSONObject();
            json_add.put("keywords",search_tv);
            // Posts a JSON body with one "keywords" field to App.SearchByKeyWords and returns the
            // raw response text to onPostExecute.
            String s = HttpPostUtil.httpPost(App.SearchByKeyWords, json_add, false);
            Log.e("123", App.SearchByKeyWords + "    " + json_add);
            return s;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A response that arrives after the fragment has been detached is dropped, because
            // handling it needs getActivity.
            if (! TextUtils.isEmpty(result) && isAdded()) {
                LogUtil.e("提示消息" + result);
                // The body is parsed only when StringUtils.request_Judge accepts it. A msg of
                // "error" is shown as a toast. A msg of "ok" puts the result array in
                // promptMessage, in place of the results of an earlier request.
                Boolean bb = StringUtils.request_Judge(result, getActivity());

                if (bb) {
                    com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(result);
                    String msg = object.getString("msg");
                    if ("error".equals(msg)) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    } else if ("ok".equals(msg)) {
                        String list = object.getJSONArray("result").toString();
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<PromptMessage>>() {
                        }.getType();
                        List<PromptMessage> temp = gson.fromJson(list, type);
                        // A msg of "ok" replaces the list contents in place, so
                        // promptMessageAdapter keeps the same list object and only needs a notify.
                        promptMessage.clear();
                        for (PromptMessage item : temp) {
                            promptMessage.add(item);
                        }
                        LogUtil.e("提示消息promptMessage" + promptMessage.size());
                        promptMessageAdapter.setPromptMessage(promptMessage);
                        promptMessageAdapter.notifyDataSetChanged();
                    }
                }
            }


        }
    }
}
