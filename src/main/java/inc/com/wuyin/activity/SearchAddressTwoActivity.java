/*
 * Second-level search screen opened from the home search box. It shows saved search history, asks
 * the server for keyword suggestions as the user types, and takes a single Baidu location fix to
 * get the current city and coordinates. Picking a history row or a suggestion writes city, area,
 * address and a local flag into SearchActivity's static fields, saves the text through DBManager
 * and closes the screen. The nearby button instead opens FangYuanActivity with the fix's
 * coordinates. The city only arrives through the asynchronous location callback, so the local flag
 * is compared against whatever city has arrived when a row is tapped; close and back clear the
 * address fields.
 */
package inc.com.wuyin.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.adapter.PromptMessageAdapter2;
import inc.com.wuyin.adapter.SearchHistoryAdapter;
import inc.com.wuyin.bean.PromptMessage;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.DBManager;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.utils.LogUtil;
import inc.com.wuyin.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 在首页搜索条件，点击搜索框时进入二级搜索搜索关联信息
 */
public class SearchAddressTwoActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * 搜索历史列表
     */
    private ListView listView;
    /**
     * AutoCompleteTextView输入框 用户输入的文字
     */
    private AutoCompleteTextView importAddress ;
    /**
     * 搜索历史listview
     */
    private SearchHistoryAdapter searchHistoryAdapter ;
    /**
     * Its history list is filled by queryDatas when the screen is created, and each chosen text is
     * recorded into it. The history row handler reads this same list by position, and it is the
     * list the history adapter was given.
     */
    private DBManager dBManager ;
    /**
     * 要搜索的房源地址
     */
    private String search_tv ;
    private List<String> historyitem = new ArrayList<>() ;
    /**
     * 关闭页面
     */
    private ImageView close ;
    /**
     * 定位到的地址
     */
    private String str_address ;
    /**
     * City from the location fix. It stays null until a GPS or network fix arrives, and both
     * row-click handlers compare the picked city against it.
     */
    private String city;
    private String isBenDi;// "1"表示是本地，"0"相反
    private RelativeLayout RLayout;
    private TextView tvNearby;//附近房源
    private double longitude;//经度
    private double latitude;//纬度
    /**
     * Suggestion rows shared with promptMessageAdapter. They are cleared on each non-empty
     * keystroke and refilled in MyRequest.onPostExecute, and the adapter is notified each time.
     */
    private List<PromptMessage> promptMessage = new ArrayList<>();
    private PromptMessageAdapter2 promptMessageAdapter ;
    private ListView remindListView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_address_two);

        initView() ;
        ItemListener() ;
        DingWei();
    }
    LocationClient mLocationClient ;
    public MyLocationListener mMyLocationListener;
    /**
     * Guards DingWei so that only one LocationClient is created. The nearby button sets it back to
     * true just before the screen finishes.
     */
    boolean isFirstLoc = true ;// 是否首次定位
    //定位
    public void DingWei(){
        //定位对象的实例化，
        if(isFirstLoc) {
            isFirstLoc = false ;
            mLocationClient = new LocationClient(getApplicationContext());
            mMyLocationListener = new MyLocationListener();
            //注册监听函数，定位监听
            mLocationClient.registerLocationListener(mMyLocationListener);
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度
            option.setCoorType("bd09ll"); //百度经纬度坐标系 // 设置坐标系类型
            option.setScanSpan(0);//scanSpan设为0，则为单次定位
            option.setIsNeedAddress(true);//是否需要地址
            mLocationClient.setLocOption(option);
            // start() returns at once and results come later through MyLocationListener, so until
            // then city is null and both coordinates are 0.0.
            mLocationClient.start();
        }
    }
    @Override
    protected void onDestroy() {
        if(mLocationClient != null) {
            // Stops the client started by DingWei before the activity is torn down.
            mLocationClient.stop();
        }
        super.onDestroy();
    }
    public class MyLocationListener implements BDLocationListener{
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Coordinates are stored on every callback, but address, city and the local flag only
            // for GPS or network results. Any other result type leaves them as they were, so city
            // can stay null.
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            if(location.getLocType() == BDLocation.TypeGpsLocation){
                // GPS定位结果
                str_address = location.getAddrStr();
                city = location.getCity();
                Log.i("通过GPS定位", "location.getAddrStr()--" + location.getAddrStr()+"location.getDirection()"+
                        location.getDirection());
                isBenDi = "1";
            }else if (location.getLocType() == BDLocation.TypeNetWorkLocation){
                // 网络定位结果
                str_address = location.getAddrStr();
                city = location.getCity();
                isBenDi = "1";

                Log.i("longitude--", longitude + "---" + latitude);
                Log.i("通过网络连接定位","location.getAddrStr()--" + location.getAddrStr());
                Log.i("通过网络连接定位","城市--" + location.getCity());
            }
        }

    }
    private void initView(){
        close = (ImageView)findViewById(R.id.close);// 关闭页面
        RLayout = (RelativeLayout)findViewById(R.id.RLayout);
        tvNearby = (TextView)findViewById(R.id.tv_nearby);
        remindListView = (ListView)findViewById(R.id.remindListView);
        listView = (ListView)findViewById(R.id.listView);
        importAddress = (AutoCompleteTextView)findViewById(R.id.importAddress) ;

        dBManager = new DBManager(this) ;
        dBManager.queryDatas();
        if(dBManager.history.size()>0){
            searchHistoryAdapter = new SearchHistoryAdapter(this) ;

            searchHistoryAdapter.setHistory(dBManager.history);
            listView.setAdapter(searchHistoryAdapter) ;
            searchHistoryAdapter.notifyDataSetChanged();
        }

        promptMessageAdapter = new PromptMessageAdapter2(this);
        promptMessageAdapter.setPromptMessage(promptMessage);
        remindListView.setAdapter(promptMessageAdapter);
        close.setOnClickListener(this);
        tvNearby.setOnClickListener(this) ;
        importAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text hides the suggestion list and shows the history layout again.
                if (s.toString() == null || "".equals(s.toString())) {
                    remindListView.setVisibility(View.GONE);
                    RLayout.setVisibility(View.VISIBLE);
                } else {
                    // Old suggestions are cleared before the request, so rows for earlier text are
                    // not shown with the new text.
                    promptMessage.clear();
                    promptMessageAdapter.notifyDataSetChanged();
                    search_tv = importAddress.getText().toString() ;
                    // A new AsyncTask starts on every change. Each response clears and refills the
                    // list, so whichever response finishes last decides what is shown.
                    MyRequest myRequest = new MyRequest();
                    myRequest.execute();
                    remindListView.setVisibility(View.VISIBLE);
                    RLayout.setVisibility(View.GONE);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.e("最后");
            }
        });
    }
    private void ItemListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String str = dBManager.history.get(position) ;
                // Splits on the character 市. For 北京市朝阳区 this gives 北京 and 朝阳区, so city becomes 北京市
                // and area 朝阳区. Text without that character gives one part, so city becomes the
                // whole text plus 市.
                String [] srts = str.split("市") ;
                String srt_city = srts[0]+"市" ;
                SearchActivity.city = srt_city ;
                SearchActivity.address =str ;
                // 记录可能只有城市没有区域
                SearchActivity.area = srts.length > 1 ? srts[1] : "";
                Log.i("表示是本地listView-->", city + "---" + srt_city);
                // A row is local when the located city contains the history city. With no fix yet,
                // city is null and the row counts as non-local.
                if(city!=null && city.contains(srt_city)){
                    SearchActivity.isBenDi = "1" ;
                    Log.i("表示是本地listView-->", SearchActivity.isBenDi);
                }else{
                    SearchActivity.isBenDi = "0" ;
                    Log.i("表示不是本地listView-->", SearchActivity.isBenDi);
                }
                // 点击搜索记录
                dBManager.insertData(str);
                finish();

            }
        });
        remindListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PromptMessage prompt = promptMessage.get(position);
                // Address is city plus area. For the leading city-only row built in onPostExecute
                // the area is empty, so the address is just the city.
                search_tv = prompt.getCity() + prompt.getArea();
                SearchActivity.address = search_tv;
                SearchActivity.city = prompt.getCity();
                SearchActivity.area = prompt.getArea();
                // 判断是否是本地
                if (prompt.getCity().equals(city)) {
                    SearchActivity.isBenDi = "1";
                } else {
                    SearchActivity.isBenDi = "0";
                }
                // 插入搜索表
                dBManager.insertData(search_tv);
                finish();
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close:
                // Leaves SearchActivity with empty city, address and area, the same as the back
                // key does.
                SearchActivity.city = "" ;
                SearchActivity.address = "";
                SearchActivity.area = "" ;
                finish();
                break;
            case R.id.tv_nearby://附近房源
                // Resetting isFirstLoc lets a later DingWei call request a new fix.
                isFirstLoc = true ;
                Intent intent = new Intent(SearchAddressTwoActivity.this, FangYuanActivity.class);
                // The listing screen gets default filters: no keywords, address, dates or area,
                // and a price range of 0 to 100000. Only city, the local flag and the coordinates
                // come from the location fix.
                String checkBoxValue = "0000000000000000000";
                String spanValue = "00000000000";
                intent.putExtra("peopleNum", "0");// 人数
                intent.putExtra("keywords", "");// 搜索框输入的字符串
                intent.putExtra("address", "");// 搜索的地址
                intent.putExtra("checkBoxValue", checkBoxValue);// 复选框显示哪个
                intent.putExtra("spanValue", spanValue);
                intent.putExtra("minPrice", "0");
                intent.putExtra("maxPrice", "100000");
                intent.putExtra("startTime", "");
                intent.putExtra("endTime", "");
                intent.putExtra("currentUserId", MyApplication.acache.getAsString("UserId"));
                intent.putExtra("city", city);
                intent.putExtra("area", "");
                intent.putExtra("isBenDi", isBenDi);// 是否是本地
                // Coordinates are sent as strings and are "0.0" when no fix has arrived.
                intent.putExtra("nearby1", longitude + "");// 经度
                intent.putExtra("nearby2", latitude + "");// 纬度
                intent.putExtra("labelType",2);
                intent.putExtra("sort", "1");
                startActivity(intent);
                finish();
                break;
            default:break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Back clears the same fields as the close button, and super.onKeyDown still runs
            // after finish().
            SearchActivity.city = "" ;
            SearchActivity.address = "";
            SearchActivity.area = "" ;
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts the search text as the JSON field keywords to the keyword search endpoint, then turns
     * the reply into suggestion rows on the UI thread.
     */
    class MyRequest extends AsyncTask<Integer, Integer, String> {
        @Override
        protected String doInBackground(Integer... params) {
            JSONObject json_add = new JSONObject();
            // Reads search_tv when the background work runs, which can be newer text than when
            // execute was called.
            json_add.put("keywords",search_tv) ;//搜索框输入的字符串
            String s = HttpPostUtil.httpPost(App.SearchByKeyWords,json_add,false);
            Log.e("123", App.SearchByKeyWords + "    " + json_add);
            return s;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Empty replies, and replies rejected by StringUtils.request_Judge, leave the list as
            // the text watcher cleared it.
            if (!TextUtils.isEmpty(result)) {
                LogUtil.e("提示消息" + result);
                Boolean bb = StringUtils.request_Judge(result, SearchAddressTwoActivity.this);
                if (bb) {
                    JSONObject object = JSONObject.parseObject(result);
                    String msg = object.getString("msg");
                    if ("error".equals(msg)) {
                        Toast.makeText(SearchAddressTwoActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if ("ok".equals(msg)) {
                        String list = object.getJSONArray("result").toString();
                        Gson gson = new Gson();
                        //拿到类型
                        Type type = new TypeToken<List<PromptMessage>>() {
                        }.getType();
                        List<PromptMessage> temp = gson.fromJson(list,type);
                        // The list is cleared again here because an earlier response may have
                        // filled it after the keystroke cleared it.
                        if (promptMessage.size() > 0){
                            promptMessage.clear();
                        }
                        // When there are results, a city-only row using the first result's city
                        // goes first. For results in 杭州, the list becomes a 杭州 row followed by
                        // every result.
                        if (temp.size() > 0) {
                            PromptMessage pmsg = new PromptMessage();
                            pmsg.setAddress("");
                            pmsg.setArea("");
                            pmsg.setCity(temp.get(0).getCity());
                            pmsg.setId("");
                            pmsg.setProvince("");
                            promptMessage.add(pmsg);
                        } else {
                            Toast.makeText(SearchAddressTwoActivity.this,"没有相关房源",Toast.LENGTH_SHORT).show();
                        }
                        for (PromptMessage item : temp) {
                            promptMessage.add(item);
                        }
                        // The adapter is handed the same list object again and notified to redraw.
                        promptMessageAdapter.setPromptMessage(promptMessage);
                        promptMessageAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
