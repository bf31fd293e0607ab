/*
 * Validates the name and the ID number on the add button, then builds the JSON and posts it from
 * AddPersonRequest off the main thread. The result handler decides between closing and showing a
 * toast; the screen stays open on any failure.
 */
package inc.com.wuyin.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.DateUtil;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.utils.StringUtils;

/**
 * 添加常住人: a name and an ID number; birth and sex are read from the ID number. Saved through
 * order/addUserManage, then back to the list that opened it with RESULT_OK.
 */
public class AddInformationActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The two inputs; both are read only when the add button is pressed.
     */
    private EditText name, number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_information);
        ((TextView) findViewById(R.id.tv_title)).setText("添加入住人");
        name = (EditText) findViewById(R.id.add_information_name);
        number = (EditText) findViewById(R.id.add_information_number);
        ((ImageView) findViewById(R.id.close)).setOnClickListener(this);
        findViewById(R.id.add_information_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.add_information_button:
                // The ID needs 18 characters, and characters 7 to 14 must parse as a date, e.g.
                // 19900307 is checked as "1990-03-07". The length test comes first, so substring
                // never runs on a shorter string.
                String id = number.getText().toString();
                if (TextUtils.isEmpty(name.getText().toString())) {
                    Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
                } else if (id.length() != 18 || DateUtil.dateStrToDate(id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14)) == null) {
                    Toast.makeText(this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
                } else {
                    JSONObject json = new JSONObject();
                    // The record is owned by the logged-in user id cached under "UserId".
                    json.put("memberUserId", MyApplication.acache.getAsString("UserId"));
                    json.put("realName", name.getText().toString());
                    json.put("cardType", "身份证");
                    json.put("cardNum", id);
                    // Reparses the date checked above and sends its epoch milliseconds as a
                    // string.
                    json.put("birth", DateUtil.dateStrToDate(id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14)).getTime() + "");
                    // The parity of the 17th character gives the sex: odd is 男 and even is 女, e.g.
                    // '3' gives 男.
                    json.put("sex", (id.charAt(16) - '0') % 2 == 1 ? "男" : "女");
                    new AddPersonRequest().execute(json);
                }
                break;
        }
    }

    class AddPersonRequest extends AsyncTask<JSONObject, Integer, String> {

        @Override
        protected String doInBackground(JSONObject... params) {
            return HttpPostUtil.httpPost(App.AddPersonInfor, params[0], false);
        }

        @Override
        protected void onPostExecute(String result) {
            // The result is parsed only after StringUtils.request_Judge accepts the response; any
            // msg other than "ok" keeps the form open with a toast.
            if (StringUtils.request_Judge(result, AddInformationActivity.this)) {
                if ("ok".equals(JSONObject.parseObject(result).getString("msg"))) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(AddInformationActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
