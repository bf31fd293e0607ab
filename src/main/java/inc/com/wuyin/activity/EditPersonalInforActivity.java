/*
 * Loads the profile once with GetPersonInfoAsyncTask, then lets each row open an editor for result
 * under its own request code from 1 to 4. onActivityResult copies the returned value into that
 * row's TextView. The 保存 button sends what those TextViews show at that moment, so an edit takes
 * effect only after saving. Only nickname, occupation and sign go into the update JSON; the tag
 * row is only displayed here.
 */
package inc.com.wuyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.async_task.GetPersonInfoAsyncTask;
import inc.com.wuyin.async_task.UpDataPersonInfoAsyncTask;
import inc.com.wuyin.bean.PersonInfoBean;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.StringUtils;

/**
 * 编辑个人资料: shows the profile; nickname, occupation and signature come back from their editors
 * and are saved with 保存 (user/updateInfo); the tags are saved by AddLableActivity itself.
 */
public class EditPersonalInforActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tv_nick_name, tv_zhiye, tv_sign, tv_biaoqian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_personal_infor);
        ((TextView) findViewById(R.id.tv_title)).setText("编辑资料");
        ((TextView) findViewById(R.id.title_action)).setText("保存");
        tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
        tv_zhiye = (TextView) findViewById(R.id.tv_zhiye);
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        tv_biaoqian = (TextView) findViewById(R.id.tv_biaoqian);
        // One listener serves all six clickable views, and onClick tells them apart by id.
        for (int id : new int[]{R.id.close, R.id.title_action, R.id.edit_nick_name, R.id.edit_zhiye, R.id.edit_sign, R.id.edit_biaoqian}) {
            findViewById(id).setOnClickListener(this);
        }
        // Runs against the profile endpoint with the cached user id; a null bean leaves the rows
        // as the layout had them.
        new GetPersonInfoAsyncTask(new GetPersonInfoAsyncTask.GetPersonInfoCallBack() {
            @Override
            public void getData(PersonInfoBean personInfoBean) {
                if (personInfoBean != null) {
                    tv_nick_name.setText(personInfoBean.getNickName());
                    tv_zhiye.setText(personInfoBean.getOccupationName());
                    tv_sign.setText(personInfoBean.getSign());
                    tv_biaoqian.setText(personInfoBean.getLabel());
                }
            }
        }).execute(App.PersonInfo, MyApplication.acache.getAsString("UserId"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.edit_nick_name:
                // Request codes 1 to 4 match the cases in onActivityResult, so changing one means
                // changing the other.
                startActivityForResult(new Intent(this, NickNameActivity.class), 1);
                break;
            case R.id.edit_zhiye:
                startActivityForResult(new Intent(this, SetZhiYeActivity.class), 2);
                break;
            case R.id.edit_sign:
                startActivityForResult(new Intent(this, SignActivity.class), 3);
                break;
            case R.id.edit_biaoqian:
                startActivityForResult(new Intent(this, AddLableActivity.class), 4);
                break;
            case R.id.title_action:
                // The values come from the rows, which hold either the loaded profile or an
                // editor's result.
                JSONObject json = new JSONObject();
                json.put("nickName", tv_nick_name.getText().toString());
                json.put("occupationName", tv_zhiye.getText().toString());
                json.put("sign", tv_sign.getText().toString());
                new UpDataPersonInfoAsyncTask(new UpDataPersonInfoAsyncTask.UpDataPersonInfoCallBack() {
                    @Override
                    public void getData(String s) {
                        if (StringUtils.request_Judge(s, EditPersonalInforActivity.this)) {
                            JSONObject back = JSONObject.parseObject(s);
                            Toast.makeText(EditPersonalInforActivity.this, back.getString("des"), Toast.LENGTH_SHORT).show();
                            // The server's des text is shown either way; only msg "ok" closes the
                            // screen, otherwise the edits stay for another try.
                            if ("ok".equals(back.getString("msg"))) {
                                finish();
                            }
                        }
                    }
                }).execute(json);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor does not return RESULT_OK, so the row keeps its value; data is read
        // only after this check.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                tv_nick_name.setText(data.getStringExtra("nickName"));
                break;
            case 2:
                tv_zhiye.setText(data.getStringExtra("zhiye"));
                break;
            case 3:
                tv_sign.setText(data.getStringExtra("sign"));
                break;
            case 4:
                // Tags come back as a string list and are shown joined by commas, e.g. [a, b]
                // becomes "a,b".
                tv_biaoqian.setText(TextUtils.join(",", data.getStringArrayListExtra("biaoqian")));
                break;
        }
    }
}
