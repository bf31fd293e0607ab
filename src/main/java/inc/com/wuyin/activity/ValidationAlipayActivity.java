/*
 * Takes an Alipay account string and passes it, along with the incoming "way" extra, to
 * AlipayEditActivity. The name and ID-card rows of the shared layout are hidden here. The activity
 * adds itself to Constants.ac, the list that VerifyAlipayActivity walks to finish every screen in
 * this flow once an account is saved. It also defines MyInFoRequest, a background task that posts
 * real-name and ID-card data for the stored user id and shows a toast when the server reports an
 * error.
 */
package inc.com.wuyin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.Constants;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.utils.StringUtils;

public class ValidationAlipayActivity extends Activity implements View.OnClickListener{

    private ImageView back;
    private TextView title;
    private RelativeLayout alipayNameLayout, alipayIdCardLayout;
    private EditText editText;
    private TextView button;
    private String way;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_edit);
        initView();
    }

    private void initView() {

        // Registering here lets a later screen close this one through Constants.ac, because this
        // screen does not finish itself after moving on.
        Constants.ac.add(this);
        // way is forwarded unchanged and is null if the caller did not supply it.
        way = getIntent().getStringExtra("way");
        back = (ImageView) findViewById(R.id.close);
        title = (TextView) findViewById(R.id.tv_title);
        title.setText("新增收款账号");

        alipayNameLayout = (RelativeLayout) findViewById(R.id.alipayNameLayout);
        alipayIdCardLayout = (RelativeLayout) findViewById(R.id.alipayIdCardLayout);
        alipayNameLayout.setVisibility(View.GONE);
        alipayIdCardLayout.setVisibility(View.GONE);

        editText = (EditText) findViewById(R.id.alipay_edit_edit);
        button = (TextView) findViewById(R.id.alipay_edit_button);

        back.setOnClickListener(this);
        button.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.alipay_edit_button:

                // Exactly one of the two checks applies: empty text shows a prompt, and any other
                // text starts the next screen while this one stays open.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    Toast.makeText(this, "请输入支付宝账号", Toast.LENGTH_SHORT).show();
                }
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    Intent intent = new Intent(this,AlipayEditActivity.class);
                    intent.putExtra("account",editText.getText().toString());
                    intent.putExtra("way",way);
                    startActivity(intent);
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


    class MyInFoRequest extends AsyncTask<Integer, Integer, String>{

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Integer... params) {

            // The body takes realName and IdCard from static fields in Constants and the user id
            // from the application's ACache entry "UserId".
            JSONObject json_add = new JSONObject();
            json_add.put("realName", Constants.realName);//真实姓名
            json_add.put("cardId", Constants.IdCard);//身份证号
            json_add.put("id", MyApplication.acache.getAsString("UserId"));//id

            // The POST runs in doInBackground, so the network call stays off the UI thread.
            String result = HttpPostUtil.httpPost(App.UpdateRealInfoById, json_add,false);
            Log.e("123",App.UpdateRealInfoById + "    " + json_add);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null or empty result is dropped without any message to the user.
            if (!TextUtils.isEmpty(result)) {
                Log.e("123","result     " + result);
                // The msg field is parsed only when request_Judge accepts the response. Only
                // "error" produces a toast, and "ok" takes no action here.
                Boolean bb = StringUtils.request_Judge(result,ValidationAlipayActivity.this);
                if (bb) {
                    String msg = JSONObject.parseObject(result).getString("msg");
                    if ("error".equals(msg)) {
                        Toast.makeText(ValidationAlipayActivity.this, msg , Toast.LENGTH_SHORT).show();
                    }else if ("ok".equals(msg)) {

                    }
                }
            }
        }
    }

}
