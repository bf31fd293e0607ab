/*
 * Shows one order, named by the "orderId" extra, by asking the server for its details every time
 * the screen resumes and filling the stay, room, landlord, guest and price views from the reply.
 * The reply's values are kept in fields that the click handler reads later, so the map, payment,
 * review and chat actions use whatever the latest completed request stored, and these values are
 * still null before the first reply. housingState turns the order state code into the title, state
 * label, badge image and bottom button, and onClick uses the same code plus the "type" extra to
 * decide what that button does. Payment and chat need a cached "UserId" and open the login screen
 * without one.
 */
package inc.com.wuyin.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.util.LogUtils;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.squareup.picasso.Picasso;

import inc.com.wuyin.R;
import inc.com.wuyin.utils.ACache;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.DateUtil;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.utils.StringUtils;

public class OrderStateActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView close;
    private TextView title;
    private TextView lodging_address;
    private TextView lodging_state;
    private RelativeLayout house_msg;
    private ImageView lodging_image;
    private TextView lodging_time;
    private TextView lodging_type;
    private TextView lodging_money;
    private TextView landlord_name;
    private TextView landlord_contact;
    private TextView house_address;
    private RelativeLayout map;
    /**
     * latitude, longitude and the other String fields below hold the last parsed order reply,
     * except orderId, systemTime and type, which come from the launching Intent. All of them are
     * null until they are set.
     */
    private String latitude;
    private String longitude;
    private String landlordId;
    private String orderId;
    private TextView user_name;
    private TextView user_identityCard;
    private TextView user_birthday;
    private TextView user_sex;
    private ImageView order_tab;
    private TextView total_price;
    private TextView payment;
    private String price;
    private String roomId;
    private String systemTime;
    /**
     * Order state code from the reply, "1" to "7". Both housingState and the payment branch of
     * onClick switch on it, and any other value, null included, matches no branch.
     */
    private String orderType;
    private String reserveSex;
    private String reserveCardNum;
    private String reserveName;
    private String roomTitle;
    private String roomType;
    private String orderNum;
    /**
     * Taken from the Intent. Only "1" and "2" change behaviour: they decide the state "2" display
     * and the state "3" review target.
     */
    private String type;
    private String landlordName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_state);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // Extras are read here once. orderId decides which order the request in onResume asks for,
        // and systemTime is only passed on to the payment screen.
        systemTime = intent.getStringExtra("systemTime");
        orderId = intent.getStringExtra("orderId");
        type = intent.getStringExtra("type");
        close = (ImageView) findViewById(R.id.close);
        title = (TextView) findViewById(R.id.tv_title);
        lodging_address = (TextView) findViewById(R.id.lodging_address);
        lodging_state = (TextView) findViewById(R.id.lodging_state);
        house_msg = (RelativeLayout) findViewById(R.id.house_msg);
        lodging_image = (ImageView) findViewById(R.id.lodging_image);
        lodging_time = (TextView) findViewById(R.id.lodging_time);
        lodging_type = (TextView) findViewById(R.id.lodging_type);
        lodging_money = (TextView) findViewById(R.id.lodging_money);
        landlord_name = (TextView) findViewById(R.id.landlord_name);
        landlord_contact = (TextView) findViewById(R.id.landlord_contact);
        house_address = (TextView) findViewById(R.id.house_address);
        map = (RelativeLayout) findViewById(R.id.map_layout);
        user_name = (TextView) findViewById(R.id.user_name);
        user_identityCard = (TextView) findViewById(R.id.user_identityCard);
        user_birthday = (TextView) findViewById(R.id.user_birthday);
        user_sex = (TextView) findViewById(R.id.user_sex);
        order_tab = (ImageView) findViewById(R.id.order_tab);
        total_price = (TextView) findViewById(R.id.total_price);
        payment = (TextView) findViewById(R.id.payment);
        // Five views share this activity as listener and onClick tells them apart by view id.
        // house_msg has no case there, so its clicks fall to default and do nothing.
        close.setOnClickListener(this);
        house_msg.setOnClickListener(this);
        map.setOnClickListener(this);
        payment.setOnClickListener(this);
        landlord_contact.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new task is started on every resume, not only in onCreate, so coming back from payment
        // or review reloads the order and its state. An AsyncTask instance can be executed only
        // once, hence the fresh instance each time.
        OrderStateActivity.MyDetailsRequest myDetailsRequest = new OrderStateActivity.MyDetailsRequest();
        myDetailsRequest.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.map_layout:
                // The coordinates are passed as the Strings from the reply, and they are null if
                // the map is tapped before the reply arrives.
                Intent intent = new Intent(this, HousePathActivity.class);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                startActivity(intent);
                break;
            case R.id.payment:
                // Login is judged only by a non-empty "UserId" in ACache. With none, the login
                // screen opens whatever the order state is.
                if (!TextUtils.isEmpty(ACache.get(this).getAsString("UserId"))) {
                    // Every state gets a toast except two: state 2 opens payment with the order
                    // number, price and systemTime, and state 3 opens a review screen. A null or
                    // unknown state does nothing.
                    if ("1".equals(orderType)) {
                        Toast.makeText(this, "未确认无法支付", Toast.LENGTH_SHORT).show();
                    } else if ("2".equals(orderType)) {
                        Intent intent1 = new Intent(this, PaymentActivity.class);
                        intent1.putExtra("orderNum", orderNum);
                        intent1.putExtra("price", price);
                        intent1.putExtra("systemTime", systemTime);
                        startActivity(intent1);
                    } else if ("3".equals(orderType)) {
                        // In state 3 the review screen depends on the "type" extra. Any type other
                        // than "1" or "2" does nothing.
                        if ("1".equals(type)) {
                            Intent intent2 = new Intent(this, FaRoomDiscussActivity.class);
                            intent2.putExtra("roomId", roomId);
                            intent2.putExtra("orderId", orderId);
                            startActivity(intent2);
                        } else if ("2".equals(type)) {
                            Intent intent2 = new Intent(this, FangDongDiscussActivity.class);
                            intent2.putExtra("roomId", roomId);
                            intent2.putExtra("orderId", orderId);
                            startActivity(intent2);
                        }
                    } else if ("4".equals(orderType)) {
                        Toast.makeText(this, "退房中无法支付", Toast.LENGTH_LONG).show();
                    } else if ("5".equals(orderType)) {
                        Toast.makeText(this, "订单已经完成无需再支付", Toast.LENGTH_LONG).show();
                    } else if ("6".equals(orderType)) {
                        Toast.makeText(this, "订单已取消无法支付", Toast.LENGTH_LONG).show();
                    } else if ("7".equals(orderType)) {
                        Toast.makeText(this, "订单已失效无法支付", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Intent intent3 = new Intent(this, AppLoginActivity.class);
                    startActivity(intent3);
                }
                break;
            case R.id.landlord_contact:
                if (!TextUtils.isEmpty(ACache.get(this).getAsString("UserId"))) {
                    // Opens a one-to-one chat session with the landlordId taken from the reply.
                    NimUIKit.startChatting(this, landlordId, SessionTypeEnum.P2P, null);
                } else {
                    Intent intent1 = new Intent(this, AppLoginActivity.class);
                    startActivity(intent1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the order in doInBackground on a worker thread. onPostExecute then applies the reply
     * to the fields and views on the main thread, so the fields stay null until it has run.
     */
    class MyDetailsRequest extends AsyncTask<Integer, Integer, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Integer... params) {
            JSONObject json_add = new JSONObject();
            // The request body carries only the order id, under the key "id".
            json_add.put("id", orderId);
            String s = HttpPostUtil.httpPost(App.QueryOrderStatus, json_add, false);
            LogUtils.e("       订单详情请求      " + App.QueryOrderStatus + "    " + json_add);
            return s;
        }

        @Override
        protected void onPostExecute(String info) {
            super.onPostExecute(info);
            LogUtils.e("        info     " + info);
            // A null or empty reply leaves the screen as it was, and so does any reply that
            // request_Judge rejects.
            if (!TextUtils.isEmpty(info)) {
                Boolean bb = StringUtils.request_Judge(info, OrderStateActivity.this);
                if (bb) {
                    JSONObject object = JSONObject.parseObject(info);
                    String msg = object.getString("msg");
                    // When msg is "error", the toast shows that literal text. Only "ok" fills the
                    // screen, and any other msg is ignored.
                    if ("error".equals(msg)) {
                        Toast.makeText(OrderStateActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if ("ok".equals(msg)) {
                        JSONObject info1 = object.getJSONObject("info");
                        LogUtils.e("        info     " + info1);
                        // orderType is stored before housingState runs, so the button's look and
                        // the onClick action follow the same state.
                        orderType = info1.getString("orderType");
                        String endTime = info1.getString("endTime");
                        String startTime = info1.getString("startTime");
                        String roomAddress = info1.getString("roomAddress");
                        roomType = info1.getString("roomType");
                        price = info1.getString("price");
                        landlordName = info1.getString("landlordName");
                        reserveName = info1.getString("reserveName");
                        reserveCardNum = info1.getString("reserveCardNum");
                        reserveSex = info1.getString("reserveSex");
                        landlordId = info1.getString("landlordId");
                        roomTitle = info1.getString("roomTitle");
                        orderNum = info1.getString("orderNum");
                        latitude = info1.getString("latitude");
                        longitude = info1.getString("longitude");
                        roomId = info1.getString("roomId");
                        housingState(orderType);
                        lodging_address.setText(roomTitle);
                        // The dates and night count are drawn only when both timestamps are
                        // present.
                        if (!TextUtils.isEmpty(endTime) && !TextUtils.isEmpty(startTime)) {
                            // The night count is the millisecond difference divided by 86,400,000
                            // and truncated, so both values must be decimal longs in milliseconds.
                            // For example, start 1,000,000,000 and end 1,172,800,000 give
                            // 172,800,000 / 86,400,000 = 2 days, while a span of 1.5 days shows 1.
                            String sky = String.valueOf((Long.valueOf(endTime) - Long.valueOf(startTime)) / (1000 * 60 * 60 * 24));
                            lodging_time.setText(DateUtil.orderTime(startTime) + "-" + DateUtil.orderTime(endTime)
                                    + "  " + sky + "天");
                        }
                        // Here and in the lines below, string concatenation shows "null" for any
                        // field missing from the reply.
                        lodging_type.setText("整套出租 " + roomType);
                        lodging_money.setText("订单总额：￥" + price);
                        landlord_name.setText("房 东：" + landlordName);
                        house_address.setText("地 址：" + roomAddress);
                        if (!TextUtils.isEmpty(reserveName)) {
                            user_name.setText(reserveName);
                        }
                        if (!TextUtils.isEmpty(reserveCardNum)) {
                            user_identityCard.setText("身份证：" + reserveCardNum);
                            String s = reserveCardNum;
                            // The birthday is cut from fixed positions: characters 6–9 are the
                            // year, 10–11 the month and 12–13 the day, so the value needs at least
                            // 14 characters or substring throws. For example, a value whose
                            // characters 6–13 are 19900315 shows 1990-03-15.
                            String year = s.substring(6, 10);
                            String month = s.substring(10, 12);
                            String day = s.substring(12, 14);
                            user_birthday.setText("生 日：" + year + "-" + month + "-" + day);
                        }
                        if (!TextUtils.isEmpty(reserveSex)) {
                            user_sex.setText("性 别：" + reserveSex);
                        }
                        total_price.setText("订单总额：￥" + price);
                        // The image URL is App.PICTURE followed by the reply's smeta. The same
                        // drawable is shown while loading and on failure.
                        Picasso.with(OrderStateActivity.this).load(App.PICTURE + info1.getString("smeta")).placeholder(R.drawable.fillwide).
                                error(R.drawable.fillwide).
                                into(lodging_image);
                    }
                }
            }
        }
    }

    /**
     * Applies the state code to the title, label, badge and bottom button. Each branch sets only
     * what it names, so other views keep their layout defaults or earlier values, and an unknown
     * code changes nothing.
     */
    private void housingState(String state) {
        if ("1".equals(state)) {
            title.setText("待确认");
            lodging_state.setText("待确认");
            // State 1 leaves the button visible, with text saying it cannot be paid yet. Tapping
            // it still reaches the toast in onClick.
            payment.setText("房东未确认无法支付");
            order_tab.setImageResource(R.drawable.unconfirmed);
        } else if ("2".equals(state)) {
            // State 2 depends on type. "1" shows the pay button, while "2" only hides it and
            // leaves the title, label and badge untouched.
            if ("1".equals(type)) {
                title.setText("订单待支付");
                lodging_state.setText("订单待支付");
                payment.setVisibility(View.VISIBLE);
                order_tab.setImageResource(R.drawable.confirm);
                payment.setText("立即支付");
            } else if ("2".equals(type)) {
                payment.setVisibility(View.GONE);
            }
        } else if ("3".equals(state)) {
            title.setText("已支付");
            lodging_state.setText("已支付");
            payment.setText("立即评价");
            payment.setVisibility(View.VISIBLE);
            order_tab.setImageResource(R.drawable.havepay);
        } else if ("4".equals(state)) {
            title.setText("房客退房");
            lodging_state.setText("退房");
            order_tab.setImageResource(R.drawable.checkout);
            payment.setVisibility(View.GONE);
        } else if ("5".equals(state)) {
            title.setText("订单完成");
            lodging_state.setText("完成");
            order_tab.setImageResource(R.drawable.wancheng);
            payment.setVisibility(View.VISIBLE);
            payment.setText("完成");
        } else if ("6".equals(state)) {
            title.setText("订单取消");
            lodging_state.setText("已取消");
            payment.setVisibility(View.GONE);
            order_tab.setImageResource(R.drawable.yiquxiao);
        } else if ("7".equals(state)) {
            title.setText("订单失效");
            lodging_state.setText("已失效");
            payment.setVisibility(View.GONE);
            order_tab.setImageResource(R.drawable.yishixiao);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly. Returning false reports the key as unhandled, and
        // the superclass handler is never called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
