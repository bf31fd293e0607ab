/*
 * Lets the user whose id is cached under "UserId" change their phone number in two steps: request
 * an SMS code for the typed number, then submit the number and code. Each step runs as its own
 * AsyncTask posting JSON through HttpPostUtil.sendPost; the tasks read phoneNumber and captcha,
 * which onClick fills from the edit texts just before starting them. Replies pass through
 * StringUtils.request_Judge and are then branched on their msg field. On "ok" the new number goes
 * back to the caller as the "phone" extra and the activity closes.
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
import android.widget.ImageView;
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

public class ChangePhoneActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText phoneedit;
    private EditText yanzhengmaedit;
    private TextView title;
    private ImageView back;
    private TextView button;
    private Button yanzhengmabutton;
    /**
     * Read by both tasks on their worker threads; set in onClick before each execute.
     */
    private String phoneNumber;
    private String captcha;
    private ButtonUtil buttonUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        initView();
    }

    //init view
    private void initView() {
        title = (TextView) findViewById(R.id.tv_title);
        title.setText("修改手机号码");
        back = (ImageView) findViewById(R.id.close);
        phoneedit = (EditText) findViewById(R.id.change_phone_phone);
        yanzhengmabutton = (Button) findViewById(R.id.change_phone_yanzhengmabutton);
        yanzhengmaedit = (EditText) findViewById(R.id.change_phone_yanzhengma);
        button = (TextView) findViewById(R.id.change_phone_button);
        // Drives the code button with the millisecond values 60000 and 1000.
        buttonUtil = new ButtonUtil(yanzhengmabutton,1000*60,1000);
        button.setOnClickListener(this);
        back.setOnClickListener(this);
        yanzhengmabutton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.change_phone_yanzhengmabutton:
                phoneNumber = phoneedit.getText().toString();
                // Only an empty number is rejected; its format is not checked.
                if (TextUtils.isEmpty(phoneNumber)) {
                    Toast.makeText(ChangePhoneActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    MyVerifyPhoneRequest myVerifyPhoneRequest = new MyVerifyPhoneRequest();
                    myVerifyPhoneRequest.execute();
                    // buttonUtil is started as soon as the request is sent, before any reply
                    // arrives and whatever that reply says.
                    buttonUtil.onTick(1000 * 60);
                    buttonUtil.start();
                }
                break;
            case R.id.change_phone_button:
                // The result is set only once the server accepts the change, using this activity's
                // own intent with the submitted number as the "phone" extra.
                phoneNumber = phoneedit.getText().toString();
                captcha = yanzhengmaedit.getText().toString();
                // Only the phone field is checked here; an empty code is still sent.
                if (TextUtils.isEmpty(phoneNumber)) {
                    Toast.makeText(ChangePhoneActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    MyPhoneRequest myPhoneRequest = new MyPhoneRequest();
                    myPhoneRequest.execute();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the activity and reports the key as not consumed.
            finish();
        }
        return false;
    }

    //修改手机号
    class MyPhoneRequest extends AsyncTask<Integer, Integer, String> {
        @Override
        protected String doInBackground(Integer... params) {
            JSONObject json_add = new JSONObject();
            // The body holds the cached user id, the new mobile number and the SMS code.
            json_add.put("id", ACache.get(ChangePhoneActivity.this).getAsString("UserId"));
            json_add.put("mobile", phoneNumber);
            json_add.put("captcha", captcha);
            String s = HttpPostUtil.sendPost(App.UpdatePhoneById, json_add);
            Log.e("123", App.UpdatePhoneById);
            return s;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null or empty reply is dropped without any message.
            if (!TextUtils.isEmpty(result)) {
                LogUtil.e("       真实信息      " + result);
                Boolean bb = StringUtils.request_Judge(result, ChangePhoneActivity.this);
                if (bb) {
                    String msg = JSONObject.parseObject(result).getString("msg");
                    // Only "error" and "ok" are handled; any other msg value leaves the screen as
                    // it is. On "error" the toast shows that word itself.
                    if ("error".equals(msg)) {
                        Toast.makeText(ChangePhoneActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if ("ok".equals(msg)) {
                        // getIntent() returns the same intent each time, so the extra added here
                        // is the one passed to setResult.
                        ChangePhoneActivity.this.getIntent().putExtra("phone", phoneNumber);
                        ChangePhoneActivity.this.setResult(RESULT_OK, ChangePhoneActivity.this.getIntent());
                        ChangePhoneActivity.this.finish();
                    }
                }
            }
        }


    }


    //get SMS verify code
    class MyVerifyPhoneRequest extends AsyncTask<Integer, Integer, String> {
        @Override
        protected String doInBackground(Integer... params) {
            // Only the mobile number is sent; no user id is needed to request a code.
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
                Boolean bb = StringUtils.request_Judge(result, ChangePhoneActivity.this);
                if (bb) {
                    com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(result);
                    String msg = object.getString("msg");
                    String des = object.getString("des");
                    if ("error".equals(msg)) {
                        Toast.makeText(ChangePhoneActivity.this, "发送错误,请重新发送!!", Toast.LENGTH_SHORT).show();
                    } else if ("ok".equals(msg)) {
                        // The reply's des text is shown ahead of the wait prompt; on "error" des
                        // is not shown.
                        Toast.makeText(ChangePhoneActivity.this, des + "请等待接收!!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }


    }

}
