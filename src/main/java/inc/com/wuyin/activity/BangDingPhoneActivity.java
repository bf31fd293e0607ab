/*
 * Binds a phone number to an account reached through a third-party login. The launching Intent
 * supplies the avatar, sex, openId and login type, and the user adds a phone number, SMS code and
 * password. Requesting a code stores the typed number and posts it. Submitting posts that stored
 * number, the code, the password and the third-party data together. An accepted "ok" reply caches
 * the returned id, mobile and balance and closes the screen. An "error" reply shows the server
 * message, wipes MyApplication.acache and removes the Sina Weibo, QQ and WeChat authorizations
 * through ShareSDK.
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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.utils.ACache;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.ButtonUtil;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.utils.StringUtils;

public class BangDingPhoneActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView backButton;
    private TextView zhuceButton;
    private Button huoquButton;
    private EditText phoneView;
    private EditText yanzhengView;
    private EditText mimaView;
    private ButtonUtil buttonUtil;
    private String userIcon;
    private String sex;
    private String openId;
    private String thirdLogin;
    private String mobile;
    private String captcha;
    private String password;
    private String UserId;
    private String Mobiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bang_ding_phone);
        initView();
    }

    private void initView() {
        // Extras are read once at creation; whatever they hold is forwarded unchanged in the bind
        // request, with userIcon sent under the key headImg.
        userIcon = getIntent().getStringExtra("userIcon");
        sex = getIntent().getStringExtra("sex");
        openId = getIntent().getStringExtra("openId");
        thirdLogin = getIntent().getStringExtra("thirdLogin");

        backButton = (TextView) findViewById(R.id.app_binding_back);
        zhuceButton = (TextView) findViewById(R.id.app_binding_submit);
        huoquButton = (Button) findViewById(R.id.app_binding_huoqu);
        phoneView = (EditText) findViewById(R.id.app_binding_phone);
        yanzhengView = (EditText) findViewById(R.id.app_binding_code);
        mimaView = (EditText) findViewById(R.id.app_binding_pwd);
        backButton.setOnClickListener(this);
        zhuceButton.setOnClickListener(this);
        huoquButton.setOnClickListener(this);
        buttonUtil = new ButtonUtil(huoquButton, 60000, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_binding_back:
                finish();
                break;
            case R.id.app_binding_submit:
                // Only code and password are checked here. The phone number comes from the mobile
                // field, which is set only by the code-request branch and is null if no code was
                // requested.
                captcha = yanzhengView.getText().toString();
                password = mimaView.getText().toString();

                if (TextUtils.isEmpty(captcha)) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!TextUtils.isEmpty(captcha) && !TextUtils.isEmpty(password)) {
                    // A new task per click, since an AsyncTask instance can be executed only once.
                    MyBindingRequest myRegisterRequest = new MyBindingRequest();
                    myRegisterRequest.execute();
                }
                break;
            case R.id.app_binding_huoqu:

                // An empty number stops with a toast; otherwise the stored value is what the later
                // bind request sends.
                mobile = phoneView.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    mobile = phoneView.getText().toString();

                    MyVerifyPhoneRequest myVerifyPhoneRequest = new MyVerifyPhoneRequest();
                    myVerifyPhoneRequest.execute();
                }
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
            // Same endpoint and body shape as the code request in AppZhuceActivity: only the
            // mobile key is sent.
            json_add.put("mobile", mobile);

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
            // A null or empty reply, or one that request_Judge rejects, produces no message.
            if (!TextUtils.isEmpty(result)) {
                Log.e("123", "result     " + result);
                Boolean bb = StringUtils.request_Judge(result, BangDingPhoneActivity.this);
                if (bb) {

                    JSONObject object = JSONObject.parseObject(result);
                    String msg = object.getString("msg");
                    String des = object.getString("des");

                    if ("error".equals(msg)) {

                        Toast.makeText(BangDingPhoneActivity.this, "发送错误,请重新发送!!", Toast.LENGTH_SHORT).show();
                    } else if ("ok".equals(msg)) {

                        Toast.makeText(BangDingPhoneActivity.this, des + "请等待接收!!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }


    //绑定接口
    class MyBindingRequest extends AsyncTask<Integer, Integer, String> {
        @Override
        protected String doInBackground(Integer... params) {

            // Key names must match the server's fields; origin is always 2, and the four
            // third-party values come straight from the Intent extras.
            JSONObject json_add = new JSONObject();
            json_add.put("captcha", captcha);
            json_add.put("mobile", mobile);
            json_add.put("password", password);
            json_add.put("origin", 2);
            json_add.put("headImg", userIcon);
            json_add.put("sex", sex);
            json_add.put("openId", openId);
            json_add.put("thirdLogin", thirdLogin);

            String s = HttpPostUtil.sendPost(App.AouthBoundMobile, json_add);

            Log.e("123", App.AouthBoundMobile + "    " + json_add);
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
                Boolean bb = StringUtils.request_Judge(result, BangDingPhoneActivity.this);
                if (bb) {
                    JSONObject object = JSONObject.parseObject(result);
                    String msg = object.getString("msg");
                    String des = object.getString("des");

                    // On "error" the whole MyApplication.acache is cleared, so every cached key is
                    // lost except isFirst, which is written back as "false" right after the clear.
                    if ("error".equals(msg)) {

                        Toast.makeText(BangDingPhoneActivity.this, des, Toast.LENGTH_SHORT).show();
                        //清除缓存 清除第三方授权
                        MyApplication.acache.clear();
                        MyApplication.acache.put("isFirst", "false");

                        Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                        Platform qq = ShareSDK.getPlatform(QQ.NAME);
                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);


                        // removeAccount(true) is called on each of the three platforms, and
                        // ShareSDK.removeCookieOnAuthorize(true) is set, so the next third-party
                        // login starts without a stored authorization.
                        sinaWeibo.removeAccount(true);
                        qq.removeAccount(true);
                        wechat.removeAccount(true);
                        ShareSDK.removeCookieOnAuthorize(true);
                    } else if ("ok".equals(msg)) {

                        JSONObject resultt = object.getJSONObject("result");
                        String id = resultt.getString("id");
                        // The id and mobile are also kept in the UserId and Mobiles fields.
                        // isEasemob is only logged, and both of its branches are empty.
                        UserId = id;
                        Mobiles = resultt.getString("mobile");
                        String balance = resultt.getString("balance");

                        String isEasemob = resultt.getString("isEasemob");
                        Log.e("345", "isEasemob--->" + isEasemob);
                        if ("0".equals(isEasemob)) {
                        }else if("1".equals(isEasemob)){
                        }

                        // The cache is updated and the screen closes after a successful bind.
                        ACache.get(BangDingPhoneActivity.this).put("UserId", id);
                        ACache.get(BangDingPhoneActivity.this).put("Mobiles", Mobiles);
                        ACache.get(BangDingPhoneActivity.this).put("Balance", balance);
                        finish();

                    }
                }
            }
        }
    }
}
