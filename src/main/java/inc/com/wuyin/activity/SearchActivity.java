/*
 * Gathers search criteria (destination, stay dates, guest count and a keyword) and opens
 * FangYuanActivity with them. The destination, dates, count, city, area and isBenDi live in public
 * static fields, so they survive between instances and onResume redraws the labels from them each
 * time the user returns from the picker screens that the row taps start. The search button picks
 * one of three extra sets depending on whether a destination and a keyword are present. Dates are
 * cleared on close, on back and before the time picker opens; the other static fields are not
 * cleared by this screen.
 */
package inc.com.wuyin.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.calendarview.DayPickerViewTwo;
import inc.com.wuyin.utils.Constants;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView search_close;//关闭按钮
    private RelativeLayout search_address_layout;//目的城市
    private TextView search_addres;
    private RelativeLayout search_time_layout;//时间
    private TextView search_time;
    private RelativeLayout search_number_layout;//人数
    private TextView search_number;
    private EditText search_ci;
    private TextView SearchConfirm;
    private Dialog dialog;//弹出对话框
    private DayPickerViewTwo dayPickerView;
    private View timeView;
    /**
     * renNumber starts at "1", so the count label shows 1 before any pick; every other static
     * starts null.
     */
    public static String renNumber="1",riZhuTime,tuiFangTime,isBenDi,address,area,city;
    /**
     * Both are reset to fixed strings of zeros before each search, so values from an earlier
     * search never carry over.
     */
    public String checkBoxValue,spanValue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 19 and up the status bar is made translucent before the layout is set, so the
        // content draws beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("入住时间","入住时间--"+riZhuTime+"-->离开时间--"+tuiFangTime+"--人数--"+renNumber+"--地址--"+address+"用户id--"+MyApplication.acache.getAsString("UserId"));
        // Dates show only as a pair; with a start date but a null end date the label is cleared
        // instead, e.g. after the time picker is left half done.
        if(!TextUtils.isEmpty(riZhuTime)&&!TextUtils.isEmpty(tuiFangTime)){
            search_time.setText(riZhuTime+" / "+tuiFangTime);
        }else{
            search_time.setText("");
        }
        // An empty address leaves the label as it was rather than clearing it.
        if(!TextUtils.isEmpty(address)){
            search_addres.setText(address);
        }
        if(!TextUtils.isEmpty(renNumber)){
            search_number.setText(renNumber);
        }


    }

    private void initView() {
        search_close=(ImageView)findViewById(R.id.search_close);
        search_address_layout=(RelativeLayout)findViewById(R.id.search_address_layout);
        search_addres=(TextView)findViewById(R.id.search_addres);
        search_time_layout=(RelativeLayout)findViewById(R.id.search_time_layout);
        search_time=(TextView)findViewById(R.id.search_time);
        search_number_layout=(RelativeLayout)findViewById(R.id.search_number_layout);
        search_number=(TextView)findViewById(R.id.search_number);
        search_ci=(EditText)findViewById(R.id.search_ci);
        SearchConfirm=(TextView)findViewById(R.id.SearchConfirm);
        SearchConfirm.setOnClickListener(this);
        search_close.setOnClickListener(this);
        search_address_layout.setOnClickListener(this);
        search_time_layout.setOnClickListener(this);
        search_number_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.search_close:
                // Only the dates are dropped here; address, area, city and count keep their values
                // for the next time this screen opens.
                riZhuTime=null;
                tuiFangTime=null;
                finish();
                break;
            case R.id.search_address_layout:
                Intent intent= new Intent(SearchActivity.this, SearchAddressTwoActivity.class);
                startActivity(intent);
                break;
            case R.id.search_time_layout:
                // Clearing the dates first means that leaving the time picker without a choice
                // gives an empty date label on return.
                riZhuTime=null;
                tuiFangTime=null;
                Intent intent1=new Intent(SearchActivity.this, SearchTimeActivity.class);
                startActivity(intent1);
                break;
            case R.id.search_number_layout:
                Intent intent2= new Intent(SearchActivity.this,OccupancyNumberActivity.class);
                startActivity(intent2);
                break;
            case R.id.SearchConfirm://搜索
                // Three cases are handled; a destination goes out with or without a keyword.
                if(!TextUtils.isEmpty(address)){//目的地不为空
                    Intent intent3=new Intent(SearchActivity.this,FangYuanActivity.class);
                    checkBoxValue= "0000000000000000000";
                    spanValue="00000000000";
                    intent3.putExtra("peopleNum",search_number.getText().toString());
                    intent3.putExtra("keywords", search_ci.getText().toString());
                    intent3.putExtra("address", "");
                    intent3.putExtra("checkBoxValue", checkBoxValue);
                    intent3.putExtra("spanValue", spanValue);
                    intent3.putExtra("minPrice", "0");
                    intent3.putExtra("maxPrice", "100000");
                    intent3.putExtra("startTime",riZhuTime);
                    intent3.putExtra("endTime",tuiFangTime);
                    intent3.putExtra("currentUserId", MyApplication.acache.getAsString("UserId"));

                    intent3.putExtra("city", city);
                    intent3.putExtra("area", area);
                    intent3.putExtra("isBenDi", isBenDi);

                    // nearby1 carries the longitude and nearby2 the latitude, in that order.
                    intent3.putExtra("nearby1", String.valueOf(Constants.lng));
                    intent3.putExtra("nearby2", String.valueOf(Constants.lat));
                    intent3.putExtra("labelType", 2);
                    intent3.putExtra("sort", "1");
                    startActivity(intent3);

                }else if(TextUtils.isEmpty(address)&&!(TextUtils.isEmpty(search_ci.getText().toString()))){//目的地为空，关键字不为空
                    Intent intentOne=new Intent(SearchActivity.this,FangYuanActivity.class);
                    checkBoxValue= "0000000000000000000";
                    spanValue="00000000000";
                    if(TextUtils.isEmpty(search_number.getText().toString())){
                        intentOne.putExtra("peopleNum","");
                    }else{
                        intentOne.putExtra("peopleNum",search_number.getText().toString());
                    }
                    intentOne.putExtra("keywords", search_ci.getText().toString());
                    intentOne.putExtra("address", "");
                    intentOne.putExtra("checkBoxValue", checkBoxValue);
                    intentOne.putExtra("spanValue", spanValue);
                    intentOne.putExtra("minPrice", "0");
                    intentOne.putExtra("maxPrice", "100000");
                    if(!TextUtils.isEmpty(riZhuTime)){
                        intentOne.putExtra("startTime",riZhuTime);
                    }else{
                        intentOne.putExtra("startTime","");
                    }
                    if(!TextUtils.isEmpty(tuiFangTime)){
                        intentOne.putExtra("endTime",tuiFangTime);
                    }else{
                        intentOne.putExtra("endTime","");
                    }

                    intentOne.putExtra("currentUserId", MyApplication.acache.getAsString("UserId"));
                    intentOne.putExtra("city", Constants.city);
                    if(!TextUtils.isEmpty(area)){
                        intentOne.putExtra("area", area);
                    }else{
                        intentOne.putExtra("area", "");
                    }
                    intentOne.putExtra("isBenDi", isBenDi);

                    intentOne.putExtra("nearby1", String.valueOf(Constants.lng));
                    intentOne.putExtra("nearby2", String.valueOf(Constants.lat));
                    intentOne.putExtra("labelType", 1);
                    intentOne.putExtra("sort", "1");
                    startActivity(intentOne);

                }else if(TextUtils.isEmpty(address)&&TextUtils.isEmpty(search_ci.getText().toString())){
                    Intent intentTwo=new Intent(SearchActivity.this,FangYuanActivity.class);

                    checkBoxValue= "0000000000000000000";
                    spanValue="00000000000";

                    intentTwo.putExtra("peopleNum","0");
                    intentTwo.putExtra("keywords", "");
                    intentTwo.putExtra("address", "");
                    intentTwo.putExtra("checkBoxValue", checkBoxValue);
                    intentTwo.putExtra("spanValue", spanValue);
                    intentTwo.putExtra("minPrice", "0");
                    intentTwo.putExtra("maxPrice", "100000");
                    intentTwo.putExtra("startTime","");
                    intentTwo.putExtra("endTime","");
                    intentTwo.putExtra("currentUserId", MyApplication.acache.getAsString("UserId"));
                    intentTwo.putExtra("city", Constants.city);
                    intentTwo.putExtra("area", "");
                    intentTwo.putExtra("isBenDi", isBenDi);
                    intentTwo.putExtra("nearby1", String.valueOf(Constants.lng));
                    intentTwo.putExtra("nearby2", String.valueOf(Constants.lat));
                    intentTwo.putExtra("labelType", 2);
                    intentTwo.putExtra("sort", "1");
                    startActivity(intentTwo);
                }

                break;

        }
    }
    @Override
    public  boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            riZhuTime=null;
            tuiFangTime=null;
            finish();
        }

        return false;

    }
}
