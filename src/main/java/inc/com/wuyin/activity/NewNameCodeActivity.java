/*
 * Completes sign-up for a phone number passed in the "phone" intent extra. The user enters a
 * nickname and an optional invite code, and the server registers the account. The returned user id
 * is then used to log in to the NIM messaging service. onClick stores the inputs in fields that
 * NewRegisterAsyncTask reads in the background. On success its onPostExecute calls doLogin, which
 * finishes the activity once the NIM login succeeds. Two links open GuideActivity with a type
 * extra.
 */
package inc.com.wuyin.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import inc.com.wuyin.R;
import inc.com.wuyin.utils.ACache;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.utils.MyCache;
import inc.com.wuyin.utils.Preferences;
import inc.com.wuyin.utils.StringUtils;

public class NewNameCodeActivity extends BaseActivity implements View.OnClickListener{
    private EditText app_login_name;
    private EditText app_login_code;
    private TextView app_login_submit;
    private TextView serviceProtocol;//用户服务协议
    private TextView secretProcotol;//隐私政策
    private String phone,name,code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_name_code);
        // Read once at creation; it is sent as the mobile field of the registration request.
        phone=getIntent().getStringExtra("phone");
        findView();
    }
    public void findView(){
        app_login_name=(EditText)findViewById(R.id.app_login_name);
        app_login_code=(EditText)findViewById(R.id.app_login_code);
        app_login_submit=(TextView)findViewById(R.id.app_login_submit);
        serviceProtocol=(TextView)findViewById(R.id.serviceProtocol);
        secretProcotol=(TextView)findViewById(R.id.secretProcotol);
        serviceProtocol.setOnClickListener(this);
        secretProcotol.setOnClickListener(this);
        app_login_submit.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.app_login_submit:
                name=app_login_name.getText().toString();
                code=app_login_code.getText().toString();
                // Only the nickname is required; an empty invite code is still sent, as an empty
                // string.
                if (TextUtils.isEmpty(name)){
                    Toast.makeText(NewNameCodeActivity.this,"请输入用户名",Toast.LENGTH_SHORT).show();
                }else {
                    NewRegisterAsyncTask  newRegisterAsyncTask =new NewRegisterAsyncTask ();
                    newRegisterAsyncTask.execute();
                }
                break;
            case R.id.serviceProtocol:
                // GuideActivity receives type "4" here and "5" for the privacy-policy link below.
                startActivity(new Intent(this, GuideActivity.class).putExtra("type", "4"));
                break;
            case R.id.secretProcotol:
                startActivity(new Intent(this, GuideActivity.class).putExtra("type", "5"));
                break;
        }
    }
    /**
     * 登录
     */
    private void doLogin(String userId ,String password) {
        Log.e("123" , userId);
        final String account = userId;
        final String passString = password;
        // If either value is empty, the method ends with no toast and no login attempt.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(passString)) {
            return;
        }
        // 登录
        LoginInfo info = new LoginInfo(account, passString);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {

                    @Override
                    public void onSuccess(LoginInfo param) {
                        // Runs only after the NIM login succeeds. The account and password are
                        // saved to MyCache and Preferences before the cache build starts and the
                        // screen closes.
                        MyCache.setAccount(account);
                        Preferences.setSp(NewNameCodeActivity.this, account, passString);
                        // 构建缓存
                        DataCacheManager.buildDataCacheAsync();
                        finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        // Both failure paths leave the activity open, so the user can submit
                        // again.
                        showToast("错误码：" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        showToast("登录失败，请稍后重试");
                    }
                };
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

    class NewRegisterAsyncTask extends AsyncTask<String ,Integer,String> {

        @Override
        protected String doInBackground(String... params) {
            // Reads the phone, name and code fields set on the UI thread before execute was
            // called.
            JSONObject json_add = new JSONObject();
            json_add.put("mobile", phone);
            json_add.put("nickName",name);
            json_add.put("inviteCode", code);

            String s = HttpPostUtil.httpPost(App.NewRegister, json_add,false);
            Log.e("123", "注册result     " + s);
            return s;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!TextUtils.isEmpty(result)){
                Boolean bb=StringUtils.request_Judge(result,NewNameCodeActivity.this);
                if (bb){
                    JSONObject object = JSONObject.parseObject(result);
                    String msg = object.getString("msg");
                    String des = object.getString("des");
                    if ("error".equals(msg)) {
                        Toast.makeText(NewNameCodeActivity.this, des, Toast.LENGTH_SHORT).show();
                    } else if ("ok".equals(msg)) {
                        // The result object is expected to carry id, mobile and balance; isEasemob
                        // is only logged.
                        JSONObject resultt = object.getJSONObject("result");
                        String id = resultt.getString("id");
                        String Mobiles = resultt.getString("mobile");
                        String balance = resultt.getString("balance");
                        String isEasemob = resultt.getString("isEasemob");
                        Log.e("345","isEasemob--->"+isEasemob);
                        // Saved under UserId, Mobiles and Balance before the login attempt, so
                        // they stay cached even if the NIM login fails.
                        ACache.get(NewNameCodeActivity.this).put("UserId", id);
                        ACache.get(NewNameCodeActivity.this).put("Mobiles", Mobiles);
                        ACache.get(NewNameCodeActivity.this).put("Balance", balance);
                        // The NIM password is derived from the id: for id "42" it is "42" + "42" +
                        // "wuyin" = "4242wuyin".
                        doLogin(id,id+id+"wuyin");
                    }
                }
            }
        }
    }
}
