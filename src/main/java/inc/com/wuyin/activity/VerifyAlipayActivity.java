/*
 * Confirms a new Alipay payout account and saves it. It shows the settlement type text, the
 * account and the real name from intent extras, and on save posts them with the stored user id to
 * App.AddAlipayReceivables in a background task. When the server replies "ok", it finishes every
 * activity in Constants.ac, which includes this one because initView adds it, so the whole
 * add-account flow closes together.
 */
package inc.com.wuyin.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.Constants;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.utils.StringUtils;

public class VerifyAlipayActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageView close;
    private TextView tv_title, clearingForm, alipayAccount, realName;
    private TextView accountSave;
    private String settype, account, alipayName, settypeStr;
    private String way;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_alipay);
        initView();
    }

    private void initView() {

        Constants.ac.add(this);

        // settype is the value sent to the server, while settypeStr is only displayed. A missing
        // extra is null, so concatenation shows it as text, for example "支付宝账号: null".
        settype = getIntent().getStringExtra("settype");
        account = getIntent().getStringExtra("account");
        way = getIntent().getStringExtra("way");
        alipayName = getIntent().getStringExtra("alipayName");
        settypeStr = getIntent().getStringExtra("settypeStr");

        close = (ImageView) findViewById(R.id.close);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("新增收款账号");

        clearingForm = (TextView) findViewById(R.id.clearing_form);
        clearingForm.setText(settypeStr);

        alipayAccount = (TextView) findViewById(R.id.alipay_account);
        alipayAccount.setText("支付宝账号: " + account);

        realName = (TextView) findViewById(R.id.real_name);
        realName.setText("真实姓名: " + alipayName);

        accountSave= (TextView) findViewById(R.id.account_save);

        close.setOnClickListener(this);
        accountSave.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
       switch (v.getId()) {
           case R.id.close:
               finish();
               break;
           case R.id.account_save:
               // A new task is created on each tap because an AsyncTask instance can run only
               // once. Tapping twice sends two separate requests.
               MyInFoRequest myInFoRequest = new MyInFoRequest();
               myInFoRequest.execute();
               break;
       }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    class MyInFoRequest extends AsyncTask<Integer,Integer,String>{

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Integer... params) {
            JSONObject json_add = new JSONObject();
            // Field values come straight from the intent extras read in initView, with no
            // validation on this screen.
            json_add.put("realName",alipayName);
            json_add.put("alipay",account);
            json_add.put("settlementMethod",settype);
            json_add.put("id", MyApplication.acache.getAsString("UserId"));

            String result = HttpPostUtil.httpPost(App.AddAlipayReceivables, json_add,false);
            Log.e("123",App.AddAlipayReceivables + "    " + json_add);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!TextUtils.isEmpty(result)) {
                Log.e("123","result     " + result);
                // The reply is parsed only when request_Judge accepts it. An empty or null result
                // is ignored without a message.
                Boolean bb = StringUtils.request_Judge(result,VerifyAlipayActivity.this);
                if (bb) {
                    String msg = JSONObject.parseObject(result).getString("msg");
                    if ("error".equals(msg)) {
                        Toast.makeText(VerifyAlipayActivity.this, msg , Toast.LENGTH_SHORT).show();
                    }else if ("ok".equals(msg)) {

                        // This loop finishes all registered screens, this one included, before the
                        // success toast is shown. The toast still displays because a Toast is not
                        // tied to the activity's window.
                        for(Activity activity:Constants.ac)
                        {
                            activity.finish();
                        }
                        Toast.makeText(VerifyAlipayActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

}
