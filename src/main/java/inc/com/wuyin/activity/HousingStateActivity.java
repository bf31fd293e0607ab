/*
 * Lets a user view and edit per-day prices and open/closed state for one room on a 24-month
 * calendar. onCreate reads the intent extras, configures the DayPickerView's DataModel, then
 * starts DayPriceRequest, which marks server days as price tags (isRent "0") or invalidDays
 * (isRent "1"). Tapping days toggles them in `calendar`. The price dialog and the open/close
 * buttons then change dataModel and queue PriceVoList entries in `priceVoList`. Saving posts that
 * list through PricRentRequest, which clears state and finishes on "ok". The base price is also
 * shared through the static Constants.housingPrice and Constants.alterPrice.
 */
package inc.com.wuyin.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.util.LogUtils;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.bean.CalendarState;
import inc.com.wuyin.calendar.CalendarUtils;
import inc.com.wuyin.calendar.DatePickerController;
import inc.com.wuyin.calendar.DayPickerView;
import inc.com.wuyin.calendar.SimpleMonthAdapter;
import inc.com.wuyin.utils.AlterPriceDialog;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.Constants;
import inc.com.wuyin.utils.DateUtil;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.utils.LogUtil;
import inc.com.wuyin.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @Package inc.com.wuyin.activity
 */
//房态管理
public class HousingStateActivity extends AppCompatActivity implements View.OnClickListener {
    private DayPickerView dayPickerView;
    private TextView tv_title, title_action, tv_housingStartOn, tv_housingStartOff;
    private ImageView close;
    private LinearLayout modifyPrice, housingStartOn, housingStartOff;
    /**
     * Filled from intent extras in initView; homePrice also sets the calendar's default tag and
     * decides which server prices get their own tag.
     */
    private String homePrice, roomId,homeWeekendPrice;
    /**
     * Accumulates every CalendarState record returned by DayPriceRequest; it is appended to, never
     * cleared here.
     */
    private List<CalendarState> calendarState = new ArrayList<>();
    private PriceVoList priceVo;
    /**
     * Pending changes sent on save; the price dialog and the save handler both append to it, and
     * it is emptied only on close, back or a successful save.
     */
    private List<PriceVoList> priceVoList = new ArrayList<>();
    /**
     * 2 means neither open nor close has been tapped; 1 after open, 0 after close. Only 0 or 1
     * makes save build entries from the selection.
     */
    private int isHousingStart = 2;
    DateItem dateItem = new DateItem();
    /**
     * Days currently selected by the user; each tap adds or removes one.
     */
    List<SimpleMonthAdapter.CalendarDay> calendar = new ArrayList<>();
    private AlterPriceDialog alterPriceDialog;
    private DayPickerView.DataModel dataModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housing_state);
        initView();
        setParameter();
        DayPriceRequest dayPriceRequest = new DayPriceRequest();
        dayPriceRequest.execute();
    }

    /**
     * Must run before setParameter, which hands dataModel to the picker. Both Constants fields
     * start equal to the base price, so the check in onDayOfMonthSelected starts with nothing to
     * reset.
     */
    private void initView() {
        roomId = getIntent().getStringExtra("roomId");
        homePrice = getIntent().getStringExtra("homePrice");
        Constants.housingPrice = homePrice;
        Constants.alterPrice = homePrice;
        homeWeekendPrice = getIntent().getStringExtra("homeWeekendPrice");
        dayPickerView = (DayPickerView) findViewById(R.id.dpv_calendar);
        close = (ImageView) findViewById(R.id.close);
        tv_title = (TextView) findViewById(R.id.tv_title);
        title_action = (TextView) findViewById(R.id.title_action);
        modifyPrice = (LinearLayout) findViewById(R.id.modifyPrice);
        housingStartOn = (LinearLayout) findViewById(R.id.housingStartOn);
        tv_housingStartOn = (TextView) findViewById(R.id.tv_housingStartOn);
        housingStartOff = (LinearLayout) findViewById(R.id.housingStartOff);
        tv_housingStartOff = (TextView) findViewById(R.id.tv_housingStartOff);
        tv_title.setText("房态管理");
        title_action.setText("保存");
        close.setOnClickListener(this);
        modifyPrice.setOnClickListener(this);
        housingStartOn.setOnClickListener(this);
        housingStartOff.setOnClickListener(this);
        title_action.setOnClickListener(this);
        dataModel = new DayPickerView.DataModel();
        dataModel.yearStart = Integer.valueOf(CalendarUtils.getYears());
        // The picker month is zero-based, so the current month minus one is stored; the same -1 is
        // applied to server months in DayPriceRequest.
        dataModel.monthStart = Integer.valueOf(CalendarUtils.getMonth())-1;
        // The calendar spans 24 months starting from the current month.
        dataModel.monthCount = 24;
        // defTag is shown on days without their own tag, "￥" plus the base price, or "￥0" when no
        // base price was passed.
        if (!TextUtils.isEmpty(homePrice)) {
            dataModel.defTag = "￥"+homePrice;
        } else {
            dataModel.defTag = "￥0";
        }
    }

    private void setParameter() {
        // Only single-day selection is handled; the other callbacks are empty.
        dayPickerView.setParameter(dataModel, new DatePickerController() {
            @Override
            public void onDayOfMonthSelected(SimpleMonthAdapter.CalendarDay day) {
                // A tap after the price dialog set a new alterPrice resets it to the base price.
                if (!TextUtils.equals(Constants.alterPrice, Constants.housingPrice)){
                    Constants.alterPrice = Constants.housingPrice;
                }
                // indexOf and remove rely on CalendarDay equality, so tapping a selected day again
                // deselects it.
                if (calendar.indexOf(day) == -1) {
                    calendar.add(day);
                } else {
                    calendar.remove(day);
                }
                // Chooses which of the open and close buttons to show. Keys are year-month-day
                // with the zero-based month, e.g. month index 4 day 10 ends in "-4-10". The first
                // selected day that matches an invalid day shows the close button and returns at
                // once. If invalidDays or the selection is empty, visibility is left as it was.
                for (int w = 0; w < dataModel.invalidDays.size(); w++) {
                    // The key is year, month and day joined with a "-" separator. Selected days
                    // are compared against it.
                    String StateTime = dataModel.invalidDays.get(w).year + "-" + dataModel.invalidDays.get(w).month + "-" + dataModel.invalidDays.get(w).day;
                    for (int j = 0; j < calendar.size(); j++) {
                        String data = calendar.get(j).year + "-" + calendar.get(j).month + "-" + calendar.get(j).day;
                        if (data.equals(StateTime)) {
                            housingStartOn.setVisibility(View.GONE);
                            housingStartOff.setVisibility(View.VISIBLE);
                            return;
                        } else if (!data.equals(StateTime)) {
                            housingStartOn.setVisibility(View.VISIBLE);
                            housingStartOff.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onDaysSelected(List<SimpleMonthAdapter.CalendarDay> seleDays) {

            }

            @Override
            public void onDateRangeSelected(List<SimpleMonthAdapter.CalendarDay> selectedDays) {
            }

            @Override
            public void alertSelectedFail(FailEven failEven) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Clearing both lists drops unsaved selections and queued changes before leaving.
            case R.id.close:
                calendar.clear();
                priceVoList.clear();
                finish();
                break;
            case R.id.modifyPrice://修改价格
                if (calendar.size() > 0) {
                    showDialog();
                } else {
                    Toast.makeText(HousingStateActivity.this, "请选择要修改的日期", Toast.LENGTH_SHORT).show();
                }
                break;
            // Adds a fresh CalendarDay for each selected day to invalidDays, the same list
            // DayPriceRequest fills for isRent "1", and redraws the picker after each addition.
            case R.id.housingStartOn://房态打开
                if (calendar.size() > 0) {
                    isHousingStart = 1;
                    List<SimpleMonthAdapter.CalendarDay> busyDays = new ArrayList<>();
                    if (calendar.size() > 0) {
                        for (int i = 0; i < calendar.size(); i++) {
                            SimpleMonthAdapter.CalendarDay busyDays1 = new SimpleMonthAdapter.CalendarDay(calendar.get(i).year, calendar.get(i).month, calendar.get(i).day);
                            busyDays.add(busyDays1);
                            dataModel.invalidDays.add(busyDays1);
                            dayPickerView.getAdapter().notifyDataSetChanged();
                        }
                        housingStartOn.setVisibility(View.GONE);
                        housingStartOff.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(HousingStateActivity.this, "请选择要修改的日期", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(HousingStateActivity.this, "请选择日期", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.housingStartOff://房态关闭
                if (calendar.size() > 0) {
                    // Removes every invalidDays entry whose key matches a selected day. After a
                    // removal, w-- keeps the next entry, which has shifted into slot w, from being
                    // skipped. The break leaves the inner loop because that entry is gone.
                    // Example: invalidDays [A, B] and selection [B]: B matches at w=1, it is
                    // removed, w becomes 0, and the loop ends at size 1.
                    isHousingStart = 0;
                    for (int w = 0; w < dataModel.invalidDays.size(); w++) {
                        String StateTime = dataModel.invalidDays.get(w).year + "-" + dataModel.invalidDays.get(w).month + "-" + dataModel.invalidDays.get(w).day;
                        for (int j = 0; j < calendar.size(); j++) {
                            String data = calendar.get(j).year + "-" + calendar.get(j).month + "-" + calendar.get(j).day;
                            // An entry is removed from invalidDays once a selected day's key
                            // matches it.
                            if (data.equals(StateTime)) {
                                if (dataModel.invalidDays.size() > 0) {
                                    dataModel.invalidDays.remove(w);
                                    w--;
                                    dayPickerView.getAdapter().notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }
                    housingStartOn.setVisibility(View.VISIBLE);
                    housingStartOff.setVisibility(View.GONE);
                } else {
                    Toast.makeText(HousingStateActivity.this, "请选择日期", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.title_action:
                //保存
                if (calendar.size() > 0) {
                    // Entries from the selection are built only if open or close was tapped;
                    // otherwise only the dialog's queued entries are sent.
                    if (isHousingStart == 1 || isHousingStart == 0) {//房态开关按钮被点击过
                        for (int i = 0; i < calendar.size(); i++) {
                            priceVo = new PriceVoList();
                            // The price comes from the selected day's tag with the currency sign
                            // stripped.
                            priceVo.setPrice(calendar.get(i).tag.replace("￥",""));
                            // Builds a "yyyy-MM-dd" date. month + 1 converts to a one-based month,
                            // and the four branches zero-pad month and day as needed. Example:
                            // month index 2, day 5 gives "-03-05"; month index 10, day 15 gives
                            // "-11-15".
                            if (String.valueOf(calendar.get(i).day).length() == 1 && String.valueOf(calendar.get(i).month + 1).length() == 1) {
                                priceVo.setPriceDate(calendar.get(i).year + "-" + "0" + (calendar.get(i).month + 1) + "-" + "0" + calendar.get(i).day);
                            } else if (String.valueOf(calendar.get(i).day).length() > 1 && String.valueOf(calendar.get(i).month + 1).length() == 1) {
                                priceVo.setPriceDate(calendar.get(i).year + "-" + "0" + (calendar.get(i).month + 1) + "-" + calendar.get(i).day);
                            } else if (String.valueOf(calendar.get(i).day).length() == 1 && String.valueOf(calendar.get(i).month + 1).length() > 1) {
                                priceVo.setPriceDate(calendar.get(i).year + "-" + (calendar.get(i).month + 1) + "-" + "0" + calendar.get(i).day);
                            } else {
                                priceVo.setPriceDate(calendar.get(i).year + "-" + (calendar.get(i).month + 1) + "-" + calendar.get(i).day);
                            }
                            // isRent follows the last open/close button tapped: "1" after open,
                            // "0" after close.
                            if (isHousingStart == 1) {
                                priceVo.setIsRent("1");
                            } else if (isHousingStart == 0) {
                                priceVo.setIsRent("0");
                            }
                            priceVoList.add(priceVo);
                        }
                    }
                    //修改此日期 房态
                    PricRentRequest pricRentRequest = new PricRentRequest();
                    pricRentRequest.execute();
                } else {
                    Toast.makeText(HousingStateActivity.this, "未选择房态管理时间,无法保存", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    private void showDialog() {
        // The dialog gets onClickListener, so its confirm button is handled below.
        alterPriceDialog = new AlterPriceDialog(this, R.style.loading_dialog, onClickListener);
        alterPriceDialog.show();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.confirm:
                    if (calendar.size() > 0) {
                        List<SimpleMonthAdapter.CalendarDay> list = new ArrayList<>();
                        // Reads the typed price from AlterPriceDialog's static alterPrice field.
                        // Each selected day then gets a new tagged CalendarDay for the picker and
                        // a PriceVoList entry.
                        String alterPrice = AlterPriceDialog.alterPrice.getText().toString();
                        for (int i = 0; i < calendar.size(); i++) {
                            SimpleMonthAdapter.CalendarDay tags = new SimpleMonthAdapter.CalendarDay(calendar.get(i).year, calendar.get(i).month, calendar.get(i).day);
                            tags.setTag(alterPrice);
                            list.add(tags);
                            dataModel.tags.addAll(list);
                            dayPickerView.getAdapter().notifyDataSetChanged();

                            priceVo = new PriceVoList();
                            priceVo.setPrice(alterPrice);
                            // Same zero-padded "yyyy-MM-dd" formatting as the save handler.
                            if (String.valueOf(calendar.get(i).day).length() == 1 && String.valueOf(calendar.get(i).month + 1).length() == 1) {
                                priceVo.setPriceDate(calendar.get(i).year + "-" + "0" + (calendar.get(i).month + 1) + "-" + "0" + calendar.get(i).day);
                            } else if (String.valueOf(calendar.get(i).day).length() > 1 && String.valueOf(calendar.get(i).month + 1).length() == 1) {
                                priceVo.setPriceDate(calendar.get(i).year + "-" + "0" + (calendar.get(i).month + 1) + "-" + calendar.get(i).day);
                            } else if (String.valueOf(calendar.get(i).day).length() == 1 && String.valueOf(calendar.get(i).month + 1).length() > 1) {
                                priceVo.setPriceDate(calendar.get(i).year + "-" + (calendar.get(i).month + 1) + "-" + "0" + calendar.get(i).day);
                            } else {
                                priceVo.setPriceDate(calendar.get(i).year + "-" + (calendar.get(i).month + 1) + "-" + calendar.get(i).day);
                            }
                            // Entries queued from the dialog always carry isRent "0".
                            priceVo.setIsRent("0");
                            priceVoList.add(priceVo);
                        }
                        // Remembers the typed price until the next day tap resets it in
                        // onDayOfMonthSelected.
                        Constants.alterPrice = alterPrice;
                        alterPriceDialog.dismiss();
                    } else {
                        Toast.makeText(HousingStateActivity.this, "请选择日期", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Joins each item's data with a trailing comma, e.g. "a" and "b" give "a,b,"; an empty list
     * gives "".
     */
    private static String listToString(List<DateItem> list) {
        StringBuffer sb = new StringBuffer();
        for (DateItem string : list) {
            sb.append(string.getData()).append(",");
        }
        return sb.toString();
    }

    /**
     * Fetches the room's day states off the main thread; onPostExecute applies them to the picker
     * on the UI thread.
     */
    class DayPriceRequest extends AsyncTask<Integer, Integer, String> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Integer... params) {
            JSONObject json_add = new JSONObject();
            json_add.put("id", roomId);
            String str_test = HttpPostUtil.httpPost(App.QueryDayPrice, json_add, false);
            Log.e("123", App.QueryDayPrice + "    " + json_add);
            return str_test;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (!TextUtils.isEmpty(s)) {
                LogUtil.e("       获取房源房态     " + s);
                // Only a response that StringUtils.request_Judge accepts is parsed; its "msg"
                // field holds a JSON array of CalendarState read with Gson.
                Boolean bb = StringUtils.request_Judge(s, HousingStateActivity.this);
                if (bb) {
                    String msg = JSONObject.parseObject(s).getString("msg");
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<CalendarState>>() {
                    }.getType();
                    List<CalendarState> temp = gson.fromJson(msg, type);
                    for (CalendarState data : temp) {
                        calendarState.add(data);
                    }
                    List<SimpleMonthAdapter.CalendarDay> tags = new ArrayList<>();
                    List<SimpleMonthAdapter.CalendarDay> list = new ArrayList<>();
                    // DateUtil splits each record's dateTime into year, month and day; the month
                    // is reduced by one to match the picker's zero-based months.
                    for (int i = 0; i < calendarState.size(); i++) {
                        SimpleMonthAdapter.CalendarDay tag = new SimpleMonthAdapter.CalendarDay
                                (Integer.valueOf(DateUtil.timeYearStr(calendarState.get(i).getDateTime())), Integer.valueOf(DateUtil.timeMonthStr(calendarState.get(i).getDateTime()))-1, Integer.valueOf(DateUtil.timeDayStr(calendarState.get(i).getDateTime())));
                        // isRent "0" days get a tag only when their price differs from homePrice,
                        // and isRent "1" days go to invalidDays. Records with any other isRent
                        // value are skipped.
                        if ("0".equals(calendarState.get(i).getIsRent())) {
                            // Only prices different from homePrice are tagged. Days at the base
                            // price keep the default tag.
                            if (!TextUtils.equals(homePrice, calendarState.get(i).getPrice())) {
                                tag.setTag(calendarState.get(i).getPrice());
                                tags.add(tag);
                                dataModel.tags.addAll(tags);
                                dayPickerView.getAdapter().notifyDataSetChanged();
                                LogUtils.e("           "+tag+"        "+calendarState.get(i).getPrice());
                            }
                        } else if ("1".equals(calendarState.get(i).getIsRent())) {
                            SimpleMonthAdapter.CalendarDay invalidDays = new SimpleMonthAdapter.CalendarDay
                                    (Integer.valueOf(DateUtil.timeYearStr(calendarState.get(i).getDateTime())), Integer.valueOf(DateUtil.timeMonthStr(calendarState.get(i).getDateTime()))-1, Integer.valueOf(DateUtil.timeDayStr(calendarState.get(i).getDateTime())));
                            list.add(invalidDays);
                            dataModel.invalidDays.addAll(list);
                            dayPickerView.getAdapter().notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts roomId, the cached UserId and every queued PriceVoList to UpdateRoomDayPrice; fastjson
     * writes each entry from its getters as price, priceDate and isRent.
     */
    class PricRentRequest extends AsyncTask<Integer, Integer, String> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Integer... params) {
            JSONObject json_add = new JSONObject();
            json_add.put("roomId", roomId);
            json_add.put("memberUserId", MyApplication.acache.getAsString("UserId"));
            json_add.put("priceVoList", priceVoList);
            String str_test = HttpPostUtil.httpPost(App.UpdateRoomDayPrice, json_add, false);
            Log.e("123", App.UpdateRoomDayPrice + "    " + json_add);
            return str_test;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (!TextUtils.isEmpty(s)) {
                LogUtil.e("       修改房态     " + s);
                Boolean bb = StringUtils.request_Judge(s, HousingStateActivity.this);
                if (bb) {
                    String msg = JSONObject.parseObject(s).getString("msg");
                    // "error" is shown as a toast and "ok" clears state and closes. Any other msg
                    // leaves the screen open with priceVoList still filled.
                    if ("error".equals(msg)) {
                        Toast.makeText(HousingStateActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if ("ok".equals(msg)) {
                        calendar.clear();
                        priceVoList.clear();
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Holds a date, a data string and a price; in the shown code it is read only by listToString.
     */
    public class DateItem {
        private int year;
        private int month;
        private int day;
        private String data;
        private String price;

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        @Override
        public boolean equals(Object obj) {
            DateItem dateItem = (DateItem) obj;
            // Two items are equal only when all five fields match.
            return (year == dateItem.year && month == dateItem.month && day == dateItem.day && data.equals(dateItem.data) && price.equals(dateItem.price));
        }

        @Override
        public int hashCode() {
            // year + month + day is summed as ints before the strings are appended, e.g. 2020, 3,
            // 5 and data "x" start the hash input with "2028x".
            String in = year + month + day + data + price;
            return in.hashCode();
        }
    }

    /**
     * One day's change for the update request: a price string, a "yyyy-MM-dd" priceDate and isRent
     * "0" or "1".
     */
    public class PriceVoList {
        private String price;
        private String priceDate;
        private String isRent;

        public String getPriceDate() {
            return priceDate;
        }

        public void setPriceDate(String priceDate) {
            this.priceDate = priceDate;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getIsRent() {
            return isRent;
        }

        public void setIsRent(String isRent) {
            this.isRent = isRent;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back drops the selection and queued changes like the close button, then still passes the
        // event to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            calendar.clear();
            priceVoList.clear();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
