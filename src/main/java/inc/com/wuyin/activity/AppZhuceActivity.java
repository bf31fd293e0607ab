/*
 * Registers a new account by phone number. The screen collects a phone number, nickname, password,
 * optional invite code and an SMS code, and posts them to the server through AsyncTask subclasses.
 * Requesting a code stores the typed phone number in a field and starts the countdown helper on
 * the code button. Submitting validates the other inputs and sends them together with that stored
 * number. Replies are parsed with fastjson only after StringUtils.request_Judge accepts them; a
 * successful registration caches the returned balance and closes the screen.
 */
package inc.com.wuyin.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.R;
import inc.com.wuyin.utils.ACache;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.ButtonUtil;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.utils.LogUtil;
import inc.com.wuyin.utils.StringUtils;

public class AppZhuceActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView backButton;
    private TextView zhuceButton;
    private Button huoquButton;
    private EditText phoneView;
    private EditText yanzhengView;
    private EditText nichengView;
    private EditText mimaView;
    private EditText yaoqingView;
    private ButtonUtil buttonUtil;
    private String huan = "0";
    private String fu = "0";
    /**
     * Set only in the code-request branch of onClick, so the registration body carries the number
     * from the last code request, or null if none was made.
     */
    private String phoneNumber;
    /**
     * These four are copied from the inputs on each submit click; the background task reads them
     * from these fields, not from its execute parameters.
     */
    private String captcha;
    private String nickName;
    private String password;
    private String inviteCode;
    private String UserId;
    private String isEaseMob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_zhuce);
        initView();
    }

    private void initView() {
        backButton = (TextView) findViewById(R.id.app_register_back);
        zhuceButton = (TextView) findViewById(R.id.app_register_submit);
        huoquButton = (Button) findViewById(R.id.app_register_huoqu);
        phoneView = (EditText) findViewById(R.id.app_register_phone);
        yanzhengView = (EditText) findViewById(R.id.app_register_code);
        nichengView = (EditText) findViewById(R.id.app_register_nicheng);
        mimaView = (EditText) findViewById(R.id.app_register_pwd);
        yaoqingView = (EditText) findViewById(R.id.app_register_yaoqingma);
        // The helper gets the code button and the values 60000 and 1000, and is started only from
        // the code-request branch of onClick.
        buttonUtil = new ButtonUtil(huoquButton, 60000, 1000);
        backButton.setOnClickListener(this);
        zhuceButton.setOnClickListener(this);
        huoquButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_register_back:
                finish();
                break;
            case R.id.app_register_submit:
                // Inputs are reread on every click, so edits made after a rejected attempt are
                // picked up. Checks run in the order code, nickname, password and stop at the
                // first empty one with a toast; the invite code may be empty.
                captcha = yanzhengView.getText().toString();
                nickName = nichengView.getText().toString();
                password = mimaView.getText().toString();
                inviteCode = yaoqingView.getText().toString();
                if (TextUtils.isEmpty(captcha)) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(nickName)) {
                    Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!TextUtils.isEmpty(captcha) && !TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(password)) {
                    // A fresh task is built per click because an AsyncTask instance can be
                    // executed only once.
                    MyRegisterRequest myRegisterRequest = new MyRegisterRequest();
                    myRegisterRequest.execute();
                }
                break;
            case R.id.app_register_huoqu:

                // TextUtils.isEmpty treats both null and "" as empty, so a blank number stops here
                // before the countdown or request starts.
                phoneNumber = phoneView.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // onTick is called directly with 60000 before start, and the code request then
                // runs while the countdown is going.
                buttonUtil.onTick(60000);
                buttonUtil.start();
                MyVerifyPhoneRequest myVerifyPhoneRequest = new MyVerifyPhoneRequest();
                myVerifyPhoneRequest.execute();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key returns false; the back key additionally finishes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }


    //获取验证码
    class MyVerifyPhoneRequest extends AsyncTask<Integer, Integer, String> {
        @Override
        protected String doInBackground(Integer... params) {

            JSONObject json_add = new JSONObject();
            // Only the phone number is posted; the body is a fastjson object handed to
            // HttpPostUtil.sendPost.
            json_add.put("mobile", phoneNumber);

            String s = HttpPostUtil.sendPost(App.GetMsgCode, json_add);

            Log.e("123", App.GetMsgCode + "    " + json_add);
            return s;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null or empty reply ends here without any toast, and a reply rejected by
            // request_Judge is not parsed further.
            if (!TextUtils.isEmpty(result)) {
                Log.e("123", "result     " + result);
                Boolean bb = StringUtils.request_Judge(result, AppZhuceActivity.this);
                if (bb) {

                    JSONObject object = JSONObject.parseObject(result);
                    String msg = object.getString("msg");
                    String des = object.getString("des");

                    // Any msg other than "error" or "ok" shows nothing; the "ok" toast puts the
                    // server's des text in front of the fixed suffix.
                    if ("error".equals(msg)) {
                        Toast.makeText(AppZhuceActivity.this, "发送错误,请重新发送!!", Toast.LENGTH_SHORT).show();
                    } else if ("ok".equals(msg)) {
                        Toast.makeText(AppZhuceActivity.this, des + "请等待接收!!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    //注册
    class MyRegisterRequest extends AsyncTask<Integer, Integer, String> {
        @Override
        protected String doInBackground(Integer... params) {

            // Key names must match the server's fields; origin is always sent as 2 and mobile
            // comes from the last code request.
            JSONObject json_add = new JSONObject();
            json_add.put("mobile", phoneNumber);
            json_add.put("captcha", captcha);
            json_add.put("nickName", nickName);
            json_add.put("password", password);
            json_add.put("inviteCode", inviteCode);
            json_add.put("origin", 2);

            String s = HttpPostUtil.sendPost(App.RegisterMobile, json_add);

            Log.e("123", App.RegisterMobile);
            return s;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!TextUtils.isEmpty(result)) {
                Log.e("123", "result    " + result);
                Boolean bb = StringUtils.request_Judge(result, AppZhuceActivity.this);
                if (bb) {
                    JSONObject object = JSONObject.parseObject(result);
                    String msg = object.getString("msg");
                    String des = object.getString("des");

                    // On "error" the server's des text is shown unchanged. On "ok" the nested
                    // result object supplies id, which is only logged, and balance, which is
                    // stored under "Balance" in ACache before finish returns to the previous
                    // screen.
                    if ("error".equals(msg)) {
                        Toast.makeText(AppZhuceActivity.this, des, Toast.LENGTH_SHORT).show();
                    } else if ("ok".equals(msg)) {

                        JSONObject resultt = object.getJSONObject("result");
                        String id = resultt.getString("id");
                        LogUtil.e("     id    " + id);

                        ACache.get(AppZhuceActivity.this).put("Balance", resultt.getString("balance"));
                        finish();
                    }
                }
            }
        }
    }

    //更新环信接口
    class MyInFoRequest extends AsyncTask<Integer, Integer, String> {
        @Override
        protected String doInBackground(Integer... params) {

            // Posts the isEaseMob and UserId fields through HttpPostUtil.httpPost with a false
            // flag instead of sendPost.
            JSONObject json_add = new JSONObject();

            json_add.put("isEasemob", isEaseMob);
            json_add.put("id", UserId);

            String s = HttpPostUtil.httpPost(App.UpdateInfo, json_add, false);

            Log.e("123", App.UpdateInfo + "    " + json_add);
            return s;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!TextUtils.isEmpty(result)) {
                Log.e("123", "result     " + result);
                Boolean bb = StringUtils.request_Judge(result, AppZhuceActivity.this);
                if (bb) {

                    String msg = JSONObject.parseObject(result).getString("msg");
                    // Only an accepted reply whose msg is "ok" closes the screen; every other
                    // reply leaves it open silently.
                    if ("ok".equals(msg)) {

                        finish();
                    }
                }
            }
        }
    }
}
