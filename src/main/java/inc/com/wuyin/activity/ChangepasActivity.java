/*
 * Changes the password for a phone number: the user fills phone, old password, new password and
 * its confirmation, then presses the title action. onClick first picks one toast for the first
 * missing field or a mismatch, then separately sends the request only when all four are filled and
 * the two new entries match. XiuGaiMiMaAsyncTask posts the fastjson body and hands back the raw
 * reply, which is parsed with org.json; "ok" shows a success toast and closes the screen.
 */
package inc.com.wuyin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.R;
import inc.com.wuyin.async_task.XiuGaiMiMaAsyncTask;
import inc.com.wuyin.utils.StringUtils;

import org.json.JSONException;

public class ChangepasActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView back;
    private TextView save;
    private TextView title;
    private EditText phone;
    private EditText oldpas;
    private EditText newpas;
    private EditText pasagain;
    /**
     * Field texts are copied into these at each save press, so they hold the last submitted
     * values.
     */
    private String str_newPas;
    private String str_again;
    private String str_phone;
    private String str_oldPas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepas);
        initView();
    }

    //initView
    private void initView() {
        phone = (EditText) findViewById(R.id.changepas_phone);
        oldpas = (EditText) findViewById(R.id.changepas_oldpas);
        newpas = (EditText) findViewById(R.id.changepas_newpas);
        pasagain = (EditText) findViewById(R.id.changepas_pasagain);
        title = (TextView) findViewById(R.id.tv_title);
        title.setText("修改密码");
        back = (ImageView) findViewById(R.id.close);
        save = (TextView) findViewById(R.id.title_action);
        // The shared title bar's action text becomes the submit button for this screen.
        save.setText("保存");
        back.setOnClickListener(this);
        save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.title_action:
                str_phone = phone.getText().toString();
                str_oldPas = oldpas.getText().toString();
                str_newPas = newpas.getText().toString();
                str_again = pasagain.getText().toString();
                // stringIsEmpty returns true when the text is filled in
                if (!StringUtils.stringIsEmpty(str_phone)) {
                    Toast.makeText(ChangepasActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (!StringUtils.stringIsEmpty(str_oldPas)) {
                    Toast.makeText(ChangepasActivity.this, "请输入旧密码", Toast.LENGTH_SHORT).show();
                } else if (!StringUtils.stringIsEmpty(str_newPas)) {
                    Toast.makeText(ChangepasActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
                } else if (!StringUtils.stringIsEmpty(str_again)) {
                    Toast.makeText(ChangepasActivity.this, "请确认新密码", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.stringIsEmpty(str_again) && StringUtils.stringIsEmpty(str_newPas)) {
                    if (!str_newPas.equals(str_again)) {
                        Toast.makeText(ChangepasActivity.this, "新密码前后填写不一致", Toast.LENGTH_SHORT).show();
                    }
                }
                // Repeats every check from the chain above, so no request is sent after any of its
                // toasts.
                if (StringUtils.stringIsEmpty(str_phone) && StringUtils.stringIsEmpty(str_oldPas) &&
                        StringUtils.stringIsEmpty(str_newPas) && StringUtils.stringIsEmpty(str_again)&& str_newPas.equals(str_again)) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("mobile", str_phone);
                    jsonObject.put("password", str_oldPas);
                    jsonObject.put("newPassword", str_newPas);
                    // Body keys: mobile, the old password as password, newPassword and
                    // confirmPassword.
                    jsonObject.put("confirmPassword", str_again);
                    //保存修改后的密码
                    new XiuGaiMiMaAsyncTask(new XiuGaiMiMaAsyncTask.XiuGaiMiMaCallBack() {
                        @Override
                        public void getData(String string_back) {

                            // A null or empty reply does nothing, leaving the user on the screen
                            // with no message; a reply that is not JSON or lacks msg is only
                            // logged.
                            if(string_back!=null&&string_back.length()>0){
                                try{
                                    org.json.JSONObject reciver=new org.json.JSONObject(string_back);
                                    // Any msg other than "ok" counts as failure.
                                    if(reciver.getString("msg").equals("ok")){
                                        Toast.makeText(ChangepasActivity.this,"修改成功",Toast.LENGTH_SHORT).show();

                                        ChangepasActivity.this.finish();
                                    }else{
                                        Toast.makeText(ChangepasActivity.this,"修改失败",Toast.LENGTH_SHORT).show();
                                    }
                                }catch(JSONException e){
                                    e.printStackTrace();
                                }

                            }
                        }
                    }).execute(jsonObject);

                }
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
}
