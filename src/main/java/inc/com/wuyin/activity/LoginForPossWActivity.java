/*
 * Logs a user in with a mobile number and password, or through QQ, WeChat or Sina Weibo
 * authorization, and then signs the same user into NIMClient's AuthService. The password path runs
 * MyLoginRequest, whose onPostExecute caches the returned id, mobile and balance in ACache and
 * calls doLogin. The third-party path goes through authorize or showUser to the SDK's onComplete.
 * onComplete posts the platform user id from a worker thread and hands the reply to handler
 * through the fields thirdStr, openId, userIcon, sex and thirdLogin. Both paths derive the NIM
 * password from the server id, and doLogin closes the screen once NIM accepts it.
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
import inc.com.wuyin.utils.ACache;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.utils.LogUtil;
import inc.com.wuyin.utils.MyCache;
import inc.com.wuyin.utils.Preferences;
import inc.com.wuyin.utils.StringUtils;

import java.util.HashMap;

/**
 * Handler.Callback is what UIHandler delivers its toast messages to in handleMessage.
 * PlatformActionListener receives the ShareSDK authorization results for the three platforms.
 */
public class LoginForPossWActivity extends BaseActivity implements View.OnClickListener, Handler.Callback, PlatformActionListener {
    private TextView backButton;
    private TextView dengluButton;
    private TextView forgetPwdButton;
    private TextView zhuceButton;
    private TextView weixinButton;
    private TextView qqButton;
    private TextView xinliangButton;
    private EditText phoneView;
    private EditText pwdView;
    private String mobile;
    private String password;
    /**
     * UserId and Mobiles are filled from the server reply before doLogin runs. The NIM success
     * callback reads Mobiles, so it must be set first.
     */
    private String UserId;
    private String Mobiles;
    private boolean progressShow;
    /**
     * Starts false and is read only in onResume, together with isLogin.
     */
    private boolean autoLogin = false;
    private String types;
    private String thirdLogin;
    /**
     * openId, userIcon, sex and thirdLogin are set in onComplete and forwarded to
     * BangDingPhoneActivity when the third-party reply's des matches the text checked in handler.
     * thirdStr carries the raw reply from the worker thread to handler.
     */
    private String openId;
    private String userIcon;
    private String sex;
    private String thirdStr;
    private String isEaseMob;

    /**
     * These what codes are for toast messages routed through UIHandler to handleMessage. The
     * third-party reply instead goes to the separate handler field with the literal 2.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;

    private JSONObject thirdJson;
    private PlatformDb platDB;

    private ProgressDialog pd = null;
    /**
     * Public static flag. When it equals "1" and autoLogin is false, onResume closes this screen.
     */
    public static String isLogin = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化sharesdk
        ShareSDK.initSDK(this);
        setContentView(R.layout.activity_login_for_poss_w);
        initData();
    }

    private void initData() {
        this.backButton = (TextView) this.findViewById(R.id.app_login_back);
        this.dengluButton = (TextView) this.findViewById(R.id.app_login_submit);
        this.forgetPwdButton = (TextView) this.findViewById(R.id.app_login_wangji);
        this.zhuceButton = (TextView) this.findViewById(R.id.app_login_zhuce);
        this.weixinButton = (TextView) this.findViewById(R.id.app_login_weixin);
        this.qqButton = (TextView) this.findViewById(R.id.app_login_qq);
        this.xinliangButton = (TextView) this.findViewById(R.id.app_login_sina);
        this.phoneView = (EditText) this.findViewById(R.id.app_login_phone);
        this.pwdView = (EditText) this.findViewById(R.id.app_login_pwd);
        this.backButton.setOnClickListener(this);
        this.dengluButton.setOnClickListener(this);
        this.forgetPwdButton.setOnClickListener(this);
        this.zhuceButton.setOnClickListener(this);
        this.weixinButton.setOnClickListener(this);
        this.qqButton.setOnClickListener(this);
        this.xinliangButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_login_submit:
                // An empty phone is reported first, then an empty password. The third condition
                // holds only when both are filled, so the request starts only after both values
                // are copied into the mobile and password fields that doInBackground reads.
                if (TextUtils.isEmpty(phoneView.getText().toString())) {
                    Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(pwdView.getText().toString())) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.isEmpty(phoneView.getText().toString()) && !TextUtils.isEmpty(pwdView.getText().toString())) {
                    mobile = phoneView.getText().toString();
                    password = pwdView.getText().toString();
                    MyLoginRequest myLoginRequest = new MyLoginRequest();
                    myLoginRequest.execute();
                }
                break;
            case R.id.app_login_wangji:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.app_login_zhuce:
                startActivity(new Intent(this, AppLoginActivity.class));
                break;
            case R.id.app_login_weixin:
                // WeChat uses the platform instance from ShareSDK, while QQ gets a new QQ object.
                // Both go through authorize, which can reuse a stored authorization.
                authorize(ShareSDK.getPlatform(Wechat.NAME));
                break;
            case R.id.app_login_qq:
                authorize(new QQ(this));
                break;
            case R.id.app_login_sina:
                // Weibo skips authorize and always opens authorization with a user lookup, so a
                // stored Weibo authorization is not reused here. The result arrives in onComplete,
                // onError or onCancel.
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                weibo.SSOSetting(false);
                weibo.setPlatformActionListener(this);
                //授权并获取用户信息
                weibo.showUser(null);
                break;
            case R.id.app_login_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pd != null) {
            pd.dismiss();
        }
        //QQ清除授权
        Platform qq = ShareSDK.getPlatform(this, QQ.NAME);
        if (qq.isValid()) {
            qq.removeAccount();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!autoLogin && "1".equals(isLogin)) {
            finish();
        }
    }

    /**
     * If the platform holds a valid authorization with a non-empty user id, two toasts are queued
     * through UIHandler and onComplete is called directly with ACTION_USER_INFOR and a null map.
     * onComplete reads only the platform database, so it does not need the map. Otherwise the
     * listener is set, SSO is turned off and showUser(null) asks for authorization plus the user's
     * profile.
     */
    private void authorize(Platform plat) {
        if (plat.isValid()) {
            String userId = plat.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
                logins(plat.getName(), userId, null);
                onComplete(plat, Platform.ACTION_USER_INFOR, null);
                return;
            }
        }
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        plat.showUser(null);
    }


    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        if (action == Platform.ACTION_USER_INFOR) {
            platDB = platform.getDb();
            platDB.getToken();
            platDB.getUserIcon();
            platDB.getUserId();
            platDB.getUserName();
            platDB.getPlatformNname();
            // Proceeds only when there is a user id, and only openId goes into thirdJson. sex maps
            // "m" to the first value and anything else, including a missing gender, to the second.
            // thirdLogin becomes "1" for QQ, "2" for Wechat and "3" for SinaWeibo, and keeps its
            // previous value for any other platform name.
            if (platDB.getUserId() != null) {
                thirdJson = new JSONObject();
                thirdJson.put("openId", platDB.getUserId());//第三方登录的ID
                openId = platDB.getUserId();
                userIcon = platDB.getUserIcon();//头像地址
                if ("m".equals(platDB.getUserGender())) {
                    sex = "男";
                } else {
                    sex = "女";
                }
                if (platDB.getPlatformNname().equals("QQ")) {
                    thirdLogin = "1";
                } else if (platDB.getPlatformNname().equals("Wechat")) {
                    thirdLogin = "2";
                } else if (platDB.getPlatformNname().equals("SinaWeibo")) {
                    thirdLogin = "3";
                }
                // The HTTP post runs on a new thread. The reply is stored in thirdStr before
                // message 2 is sent. handler was created during activity construction, so it runs
                // on the main thread, where it reads thirdStr.
                new Thread() {
                    @Override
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

    /**
     * Authorization errors are only logged, with no message to the user, unlike onCancel, which
     * shows a toast.
     */
    public void onError(Platform platform, int action, Throwable throwable) {
        throwable.printStackTrace();
        LogUtil.e("授权失败");
    }

    public void onCancel(Platform platform, int action) {
        Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
        LogUtil.e("授权取消");
    }

    /**
     * Only the platform name is used: it becomes msg.obj and fills the placeholder of the logining
     * string in handleMessage. userId and userInfo are ignored.
     */
    private void logins(String plat, String userId, HashMap<String, Object> userInfo) {
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Runs for messages sent through UIHandler with this activity as the callback, and only shows
     * a toast chosen by msg.what. An unknown what shows nothing, and every case returns false.
     */
    public boolean handleMessage(Message msg) {
        String text = "";
        switch (msg.what) {
            case MSG_USERID_FOUND://已经授权
                text = getString(R.string.userid_found);
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                break;
            case MSG_LOGIN://登录
                text = getString(R.string.logining, msg.obj);
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                break;
            case MSG_AUTH_CANCEL://授权取消
                text = getString(R.string.auth_cancel);
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                break;
            case MSG_AUTH_ERROR://授权失败
                text = getString(R.string.auth_error);
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                break;
            case MSG_AUTH_COMPLETE://授权成功
                text = getString(R.string.auth_complete);
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
                break;
        }
        return false;
    }

    /**
     * Mobile login request. doInBackground posts the mobile and password fields, so onClick must
     * set them before execute. onPostExecute runs on the main thread and ignores an empty or null
     * reply.
     */
    class MyLoginRequest extends AsyncTask<Integer, Integer, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Integer... params) {
            JSONObject json_add = new JSONObject();
            json_add.put("mobile", mobile);
            json_add.put("password", password);//密码
            String s = HttpPostUtil.httpPost(App.MobileLogin, json_add, false);
            Log.e("123", App.MobileLogin);
            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!TextUtils.isEmpty(result)) {
                Log.e("123", "result     " + result);
                // request_Judge must return true before the reply is parsed. A msg of "error"
                // shows the server's des text, "ok" caches the user and starts the NIM login, and
                // any other msg is ignored.
                Boolean bb = StringUtils.request_Judge(result, LoginForPossWActivity.this);
                if (bb) {
                    JSONObject object = JSONObject.parseObject(result);
                    String msg = object.getString("msg");
                    String des = object.getString("des");
                    if ("error".equals(msg)) {
                        Toast.makeText(LoginForPossWActivity.this, des, Toast.LENGTH_SHORT).show();
                    } else if ("ok".equals(msg)) {
                        JSONObject resultt = object.getJSONObject("result");
                        String id = resultt.getString("id");
                        UserId = id;
                        Mobiles = resultt.getString("mobile");
                        String balance = resultt.getString("balance");
                        String isEasemob = resultt.getString("isEasemob");
                        Log.e("345", "isEasemob--->" + isEasemob);
                        ACache.get(LoginForPossWActivity.this).put("UserId", id);
                        ACache.get(LoginForPossWActivity.this).put("Mobiles", Mobiles);
                        ACache.get(LoginForPossWActivity.this).put("Balance", balance);
                        // The NIM password is the id written twice followed by wuyin; for id 57 it
                        // is 5757wuyin.
                        doLogin(id, id + id + "wuyin");
                    }
                }
            }
        }
    }

    /**
     * Does nothing when either value is empty. On success the account is stored in MyCache, the
     * account and password in Preferences, and the data cache is rebuilt asynchronously. A mobile
     * of "0" from the server then opens BangDingPhoneActivity before this screen finishes;
     * otherwise the screen just finishes. Failures only show a toast with the error code or a
     * generic message.
     */
    private void doLogin(String userId, String password) {
        Log.e("123", userId);
        final String account = userId;
        final String passString = password;
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(passString)) {
            LoginInfo info = new LoginInfo(account, passString);
            RequestCallback<LoginInfo> callback =
                    new RequestCallback<LoginInfo>() {

                        @Override
                        public void onSuccess(LoginInfo loginInfo) {
                            // 缓存登录的账号信息
                            MyCache.setAccount(account);
                            Preferences.setSp(LoginForPossWActivity.this, account, passString);
                            DataCacheManager.buildDataCacheAsync(); // 构建缓存
                            if (Mobiles.equals("0")) {
                                nextIntent(BangDingPhoneActivity.class);
                                finish();
                            } else {
                                finish();
                            }

                        }

                        @Override
                        public void onFailed(int errorCode) {
                            showToast("错误码：" + errorCode);
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            showToast("登录失败，请稍后重试");
                        }
                    };

            // 调用SDK登陆接口
            NIMClient.getService(AuthService.class).login(info)
                    .setCallback(callback);
        }
    }

    /**
     * Handles the third-party reply posted by the thread in onComplete. Null or empty means no
     * server reply, "NetError" means no network, and otherwise the JSON msg decides. "ok" repeats
     * the password path by caching id, mobile and balance and calling doLogin. "error" with the
     * exact des checked below opens BangDingPhoneActivity with the collected profile fields, and
     * any other error shows nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //第三方登录
                case 2:
                    if (thirdStr == null || "".equals(thirdStr)) {
                        Toast.makeText(LoginForPossWActivity.this, "连接服务器失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    } else if (thirdStr.equals("NetError")) {
                        Toast.makeText(LoginForPossWActivity.this, "请开启网络", Toast.LENGTH_SHORT).show();
                    } else {
                        LogUtil.e("          第三方的登录登录的接口返回       " + thirdStr);
                        JSONObject ob = JSONObject.parseObject(thirdStr);//解析JSON
                        String msgg = ob.getString("msg");
                        String des = ob.getString("des");
                        if (msgg.equalsIgnoreCase("ok")) {//登录成功
                            Log.e("123", "登录成功");
                            JSONObject resultt = ob.getJSONObject("result");
                            String id = resultt.getString("id");
                            UserId = id;
                            Mobiles = resultt.getString("mobile");
                            String balance = resultt.getString("balance");
                            String isEasemob = resultt.getString("isEasemob");
                            Log.e("345", "isEasemob--->" + isEasemob + id);
                            ACache.get(LoginForPossWActivity.this).put("UserId", id);
                            ACache.get(LoginForPossWActivity.this).put("Mobiles", Mobiles);
                            ACache.get(LoginForPossWActivity.this).put("Balance", balance);
                            doLogin(id, id + id + "wuyin");
                        } else if (msgg.equalsIgnoreCase("error")) {
                            if ("未进行绑定".equals(des)) {
                                Intent intent = new Intent(LoginForPossWActivity.this, BangDingPhoneActivity.class);
                                intent.putExtra("userIcon", userIcon);
                                intent.putExtra("sex", sex);
                                intent.putExtra("openId", openId);
                                intent.putExtra("thirdLogin", thirdLogin);
                                startActivity(intent);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Same Back handling as the other screens: Back finishes the screen, and every key returns
     * false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
