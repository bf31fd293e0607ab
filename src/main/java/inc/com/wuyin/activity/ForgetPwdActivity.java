/*
 * Resets a password by phone. One button asks the server to text a code to the entered number and
 * starts a countdown on that button; the submit button checks the form and sends phone, code and
 * new password. The code request runs in the inner task, which reads the phoneNumber field stored
 * at click time. The reset runs in ForgetMiMaAsyncTask, and its reply closes the screen on
 * success. fastjson builds both request bodies and parses the code reply, while org.json parses
 * the reset reply.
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
import inc.com.wuyin.async_task.ForgetMiMaAsyncTask;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.ButtonUtil;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.utils.StringUtils;

import org.json.JSONException;

public class ForgetPwdActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView wanchengButton, backButton;
    private Button huoquButton;
    private EditText phoneView, yanzhengView, mimaView, querenView;
    /**
     * Set on each tap of the code button and read later on the background thread by
     * MyVerifyPhoneRequest, which sends it as its only field.
     */
    private String phoneNumber;
    private ButtonUtil buttonUtil;
    private String str_phone, str_yanzhengma, str_newPas, str_again;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        initView();
    }

    private void initView() {
        backButton = (TextView) findViewById(R.id.app_change_pwd_back);
        wanchengButton = (TextView) findViewById(R.id.app_change_pwd_submit);
        huoquButton = (Button) findViewById(R.id.app_change_pwd_huoqu);
        phoneView = (EditText) findViewById(R.id.app_change_pwd_phone);
        yanzhengView = (EditText) findViewById(R.id.app_change_pwd_code);
        mimaView = (EditText) findViewById(R.id.app_change_pwd_pwd);
        querenView = (EditText) findViewById(R.id.app_change_pwd_queren);

        // The countdown helper is bound to the code button, constructed with the values 60000 and
        // 1000.
        buttonUtil = new ButtonUtil(huoquButton, 60000, 1000);

        backButton.setOnClickListener(this);
        wanchengButton.setOnClickListener(this);
        huoquButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_change_pwd_huoqu:
                //获取验证码
                phoneNumber = phoneView.getText().toString();
                // With an empty number only a toast appears, and neither the countdown nor the
                // request starts.
                if (TextUtils.isEmpty(phoneNumber)) {
                    Toast.makeText(ForgetPwdActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // onTick receives 1000 * 60L, which equals the 60000 given to the constructor,
                    // and the countdown is started right after.
                    buttonUtil.onTick(1000 * 60L);
                    buttonUtil.start();
                    MyVerifyPhoneRequest myVerifyPhoneRequest = new MyVerifyPhoneRequest();
                    myVerifyPhoneRequest.execute();
                }
                break;
            case R.id.app_change_pwd_submit:
                //提交
                str_phone = phoneView.getText().toString();
                str_yanzhengma = yanzhengView.getText().toString();
                str_newPas = mimaView.getText().toString();
                str_again = querenView.getText().toString();

                // Checks run in the order phone, code, new password, then confirmation, and only
                // the first failing check shows its toast. Each of the first three shows its toast
                // when StringUtils.stringIsEmpty returns false for that field.
                if (!StringUtils.stringIsEmpty(str_phone)) {
                    Toast.makeText(ForgetPwdActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (!StringUtils.stringIsEmpty(str_yanzhengma)) {
                    Toast.makeText(ForgetPwdActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (!StringUtils.stringIsEmpty(str_newPas)) {
                    Toast.makeText(ForgetPwdActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
                } else if (!str_newPas.equals(str_again)) {
                    Toast.makeText(ForgetPwdActivity.this, "新密码前后填写不一致", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.stringIsEmpty(str_phone) && StringUtils.stringIsEmpty(str_yanzhengma) &&
                        StringUtils.stringIsEmpty(str_newPas)) {
                    // The fully qualified name selects fastjson here, because the org.json
                    // JSONObject is also used in this method.
                    com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                    jsonObject.put("mobile", str_phone);
                    jsonObject.put("captcha", str_yanzhengma);
                    jsonObject.put("password", str_newPas);

                    ForgetMiMaAsyncTask forgetMiMaAsyncTask = new ForgetMiMaAsyncTask(new ForgetMiMaAsyncTask.ForgetMiMaCallBack() {
                        @Override
                        public void getData(String string_back) {
                            // A null or empty reply gives no feedback and keeps the screen open.
                            if (string_back != null && string_back.length() > 0) {
                                try {
                                    org.json.JSONObject jsonObject = new org.json.JSONObject(string_back);
                                    // Only msg equal to "ok" counts as success; any other msg, or
                                    // a reply without msg, shows the failure toast.
                                    if (jsonObject.getString("msg").equals("ok")) {
                                        Toast.makeText(ForgetPwdActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                        finish();
                                    } else {
                                        Toast.makeText(ForgetPwdActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(ForgetPwdActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                    });
                    forgetMiMaAsyncTask.execute(jsonObject);
                }

                break;
            case R.id.app_change_pwd_back:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        return false;
    }

    /**
     * The task is an inner class so it can read phoneNumber and show toasts through the activity.
     * Its Integer parameters are not used, and it is executed with no arguments.
     */
    class MyVerifyPhoneRequest extends AsyncTask<Integer, Integer, String> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Integer... params) {
            JSONObject json_add = new JSONObject();
            json_add.put("mobile", phoneNumber);
            // HttpPostUtil.sendPost runs on the background thread, and its returned string is
            // handed to onPostExecute on the main thread.
            String s = HttpPostUtil.sendPost(App.GetMsgCode, json_add);
            Log.e("123", App.GetMsgCode + "    " + json_add);
            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // An empty result gives no toast, so a failed send is silent.
            if (TextUtils.isEmpty(result)) {
                //1.返回结果为空 即断网或则服务器访问失败
            } else {
                //2.服务器访问成功
                Log.e("123", "result" + result);
                // The msg field is read only after StringUtils.request_Judge approves the result.
                Boolean bb = StringUtils.request_Judge(result, ForgetPwdActivity.this);
                if (bb) {
                    JSONObject object = JSONObject.parseObject(result);
                    String msg = object.getString("msg");
                    String des = object.getString("des");
                    // Only "error" and "ok" get a toast; any other msg value is ignored. On
                    // success, the server's des text is shown before the fixed suffix.
                    if ("error".equals(msg)) {
                        Toast.makeText(ForgetPwdActivity.this, "发送错误,请重新发送!!", Toast.LENGTH_SHORT).show();
                    } else if ("ok".equals(msg)) {
                        Toast.makeText(ForgetPwdActivity.this, des + "请等待接收!!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
