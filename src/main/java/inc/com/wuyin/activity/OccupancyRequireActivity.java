/*
 * Edits a listing's check-in requirements: the allowed stay-length range, whether overseas guests
 * are accepted, other demands, the earliest and latest check-in hour and the refund hour. All
 * values live in static fields of IssueSpaceConstants. initView reads those fields into the text
 * views. Each picker callback writes the choice back to its field and to its view, so nothing is
 * passed on when the activity closes. onResume copies the static occupancyOther into the screen
 * and into IssueSpaceConstants.otherDemand.
 */
package inc.com.wuyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import inc.com.wuyin.R;
import inc.com.wuyin.bean.TypeBean;
import inc.com.wuyin.pickerview.OptionsPickerView;
import inc.com.wuyin.pickerview.utils.Util;
import inc.com.wuyin.utils.IssueSpaceConstants;

import java.util.ArrayList;

/**
 * 入住要求
 */
public class OccupancyRequireActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView close;//返回
    private TextView title, title_action;//标题  保存按钮
    /**
     * First picker column: the strings "0" to "364", filled by inItData.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    /**
     * Second picker column: for each first-column index, its own list of "0" to "364", so the two
     * lists stay the same length.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    private RelativeLayout layout1, layout2, layout3, layout4, layout5, layout6;
    private TextView limit_days, occupancy_overseas, occupancy_other, occupancyFastTime, occupancySlowTime, refundTime;

    /**
     * Rebuilt on every layout1 click, so each opening starts at selection 0,0,0.
     */
    private OptionsPickerView pvOptions_Street;
    /**
     * Yes/no options for overseas guests, rebuilt on each layout2 click: TypeBean 1 is 是 and 0 is
     * 否.
     */
    private ArrayList<TypeBean> mList_jiake = new ArrayList<>();
    /**
     * The 24 hourly options that occupancyTimeData refills before the layout4, layout5 and layout6
     * pickers open.
     */
    private ArrayList<TypeBean> occupancyTime = new ArrayList<>();

    /**
     * Static, so its value outlives this activity instance; onResume shows it and copies it to
     * IssueSpaceConstants.otherDemand only when it is non-empty.
     */
    public static String occupancyOther;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_occupancy_require);

        // initView only reads IssueSpaceConstants, and inItData fills the picker lists before any
        // click can open the picker.
        initView();
        inItData();

    }

    private void initView() {
        close = (ImageView) findViewById(R.id.close);
        title = (TextView) findViewById(R.id.tv_title);
        title.setText("入住要求");
        title_action = (TextView) findViewById(R.id.title_action);
        title_action.setText("保存");
        layout1 = (RelativeLayout) findViewById(R.id.layout1);
        layout2 = (RelativeLayout) findViewById(R.id.layout2);
        layout3 = (RelativeLayout) findViewById(R.id.layout3);
        layout4 = (RelativeLayout) findViewById(R.id.layout4);
        layout5 = (RelativeLayout) findViewById(R.id.layout5);
        layout6 = (RelativeLayout) findViewById(R.id.layout6);
        limit_days = (TextView) findViewById(R.id.limit_days);
        occupancyFastTime = (TextView) findViewById(R.id.occupancyFastTime);
        occupancySlowTime = (TextView) findViewById(R.id.occupancySlowTime);
        refundTime = (TextView) findViewById(R.id.refundTime);

        //海外
        occupancy_overseas = (TextView) findViewById(R.id.occupancy_overseas);
        //其他
        occupancy_other = (TextView) findViewById(R.id.occupancy_other);

        // The range is shown only when both ends are set; a single stored end leaves the view
        // unchanged.
        if (!TextUtils.isEmpty(IssueSpaceConstants.shortDay) && !TextUtils.isEmpty(IssueSpaceConstants.longDay)) {

            limit_days.setText(IssueSpaceConstants.shortDay + "～" + IssueSpaceConstants.longDay);
        }
        if (!TextUtils.isEmpty(IssueSpaceConstants.occupancyFastTime)) {
            // Values are shown as stored, e.g. "10" stays "10" and "14:00" stays "14:00".
            occupancyFastTime.setText(IssueSpaceConstants.occupancyFastTime);

        }
        if (!TextUtils.isEmpty(IssueSpaceConstants.occupancySlowTime)) {
            // A stored picker value such as "02:00" has five characters, so it gets the 次日 prefix
            // that layout5 shows, giving "次日02:00"; a value of two characters or fewer, such as
            // "10", is shown without the prefix.
            if (IssueSpaceConstants.occupancySlowTime.length() > 2) {
                occupancySlowTime.setText("次日" + IssueSpaceConstants.occupancySlowTime);
            } else {
                occupancySlowTime.setText(IssueSpaceConstants.occupancySlowTime);
            }

        }
        if (!TextUtils.isEmpty(IssueSpaceConstants.refundTime)) {

            refundTime.setText(IssueSpaceConstants.refundTime);
        }
        // The stored code "1" is shown as 是 and "0" as 否.
        if (!TextUtils.isEmpty(IssueSpaceConstants.receptionForeigner)) {
            if ("1".equals(IssueSpaceConstants.receptionForeigner)) {
                occupancy_overseas.setText("是");
            } else if ("0".equals(IssueSpaceConstants.receptionForeigner)) {
                occupancy_overseas.setText("否");
            } else if ("0".equals(IssueSpaceConstants.receptionForeigner) || "1".equals(IssueSpaceConstants.receptionForeigner)) {

            } else {
                // Any other non-empty value is shown unchanged.
                occupancy_overseas.setText(IssueSpaceConstants.receptionForeigner);
            }
        }


        // All eight views share onClick, which dispatches on the view id.
        close.setOnClickListener(this);

        title_action.setOnClickListener(this);
        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
        layout4.setOnClickListener(this);
        layout5.setOnClickListener(this);
        layout6.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on first start and again after OtherDemandActivity (opened from layout3)
        // returns, so the text is refreshed at both times.
        if (!TextUtils.isEmpty(occupancyOther)) {
            occupancy_other.setText(occupancyOther);
            IssueSpaceConstants.otherDemand = occupancyOther;
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            case R.id.close:
                this.finish();
                break;
            case R.id.layout1:
                pvOptions_Street = new OptionsPickerView<String>(this);
                //条件选择器
                pvOptions_Street.setPicker(options1Items, options2Items, true);
                pvOptions_Street.setTitle("选择限制入住天数");
                //设置不循环
                pvOptions_Street.setCyclic(false, false, false);
                //设置默认选中的三级项目
                pvOptions_Street.setSelectOptions(0, 0, 0);
                pvOptions_Street.setTextSize(18);
                //监听确定选择按钮
                pvOptions_Street.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        // Entries are plain numbers with no ":", so element [0] is the whole
                        // string; picking indexes 5 and 20 stores shortDay "5" and longDay "20".
                        String[] shor = options1Items.get(options1).split(":");
                        String[] longs = options2Items.get(options1).get(option2).split(":");
                        IssueSpaceConstants.shortDay = shor[0];
                        IssueSpaceConstants.longDay = longs[0];
                        String tx = IssueSpaceConstants.shortDay + ","
                                + IssueSpaceConstants.longDay;
                        // The picked range is shown as bare numbers, e.g. "3～30", as initView shows
                        // stored values.
                        limit_days.setText(IssueSpaceConstants.shortDay + "～" + IssueSpaceConstants.longDay);

                    }
                });
                pvOptions_Street.show();
                break;
            case R.id.layout2:

                if (mList_jiake != null && mList_jiake.size() > 0) {
                    // Clearing before re-adding keeps repeated clicks from stacking duplicate 是/否
                    // entries.
                    mList_jiake.clear();
                }
                mList_jiake.add(new TypeBean(1, "是"));
                mList_jiake.add(new TypeBean(0, "否"));

                Util.alertBottomWheelOption(this, mList_jiake, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {

                        // The chosen name is mapped back to the code that initView decodes: 否 is
                        // stored as "0" and 是 as "1".
                        occupancy_overseas.setText(mList_jiake.get(postion).getName());
                        if ("否".equals(mList_jiake.get(postion).getName())) {
                            IssueSpaceConstants.receptionForeigner = "0";
                        }
                        if ("是".equals(mList_jiake.get(postion).getName())) {
                            IssueSpaceConstants.receptionForeigner = "1";
                        }

                    }
                });
                break;

            case R.id.layout3:
                // No result is read here; the other-demand text comes back through the static
                // occupancyOther in onResume.
                intent = new Intent(OccupancyRequireActivity.this, OtherDemandActivity.class);
                startActivity(intent);
                break;

            case R.id.layout4:
                occupancyTimeData();
                Util.alertBottomWheelOption(OccupancyRequireActivity.this, occupancyTime, new Util.OnWheelViewClick() {

                    @Override
                    public void onClick(View view, int postion) {
                        // The hour string is stored as it is; for example, postion 13 stores
                        // "14:00".
                        occupancyFastTime.setText(occupancyTime.get(postion).getName());
                        IssueSpaceConstants.occupancyFastTime = occupancyTime.get(postion).getName();

                    }
                });
                break;

            case R.id.layout5:
                occupancyTimeData();
                Util.alertBottomWheelOption(OccupancyRequireActivity.this, occupancyTime, new Util.OnWheelViewClick() {

                    @Override
                    public void onClick(View view, int postion) {
                        // Only the view gets the 次日 prefix, and the bare time is stored; initView
                        // adds the prefix again through its length check.
                        occupancySlowTime.setText("次日" + occupancyTime.get(postion).getName());
                        IssueSpaceConstants.occupancySlowTime = occupancyTime.get(postion).getName();

                    }
                });
                break;

            case R.id.layout6:
                occupancyTimeData();
                Util.alertBottomWheelOption(OccupancyRequireActivity.this, occupancyTime, new Util.OnWheelViewClick() {

                    @Override
                    public void onClick(View view, int postion) {
                        // The refund hour uses the same 24-entry list as the check-in hours.
                        refundTime.setText(occupancyTime.get(postion).getName());
                        IssueSpaceConstants.refundTime = occupancyTime.get(postion).getName();

                    }
                });
                break;

            case R.id.title_action:
                // Every value has already been written to IssueSpaceConstants by its picker, so
                // saving only closes the screen.
                if (!TextUtils.isEmpty(IssueSpaceConstants.shortDay) && !TextUtils.isEmpty(IssueSpaceConstants.longDay)
                        && !TextUtils.isEmpty(IssueSpaceConstants.receptionForeigner) && !TextUtils.isEmpty(IssueSpaceConstants.refundTime)
                        && !TextUtils.isEmpty(IssueSpaceConstants.occupancySlowTime)
                        && !TextUtils.isEmpty(IssueSpaceConstants.occupancyFastTime)) {

                }
                this.finish();
                break;

        }
    }

    /**
     * Fills ids 0 to 23 with "01:00" to "24:00", so list position i stands for hour i+1. The list
     * is cleared first so that it never grows past 24 entries.
     */
    private void occupancyTimeData() {
        if (occupancyTime != null && occupancyTime.size() > 0) {
            occupancyTime.clear();
        }
        occupancyTime.add(new TypeBean(0, "01:00"));
        occupancyTime.add(new TypeBean(1, "02:00"));
        occupancyTime.add(new TypeBean(2, "03:00"));
        occupancyTime.add(new TypeBean(3, "04:00"));
        occupancyTime.add(new TypeBean(4, "05:00"));
        occupancyTime.add(new TypeBean(5, "06:00"));
        occupancyTime.add(new TypeBean(6, "07:00"));
        occupancyTime.add(new TypeBean(7, "08:00"));
        occupancyTime.add(new TypeBean(8, "09:00"));
        occupancyTime.add(new TypeBean(9, "10:00"));
        occupancyTime.add(new TypeBean(10, "11:00"));
        occupancyTime.add(new TypeBean(11, "12:00"));
        occupancyTime.add(new TypeBean(12, "13:00"));
        occupancyTime.add(new TypeBean(13, "14:00"));
        occupancyTime.add(new TypeBean(14, "15:00"));
        occupancyTime.add(new TypeBean(15, "16:00"));
        occupancyTime.add(new TypeBean(16, "17:00"));
        occupancyTime.add(new TypeBean(17, "18:00"));
        occupancyTime.add(new TypeBean(18, "19:00"));
        occupancyTime.add(new TypeBean(19, "20:00"));
        occupancyTime.add(new TypeBean(20, "21:00"));
        occupancyTime.add(new TypeBean(21, "22:00"));
        occupancyTime.add(new TypeBean(22, "23:00"));
        occupancyTime.add(new TypeBean(23, "24:00"));
    }

    private void inItData() {
        // Builds 365 first-column values, each with its own list of 365 second-column strings: 365
        // × 365 = 133,225 strings created during onCreate.
        for (int i = 0; i < 365; i++) {
            ArrayList<String> options2Items_01 = new ArrayList<>();

            for (int j = 0; j < 365; j++) {
                options2Items_01.add(String.valueOf(j));
            }
            options1Items.add(String.valueOf(i));

            options2Items.add(options2Items_01);

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the activity; returning false for every key reports the event as not
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
