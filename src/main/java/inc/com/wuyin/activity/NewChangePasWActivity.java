/*
 * Lets a user reset a password by phone. One button asks the server to send a verification code to
 * the typed number. Another button sends phone, code and new password, and closes the screen when
 * the server answers "ok". Both network calls run in AsyncTasks, and their results come back to
 * the UI as toasts. The code request reads the phoneNumber field that onClick sets just before
 * execute(), so that assignment must stay ahead of starting the task.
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

public class NewChangePasWActivity extends AppCompatActivity implements View.OnClickListener{
    private TextView backButton;
    private TextView wanchengButton;
    private Button huoquButton;
    private EditText phoneView;
    private EditText yanzhengView;
    private EditText mimaView;
    private EditText querenView;
    private String str_phone;
    private String str_yanzhengma;
    private String str_newPas;
    private String str_again;
    private String phoneNumber;
    private ButtonUtil buttonUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_change_pas_w);
        initView();
    }

    private void initView() {
        backButton=(TextView)findViewById(R.id.app_change_pwd_back);
        wanchengButton=(TextView)findViewById(R.id.app_change_pwd_submit);
        huoquButton=(Button)findViewById(R.id.app_change_pwd_huoqu);
        phoneView=(EditText)findViewById(R.id.app_change_pwd_phone);
        yanzhengView=(EditText)findViewById(R.id.app_change_pwd_code);
        mimaView=(EditText)findViewById(R.id.app_change_pwd_pwd);
        querenView=(EditText)findViewById(R.id.app_change_pwd_queren);
        // The confirm-password field is hidden, so the user enters the new password only once.
        querenView.setVisibility(View.GONE);
        // Built with the fetch button and the values 60000 and 1000; the fetch branch below drives
        // it with onTick and start each time a code is requested.
        buttonUtil = new ButtonUtil(huoquButton, 60000, 1000);
        backButton.setOnClickListener(this);
        wanchengButton.setOnClickListener(this);
        huoquButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //点击返回
            case R.id.app_change_pwd_back:
                NewChangePasWActivity.this.finish();
                break;
            //点击完成
            case R.id.app_change_pwd_submit:
                // Each submit reads every input afresh into the fields, so values from an earlier
                // attempt never carry over.
                str_phone = phoneView.getText().toString();
                str_yanzhengma = yanzhengView.getText().toString();
                str_newPas = mimaView.getText().toString();
                str_again = querenView.getText().toString();
                // The checks run in order and stop at the first value for which
                // StringUtils.stringIsEmpty returns false, showing a prompt for that field;
                // nothing is sent in those cases.
                if (!StringUtils.stringIsEmpty(str_phone)) {
                    Toast.makeText(NewChangePasWActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (!StringUtils.stringIsEmpty(str_yanzhengma)) {
                    Toast.makeText(NewChangePasWActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (!StringUtils.stringIsEmpty(str_newPas)) {
                    Toast.makeText(NewChangePasWActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.stringIsEmpty(str_phone)&&StringUtils.stringIsEmpty(str_yanzhengma)&&StringUtils.stringIsEmpty(str_newPas)) {
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("mobile",str_phone);
                    jsonObject.put("captcha",str_yanzhengma);
                    jsonObject.put("password",str_newPas);
                    // The task is given the JSON object passed to execute and hands the raw
                    // response string back through getData.
                    new ForgetMiMaAsyncTask(new ForgetMiMaAsyncTask.ForgetMiMaCallBack() {
                        @Override
                        public void getData(String string_back) {
                            // A null or empty response is dropped silently: no toast appears and
                            // the screen stays open.
                            if (string_back!=null&&string_back.length()>0){
                                try {
                                    org.json.JSONObject allData=new org.json.JSONObject(string_back);
                                    // org.json's getString throws JSONException when "msg" is
                                    // missing, so such a reply also reaches the catch and shows
                                    // the failure toast; any msg other than "ok" counts as
                                    // failure.
                                    if (allData.getString("msg").equals("ok")){
                                        Toast.makeText(NewChangePasWActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
                                        NewChangePasWActivity.this.finish();
                                    }else {
                                        Toast.makeText(NewChangePasWActivity.this,"修改失败",Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(NewChangePasWActivity.this,"修改失败",Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                    }).execute(jsonObject);
                }
                break;
            //点击获取
            case R.id.app_change_pwd_huoqu:
                // Stored in a field because MyVerifyPhoneRequest reads it later in doInBackground;
                // a second tap before the task runs would replace the number it sends.
                phoneNumber = phoneView.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    Toast.makeText(NewChangePasWActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // Called before the request task is created, so it runs whether or not the
                    // request later succeeds.
                    buttonUtil.onTick(60000);
                    buttonUtil.start();
                    MyVerifyPhoneRequest myVerifyPhoneRequest = new MyVerifyPhoneRequest();
                    myVerifyPhoneRequest.execute();
                }
                break;
        }
    }
    /**
     * Back finishes the activity; false is returned for every key and super is not called, so the
     * superclass key handling does not run here.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode== KeyEvent.KEYCODE_BACK){
            NewChangePasWActivity.this.finish();
        }
        return false;
    }
    /**
     * Requests a verification code for phoneNumber; execute() is called with no parameters and
     * none are read.
     */
    class MyVerifyPhoneRequest extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(Integer... params) {
            JSONObject json_add = new JSONObject();
            json_add.put("mobile", phoneNumber);
            // Runs on a background thread; the raw reply string goes to onPostExecute on the UI
            // thread.
            String s = HttpPostUtil.sendPost(App.GetMsgCode,json_add);
            Log.e("123", App.GetMsgCode+ "    " + json_add);
            return s;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Empty replies are dropped; otherwise the reply must pass StringUtils.request_Judge
            // before its msg and des fields are read.
            if (!TextUtils.isEmpty(result)){
                Log.e("123","result"+result);
            Boolean bb=StringUtils.request_Judge(result,NewChangePasWActivity.this);
                if (bb){
                    JSONObject object = JSONObject.parseObject(result);
                    String msg = object.getString("msg");
                    String des = object.getString("des");
                    // Only "error" and "ok" produce a toast, and any other msg value is ignored;
                    // on "ok" the server's des text is shown ahead of the wait notice.
                    if ("error".equals(msg)) {
                        Toast.makeText(NewChangePasWActivity.this,"发送错误,请重新发送!!",Toast.LENGTH_SHORT).show();
                    } else if ("ok".equals(msg)) {
                        Toast.makeText(NewChangePasWActivity.this,des+"请等待接收!!",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }


}
