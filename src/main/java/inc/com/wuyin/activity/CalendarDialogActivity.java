/*
 * Shows a 24-month calendar from the current month, with rented days marked busy and other days
 * labelled with their price, and returns the stay the user picks. The per-day data comes from the
 * shared Constants.listDayPrice, and the "homePrice" extra supplies the default label. When a
 * range is picked, the callback formats the first and last dates in two forms, counts the nights
 * and adds up the nightly prices. The confirm button returns these with result code 57.
 */
package inc.com.wuyin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;

import inc.com.wuyin.R;
import inc.com.wuyin.calendarview.CalendarUtils;
import inc.com.wuyin.calendarview.DatePickerController;
import inc.com.wuyin.calendarview.DayPickerView;
import inc.com.wuyin.calendarview.SimpleMonthAdapter;
import inc.com.wuyin.utils.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 显示价格和选择时间的日历
 */

public class CalendarDialogActivity extends Activity implements View.OnClickListener {

    private TextView close;
    private DayPickerView dayPickerView;
    private DayPickerView.DataModel dataModel;
    private TextView determine;
    /**
     * First selected date in "MM月dd日" form. riqi_likai holds the last one.
     */
    private String riqi_ruzhu;
    private String riqi_likai;
    /**
     * First and last selected dates in "yyyy-MM-dd" form.
     */
    private String startTime2;
    private String endTime2;
    /**
     * Number of nights: the selected day count minus one.
     */
    private int days;
    private String homePrice;

    private String room_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_dialog);
        initView();
        selected();
        getMsg();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.determine:
                Intent intent = new Intent();
                intent.putExtra("riqi_ruzhu", riqi_ruzhu);
                intent.putExtra("riqi_likai", riqi_likai);
                intent.putExtra("startTime2", startTime2);
                intent.putExtra("endTime2", endTime2);
                // Example: three selected days give days = 2.
                intent.putExtra("days", days);
                //所选日期的总价格
                intent.putExtra("room_price", room_price);
                // If no range was picked, the string extras are null and days is 0.
                this.setResult(57, intent);
                finish();
                break;
        }
    }

    private void initView() {
        homePrice = getIntent().getStringExtra("homePrice");
        close = ((TextView) findViewById(R.id.close));
        determine = ((TextView) findViewById(R.id.determine));
        close.setOnClickListener(this);
        determine.setOnClickListener(this);

        dayPickerView = (DayPickerView) findViewById(R.id.dpv_calendar);
        dataModel = new DayPickerView.DataModel();
        dataModel.yearStart = Integer.valueOf(CalendarUtils.getYears());
        // The month value is shifted down by one, so month "5" is stored as 4.
        dataModel.monthStart = Integer.valueOf(CalendarUtils.getMonth()) - 1;
        dataModel.monthCount = 24;
        if (!TextUtils.isEmpty(homePrice)) {
            LogUtils.e("    homePrice   " + homePrice);
            dataModel.defTag = homePrice;
        } else {
            // The fallback label is the full-width yuan sign followed by 0. The range callback
            // strips the sign and reads it as price 0.
            dataModel.defTag = "\uffe50";
        }
    }

    private void getMsg() {
        // When there is no price data, busyDays and tags are left unset.
        if (Constants.listDayPrice != null && Constants.listDayPrice.size() > 0) {
            //不可用
            List<SimpleMonthAdapter.CalendarDay> busyDays = new ArrayList<>();
            //时间/价格
            List<SimpleMonthAdapter.CalendarDay> tags = new ArrayList<>();
            Map<SimpleMonthAdapter.CalendarDay, String> noBusyDays = new HashMap();
            for (int i = 0; i < Constants.listDayPrice.size(); i++) {
                // The stored time is treated as epoch milliseconds and formatted in the device's
                // default time zone.
                long dateTime = Constants.listDayPrice.get(i).getDateTime();
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                Date d1 = new Date(Long.valueOf(dateTime));
                String str_dateTime = simpleDateFormat2.format(d1);
                //判断是不是不可用的
                if (Constants.listDayPrice.get(i).getIsRent() == 1) {
                    SimpleMonthAdapter.CalendarDay busyDay = new SimpleMonthAdapter.CalendarDay(str_dateTime);
                    busyDays.add(busyDay);
                } else {
                    SimpleMonthAdapter.CalendarDay noBusyDay = new SimpleMonthAdapter.CalendarDay(str_dateTime);
                    noBusyDays.put(noBusyDay, "\u00a5" + Constants.listDayPrice.get(i).getPrice());
                }
            }
            //设置那些是已定的
            dataModel.busyDays = busyDays;
            //不同价格的日期
            for (Map.Entry<SimpleMonthAdapter.CalendarDay, String> entry : noBusyDays.entrySet()) {
                // The price label is stored on the day object itself, which is then added to the
                // tags list.
                entry.getKey().setTag(entry.getValue());
                tags.add(entry.getKey());
            }
            //设置价格
            dataModel.tags = tags;
        }

    }

    private void selected() {
        dayPickerView.setParameter(dataModel, new DatePickerController() {
            @Override
            public void onDayOfMonthSelected(SimpleMonthAdapter.CalendarDay calendarDay) {

            }

            @Override
            public void onDateRangeSelected(List<SimpleMonthAdapter.CalendarDay> selectedDays) {
                List<String> stringList = new ArrayList<>();
                List<String> stringList2 = new ArrayList<>();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                int roomPrice = 0;
                for (int i = 0; i < selectedDays.size(); i++) {
                    long time = selectedDays.get(i).getDate().getTime();
                    String tag = selectedDays.get(i).getTag();
                    //约定价格
                    Integer qian = Integer.valueOf(tag.replaceAll("[\u00a5\uffe5]", "").trim());
                    // The last selected day is the leaving day, so its price is not added.
                    // Example: labels ¥100, ¥120 and ¥150 give room_price 220 over 2 nights.
                    if (i < (selectedDays.size() - 1)) {
                        roomPrice += qian;
                    }
                    Date d1 = new Date(Long.valueOf(time));
                    //时间戳转换成日期格式 字符串
                    String str_dateTime = simpleDateFormat.format(d1);
                    String str_dataTime2 = simpleDateFormat2.format(d1);
                    stringList.add(str_dateTime);
                    stringList2.add(str_dataTime2);
                }
                room_price = roomPrice + "";
                // This reads index 0, so it relies on the picker passing at least one day.
                String startTime = stringList.get(0);
                String endTime = stringList.get(stringList.size() - 1);
                startTime2 = stringList2.get(0);
                endTime2 = stringList2.get(stringList2.size() - 1);

                riqi_ruzhu = startTime;
                riqi_likai = endTime;
                days = stringList.size() - 1;
            }

            @Override
            public void alertSelectedFail(DatePickerController.FailEven even) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the calendar without setting a result. Returning false leaves the event
            // unconsumed.
            finish();
        }
        return false;
    }


}
