/*
 * Shows the signed-in member's coupons. initView starts RequestCoupon, which posts the user id
 * read from MyApplication.acache to the coupon-list endpoint on a background thread. Back on the
 * UI thread, the reply is checked and each element of its "result" array becomes a CouponBean
 * appended to the list field. The list is then bound to the ListView through a CouponAdapter. An
 * empty array shows a toast instead of a list.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.adapter.CouponAdapter;
import inc.com.wuyin.bean.CouponBean;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.DateUtil;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券界面
 */
public class CouponActivity extends AppCompatActivity implements View.OnClickListener{

    private TextView title;
    private ImageView back;
    private ListView listview;
    private CouponAdapter adapter;
    /**
     * Filled only by RequestCoupon.onPostExecute and handed to the adapter, so it is empty until
     * the reply arrives.
     */
    private List<CouponBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        initView();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.close);
        title = (TextView) findViewById(R.id.tv_title);
        title.setText("优惠券");

        // The task starts before listview is looked up, which works because onPostExecute is
        // posted to the UI thread and cannot run until initView returns.
        RequestCoupon coupon = new RequestCoupon();
        coupon.execute();

        listview = (ListView) findViewById(R.id.coupon_listview);

        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close:
                finish();
                break;
            default:
                break;
        }
    }

    //处理点击返回键的事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return false;
    }

    class RequestCoupon extends AsyncTask<Integer,Integer,String>{

        @Override
        protected String doInBackground(Integer... params) {
            JSONObject json = new JSONObject();
            json.put("memberUserId",MyApplication.acache.getAsString("UserId"));
            String s = HttpPostUtil.httpPost(App.RueryUserCouponList,json,false);
            return s;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The reply is parsed only when request_Judge returns true; otherwise this task shows
            // nothing further.
            Boolean bb = StringUtils.request_Judge(s, getApplicationContext());
            if(bb){
                Log.e("优惠券************",s);
                JSONObject object = JSONObject.parseObject(s);
                //消息码
                String msg = object.getString("msg");
                // Any msg other than "ok" is dropped without feedback.
                if("ok".equals(msg)){
                    JSONArray array = object.getJSONArray("result");
                    // A zero-length result array takes the toast branch and no adapter is set.
                    if(array.size()>0){
                        for (int i = 0 ; i < array.size() ; i++){
                            // fastjson getIntValue yields 0 for a missing key, so an item without
                            // userCouponId, price or conditions gets 0 for that field.
                            int id = array.getJSONObject(i).getIntValue("userCouponId");
                            //优惠券面值
                            int price = array.getJSONObject(i).getIntValue("price");
                            String starttime = array.getJSONObject(i).getString("startTime");
                            String endtime = array.getJSONObject(i).getString("endTime");
                            //使用时间
                            String usertime = DateUtil.timeStampToDateStr3(starttime)+"-"+DateUtil.timeStampToDateStr3(endtime);
                            //使用条件金额
                            int pullbumber = array.getJSONObject(i).getIntValue("conditions");
                            CouponBean bean = new CouponBean();
                            bean.setSid(id);
                            bean.setNumber(price);
                            bean.setPullbumber(pullbumber);
                            // usertime always contains the "-" separator, so this check passes for
                            // every item.
                            if(!TextUtils.isEmpty(usertime)){
                                bean.setUsetime(usertime);
                            }
                            list.add(bean);
                        }
                        // A new adapter is built over the shared list after all items are added,
                        // so the ListView is bound once per reply.
                        adapter = new CouponAdapter(list,CouponActivity.this);
                        listview.setAdapter(adapter);
                    }else{
                        Toast.makeText(CouponActivity.this,"暂无优惠券！",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
