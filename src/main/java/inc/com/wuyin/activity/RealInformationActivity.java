/*
 * Collects a real name and an 18-character ID card number and sends both to the server for the
 * cached user id. Input is checked in order: the name, then the number, then the length, then
 * IDCardUtil validation. Only input that passes all four is copied into Constants and posted by
 * the inner AsyncTask. The screen closes when the server's "msg" is "ok".
 */
package inc.com.wuyin.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.Constants;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.utils.IDCardUtil;
import inc.com.wuyin.utils.Result;
import inc.com.wuyin.utils.StringUtils;

/**
 *
 * 完善真实信息
 *
 * */
public class RealInformationActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The name and ID number inputs. Their text is read again at each step of the validation
     * chain.
     */
    private EditText name, number;
    private TextView button;
    private TextView title;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_information);
        initView();
    }

    private void initView() {
        name = (EditText) findViewById(R.id.real_information_name);
        number = (EditText) findViewById(R.id.real_information_number);
        button = (TextView) findViewById(R.id.real_information_button);
        title = (TextView) findViewById(R.id.tv_title);
        title.setText("完善真实信息");
        back = (ImageView) findViewById(R.id.close);

        // Prefills the form only when both stored values are non-empty. If only one is stored,
        // both fields stay blank.
        if (!TextUtils.isEmpty(Constants.realName) && !TextUtils.isEmpty(Constants.IdCard)) {
            name.setText(Constants.realName);
            number.setText(Constants.IdCard);
        }

        button.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.real_information_button:
                // Each failed check shows its own toast and stops there, so the user sees one
                // message at a time.
                if (TextUtils.isEmpty(name.getText().toString())) {
                    Toast.makeText(RealInformationActivity.this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(number.getText().toString())) {
                    Toast.makeText(RealInformationActivity.this, "请输入身份证号", Toast.LENGTH_SHORT).show();
                } else if (number.getText().toString().length() != 18) {
                    Toast.makeText(RealInformationActivity.this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.isEmpty(name.getText().toString()) && !TextUtils.isEmpty(number.getText().toString()) && number.getText().toString().length() == 18) {
                    // Runs only after the length check passes. A non-null error from validateIDNum
                    // is shown as the toast text.
                    Result result = IDCardUtil.validateIDNum(number.getText().toString());
                    if (result.getError() != null) {
                        Toast.makeText(RealInformationActivity.this, result.getError(), Toast.LENGTH_SHORT).show();
                    } else {
                        // The values go into the shared Constants fields before the request is
                        // sent. The background task reads them from there, and they stay set
                        // whatever the server replies.
                        Constants.realName = name.getText().toString();
                        Constants.IdCard = number.getText().toString();
                        MyInFoRequest myInFoRequest = new MyInFoRequest();
                        myInFoRequest.execute();
                    }
                }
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

    /**
     * Posts realName, cardId and id as a JSON body. The Integer parameters are unused, and
     * execute() is called with none.
     */
    class MyInFoRequest extends AsyncTask<Integer, Integer, String> {

        @Override
        protected void onPreExecute() {
        }


        @Override
        protected String doInBackground(Integer... params) {
            JSONObject json_add = new JSONObject();
            json_add.put("realName", Constants.realName);
            json_add.put("cardId", Constants.IdCard);
            json_add.put("id", MyApplication.acache.getAsString("UserId"));
            // The HTTP call runs off the main thread. Its string response is passed to
            // onPostExecute on the UI thread.
            String s = HttpPostUtil.httpPost(App.UpdateRealInfoById, json_add, false);
            Log.e("123", App.UpdateRealInfoById);
            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // An empty response does nothing, so the screen stays open.
            if (!TextUtils.isEmpty(result)) {
                Log.e("123", "result     " + result);
                // request_Judge gates further parsing of the reply. After it passes, "error" shows
                // that literal word as a toast and "ok" closes the screen. Any other msg leaves
                // the screen as it is.
                Boolean bb = StringUtils.request_Judge(result, RealInformationActivity.this);
                if (bb) {
                    String msg = JSONObject.parseObject(result).getString("msg");
                    if ("error".equals(msg)) {
                        Toast.makeText(RealInformationActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if ("ok".equals(msg)) {
                        finish();
                    }
                }
            }
        }
    }
}
