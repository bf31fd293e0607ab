/*
 * Runs the booking screen for one room: it shows the room, stay dates and itemised fees taken from
 * the launching intent, and loads the user's name, phone and usable coupons from the server. It
 * then keeps a running order total as the user changes dates, picks a coupon, or adds and removes
 * guests, and finally submits the order. The total is rebuilt from startPrice, the guest surcharge
 * jiake_Zongprice and the coupon amount str_jine. The calendar, coupon and guest screens report
 * back through onActivityResult, and the guest adapter's delete button also updates the shared
 * totals.
 */
package inc.com.wuyin.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.async_task.AddOrderAsyncTask;
import inc.com.wuyin.async_task.YuDingAsyncTask;
import inc.com.wuyin.bean.CheckInforBean;
import inc.com.wuyin.bean.YuDingCouponBean;
import inc.com.wuyin.view.ListViewForScrollView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity and click handler in one; every clickable view in initView registers this instance, and
 * onClick dispatches on the view id.
 */
public class ReserveActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Raw intent extras kept as strings; the price strings are later parsed with Integer.valueOf,
     * which throws NumberFormatException for any non-empty value that is not a plain integer.
     */
    private String roomId, imurl, biaoti, peopleNum, room_type, area, riqi_ruzhu, riqi_likai, homePrice;
    private int days;
    /**
     * Coupon id sent with the order; it stays 0 until the coupon screen returns one, and is reset
     * to 0 when the dates change.
     */
    private int userCouponId;
    private int jiake_price;
    private String startTime2, endTime2, startTime_zhu, endTime_zhu;
    private String room_price,clean_price,shuidian_price,yajin_price;

    private ImageView backView,houseImg;
    private TextView headView,miaoshuView,jianjieView,ruzhuTimeView,likaiTimeView,nameView,phoneView;
    private ListViewForScrollView infoListView;
    private HouseholdAdapter adapter;
    private List<CheckInforBean> list = new ArrayList<>();
    private List<YuDingCouponBean> temp_room = new ArrayList<>();
    private TextView tianjiaView,zhanwuView,fangzuView,totalView,qingjieView,jiakeView,shuidianView,totalButton,submitView,quxiaoButton,xiugaiButton,reserve_youhuiquan_price,reserve_yajin_price;
    private LinearLayout tijiaoLayout,xiugaiLayout,line_ruzhu,line_likai,timeLayout;
    /**
     * Selected coupon amount as text; it is "0" when no coupon is chosen and is parsed with
     * Integer.valueOf in three places, so it must always hold an integer string.
     */
    private String str_jine = "0";
    private Dialog mDialog;
    private CheckBox checkBox;
    /**
     * Terms-agreement flag read at submit time; it starts true and flips on each checkbox click
     * rather than reading checkBox.isChecked().
     */
    private boolean checkBoxType = true;
    private TextView clause, rule;
    /**
     * Amount sent as the last order argument; initData sets it to the room price alone, and each
     * later recalculation sets it to the full total zonge.
     */
    Integer totalPrice = 0;
    Integer shuiadianp = 0;
    Integer yajinp = 0;
    Integer jiakep = 0;
    Integer cleanp = 0;
    Integer roomp = 0;
    /**
     * startPrice is room + cleaning + utilities + deposit; zonge is the latest total after
     * surcharge and coupon, and 0 means no recalculation has happened since the last date change.
     */
    private int startPrice, zonge;
    /**
     * Extra-guest surcharge: per-guest price × days × guests over the room's capacity.
     */
    int jiake_Zongprice;
    /**
     * Copies every extra into fields before building views; days and jiake_price fall back to 0
     * when absent, so the surcharge is 0 in that case.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve);

        Intent intent = getIntent();
        roomId = intent.getStringExtra("roomId");
        imurl = intent.getStringExtra("imurl");
        biaoti = intent.getStringExtra("biaoti");
        peopleNum = intent.getStringExtra("peopleNum");
        room_type = intent.getStringExtra("room_type");
        area = intent.getStringExtra("area");

        riqi_ruzhu = intent.getStringExtra("riqi_ruzhu");
        riqi_likai = intent.getStringExtra("riqi_likai");
        days = intent.getIntExtra("days",0);
        startTime2 = intent.getStringExtra("startTime2");
        endTime2 = intent.getStringExtra("endTime2");
        room_price = intent.getStringExtra("room_price");
        clean_price = intent.getStringExtra("clean_price");
        jiake_price = intent.getIntExtra("jiake_price",0);
        Log.e("加客费jiake_price2--", jiake_price+"");
        shuidian_price = intent.getStringExtra("shuidian_price");
        yajin_price = intent.getStringExtra("yajin_price");
        homePrice = intent.getStringExtra("homePrice");
        startTime_zhu = intent.getStringExtra("startTime_zhu");
        endTime_zhu = intent.getStringExtra("endTime_zhu");

        // initView must run first because initData writes into the views it looks up.
        initView();
        initData();
    }




    /**
     * Fills the views from the current fields, recomputes startPrice, binds the guest list and
     * starts the coupon/user lookup. It also runs again after a new date range, so it resets the
     * surcharge label and overwrites the totals each time.
     */
    private void initData() {
        Log.e("加客费imurl--", imurl+"");
        // Picasso loads the room image asynchronously and shows the same placeholder drawable
        // while loading and on error.
        Picasso.with(this).load(imurl).placeholder(R.drawable.fillwide).error(R.drawable.fillwide).into(houseImg);
        miaoshuView.setText(biaoti);
        jianjieView.setText(room_type+" / 宜居"+peopleNum+"人 / "+area);
        // startTime_zhu is split on commas. One piece is a single check-in time, and two pieces
        // give the earliest and latest times. For example "14:00,22:00" gives split.length 2. Any
        // other length leaves the text unchanged.
        if (!TextUtils.isEmpty(riqi_ruzhu)){
            String rustr = startTime_zhu;
            String[] split = rustr.split(",");
            switch (split.length){
                case 0:
                    ruzhuTimeView.setText(riqi_ruzhu+"入住");
                break;
                case 1:
                    ruzhuTimeView.setText(riqi_ruzhu+" "+split[0]+"入住");
                    break;
                case 2:
                    ruzhuTimeView.setText(riqi_ruzhu+" "+split[0]+"最早入住"+split[1]+"最晚入住");
                    break;
            }

        }
        if (!TextUtils.isEmpty(riqi_likai)){
            likaiTimeView.setText(riqi_likai+" "+endTime_zhu+"退房");
        }

        if (!TextUtils.isEmpty(room_price)){
            fangzuView.setText("¥"+room_price);
        }
        reserve_yajin_price.setText("¥"+yajin_price);
        qingjieView.setText("¥"+clean_price);
        shuidianView.setText("¥"+shuidian_price);
                // The surcharge label is reset to zero here; only a guest change writes a non-zero
                // value.
                jiakeView.setText("¥0");
        if (!TextUtils.isEmpty(room_price)) {
            // Each fee is parsed only when its string is non-empty; otherwise the Integer field
            // keeps its previous value, which is 0 on first entry.
            roomp = Integer.valueOf(room_price);
        }
        if (!TextUtils.isEmpty(clean_price)) {
            cleanp = Integer.valueOf(clean_price);
        }
        if (jiake_price!=0) {
            jiakep = jiake_price;
        }
        if (!TextUtils.isEmpty(shuidian_price)) {
            shuiadianp = Integer.valueOf(shuidian_price);
        }
        if (!TextUtils.isEmpty(yajin_price)) {
            yajinp = Integer.valueOf(yajin_price);
        }
        // Example: room 300, cleaning 50, utilities 20, deposit 100 gives startPrice 470, and both
        // the total view and the button show 470.
        startPrice = roomp + cleanp + shuiadianp + yajinp;
        totalPrice = roomp;
        totalView.setText(startPrice + "");
        totalButton.setText("订单总额：￥"+startPrice);

        // The adapter receives the same list object, so later list.addAll calls appear after
        // notifyDataSetChanged without rebinding.
        adapter = new HouseholdAdapter(list, this);
        infoListView.setAdapter(adapter);
        // The callback reacts only when the reply is non-empty and msg is "ok". It sets the user's
        // name and phone from "user" and reads the coupon list from "result". A JSONException is
        // only printed.
        new YuDingAsyncTask(new YuDingAsyncTask.YuDingCallBack() {
            @Override
            public void getData(String string_back) {
                if (string_back != null && string_back.length() > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(string_back);
                        String msg = jsonObject.getString("msg");
                        if (msg.equals("ok")) {
                            JSONArray result = jsonObject.getJSONArray("result");
                            JSONObject user = jsonObject.getJSONObject("user");
                            String mobile = user.getString("mobile");
                            String realName = user.getString("realName");
                            nameView.setText(realName);
                            phoneView.setText(mobile);

                            if (result != null && result.length() > 0) {
                                Type type_room = new TypeToken<List<YuDingCouponBean>>() {
                                }.getType();
                                Gson gson = new Gson();
                                temp_room.clear();
                                // Gson replaces temp_room with a freshly parsed list; this list is
                                // what the coupon screen receives.
                                temp_room = gson.fromJson(result.toString(), type_room);
                                // With coupons present the label becomes clickable and shows the
                                // count. With none it is disabled, so the coupon screen cannot
                                // open.
                                zhanwuView.setEnabled(true);
                                zhanwuView.setText(temp_room.size()+"张可用请选择");
                                zhanwuView.setTextColor(getResources().getColor(R.color.color_06BEBD));
                            }else{
                                zhanwuView.setEnabled(false);
                                zhanwuView.setText("暂无可用优惠券");
                                zhanwuView.setTextColor(getResources().getColor(R.color.color_9));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).execute(MyApplication.acache.getAsString("UserId"),room_price);
    }

    /**
     * Looks up every view and attaches this activity as the click listener; the rule link is
     * hidden but still gets a listener.
     */
    private void initView() {
        timeLayout = (LinearLayout) findViewById(R.id.timeLayout);
        timeLayout.setOnClickListener(this);
        backView = (ImageView) findViewById(R.id.close);
        headView = (TextView) findViewById(R.id.tv_title);
        headView.setText("预定");

        houseImg = (ImageView) findViewById(R.id.reserve_intro_img);
        miaoshuView = (TextView) findViewById(R.id.reserve_intro_title);
        jianjieView = (TextView) findViewById(R.id.reserve_intro_describe);
        ruzhuTimeView = (TextView) findViewById(R.id.reserve_time_in);
        likaiTimeView = (TextView) findViewById(R.id.reserve_time_out);

        infoListView = (ListViewForScrollView) findViewById(R.id.reserve_people_lv);
        tianjiaView = (TextView) findViewById(R.id.reserve_add_people);
        nameView = (TextView) findViewById(R.id.reserve_user_name);
        phoneView = (TextView) findViewById(R.id.reserve_user_phone);

        zhanwuView = (TextView) findViewById(R.id.reserve_discount_wu);
        zhanwuView.setOnClickListener(this);
        fangzuView = (TextView) findViewById(R.id.reserve_rent_price);
        reserve_yajin_price = (TextView) findViewById(R.id.reserve_yajin_price);
        qingjieView = (TextView) findViewById(R.id.reserve_clean_price);
        jiakeView = (TextView) findViewById(R.id.reserve_add_price);
        shuidianView = (TextView) findViewById(R.id.reserve_shuidian_price);
        reserve_youhuiquan_price = (TextView) findViewById(R.id.reserve_youhuiquan_price);
        totalView = (TextView) findViewById(R.id.reserve_rent_total);

        tijiaoLayout = (LinearLayout) findViewById(R.id.reserve_button_rt);
        xiugaiLayout = (LinearLayout) findViewById(R.id.reserve_edit_button_rt);

        totalButton = (TextView) findViewById(R.id.reserve_order_price);
        submitView = (TextView) findViewById(R.id.reserve_order_submit);
        quxiaoButton = (TextView) findViewById(R.id.reserve_order_price_cancle);
        xiugaiButton = (TextView) findViewById(R.id.reserve_order_submit_edit);
        checkBox = (CheckBox) findViewById(R.id.checkBox);
        clause = (TextView) findViewById(R.id.clause);
        rule = (TextView) findViewById(R.id.rule);
        rule.setVisibility(View.GONE);
        checkBox.setOnClickListener(this);
        clause.setOnClickListener(this);
        rule.setOnClickListener(this);
        backView.setOnClickListener(this);
        tianjiaView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        quxiaoButton.setOnClickListener(this);
        xiugaiButton.setOnClickListener(this);
        Log.i("reserve_order_submit","tijiaoLayout: ");
        tijiaoLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Opens the calendar (request 57), guest picker (100) or coupon picker (101). It also toggles
     * the agreement flag, opens the guide pages and submits the order.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.timeLayout:
                Intent intent = new Intent(this, CalendarDialogActivity.class);
                intent.putExtra("homePrice",homePrice);
                startActivityForResult(intent, 57);
                break;
            case R.id.reserve_add_people:
                Intent peopleIntent = new Intent(this,SelectPeopleActivity.class);
                startActivityForResult(peopleIntent,100);
                break;
            case R.id.reserve_discount_wu:
                // The coupon picker opens only once a room price exists, and it receives the
                // fetched coupons plus the currently selected id.
                if (!TextUtils.isEmpty(room_price)) {
                    Intent discountIntent = new Intent(this,SelectCouponActivity.class);

                    discountIntent.putExtra("temp_room", (Serializable) temp_room);
                    discountIntent.putExtra("userCouponId",userCouponId);
                    startActivityForResult(discountIntent,101);
                }else{
                    Toast.makeText(this,"请选择入住时间",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.checkBox:
                // Flips the flag on every click, whatever state the checkbox view shows.
                if (checkBoxType) {
                    checkBoxType = false;
                } else if (!checkBoxType) {
                    checkBoxType = true;
                }

                break;
            case R.id.clause:
                //用户政策
                Intent guideIntent = new Intent(this, GuideActivity.class);
                guideIntent.putExtra("type", "2");
                startActivity(guideIntent);
                break;
            case R.id.rule:
                //退约规则
                Intent rgIntent = new Intent(this, GuideActivity.class);
                rgIntent.putExtra("type", "3");
                startActivity(rgIntent);
                break;
            case R.id.reserve_order_submit:
                    // The submit path requires the agreement flag, at least one guest, a non-empty
                    // roomId and both dates; each missing item shows its own toast.
                    if (checkBoxType) {
                        View inflateView = LayoutInflater.from(ReserveActivity.this).inflate(R.layout.down_layout, null);
                        // The progress dialog cannot be cancelled, so each branch of the reply
                        // handler dismisses it itself.
                        mDialog = new Dialog(ReserveActivity.this, R.style.ThemeCustomDialog);
                        mDialog.setCancelable(false);
                        mDialog.setContentView(inflateView);

                        if (list!=null&&list.size()>0&&roomId!=null&&roomId.length()>0) {
                                    if (!TextUtils.isEmpty(riqi_ruzhu) && !TextUtils.isEmpty(riqi_likai)) {

                                        mDialog.show();
                                        // Any outcome other than a reply with msg "ok" dismisses
                                        // the dialog and shows the same failure toast. That covers
                                        // an empty reply, a JSON parse failure or a different msg.
                                        new AddOrderAsyncTask(new AddOrderAsyncTask.AddOrderCallBack() {
                                            @Override
                                            public void getData(String string_back) {

                                                if (string_back != null && string_back.length() > 0) {
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(string_back);
                                                        String msg = jsonObject.getString("msg");
                                                        if (msg.equals("ok")) {

                                                            if (mDialog!=null)
                                                            mDialog.dismiss();
                                                            // On success the blocking confirmation dialog is
                                                            // shown, and its button closes this screen.
                                                            btn_dialog();
                                                        }else{
                                                         if (mDialog!=null)
                                                            mDialog.dismiss();
                                                            Toast.makeText(ReserveActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                        if (mDialog!=null)
                                                            mDialog.dismiss();
                                                        Toast.makeText(ReserveActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
                                                    }
                                                }else{
                                                    if (mDialog!=null)
                                                        mDialog.dismiss();
                                                    Toast.makeText(ReserveActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }).execute(roomId,startTime2,endTime2,com.alibaba.fastjson.JSONObject.toJSONString(list),userCouponId+"",totalView.getText().toString(),String.valueOf(totalPrice));
                                    } else {
                                        Toast.makeText(this, "请选择入住日期和离开日期", Toast.LENGTH_SHORT).show();
                                    }
                        }else{
                            Toast.makeText(this, "请添加入住人", Toast.LENGTH_SHORT).show();
                        }

                    } else if (!checkBoxType) {
                        Toast.makeText(this, "没有同意条款无法下单", Toast.LENGTH_SHORT).show();
                    }
                break;
            case R.id.reserve_order_price_cancle:
                Toast.makeText(this,"取消订单",Toast.LENGTH_SHORT).show();
                break;
            case R.id.reserve_order_submit_edit:
                Toast.makeText(this,"修改订单",Toast.LENGTH_SHORT).show();
                break;
        }
    }
    //下单成功提示框，确认后关闭页面
    public void btn_dialog() {


        // Builds a non-cancellable dialog from the text-entry layout; its only exit is the yes
        // button.
        View inflateView = LayoutInflater.from(ReserveActivity.this).inflate(R.layout.alert_dialog_text_entry, null);
        final Dialog dialog = new Dialog(ReserveActivity.this, R.style.loading_dialog);
        dialog.setCancelable(false);

        dialog.setContentView(inflateView);
        dialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        dialog.setCanceledOnTouchOutside(false);
        Button btn_yes = (Button) inflateView.findViewById(R.id.yes);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dismisses before finishing so the dialog window is closed along with the
                // activity.
                finish();
            }
        });
        dialog.show();
    }

    /**
     * The switch reads the result code, not the request code. Codes 57, 56 and 55 carry the
     * calendar, coupon and guest results, and other codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestcode, int resultcode, Intent intent) {

        switch (resultcode) {
            case 57: {
                riqi_ruzhu = intent.getStringExtra("riqi_ruzhu");
                riqi_likai = intent.getStringExtra("riqi_likai");
                days = intent.getIntExtra("days", 0);
                startTime2 = intent.getStringExtra("startTime2");
                endTime2 = intent.getStringExtra("endTime2");
                room_price = intent.getStringExtra("room_price");

                // A new date range clears the surcharge, coupon amount, coupon id and running
                // total before initData recomputes startPrice from the new room price.
                zonge = 0;
                jiake_Zongprice = 0;
                str_jine = "0";
                userCouponId = 0;
                reserve_youhuiquan_price.setText("¥-" + str_jine);
                initData();
                break;
            }

            case 56: {
                // The previous coupon amount is read before str_jine is overwritten, so it can be
                // added back if the coupon is removed.
                Integer jineOld = Integer.valueOf(str_jine);
                str_jine = intent.getStringExtra("str_jine");
                userCouponId = intent.getIntExtra("userCouponId",0);
                if (str_jine!=null&&str_jine.length()>0) {
                    Integer jineP = Integer.valueOf(str_jine);
                    // Example: startPrice 470, coupon 30, surcharge 300 gives zonge 740.
                    zonge = startPrice - jineP + jiake_Zongprice;
                    totalView.setText(zonge + "");
                    totalPrice = zonge;
                    reserve_youhuiquan_price.setText("¥-"+str_jine);
                    totalButton.setText("订单总额：￥" + zonge);
                    Log.e("减去优惠券之后的金额1", zonge + "---" + startPrice +"---"+ jineP);
                }else{
                    str_jine="0";
                    reserve_youhuiquan_price.setText("¥-"+str_jine);
                    // With no coupon returned, a non-zero zonge gets the old coupon added back:
                    // 740 + 30 = 770. If zonge is still 0, the total is rebuilt from startPrice
                    // plus the surcharge.
                    if (zonge!=0) {
                        zonge = zonge + jineOld;
                        totalView.setText(zonge + "");
                        totalPrice = zonge;
                        totalButton.setText("订单总额：￥" + zonge);
                    }else{
                        totalView.setText(jiake_Zongprice+startPrice + "");
                        totalPrice = jiake_Zongprice+startPrice;
                        totalButton.setText("订单总额：￥" + (jiake_Zongprice+startPrice));
                        Log.e("减去优惠券之后的金额3", zonge + "---" + startPrice +"---"+ jineOld +"---"+jiake_Zongprice);
                    }
                }
                break;
            }

            case 55: {
                // Unchecked cast of the serialised guest list; a null or empty list changes
                // nothing.
                List<CheckInforBean> backList = (List<CheckInforBean>) intent.getSerializableExtra("backList");
                if (backList != null && backList.size() > 0) {
                            // New guests are appended, so picking the same person twice adds them
                            // twice.
                            list.addAll(backList);
                            adapter.notifyDataSetChanged();

                    //计算加客费用
                    int p = list.size();
                    // peopleNum must be an integer string; the surcharge is recomputed only when
                    // the guest count exceeds a positive capacity.
                    Integer yijuNum = Integer.valueOf(peopleNum);
                    int chaoguoNum = p-yijuNum;
                    if (chaoguoNum>0 && yijuNum>0){
                        Log.e("加客费用one", "-->" + startPrice + "---" + jiake_price + "---" + days + "--" + chaoguoNum);
                        int youhuiquan = Integer.valueOf(str_jine);
                        // Example: capacity 2, four guests, 50 per guest per day, 3 days gives 50
                        // × 3 × 2 = 300. With startPrice 470 and coupon 30, zonge is 740.
                        jiake_Zongprice = jiake_price * days * chaoguoNum;
                        zonge = (startPrice+jiake_Zongprice)- youhuiquan;
                        totalPrice = zonge;
                        jiakeView.setText("¥" + jiake_Zongprice);
                        totalView.setText(zonge + "");
                        totalButton.setText("订单总额：￥"+zonge);
                        Log.e("加客费用two", "-->" + zonge + "---" + jiake_Zongprice);
                    }
                }
                break;
            }

            default:
                break;
        }


    }

    /**
     * Renders the guest rows (name and ID card number) from the activity's list and lets each row
     * remove itself while updating the shared totals.
     */
    private class HouseholdAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater mInflater;
        private List<CheckInforBean> item = new ArrayList<>();

        /**
         * Stores the caller's list reference directly, so removals here also shrink the activity's
         * list that is submitted with the order.
         */
        public HouseholdAdapter(List<CheckInforBean> item, Context context) {
            this.item = item;
            this.context = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return item.size();
        }

        @Override
        public Object getItem(int position) {
            return item.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder;
            // Rows are recycled through a ViewHolder stored as the view tag, so findViewById runs
            // only when a row is first inflated.
            if (convertView == null) {
                mHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.reserve_item, null);
                mHolder.deleteView = (ImageView) convertView.findViewById(R.id.reserve_item_delete);
                mHolder.holderNameView = (TextView) convertView.findViewById(R.id.reserve_item_name);
                mHolder.holderIdView = (TextView) convertView.findViewById(R.id.reserve_item_id);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }

            // The delete listener is reattached on every bind so it captures the position
            // currently shown by the recycled row.
            mHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.remove(position);
                    HouseholdAdapter.this.notifyDataSetChanged();
                    //计算加客费用
                    int p = item.size();
                    Integer yijuNum = Integer.valueOf(peopleNum);
                    int chaoguoNum = p - yijuNum;
                    // Recalculates only while the count is at or above capacity; reaching exactly
                    // the capacity sets the surcharge to 0. Example: capacity 2, three guests down
                    // to two gives 50 × 3 × 0 = 0.
                    if (chaoguoNum >=0 && yijuNum>0) {
                        Log.e("加客费用删除1", "-->" + jiake_price + "---" + days + "--" + chaoguoNum);
                        Log.e("加客费用删除2", "-->" + startPrice + "---" + zonge);
                        jiake_Zongprice = jiake_price * days * chaoguoNum;
                        Integer jineP = Integer.valueOf(str_jine);
                        zonge = startPrice + jiake_Zongprice - jineP;

                        jiakeView.setText("¥" + jiake_Zongprice);
                        totalView.setText(zonge + "");
                        totalPrice = zonge;
                        totalButton.setText("订单总额：￥" + zonge);
                    }
                }
            });

            // Each row shows the guest's real name and, with a prefix, their ID card number.
            mHolder.holderNameView.setText(item.get(position).getRealName());
            mHolder.holderIdView.setText("身份证：" + item.get(position).getCardNum());
            return convertView;
        }

        private class ViewHolder {
            ImageView deleteView;
            TextView holderNameView, holderIdView;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK; returning false reports the key event as not handled.
        if (keyCode == 4) {
            finish();
        }
        return false;
    }
}
