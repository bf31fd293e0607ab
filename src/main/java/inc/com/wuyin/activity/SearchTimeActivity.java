/*
 * Date-range screen for the home search. A calendar starting at the current month lets the user
 * pick check-in and check-out, and each completed range is written at once to SearchActivity's
 * static riZhuTime and tuiFangTime strings. Because the dates are stored on selection, confirm,
 * close and back all just finish. The clear button resets the picker's selection and empties both
 * strings.
 */
package inc.com.wuyin.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import inc.com.wuyin.R;
import inc.com.wuyin.calendarview.DatePickerControllerTwo;
import inc.com.wuyin.calendarview.DayPickerViewTwo;
import inc.com.wuyin.calendarview.SimpleMonthAdapterTwo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 在首页搜索条件，点击日期选项
 */
public class SearchTimeActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageView search_time_close ;//关闭搜索时间界面
    private TextView search_time_clear ;// 清除搜索日期筛选条件
    private TextView search_time_confirm ;// 确认
    private DayPickerViewTwo dayPickerView ;//日历

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status bar is requested only on API 19 and later, before super.onCreate
        // and setContentView run.
        if(Build.VERSION.SDK_INT>=19){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_time);
        InitView();
        ruzhuTimeClickListener() ;
    }

    private void InitView(){
        search_time_close = (ImageView)findViewById(R.id.search_time_close);
        search_time_clear = (TextView)findViewById(R.id.search_time_clear);
        dayPickerView = (DayPickerViewTwo)findViewById(R.id.search_calendar);
        search_time_confirm =(TextView) findViewById(R.id.search_time_confirm);
        search_time_close.setOnClickListener(this);
        search_time_clear.setOnClickListener(this);
        search_time_confirm.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.search_time_close://关闭搜索时间界面

                finish();
                break;
            case R.id.search_time_clear://清除筛选日期条件
                // The adapter's range setter gets a fresh CalendarDay, and both stored time
                // strings are set to empty.
                SimpleMonthAdapterTwo.CalendarDay calendarDay = new SimpleMonthAdapterTwo.CalendarDay();
                dayPickerView.getmAdapter().setRangeSelectedDay2(calendarDay);
                dayPickerView.getmAdapter().setRangeSelectedDay2(calendarDay);

                SearchActivity.riZhuTime = "";// 入住时间
                SearchActivity.tuiFangTime = "";//退房时间
                Log.i("startTimeclear->", SearchActivity.riZhuTime + "--" + SearchActivity.tuiFangTime);

                break;
            // Confirm only closes, because the range was already stored by onDateRangeSelected.
            case R.id.search_time_confirm:
                finish();
                break;
            default:break;
        }
    }
    public void ruzhuTimeClickListener() {
        // Calendar.MONTH is zero-based, so monthStart uses that numbering. The picker spans 36
        // months from the current year and month.
        final Calendar c = Calendar.getInstance();
        final int mYear = c.get(Calendar.YEAR);
        final int mMonth = c.get(Calendar.MONTH);
        final int mDay = c.get(Calendar.DAY_OF_MONTH);
        DayPickerViewTwo.DataModel dataModel = new DayPickerViewTwo.DataModel();
        dataModel.yearStart = mYear;// 年开始时间
        dataModel.monthStart = mMonth;// 月开始时间
        dataModel.monthCount = 36;// 加载几个月
        dataModel.defTag = "";// 默认天数tag
        dataModel.leastDaysNum = 2;// 最少选几天
        dataModel.mostDaysNum = 365;// 最多选几天
        dayPickerView.setParameter(dataModel, new DatePickerControllerTwo() {
            @Override
            public void onDayOfMonthSelected(SimpleMonthAdapterTwo.CalendarDay calendarDay) {

            }

            @Override
            public void onDateRangeSelected(List<SimpleMonthAdapterTwo.CalendarDay> selectedDays) {
                // Each selected day is formatted as yyyy-MM-dd. The first string becomes check-in
                // and the last becomes check-out, so for a three-day list the middle day is not
                // stored.
                List<String> stringList2 = new ArrayList<>();
                SimpleDateFormat simpleDateFormat4 = new SimpleDateFormat("yyyy-MM-dd");
                for (int i = 0; i < selectedDays.size(); i++) {
                    long time = selectedDays.get(i).getDate().getTime();
                    Date d1 = new Date(Long.valueOf(time));
                    String str_dataTime2 = simpleDateFormat4.format(d1);
                    stringList2.add(str_dataTime2);
                }
                SearchActivity.riZhuTime = stringList2.get(0);// 入住时间
                SearchActivity.tuiFangTime = stringList2.get(stringList2.size() - 1);//退房时间
                Log.i("startTime2", "startTime2:-->" + SearchActivity.riZhuTime + "--" + SearchActivity.tuiFangTime);
            }

            @Override
            public void alertSelectedFail(DatePickerControllerTwo.FailEven even) {
                // Shown when the picker reports a failed selection; the stored times are left
                // unchanged.
                Toast.makeText(SearchTimeActivity.this, "请选择入住日期后的时间", Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){

            // Back just finishes and keeps whatever dates were stored.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
