/*
 * Shows a paged list of room search results under a header of four texts, each opening a
 * full-screen drop-down panel that edits the search filters. The factory stores sixteen strings
 * and one int in the arguments, and onCreateView copies them into fields, builds the four
 * PopupWindows and calls DownData. DownData sends the filter fields to SearchAsyncTask. While the
 * location tree is empty, it also loads that tree through WeiZhiQuYuAsyncTask. Picking a sort, a
 * date range or a location, or confirming the filter panel, reloads page one. Pulling down also
 * reloads page one, while pulling up advances the shared page counter `more` and appends results
 * through downMore until totalPage is reached.
 */
package inc.com.wuyin.fragment;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import inc.com.wuyin.R;
import inc.com.wuyin.activity.HouseDetailsActivity;
import inc.com.wuyin.adapter.FangYuanAdapter;
import inc.com.wuyin.adapter.PromptMessageAdapter2;
import inc.com.wuyin.async_task.SearchAsyncTask;
import inc.com.wuyin.async_task.WeiZhiQuYuAsyncTask;
import inc.com.wuyin.bean.PromptMessage;
import inc.com.wuyin.bean.RoomBean;
import inc.com.wuyin.bean.SanjiBean;
import inc.com.wuyin.bean.StationAirportBean;
import inc.com.wuyin.bean.Subway;
import inc.com.wuyin.bean.TradeArea;
import inc.com.wuyin.calendarview.DatePickerController;
import inc.com.wuyin.calendarview.DayPickerView;
import inc.com.wuyin.calendarview.SimpleMonthAdapter;
import inc.com.wuyin.custom_view.ShapeLoadingDialog;
import inc.com.wuyin.tree.adapter.ChildAdapter;
import inc.com.wuyin.tree.adapter.ParentAdapter;
import inc.com.wuyin.tree.entity.ChildEntity;
import inc.com.wuyin.tree.entity.ParentEntity;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.Constants;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.utils.LogUtil;
import inc.com.wuyin.utils.StringUtils;
import inc.com.wuyin.view.ListViewForScrollView;
import inc.com.wuyin.view.PullToRefreshView;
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
 * The fragment is its own listener for header and panel clicks, for group expansion in the
 * location tree, for the second- and third-level tree clicks that ParentAdapter reports, and for
 * both pull directions of searchPullToFresh. Each of these handlers ends up writing filter fields
 * and calling DownData or downMore.
 */
public class FangYuanFragment extends Fragment implements View.OnClickListener,ExpandableListView.OnGroupExpandListener,ParentAdapter.OnChildTreeViewClickListener,ParentAdapter.OnChildTreeViewClickListener2,
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener{
    /**
     * The argument keys are positional. onCreateView reads them back in this order: 1 keywords, 2
     * currentUserId, 3 peopleNum, 4 startTime, 5 endTime, 6 address, 7 isBenDi, 8 city, 9
     * checkBoxValue, 10 spanValue, 11 minPrice, 12 maxPrice, 13 area, 14 nearby1, 15 nearby2, 16
     * sort. Key 17 is the only int and becomes labelType.
     */
    private static final String ARG_PARAM1="param1";
    private static final String ARG_PARAM2="param2";
    private static final String ARG_PARAM3="param3";
    private static final String ARG_PARAM4="param4";
    private static final String ARG_PARAM5="param5";
    private static final String ARG_PARAM6="param6";
    private static final String ARG_PARAM7="param7";
    private static final String ARG_PARAM8="param8";
    private static final String ARG_PARAM9="param9";
    private static final String ARG_PARAM10="param10";
    private static final String ARG_PARAM11="param11";
    private static final String ARG_PARAM12="param12";
    private static final String ARG_PARAM13="param13";
    private static final String ARG_PARAM14="param14";
    private static final String ARG_PARAM15="param15";
    private static final String ARG_PARAM16="param16";
    private static final String ARG_PARAM17="param17";
    private String keywords;
    private String currentUserId;
    private String peopleNum;
    private String startTime;
    private String endTime;
    private String address;
    /**
     * Once the filter panel is confirmed, both fields hold one '0' or '1' per check box, in list
     * order: 19 characters for checkBoxValue from checkBoxList and 11 for spanValue from
     * spanValue_checkBoxList. Until then they hold whatever the arguments passed in.
     */
    private String checkBoxValue,spanValue;//更多里选中的checkbox
    /**
     * Set from the text of mMinText and mMaxText when the filter panel is confirmed. The seek bar
     * that writes those texts spans 0 to 1200.
     */
    private String minPrice,maxPrice;
    /**
     * nearby1 receives a longitude and nearby2 a latitude, both as strings, from tree items or
     * Constants. An address pick clears them to "", and turning the nearby filter off sets them to
     * null. Both are sent to the search as they are.
     */
    private String nearby1,nearby2;//经纬度
    private String city,area; //城市,区域
    /**
     * Carries the current text of completeTv from the TextWatcher to MyRequest. doInBackground
     * reads it when the task runs, not when it was started.
     */
    String search_tv;
    /**
     * Only the value "1" makes tv_chakan and view_hengxian visible. onCreateView turns a null
     * argument into "" before weizhiClickListener calls equals on it.
     */
    private String isBenDi="";
    /**
     * Set by the sort list to the picked row position plus one, as a string, so the first row
     * sends "1".
     */
    private String sort;//排序方式
    private int labelType;
    private PopupWindow popupW_tuijian;
    private PopupWindow popupW_more;
    private PopupWindow popupW_ruzhu;
    private PopupWindow popupW_weizhi;
    private View viewxiala_tuijian;
    private View viewxiala_more;
    private View viewxiala_weizhi;
    private View viewxiala_ruzhu;
    private TextView shijian_text,quyu_text,more_text,tuijian_text;
    private Button btn_clear;
    private ListView listview_tuijian,shuruListview;
    private ExpandableListView expandListVie;
    private Button cancel_btn,sure_btn;
    private CheckBox tuijian_cbox,ziying_cbox,shipai_cbox;//类型
    private LinearLayout rangeSeekBar_root;//价格
    private TextView mMinText,mMaxText;//价格
    private CheckBox zhengTaocheckBox;//整套
    private CheckBox duliCheckboxTheme;//独立
    private CheckBox hezhuCheckbox;//合住
    private CheckBox yiju_cbox,erju_cbox,sanju_cbox,siju_cbox;//居室
    private CheckBox gongyu_cbox,bieshu_cbox,laoyangfang_cbox,fushi_cbox,kezhan_cbox,nongjiale_cbox,dujiacun_cbox,muwu_cbox;//房源类型
    private CheckBox check_linyu,check_wuxian,check_kongtiao,check_dianshi,
            check_xiyiji,check_bingxiang,check_yishuiji,check_nuanqi;//房间设施
    private CheckBox changzu_cbox,fapiao_cbox,juhui_cbox,mianfu_cbox;//包含项
    /**
     * List order defines which character of checkBoxValue belongs to which box, so adding or
     * reordering boxes in moreClickListener changes the meaning of every later position.
     */
    private List<CheckBox> checkBoxList;
    private List<CheckBox> spanValue_checkBoxList;
    private View view_hengxian;
    private EditText completeTv;
    private TextView tv_chakan;//查看附近的民宿
    private LinearLayout linear_search;
    /**
     * After a successful load it holds three groups in a fixed order: index 0 from StationAirport,
     * 1 from tradeArea and 2 from subway. onClickPosition depends on index 2 being the subway
     * group.
     */
    private ArrayList<ParentEntity> parents;
    private PromptMessageAdapter2 promptMessageAdapter;
    private List<StationAirportBean> stationAirportList = new ArrayList<>();
    private List<TradeArea> tradeAreaList = new ArrayList<>();
    private List<Subway> subwayList = new ArrayList<>();
    /**
     * Shared by the TextWatcher, which clears it, by MyRequest, which refills it, by
     * PromptMessageAdapter2, and by the suggestion click listener, which indexes it by row
     * position.
     */
    private List<PromptMessage> promptMessage = new ArrayList<>();
    private ListViewForScrollView listView;
    /**
     * DownData clears and refills this list, and downMore appends to it. Both change it in place
     * and then notify fangYuanAdapteradapter, so the list object is never replaced.
     */
    private List<RoomBean> roomBeanList;
    private FangYuanAdapter fangYuanAdapteradapter;
    private PullToRefreshView searchPullToFresh;
    /**
     * Overwritten by every successful search response. It stays 0 until the first one arrives, so
     * a pull up before that takes more from 1 to 2, finds 2 > 0 and steps back to 1 without a
     * request.
     */
    private int totalPage;
    private LinearLayout linear_title;
    private ParentAdapter adapter;
    ChildAdapter childAdapter;
    /**
     * Page counter shared by DownData, downMore and both refresh handlers. findView sets it to 1
     * before onCreateView calls DownData(more), so the first request asks for page 1.
     */
    private int more;
    /**
     * Shown on each onCreateView and dismissed by the search callback.
     */
    public ShapeLoadingDialog mDialog;

    /**
     * Each parameter goes under the key of the same number, and param17 is stored as an int.
     * Logging param2 does not affect the bundle.
     */
    public static FangYuanFragment newInstance(String param1,String param2,String param3,String param4,
                                               String param5,String param6,String param7,String param8,
                                               String param9,String param10,String param11,String param12,
                                               String param13,String param14,String param15,
                                               String param16, int param17){
        FangYuanFragment fragment=new FangYuanFragment();
        Bundle args=new Bundle();
        args.putString(ARG_PARAM1,param1);
        Log.e("param22222", "newInstance: --"+param2 );
        args.putString(ARG_PARAM2,param2);
        args.putString(ARG_PARAM3,param3);
        args.putString(ARG_PARAM4,param4);
        args.putString(ARG_PARAM5,param5);
        args.putString(ARG_PARAM6,param6);
        args.putString(ARG_PARAM7,param7);
        args.putString(ARG_PARAM8,param8);
        args.putString(ARG_PARAM9,param9);
        args.putString(ARG_PARAM10,param10);
        args.putString(ARG_PARAM11,param11);
        args.putString(ARG_PARAM12,param12);
        args.putString(ARG_PARAM13,param13);
        args.putString(ARG_PARAM14,param14);
        args.putString(ARG_PARAM15,param15);
        args.putString(ARG_PARAM16,param16);
        args.putInt(ARG_PARAM17,param17);
        fragment.setArguments(args);
        return fragment;

    }
    /**
     * Configuration for the calendar in the date popup, filled in ruzhuTimeClickListener before
     * setParameter is called.
     */
    DayPickerView.DataModel dataModel;
    private DayPickerView dayPickerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read again on each view creation, so filter changes made in the fields
        // since the last view are replaced by the original arguments.
        keywords=getArguments().getString(ARG_PARAM1);
        currentUserId=getArguments().getString(ARG_PARAM2);
        Log.i("传过来的currentUserId","currentUserId-->"+currentUserId);
        peopleNum=getArguments().getString(ARG_PARAM3);
        startTime=getArguments().getString(ARG_PARAM4);
        endTime=getArguments().getString(ARG_PARAM5);
        address=getArguments().getString(ARG_PARAM6);
        isBenDi=getArguments().getString(ARG_PARAM7);//是否来自本地
        city = getArguments().getString(ARG_PARAM8);
        checkBoxValue=getArguments().getString(ARG_PARAM9);
        spanValue=getArguments().getString(ARG_PARAM10);//居室类型
        minPrice=getArguments().getString(ARG_PARAM11);
        maxPrice=getArguments().getString(ARG_PARAM12);
        area=getArguments().getString(ARG_PARAM13);
        nearby1=getArguments().getString(ARG_PARAM14);
        nearby2=getArguments().getString(ARG_PARAM15);
        sort=getArguments().getString(ARG_PARAM16);
        labelType=getArguments().getInt(ARG_PARAM17);
        Log.i("传过来的城市1","city:-->"+city+"" +
                "   area   "+area+"   nearby1  "+nearby1+"   nearby2   "+nearby2);
        Log.i("传过来的currentUserId2","currentUserId-->"+currentUserId);
        Log.i("传过来的城市2","city:-->"+city+"area"+area);
        // weizhiClickListener logs isBenDi and calls equals on it, so a missing argument must
        // become "" before that call.
        if (isBenDi==null) {
            isBenDi = "";
        }
        View view = inflater.inflate(R.layout.fangyuanliebiao_layout, container, false);
        //Loading...........
        mDialog = new ShapeLoadingDialog(getActivity());

        mDialog.setLoadingText("正在加载...");
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        viewxiala_more = inflater.inflate(R.layout.xiala_more_listview, null);
        viewxiala_tuijian=inflater.inflate(R.layout.xiala_tuijian_listview,null);
        viewxiala_more=inflater.inflate(R.layout.xiala_more_listview,null);
        viewxiala_weizhi=inflater.inflate(R.layout.xiala_weizhi_listview,null);
        viewxiala_ruzhu=inflater.inflate(R.layout.xiala_ruzhu_listview,null);
        // Order matters: findView creates the list and sets more to 1, and weizhiClickListener
        // creates parents and the ParentAdapter that the DownData location callback adds to and
        // notifies. DownData therefore has to come last.
        findView(view);
        tuijianClickListener();
        moreClickListener();
        weizhiClickListener();
        ruzhuTimeClickListener();
        DownData(more);
        return view;
    }
    /**
     * Sets up the result list, the refresh control and the four header texts. It is also where the
     * page counter starts at 1.
     */
    public void findView(View view){
        more=1;
        //刷新控件
        searchPullToFresh=(PullToRefreshView) view.findViewById(R.id.searchPullToFresh);
        searchPullToFresh.setOnHeaderRefreshListener(this);
        searchPullToFresh.setOnFooterRefreshListener(this);

        linear_title=(LinearLayout)view.findViewById(R.id.linear_title);
        listView=(ListViewForScrollView)view.findViewById(R.id.fangyuan_lv);
        roomBeanList=new ArrayList<RoomBean>();
        //加载数据
        fangYuanAdapteradapter=new FangYuanAdapter(getActivity(),roomBeanList);
        listView.setAdapter(fangYuanAdapteradapter);
        //跳转event
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes roomBeanList directly. The room id reaches HouseDetailsActivity
                // as a string extra named "roomId".
                int rsid=roomBeanList.get(position).getRid();
                Intent intent=new Intent(getActivity(), HouseDetailsActivity.class);
                intent.putExtra("roomId",""+rsid);
                startActivity(intent);
            }
        });
        //点击时更改相关TextView的DrawableRight和TextColor
        shijian_text=(TextView)view.findViewById(R.id.shijian_text);
        quyu_text=(TextView)view.findViewById(R.id.quyu_text);
        more_text=(TextView)view.findViewById(R.id.more_text);
        tuijian_text=(TextView)view.findViewById(R.id.tuijian_text);
        shijian_text.setOnClickListener(this);
        quyu_text.setOnClickListener(this);
        more_text.setOnClickListener(this);
        tuijian_text.setOnClickListener(this);
    }

    /****************************获取数据***********************************/
    public void DownData(int currentPage){
        more=currentPage;
        //地点搜索下拉框刷新数据
        if (parents==null|| parents.size()<1){
            new WeiZhiQuYuAsyncTask(new WeiZhiQuYuAsyncTask.WeiZhiQuYuCallBack() {
                @Override
                public void getData(String string_back) {
                    // isAdded is checked because the callback calls getResources, which needs the
                    // fragment to be attached. A null or empty reply leaves the tree empty, so the
                    // next DownData call asks again.
                    if (string_back!=null && string_back.length()>0 && isAdded()){
                        try {
                            JSONObject jsonObject=new JSONObject(string_back);
                            // A reply whose msg is not "ok" adds nothing, and the tree stays empty
                            // for the next attempt.
                            if (jsonObject.getString("msg").equals("ok")){
                                String stationAirport=jsonObject.getJSONArray("StationAirport").toString();
                                Type type_station=new TypeToken<List<StationAirportBean>>(){}.getType();
                                Gson gson=new Gson();
                                stationAirportList=gson.fromJson(stationAirport,type_station);
                                // First group (index 0): one child per station or airport, each
                                // carrying its longitude in nearby1 and its latitude in nearby2
                                // for onClickPosition2.
                                ParentEntity parent_chezhan = new ParentEntity();
                                parent_chezhan.setGroupName("车站机场");
                                parent_chezhan.setGroupColor(getResources().getColor(
                                        R.color.color_474747));
                                ArrayList<ChildEntity> childs_chezhan = new ArrayList<ChildEntity>();

                                Log.i("stat.size()",""+stationAirportList.size());
                                if (stationAirportList.size()>0){
                                    for (int i1 = 0;i1<stationAirportList.size();i1++){
                                        ChildEntity child1_chezhan = new ChildEntity();
                                        String name=stationAirportList.get(i1).getStationAirportName();
                                        child1_chezhan.setGroupName(name);
                                        child1_chezhan.setGroupColor(Color
                                                .parseColor("#474747"));
                                        child1_chezhan.setNearby1(""+stationAirportList.get(i1).getLng());
                                        child1_chezhan.setNearby2(""+stationAirportList.get(i1).getLat());
                                        childs_chezhan.add(child1_chezhan);

                                    }
                                }

                                parent_chezhan.setChilds(childs_chezhan);
                                parents.add(parent_chezhan);

                                // Second group (index 1), built the same way from tradeArea.
                                String tradeArea=jsonObject.getJSONArray("tradeArea").toString();
                                Type type_tradeArea=new TypeToken<List<TradeArea>>(){}.getType();
                                Gson gson_tradeArea=new Gson();
                                tradeAreaList=gson_tradeArea.fromJson(tradeArea,type_tradeArea);
                                ParentEntity parent_remen = new ParentEntity();
                                parent_remen.setGroupName("热门商圈");
                                parent_remen.setGroupColor(getResources().getColor(
                                        R.color.color_474747));
                                ArrayList<ChildEntity> childs_remen = new ArrayList<ChildEntity>();
                                if(tradeAreaList.size()>0) {
                                    for (int i1 = 0; i1 < tradeAreaList.size(); i1++) {
                                        ChildEntity child1_remen = new ChildEntity();
                                        String name = tradeAreaList.get(i1).getTradeAreaName();
                                        child1_remen.setGroupName(name);
                                        child1_remen.setNearby1(""+tradeAreaList.get(i1).getLng());
                                        child1_remen.setNearby2(""+tradeAreaList.get(i1).getLat());
                                        child1_remen.setGroupColor(Color
                                                .parseColor("#474747"));
                                        childs_remen.add(child1_remen);

                                    }
                                }
                                parent_remen.setChilds(childs_remen);
                                parents.add(parent_remen);

                                // Third group (index 2) has three levels. Each subway line becomes
                                // a ChildEntity, and its stations become SanjiBean entries with
                                // their own coordinates, which onClickPosition reads.
                                String subway=jsonObject.getJSONArray("subway").toString();
                                Log.i("subway---",subway+"");
                                Type type_subway=new TypeToken<List<Subway>>(){}.getType();
                                Gson gson_subway=new Gson();
                                subwayList=gson_subway.fromJson(subway,type_subway);
                                ParentEntity parent = new ParentEntity();
                                parent.setGroupName("地铁线路");
                                parent.setGroupColor(getResources().getColor(
                                        R.color.color_474747));
                                ArrayList<ChildEntity> childs = new ArrayList<ChildEntity>();
                                if (subwayList.size()>0){
                                    for (int i2 = 0;i2<subwayList.size();i2++) {
                                        //地铁二级
                                        ChildEntity child1 = new ChildEntity();
                                        child1.setGroupName(subwayList.get(i2).getCircuit());
                                        child1.setGroupColor(Color
                                                .parseColor("#474747"));
                                        childs.add(child1);

                                        //地铁三级
                                        ArrayList<SanjiBean> childNames = new ArrayList<>();
                                        ArrayList<Integer> childColors = new ArrayList<Integer>();
                                        // A line with a null or empty station list still gets a
                                        // ChildEntity, but its station list is empty.
                                        if (subwayList.get(i2).getListSubways()!=null && subwayList.get(i2).getListSubways().size()>0) {
                                            for (int j=0;j<subwayList.get(i2).getListSubways().size();j++){
                                                SanjiBean sanjiBean=new SanjiBean();
                                                sanjiBean.setSanjiName(subwayList.get(i2).getListSubways().get(j).getSubwayStationName());
                                                sanjiBean.setNearby1(subwayList.get(i2).getListSubways().get(j).getLng()+"");
                                                sanjiBean.setNearby2(subwayList.get(i2).getListSubways().get(j).getLat()+"");
                                                childNames.add(sanjiBean);
                                                childColors.add(Color.parseColor("#474747"));
                                            }

                                        }
                                        child1.setChildNames(childNames);
                                        // The stored index is the line's position inside the
                                        // subway group, which matches the groupPosition later used
                                        // to look it up.
                                        child1.setIndex(i2);
                                    }
                                }
                                parent.setChilds(childs);
                                parents.add(parent);
                                // Notified once, after all three groups are added, so the
                                // expandable list shows the whole tree at once.
                                adapter.notifyDataSetChanged();


                                adapter.setOnChildTreeViewClickListener2(FangYuanFragment.this);
                                adapter.setOnChildTreeViewClickListener(FangYuanFragment.this);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).execute(city);
        }


        //搜索结果刷新数据
        new SearchAsyncTask(new SearchAsyncTask.SearchCallBack() {
            @Override
            public void getData(String string_back) {
                // The loading dialog is dismissed before the reply is checked, so it closes even
                // when the search fails or returns nothing.
                mDialog.dismiss();
                if (string_back!=null && string_back.length()>0){
                    try {
                        JSONObject ob_result=new JSONObject(string_back);
                        if (ob_result.getString("msg").equals("ok")){
                            JSONObject jsonObject =ob_result.getJSONObject("result");
                            // totalPage limits how far onFooterRefresh can advance more.
                            totalPage=jsonObject.getInt("totalPage");
                            String dataList=jsonObject.getJSONArray("dataList").toString();
                            Gson gson=new Gson();
                            // JSONArray.toString never gives null, and an empty array gives "[]",
                            // which has length 2. An empty result page therefore still clears the
                            // list and shows no rooms.
                            if (dataList!=null && dataList.length()>0){
                                Type type_room=new TypeToken<List<RoomBean>>(){}.getType();
                                List<RoomBean> temp_room=gson.fromJson(dataList,type_room);
                                // Clearing before adding makes a DownData call replace the shown
                                // rooms with page currentPage instead of appending.
                                roomBeanList.clear();
                                roomBeanList.addAll(temp_room);
                               fangYuanAdapteradapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).execute(keywords,currentUserId,peopleNum,startTime,endTime,address,currentPage+"",
                checkBoxValue,spanValue,minPrice,maxPrice,city,area,nearby1,nearby2,sort,labelType+"");
    }
/**
 * Fetches one more page with the current filters and appends it to roomBeanList. Unlike DownData,
 * it does not touch the loading dialog or the location tree.
 */
private void downMore(int currentPager){
    new SearchAsyncTask(new SearchAsyncTask.SearchCallBack() {
        @Override
        public void getData(String string_back) {
            if (string_back!=null && string_back.length()>0){
                try {
                    JSONObject ob_result=new JSONObject(string_back);
                    // A reply whose msg is not "ok" leaves more at its advanced value, because the
                    // counter only steps back on a parse error or an empty reply.
                    if (ob_result.getString("msg").equals("ok")){

                        JSONObject jsonObject=ob_result.getJSONObject("result");
                        totalPage=jsonObject.getInt("totalPage");
                        String dataList=jsonObject.getJSONArray("dataList").toString();
                        Gson gson=new Gson();
                        if (dataList!=null && dataList.length()>0){

                            Type type_room=new TypeToken<List<RoomBean>>(){}.getType();
                            List<RoomBean> temp_room=gson.fromJson(dataList,type_room);
                            roomBeanList.addAll(temp_room);
                            Log.i("roomBeanList2-->",""+roomBeanList.size());
                            fangYuanAdapteradapter.notifyDataSetChanged();


                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A page that did not load is asked for again by the next pull.
                    more--;
                }
            } else {
                // A null or empty reply also steps the counter back, so the next pull asks for the
                // same page.
                more--;
            }
        }
    }).execute(keywords,currentUserId,peopleNum,startTime,endTime,address,currentPager+"",
            checkBoxValue,spanValue,minPrice,maxPrice,city,area,nearby1,nearby2,sort,labelType+"");
}
    /*******************--入住时间--******************/
    public void ruzhuTimeClickListener() {

        popupW_ruzhu =new PopupWindow(viewxiala_ruzhu,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popupW_ruzhu.setFocusable(true); // 加上这个popupwindow中的ListView才可以接收点击事件

        popupW_ruzhu.setBackgroundDrawable(new BitmapDrawable());
        popupW_ruzhu.setOutsideTouchable(false);

        // Whenever the popup closes, by any path, the date header goes back to the up arrow and
        // the normal color.
        popupW_ruzhu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                restore(shijian_text);
            }
        });
      dayPickerView=(DayPickerView)viewxiala_ruzhu.findViewById(R.id.calendar);
        btn_clear=(Button)viewxiala_ruzhu.findViewById(R.id.btn_clear);
        btn_clear.setOnClickListener(this);

        //自定义配置参数
         dataModel = new DayPickerView.DataModel();
        // The calendar values are read when this method runs, so the starting year and month are
        // those of the moment the view was created.
        dataModel.yearStart = Calendar.getInstance().get(Calendar.YEAR);
        dataModel.monthStart = Calendar.getInstance().get(Calendar.MONTH);
        dataModel.monthCount = 6;
        dataModel.defTag = "";
        dataModel.leastDaysNum = 2;
        dataModel.mostDaysNum = 100;
        //启动日历
        dayPickerView.setParameter(dataModel, new DatePickerController() {

            /**
             * 点击单个提交时间回调接口
             * @param calendarDay 点击的时间
             */
            @Override
            public void onDayOfMonthSelected(SimpleMonthAdapter.CalendarDay calendarDay) {

            }

            /**
             * 选择时间区间回调接口
             * @param selectedDays 返回的时间集合
             */
            @Override
            public void onDateRangeSelected(List<SimpleMonthAdapter.CalendarDay> selectedDays) {
                // Each selected day is formatted as yyyy-MM-dd. The first entry becomes startTime
                // and the last becomes endTime, so three selected days from the 5th to the 7th
                // give start "…-05" and end "…-07". The list must hold at least one day, or get(0)
                // throws. The popup stays open after the reload.
                String str_dataTime2 ;
                List<String> stringList = new ArrayList<>();
                SimpleDateFormat simpleDateFormat4 = new SimpleDateFormat("yyyy-MM-dd");
                for (int i = 0; i < selectedDays.size(); i++) {
                    long time = selectedDays.get(i).getDate().getTime();
                    Date d1 = new Date(Long.valueOf(time));
                    str_dataTime2 = simpleDateFormat4.format(d1);
                    stringList.add(str_dataTime2);
                }
                startTime = stringList.get(0);
                endTime = stringList.get(stringList.size() - 1);

                DownData(1);

            }

            /**
             * 监听选择日期失败事件回调接口
             * @param even 日期操作监听的事件类型
             */
            @Override
            public void alertSelectedFail(DatePickerController.FailEven even) {

            }
        });

    }

    /*********************--推荐排序------******************/
    public void tuijianClickListener() {
        //XialaList--搜索
        String[] array_tuijian=getActivity().getResources().getStringArray(R.array.xila_tuijian);
        ArrayAdapter<String> adapter=new ArrayAdapter<String>(getActivity(),R.layout.tuijian_item,R.id.xialai_tuijian,array_tuijian);
        listview_tuijian=(ListView) viewxiala_tuijian.findViewById(R.id.listview_tuijian);
        listview_tuijian.setAdapter(adapter);
        popupW_tuijian=new PopupWindow(viewxiala_tuijian,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupW_tuijian.setFocusable(true); // 加上这个popupwindow中的ListView才可以接收点击事件

        popupW_tuijian.setBackgroundDrawable(new BitmapDrawable());
        popupW_tuijian.setOutsideTouchable(false);

        popupW_tuijian.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                restore(tuijian_text);
            }
        });

        // Remembers the TextView last highlighted for each tapped position, so a new pick can
        // recolor the earlier ones with color_474747 while the picked row takes color_51C1B7.
        final Map<Integer, TextView> tv_list = new HashMap<Integer, TextView>();
        listview_tuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (Map.Entry<Integer, TextView> entry : tv_list.entrySet()) {
                    if (entry.getKey()!=position){
                        entry.getValue().setTextColor(getResources().getColor(R.color.color_474747));
                    }
                }
                TextView item_tv=(TextView) view.findViewById(R.id.xialai_tuijian);
                item_tv.setTextColor(getResources().getColor(R.color.color_51C1B7));
                tv_list.put(position,item_tv);
                tuijian_text.setText(item_tv.getText().toString());
                // Row position 2, the third row, gives sort "3", which DownData(1) sends with the
                // other filters.
                sort=(position+1)+"";
                DownData(1);
                restore(tuijian_text);
                popupW_tuijian.dismiss();
            }
        });
    }

    /*****************--恢复TextView的属性--****************/
    public void restore(TextView textView) {
        //先清除DrawableLeft属性，然后再设置DrawableRight属性
        Drawable drawable=getResources().getDrawable(R.drawable.arrow_up);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null,null,drawable,null);
        textView.setTextColor(getResources().getColor(R.color.color_6));
    }

    /*************** --更多 ***************************/
    public void moreClickListener() {
        // 将每组的Checkbox放在checkBoxList或spanValue_checkBoxList中
        checkBoxList =new ArrayList<CheckBox>();
        spanValue_checkBoxList =new ArrayList<CheckBox>();

        popupW_more=new PopupWindow(viewxiala_more,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupW_more.setFocusable(true); // 加上这个popupwindow中的ListView才可以接收点击事件

        popupW_more.setBackgroundDrawable(new BitmapDrawable());
        popupW_more.setOutsideTouchable(false);

        popupW_more.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                restore(more_text);
            }
        });
        //类型维协
        tuijian_cbox=(CheckBox)viewxiala_more.findViewById(R.id.tuijian_cbox);
        ziying_cbox=(CheckBox)viewxiala_more.findViewById(R.id.ziying_cbox);
        shipai_cbox=(CheckBox)viewxiala_more.findViewById(R.id.shipai_cbox);
        checkBoxList.add(tuijian_cbox);
        checkBoxList.add(ziying_cbox);
        checkBoxList.add(shipai_cbox);
        //价格区间
        rangeSeekBar_root=(LinearLayout)viewxiala_more.findViewById(R.id.rangeSeekBar_root);
        mMinText =(TextView)viewxiala_more.findViewById(R.id.minText);
        mMaxText=(TextView)viewxiala_more.findViewById(R.id.maxText);
        // The seek bar is created in code and added to rangeSeekBar_root. mMinText and mMaxText
        // change only when the thumbs move, so an untouched bar leaves the texts as the layout set
        // them.
        RangeSeekBar<Integer> seekBar = new RangeSeekBar<Integer>(0, 1200,getActivity());
        seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                mMinText.setText(String.valueOf(minValue));
                mMaxText.setText(String.valueOf(maxValue));
            }
        });
        rangeSeekBar_root.addView(seekBar);
        //居室类型
        //整套
        zhengTaocheckBox=(CheckBox)viewxiala_more.findViewById(R.id.zhengTaocheckBox);
        //独立
        duliCheckboxTheme=(CheckBox)viewxiala_more.findViewById(R.id.duliCheckbox);
        //合住
        hezhuCheckbox=(CheckBox)viewxiala_more.findViewById(R.id.hezhuCheckbox);
        // These three boxes are characters 1 to 3 of spanValue.
        spanValue_checkBoxList.add(zhengTaocheckBox);
        spanValue_checkBoxList.add(duliCheckboxTheme);
        spanValue_checkBoxList.add(hezhuCheckbox);
        //居室维协
        yiju_cbox=(CheckBox)viewxiala_more.findViewById(R.id.yiju_cbox);
        erju_cbox=(CheckBox)viewxiala_more.findViewById(R.id.erju_cbox);
        sanju_cbox=(CheckBox)viewxiala_more.findViewById(R.id.sanju_cbox);
        siju_cbox=(CheckBox)viewxiala_more.findViewById(R.id.siju_cbox);
        // These boxes are characters 4 to 7 of checkBoxValue.
        checkBoxList.add(yiju_cbox);
        checkBoxList.add(erju_cbox);
        checkBoxList.add(sanju_cbox);
        checkBoxList.add(siju_cbox);
        //房源类型维协
        gongyu_cbox=(CheckBox)viewxiala_more.findViewById(R.id.gongyu_cbox);
        bieshu_cbox=(CheckBox)viewxiala_more.findViewById(R.id.bieshu_cbox);
        laoyangfang_cbox=(CheckBox)viewxiala_more.findViewById(R.id.laoyangfang_cbox);
        fushi_cbox=(CheckBox)viewxiala_more.findViewById(R.id.fushi_cbox);
        kezhan_cbox=(CheckBox)viewxiala_more.findViewById(R.id.kezhan_cbox);
        nongjiale_cbox=(CheckBox)viewxiala_more.findViewById(R.id.nongjiale_cbox);
        dujiacun_cbox=(CheckBox)viewxiala_more.findViewById(R.id.dujiacun_cbox);
        muwu_cbox=(CheckBox)viewxiala_more.findViewById(R.id.muwu_cbox);
        // These eight boxes are characters 8 to 15 of checkBoxValue.
        checkBoxList.add(gongyu_cbox);
        checkBoxList.add(bieshu_cbox);
        checkBoxList.add(laoyangfang_cbox);
        checkBoxList.add(fushi_cbox);
        checkBoxList.add(kezhan_cbox);
        checkBoxList.add(nongjiale_cbox);
        checkBoxList.add(dujiacun_cbox);
        checkBoxList.add(muwu_cbox);
        //房间设施
        check_linyu=(CheckBox)viewxiala_more.findViewById(R.id.check_linyu);//沐浴
        check_wuxian=(CheckBox)viewxiala_more.findViewById(R.id.check_wuxian);//无线
        check_kongtiao=(CheckBox)viewxiala_more.findViewById(R.id.check_kongtiao);//空调
        check_dianshi=(CheckBox)viewxiala_more.findViewById(R.id.check_dianshi);//电视
        check_xiyiji=(CheckBox)viewxiala_more.findViewById(R.id.check_xiyiji);//洗衣机
        check_bingxiang=(CheckBox)viewxiala_more.findViewById(R.id.check_bingxiang);//冰箱
        check_yishuiji=(CheckBox)viewxiala_more.findViewById(R.id.check_yishuiji);//热水器
        check_nuanqi=(CheckBox)viewxiala_more.findViewById(R.id.check_nuanqi);
        // These eight boxes are characters 4 to 11 of spanValue.
        spanValue_checkBoxList.add(check_linyu);
        spanValue_checkBoxList.add(check_wuxian);
        spanValue_checkBoxList.add(check_kongtiao);
        spanValue_checkBoxList.add(check_dianshi);
        spanValue_checkBoxList.add(check_xiyiji);
        spanValue_checkBoxList.add(check_bingxiang);
        spanValue_checkBoxList.add(check_yishuiji);
        spanValue_checkBoxList.add(check_nuanqi);
        //包含维协
        changzu_cbox=(CheckBox)viewxiala_more.findViewById(R.id.changzu_cbox);
        fapiao_cbox=(CheckBox)viewxiala_more.findViewById(R.id.fapiao_cbox);
        juhui_cbox=(CheckBox)viewxiala_more.findViewById(R.id.juhui_cbox);
        mianfu_cbox=(CheckBox)viewxiala_more.findViewById(R.id.mianfu_cbox);
        // The last four boxes are characters 16 to 19 of checkBoxValue.
        checkBoxList.add(changzu_cbox);
        checkBoxList.add(fapiao_cbox);
        checkBoxList.add(juhui_cbox);
        checkBoxList.add(mianfu_cbox);
        //取消/确定
        cancel_btn=(Button)viewxiala_more.findViewById(R.id.cancel_more);
        sure_btn=(Button)viewxiala_more.findViewById(R.id.sure_more);
        cancel_btn.setOnClickListener(this);
        sure_btn.setOnClickListener(this);


    }
    /***********************************--位置 --********************************************/
    public void weizhiClickListener() {
        popupW_weizhi =new PopupWindow(viewxiala_weizhi,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupW_weizhi.setFocusable(true); // 加上这个popupwindow中的ListView才可以接收点击事件

        popupW_weizhi.setBackgroundDrawable(new BitmapDrawable());
        popupW_weizhi.setOutsideTouchable(false);

        popupW_weizhi.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                restore(quyu_text);
            }
        });
        completeTv=(EditText)viewxiala_weizhi.findViewById(R.id.autotext);
        linear_search=(LinearLayout)viewxiala_weizhi.findViewById(R.id.linear_search);
        shuruListview=(ListView)viewxiala_weizhi.findViewById(R.id.shuruListview);
        //返回地址
        shuruListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PromptMessage promptMessage1=promptMessage.get(position);
                // The address is the suggestion's city, area and address joined with no separator.
                // Clearing nearby1 and nearby2 makes the search use the address instead of
                // coordinates. Setting the text also fires the TextWatcher below, which starts
                // another suggestion request for that address.
                address=promptMessage1.getCity()+promptMessage1.getArea()+promptMessage1.getAddress();
                completeTv.setText(address);
                nearby1="";
                nearby2="";
                DownData(1);
                popupW_weizhi.dismiss();
            }
        });

        promptMessageAdapter = new PromptMessageAdapter2(getActivity());
        promptMessageAdapter.setPromptMessage(promptMessage);
        shuruListview.setAdapter(promptMessageAdapter);
        completeTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text hides the suggestion list and shows linear_search again. Any other
                // text clears promptMessage, starts one MyRequest per change and shows the list.
                if (s.toString()==null || "".equals(s.toString())){
                    shuruListview.setVisibility(View.GONE);
                    linear_search.setVisibility(View.VISIBLE);
                }else {
                    promptMessage.clear();
                    search_tv=completeTv.getText().toString();
                    MyRequest myRequest=new MyRequest();
                    myRequest.execute();
                    shuruListview.setVisibility(View.VISIBLE);
                    linear_search.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.e("最后");
                // Emptying the box clears address but does not reload, so the cleared address
                // takes effect at the next search.
                if (s.toString()==null || "".equals(s.toString())){
                    address="";
                }
            }
        });
        completeTv.setOnClickListener(this);
        tv_chakan=(TextView)viewxiala_weizhi.findViewById(R.id.tv_chakan);
        view_hengxian=viewxiala_weizhi.findViewById(R.id.view_hengxian);
        Log.i("isBenDi....",isBenDi);
        // isBenDi is read only once, here, so the visibility of the nearby toggle is fixed for the
        // life of this view.
        if (isBenDi.equals("1")) {
            tv_chakan.setVisibility(View.VISIBLE);
            view_hengxian.setVisibility(View.VISIBLE);
        }else {
            tv_chakan.setVisibility(View.GONE);
            view_hengxian.setVisibility(View.GONE);
        }
        tv_chakan.setOnClickListener(this);

        // parents and adapter must exist before DownData runs, because its location callback adds
        // groups to this list and calls notifyDataSetChanged on this adapter.
        parents = new ArrayList<ParentEntity>();
        expandListVie=(ExpandableListView)viewxiala_weizhi.findViewById(R.id.expand_ditie);
        expandListVie.setOnGroupExpandListener(this);
        adapter=new ParentAdapter(getActivity(),parents);
        expandListVie.setAdapter(adapter);
        adapter.setOnChildTreeViewClickListener2(this);
        adapter.setOnChildTreeViewClickListener(this);




    }

    /**********************************--按钮with--------****************************************/
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //入住时间
            case R.id.shijian_text:
                if (!popupW_ruzhu.isShowing()){//显示
                    restore(tuijian_text);
                    restore(more_text);
                    restore(quyu_text);
                    restore(shijian_text);
                    popupW_tuijian.dismiss();
                    popupW_more.dismiss();
                    popupW_weizhi.dismiss();
                    popupW_ruzhu.showAsDropDown(linear_title,0,0);
                    Drawable drawable=getResources().getDrawable(R.drawable.arrow_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    shijian_text.setCompoundDrawables(null,null,drawable,null);
                    shijian_text.setTextColor(getResources().getColor(R.color.color_51C1B7));
                }else {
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

            //位置
            case R.id.quyu_text:
                // Same toggle for the location popup.
                if (!popupW_weizhi.isShowing()){
                    restore(tuijian_text);
                    restore(more_text);
                    restore(shijian_text);
                    popupW_ruzhu.dismiss();
                    popupW_tuijian.dismiss();
                    popupW_more.dismiss();
                    popupW_weizhi.showAsDropDown(linear_title,0,0);
                    Drawable drawable=getResources().getDrawable(R.drawable.arrow_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    quyu_text.setCompoundDrawables(null,null,drawable,null);
                    quyu_text.setTextColor(getResources().getColor(R.color.color_51C1B7));
                }else {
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

            //筛选
            case R.id.more_text:
                // Same toggle for the filter panel.
                if (!popupW_more.isShowing()){
                    Log.d("展开", "onClick:--》1");
                    restore(tuijian_text);
                    restore(quyu_text);
                    restore(shijian_text);
                    popupW_ruzhu.dismiss();
                    popupW_tuijian.dismiss();
                    popupW_weizhi.dismiss();
                    popupW_more.showAsDropDown(linear_title,0,0);
                    Drawable drawable=getResources().getDrawable(R.drawable.arrow_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    more_text.setCompoundDrawables(null,null,drawable,null);
                    more_text.setTextColor(getResources().getColor(R.color.color_51C1B7));

                }else {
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

            //排序
            case R.id.tuijian_text:
                // Same toggle for the sort popup.
                if (!popupW_tuijian.isShowing()){
                    restore(more_text);
                    restore(quyu_text);
                    popupW_more.dismiss();
                    popupW_weizhi.dismiss();
                    restore(shijian_text);
                    popupW_ruzhu.dismiss();
                    popupW_tuijian.showAsDropDown(linear_title,0,0);
                    Drawable drawable=getResources().getDrawable(R.drawable.arrow_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tuijian_text.setCompoundDrawables(null,null,drawable,null);
                    tuijian_text.setTextColor(getResources().getColor(R.color.color_51C1B7));
                }else {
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
            //更多取消
            case R.id.cancel_more:
                // Cancel only unchecks the boxes. checkBoxValue, spanValue, the prices and the
                // results keep their values, and the panel stays open.
                if (checkBoxList!=null && checkBoxList.size()>0){
                    for (int i=0;i<checkBoxList.size();i++){
                        Log.e("check复位", "checkBoxList:-- "+checkBoxList.size() );
                        checkBoxList.get(i).setChecked(false);
                    }
                }
                if (spanValue_checkBoxList!=null && spanValue_checkBoxList.size()>0){
                    for (int i=0;i<spanValue_checkBoxList.size();i++){
                        Log.e("check复位", "spanValue_checkBoxList:-- "+spanValue_checkBoxList.size() );
                        spanValue_checkBoxList.get(i).setChecked(false);
                    }
                }
                break;
            //更多确定
            case R.id.sure_more:
                // One character per box in list order. For example, if only ziying_cbox is
                // checked, checkBoxValue is "01" followed by seventeen "0", 19 characters in all.
                // If only zhengTaocheckBox is checked, spanValue is "1" followed by ten "0".
                StringBuilder strBuilder_checkBoxValue = new StringBuilder();
                StringBuilder strBuilder_spanValue = new StringBuilder();
                if (checkBoxList!=null && checkBoxList.size()>0){
                    for (int i=0;i<checkBoxList.size();i++){
                        if (checkBoxList.get(i).isChecked()) {
                            strBuilder_checkBoxValue.append("1");
                        }else {
                            strBuilder_checkBoxValue.append("0");
                        }
                    }

                }
                if (spanValue_checkBoxList!=null && spanValue_checkBoxList.size()>0){
                    for (int i=0;i<spanValue_checkBoxList.size();i++){
                        if (spanValue_checkBoxList.get(i).isChecked()) {

                            strBuilder_spanValue.append("1");
                        }else {
                            strBuilder_spanValue.append("0");
                        }

                    }
                }
                // The prices come from the text views, not from the seek bar, so they are whatever
                // those texts show at confirm time.
                minPrice=mMinText.getText().toString();
                maxPrice=mMaxText.getText().toString();
                checkBoxValue=strBuilder_checkBoxValue.toString();
                spanValue=strBuilder_spanValue.toString();
                DownData(1);
                popupW_more.dismiss();
                break;
            // Clearing the dates sends empty startTime and endTime with a page-one reload and
            // closes the date popup.
            case R.id.btn_clear:
                SimpleMonthAdapter.CalendarDay calendarDay=new SimpleMonthAdapter.CalendarDay();
                dayPickerView.getmAdapter().setRangeSelectedDay2(calendarDay);
                dayPickerView.getmAdapter().setRangeSelectedDay2(calendarDay);
                startTime="";
                endTime="";
                DownData(1);
                popupW_ruzhu.dismiss();
                break;
            case R.id.autotext:
                // 查看附近民宿的颜色
                tv_chakan.setTextColor(getResources().getColor(R.color.color_474747));
                Log.i("234","onClick:autotext ");
                break;
                //查看附近的民宿
            case R.id.tv_chakan:
                // Clearing the box also fires the TextWatcher, which hides the suggestions and
                // empties address.
                address ="";
                completeTv.setText(address);
                // The text color of tv_chakan is the on/off state of the nearby filter: the
                // highlight color means on and grey means off. Tapping while it is on clears
                // nearby1 and nearby2 and reloads. Any other color does nothing.
                if (tv_chakan.getCurrentTextColor() ==getResources().getColor(R.color.color_51C1B7)){
                    Log.i("//经度","color_51C1B7");
                    tv_chakan.setTextColor(getResources().getColor(R.color.color_474747));
                    nearby1 = null;
                    nearby2 = null;
                    DownData(1);
                    popupW_weizhi.dismiss();
                }
                else if (tv_chakan.getCurrentTextColor()==getResources().getColor(R.color.color_474747)){
                    // Turning the filter on sends the coordinates held in Constants, longitude
                    // first, and then marks the toggle with color_51C1B7.
                    nearby1 = Constants.lng+"";
                    nearby2 = Constants.lat+"";
                     DownData(1);
                    popupW_weizhi.dismiss();
                    tv_chakan.setTextColor(getResources().getColor(R.color.color_51C1B7));

                    Log.i("//经度","nearby1+nearby2"+nearby1+"--"+nearby2);
                }
                break;
        }
    }

    /**************************--TwoFragment的监听is't三级--*****************************/
    @Override
    public void onClickPosition(String str, int parentPosition, int groupPosition, int childPosition) {
        address="";
        completeTv.setText(address);
        tv_chakan.setTextColor(getResources().getColor(R.color.color_474747));
        nearby1 = parents.get(2).getChilds().get(groupPosition).getChildNames().get(childPosition).getNearby1();
        nearby2 = parents.get(2).getChilds().get(groupPosition).getChildNames().get(childPosition).getNearby2();
        DownData(1);
        popupW_weizhi.dismiss();
    }

    /**************************--ExpandableListView only one expand--*****************************/

    @Override
    public void onGroupExpand(int groupPosition) {
        // Collapses every group other than the one just expanded, so at most one group is open at
        // a time.
        for (int i = 0; i<parents.size(); i++) {
            if (i != groupPosition) {
                expandListVie.collapseGroup(i);
            }
        }
    }

    /**************************--TwoFragment的监听is't二级--*****************************/

    @Override
    public void onClickPosition2(int parentPosition, int groupPosition) {

            // Second-level click. The whole tree is walked, so the tapped child in group
            // parentPosition takes its coordinates and color "#51C1B7", and every other child in
            // every group is set to "#474747". For example, parentPosition 1 with groupPosition 0
            // picks the first trade area. DownData(1) starts before the recoloring is drawn.
            for (int j=0;j<parents.size();j++){
                if (j==parentPosition) {
                    for (int i = 0; i < parents.get(j).getChilds().size(); i++) {

                        if (i == groupPosition) {
                            address ="";
                            completeTv.setText(address);
                            tv_chakan.setTextColor(getResources().getColor(R.color.color_474747));
                            parents.get(j).getChilds().get(i).getGroupName();
                            address = "";
                            nearby1 = parents.get(j).getChilds().get(i).getNearby1();
                            nearby2 = parents.get(j).getChilds().get(i).getNearby2();
                            Log.i("2级点击的nearby1--", nearby1 + "--" + nearby2);
                                DownData(1);
                                popupW_weizhi.dismiss();
                            parents.get(j).getChilds().get(i).setGroupColor(Color.parseColor("#51C1B7"));

                            adapter.notifyDataSetChanged();
                        }else {
                            parents.get(j).getChilds().get(i).setGroupColor(Color.parseColor("#474747"));
                            adapter.notifyDataSetChanged();
                        }
                    }
                }else {
                    for (int i=0;i<parents.get(j).getChilds().size();i++){
                        parents.get(j).getChilds().get(i).setGroupColor(Color.parseColor("#474747"));
                        adapter.notifyDataSetChanged();
                    }


                }

            }


    }
    //上提刷新
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The page counter advances before the check; past totalPage no request is sent and it
        // steps back.
        more++;
        // Both refresh indicators are completed at once in either branch, without waiting for the
        // reply. With totalPage 3 and more at 3, the counter goes to 4, fails the check and
        // returns to 3.
        if (more>totalPage){
            more--;
            searchPullToFresh.onHeaderRefreshComplete();
            searchPullToFresh.onFooterRefreshComplete();
        }else {
            downMore(more);
            searchPullToFresh.onHeaderRefreshComplete();
            searchPullToFresh.onFooterRefreshComplete();
        }
    }
    //下拉刷新
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Pull down restarts at page 1, and DownData replaces the list. The loading dialog is not
        // shown again, but the search callback still calls dismiss on it.
        more=1;
        DownData(more);
        searchPullToFresh.onHeaderRefreshComplete();
        searchPullToFresh.onFooterRefreshComplete();
    }


    /**
     * This fetches address suggestions for search_tv. onPostExecute puts the results in
     * promptMessage on the UI thread, in place of those of an earlier request.
     */
    class MyRequest extends AsyncTask<Integer,Integer,String> {


        /**
         * Sends a fastjson object whose only key is "keywords" to App.SearchByKeyWords and returns
         * the raw reply string for onPostExecute.
         */
        @Override
        protected String doInBackground(Integer... params) {
            com.alibaba.fastjson.JSONObject json_add=new com.alibaba.fastjson.JSONObject();
            json_add.put("keywords",search_tv );
            String s= HttpPostUtil.httpPost(App.SearchByKeyWords,json_add,false);
            Log.e("123", App.SearchByKeyWords+"    "+json_add );
            return s;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null or empty reply, or a fragment that is no longer attached, is ignored, because
            // getActivity is needed below. The rest runs only when StringUtils.request_Judge
            // returns true.
            if (!TextUtils.isEmpty(result) && isAdded()){
                LogUtil.e("提示消息"+result);
                Boolean bb = StringUtils.request_Judge(result,getActivity());
                if (bb){
                    com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(result);
                    String msg = object.getString("msg");
                    // A reply with msg "error" changes nothing, so the list stays as the
                    // TextWatcher left it after clearing.
                    if ("error".equals(msg)){

                    }else if ("ok".equals(msg)){
                        String list = object.getJSONArray("result").toString();
                        Gson gson = new Gson();
                        Type type=new TypeToken<List<PromptMessage>>(){}.getType();
                        List<PromptMessage> temp=gson.fromJson(list,type);
                        // The shared list is cleared and refilled in place, then handed to the
                        // adapter again and notified, so the suggestion click listener indexes the
                        // same rows the adapter shows.
                        promptMessage.clear();
                        for (PromptMessage item : temp) {
                            promptMessage.add(item);
                        }
                        LogUtil.e("提示消息promptMessage"+promptMessage.size());
                        promptMessageAdapter.setPromptMessage(promptMessage);
                        promptMessageAdapter.notifyDataSetChanged();
                    }
                }
            }

        }
    }
}
