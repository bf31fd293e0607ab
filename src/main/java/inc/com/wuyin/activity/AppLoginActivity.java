/*
 * Signs a user in either with a phone number and a texted code or through QQ, WeChat or Sina
 * Weibo, then logs the resulting account into the NIM instant-messaging SDK. The phone path
 * requests a code with MyVerifyPhoneRequest, posts the number and code through
 * NewLoginRequestAsyncTask, and passes the returned user id to doLogin. The social path authorizes
 * through ShareSDK. Its onComplete posts the platform openId from a worker thread, and the handler
 * field parses that reply on the main thread before it too calls doLogin. Both paths cache UserId,
 * Mobiles and Balance in ACache and set the Mobiles field, which doLogin's success callback reads
 * to decide whether the phone-binding screen opens.
 */
package inc.com.wuyin.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSONObject;
import com.mob.tools.utils.UIHandler;
import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import inc.com.wuyin.R;
import inc.com.wuyin.async_task.NewLoginRequestAsyncTask;
import inc.com.wuyin.utils.ACache;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.ButtonUtil;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.utils.LogUtil;
import inc.com.wuyin.utils.MyCache;
import inc.com.wuyin.utils.Preferences;
import inc.com.wuyin.utils.StringUtils;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Acts as the click listener for every view wired in findView, as the Handler.Callback target for
 * UIHandler toast messages, and as the ShareSDK listener that receives authorization results.
 */
public class AppLoginActivity extends  BaseActivity implements View.OnClickListener, Handler.Callback, PlatformActionListener {

    private EditText app_login_phone;
    private EditText app_login_yanzhengma;
    private TextView app_login_submit;
    private TextView app_login_zhanghao;
    private TextView backButton, weixinButton, qqButton, xinliangButton;
    private Button app_huoqu;
    /**
     * Public and static, so every instance shares it and any code can change it; onResume closes
     * this screen when it holds "1".
     */
    public static String isLogin = "0";

    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;
    private boolean autoLogin = false;
    private ProgressDialog pd = null;
    /**
     * Built in findView from the get-code button and the values 60000 and 1000.
     */
    private ButtonUtil buttonUtil;
    /**
     * The submit and get-code branches of onClick both write phoneNumber. MyVerifyPhoneRequest
     * reads it later on a background thread, so the number sent is whatever the field holds when
     * doInBackground runs.
     */
    private String phoneNumber, str_code;
    /**
     * Set from the server result before doLogin is called; doLogin's success callback reads
     * Mobiles, so it must be non-null by then.
     */
    private String UserId, Mobiles;
    private PlatformDb platDB;
    /**
     * Request body for the third-party login call; only the openId key is put into it.
     */
    private JSONObject thirdJson;
    /**
     * onComplete fills openId, userIcon, sex and thirdLogin, which are forwarded to
     * BangDingPhoneActivity when the server reports no binding. thirdStr carries the raw server
     * reply from the worker thread to the handler.
     */
    private String openId, userIcon, sex, thirdLogin, thirdStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialized before any layout or click handling, since the social buttons and onDestroy
        // look platforms up through ShareSDK.
        ShareSDK.initSDK(this);
        setContentView(R.layout.activity_new_login);
        findView();
    }

    public void findView() {
        backButton = (TextView) findViewById(R.id.app_login_back);
        app_login_phone = (EditText) findViewById(R.id.app_login_phone);
        app_login_yanzhengma = (EditText) findViewById(R.id.app_login_yanzhengma);
        app_login_submit = (TextView) findViewById(R.id.app_login_submit);
        app_login_zhanghao = (TextView) findViewById(R.id.app_login_zhanghao);
        weixinButton = (TextView) findViewById(R.id.app_login_weixin);
        qqButton = (TextView) findViewById(R.id.app_login_qq);
        xinliangButton = (TextView) findViewById(R.id.app_login_sina);
        app_huoqu = (Button) findViewById(R.id.app_huoqu);
        buttonUtil = new ButtonUtil(app_huoqu, 60000, 1000);


        app_huoqu.setOnClickListener(this);
        backButton.setOnClickListener(this);
        app_login_submit.setOnClickListener(this);
        app_login_zhanghao.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        xinliangButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_login_submit:
                if (TextUtils.isEmpty(app_login_phone.getText().toString())) {
                    Toast.makeText(AppLoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(app_login_yanzhengma.getText().toString())) {
                    Toast.makeText(AppLoginActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both fields are known to be non-empty here, because each empty field shows its
                // own toast and returns above.
                if (!TextUtils.isEmpty(app_login_phone.getText().toString()) && !TextUtils.isEmpty(app_login_yanzhengma.getText().toString())) {
                    phoneNumber = app_login_phone.getText().toString();
                    str_code = app_login_yanzhengma.getText().toString();
                    // The callback receives the raw response string. An empty response is ignored
                    // without any message, and a body that is not JSON with msg, des and status
                    // keys lands in the JSONException branch.
                    new NewLoginRequestAsyncTask(new NewLoginRequestAsyncTask.NewLoginRequestCallBack() {
                        @Override
                        public void getData(String string_back) {
                            if (!TextUtils.isEmpty(string_back)) {
                                try {
                                    org.json.JSONObject jsonObject = new org.json.JSONObject(string_back);
                                    String msg = jsonObject.getString("msg");
                                    String des = jsonObject.getString("des");
                                    String status = jsonObject.getString("status");
                                    // Only msg "ok" with status "1" logs in. Status "0" opens
                                    // NewNameCodeActivity with the phone and finishes this screen,
                                    // msg "error" shows des, and any other combination does
                                    // nothing.
                                    if (msg.equals("ok")) {
                                        if (status.equals("1")) {
                                            org.json.JSONObject resultt = jsonObject.getJSONObject("result");
                                            String id = resultt.getString("id");
                                            UserId = id;
                                            Mobiles = resultt.getString("mobile");
                                            String balance = resultt.getString("balance");
                                            String isEasemob = resultt.getString("isEasemob");
                                            Log.e("345", "isEasemob--->" + isEasemob);
                                            // Cached before doLogin, so the id, mobile and balance
                                            // are stored even if the NIM login later fails.
                                            ACache.get(AppLoginActivity.this).put("UserId", id);
                                            ACache.get(AppLoginActivity.this).put("Mobiles", Mobiles);
                                            ACache.get(AppLoginActivity.this).put("Balance", balance);

                                            // The NIM password is the id written twice followed by
                                            // "wuyin": for id "42" the call is doLogin("42",
                                            // "4242wuyin"). The third-party handler uses the same
                                            // rule, so both paths reach the same NIM account for a
                                            // given id.
                                            doLogin(id, id + id + "wuyin");
                                        } else if (status.equals("0")) {
                                            Intent intent = new Intent(AppLoginActivity.this, NewNameCodeActivity.class);
                                            intent.putExtra("phone", phoneNumber);
                                            startActivity(intent);
                                            finish();
                                        }
                                    } else if ("error".equals(msg)) {
                                        Toast.makeText(AppLoginActivity.this, des, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(AppLoginActivity.this, "NetError".equals(string_back) ? "请开启网络" : "连接服务器失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }).execute(phoneNumber, str_code);
                }
                break;
            case R.id.app_login_weixin:
                // WeChat comes from ShareSDK.getPlatform while QQ is built directly with new
                // QQ(this). Both go through authorize, which can reuse a stored authorization.
                authorize(ShareSDK.getPlatform(Wechat.NAME));
                break;
            case R.id.app_login_qq:
                authorize(new QQ(this));
                break;
            case R.id.app_login_sina:
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                //true 不使用SSO授权，false 使用SSO授权
                weibo.SSOSetting(false);
                // Weibo bypasses authorize, so this branch always calls showUser even when a
                // stored authorization exists; the result arrives in onComplete, onError or
                // onCancel.
                weibo.setPlatformActionListener(this);
                weibo.showUser(null);
                break;
            case R.id.app_login_back:
                finish();
                break;
            case R.id.app_huoqu:
                phoneNumber = app_login_phone.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    Toast.makeText(AppLoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 3 * 20 * 1000 is 60000, the same figure given to the ButtonUtil constructor, and
                // it is passed before start().
                buttonUtil.onTick(3 * 20 * 1000);
                buttonUtil.start();
                MyVerifyPhoneRequest myVerifyPhoneRequest = new MyVerifyPhoneRequest();
                myVerifyPhoneRequest.execute();
                break;
            case R.id.app_login_zhanghao:
                // Finishes this screen after opening LoginForPossWActivity, so going back from
                // there does not return here.
                Intent intent = new Intent(AppLoginActivity.this, LoginForPossWActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pd != null) {
            pd.dismiss();
        }
        // Clears a stored QQ authorization when the screen is destroyed, so the next authorize
        // call for QQ finds isValid false and requests the user again instead of reusing the old
        // user id.
        Platform qq = ShareSDK.getPlatform(this, QQ.NAME);
        if (qq.isValid()) {
            qq.removeAccount();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including the first start, so the screen closes
        // at once if isLogin is already "1".
        if (!autoLogin && "1".equals(isLogin)) {
            finish();
        }
    }

    /**
     * Logs into NIM with the given id and derived password. Both callers set the Mobiles field
     * first. An empty id or password returns without any callback or message.
     */
    private void doLogin(final String userId, final String password) {
        Log.e("123", userId);
        final String account = userId;
        final String passString = password;
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(passString)) {
            return;
        }
        LoginInfo info = new LoginInfo(account, passString);
        // The NIM SDK invokes this callback. onFailed shows the numeric error code and onException
        // a generic retry message; neither finishes the screen.
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {

                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        // 保存帐号到本地
                        MyCache.setAccount(account);
                        // The account and password are written to local storage only in this
                        // success branch, never on failure.
                        Preferences.setSp(AppLoginActivity.this, account, passString);
                        DataCacheManager.buildDataCacheAsync();

                        //有没有绑定过手机号
                        if (Mobiles.equals("0")) {
                            // A mobile of "0" means no phone is bound, so the binding screen opens
                            // before this one finishes; otherwise the screen just finishes.
                            nextIntent(BangDingPhoneActivity.class);
                            finish();
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(int i) {
                        showToast("错误码：" + i);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        showToast("登录失败，请稍后重试");
                    }
                };
        // 调用SDK登陆
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }








    // 授权
    private void authorize(Platform plat) {
        // A valid platform with a stored user id skips the SDK request. Two toasts are queued
        // through UIHandler, and onComplete is called directly with ACTION_USER_INFOR and a null
        // map, which onComplete never reads.
        if (plat.isValid()) {
            String userId = plat.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
                logins(plat.getName(), userId, null);
                onComplete(plat, Platform.ACTION_USER_INFOR, null);
                return;
            }
        }
        // Without a stored id, the listener is set first so that the result of showUser reaches
        // onComplete, onError or onCancel.
        plat.setPlatformActionListener(this);
        // true不使用SSO授权，false使用SSO授权
        plat.SSOSetting(false);
        // 获取用户资料
        plat.showUser(null);
    }

    /**
     * 授权完成回调
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // Only the user-info action is handled. Values come from the platform's PlatformDb rather
        // than the hashMap argument, which is why authorize can pass null.
        if (action == Platform.ACTION_USER_INFOR) {
            platDB = platform.getDb();//获取平台数据DB
            //通过DB获取各种数据
            platDB.getToken();
            platDB.getUserIcon();
            platDB.getUserId();


            platDB.getUserName();
            platDB.getPlatformNname();


            // When the platform has no user id, no server call is made and the user sees nothing.
            if (platDB.getUserId() != null) {
                thirdJson = new JSONObject();
                thirdJson.put("openId", platDB.getUserId());
                openId = platDB.getUserId();
                userIcon = platDB.getUserIcon();
                // Any gender other than "m", including null, is recorded as 女.
                if ("m".equals(platDB.getUserGender())) {
                    sex = "男";
                } else {
                    sex = "女";
                }
                // The platform name maps to 1 for QQ, 2 for Wechat and 3 for SinaWeibo; any other
                // name leaves thirdLogin at its previous value.
                if (platDB.getPlatformNname().equals("QQ")) {
                    thirdLogin = "1";
                } else if (platDB.getPlatformNname().equals("Wechat")) {
                    thirdLogin = "2";
                } else if (platDB.getPlatformNname().equals("SinaWeibo")) {
                    thirdLogin = "3";
                }


                // The blocking HTTP post runs on a new thread, stores the reply in thirdStr and
                // posts message 2. The handler was created with the activity on the main thread,
                // so the reply is parsed there.
                new Thread() {
                    public void run() {
                        thirdStr = HttpPostUtil.httpPost(App.AouthLogin, thirdJson, false);
                        Log.e("123", "第三方登录返回  " + thirdJson);
                        Message msg = new Message();
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }
                }.start();

            }
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        throwable.printStackTrace();

        LogUtil.e("授权失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
        LogUtil.e("授权取消");
    }

    /**
     * 登陆按钮执行
     */
    private void logins(String plat, String userId, HashMap<String, Object> userInfo) {
        // Queues a MSG_LOGIN message whose obj is the platform name, which handleMessage formats
        // into the logining string; userId and userInfo are not used.
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_USERID_FOUND: {
                Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_LOGIN: {
                String text = getString(R.string.logining, msg.obj);
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_CANCEL: {
                Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_ERROR: {
                Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_COMPLETE: {
                Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
            }
            break;
            default:
                break;
        }
        return false;
    }

    /**
     * 返回第三方登录
     */
    private Handler handler = new Handler() {
        // Acts only on what == 2, which the onComplete worker thread posts after setting thirdStr.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 2:
                    // A null or empty reply gives the server-failure toast and the literal
                    // "NetError" the enable-network toast; only other replies are parsed as JSON.
                    if (thirdStr == null || "".equals(thirdStr)) {
                        Toast.makeText(AppLoginActivity.this, "连接服务器失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    } else {
                        if (thirdStr.equals("NetError")) {
                            Toast.makeText(AppLoginActivity.this, "请开启网络", Toast.LENGTH_SHORT).show();
                        } else {
                            LogUtil.e("          第三方的登录登录的接口返回       " + thirdStr);
                            JSONObject ob = JSONObject.parseObject(thirdStr);
                            String msgg = ob.getString("msg");
                            String des = ob.getString("des");
                            // msg is compared ignoring case. An ok reply stores the same three
                            // cache entries as the phone path and calls doLogin with the same
                            // derived password, e.g. id "7" gives "77wuyin".
                            if (msgg.equalsIgnoreCase("ok")) {
                                Log.e("123", "登录成功");
                                JSONObject resultt = ob.getJSONObject("result");
                                String id = resultt.getString("id");
                                UserId = id;
                                Mobiles = resultt.getString("mobile");
                                String balance = resultt.getString("balance");
                                String isEasemob = resultt.getString("isEasemob");
                                Log.e("345", "isEasemob--->" + isEasemob + id);
                                ACache.get(AppLoginActivity.this).put("UserId", id);
                                ACache.get(AppLoginActivity.this).put("Mobiles", Mobiles);
                                ACache.get(AppLoginActivity.this).put("Balance", balance);
                                doLogin(id, id + id + "wuyin");
                            } else if (msgg.equalsIgnoreCase("error") && "未进行绑定".equals(des)) {
                                Intent intent = new Intent(AppLoginActivity.this, BangDingPhoneActivity.class);
                                intent.putExtra("userIcon", userIcon);
                                intent.putExtra("sex", sex);
                                intent.putExtra("openId", openId);
                                intent.putExtra("thirdLogin", thirdLogin);
                                startActivity(intent);
                            }
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * 返回键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen, and false is returned for every key, back included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * Posts the phone number to App.GetMsgCode and reports the outcome in a toast; it takes no
     * parameters and is executed with none.
     */
    class MyVerifyPhoneRequest extends AsyncTask<Integer, Integer, String> {
        @Override
        protected String doInBackground(Integer... params) {
            JSONObject json_add = new JSONObject();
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
            if (!TextUtils.isEmpty(result)) {
                Log.e("123", "result     " + result);
                // The reply is parsed only when request_Judge returns true; an empty reply or a
                // false result shows nothing here.
                Boolean bb = StringUtils.request_Judge(result, AppLoginActivity.this);
                if (bb) {
                    com.alibaba.fastjson.JSONObject object = JSONObject.parseObject(result);
                    String msg = object.getString("msg");
                    String des = object.getString("des");
                    // An "error" msg gives a fixed resend toast and "ok" shows the server's des
                    // followed by a waiting note; any other msg is silent.
                    if ("error".equals(msg)) {
                        Toast.makeText(AppLoginActivity.this, "发送错误,请重新发送!!", Toast.LENGTH_SHORT).show();
                    } else if ("ok".equals(msg)) {
                        Toast.makeText(AppLoginActivity.this, des + "请等待接收!!", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }
    }
}
