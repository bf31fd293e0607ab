/*
 * Lets the user type a personal tag and save it through ChuangJianBiaoQianAsyncTask, which runs
 * with App.AddBiaoQian and the typed text. The task's callback decides the outcome. A reply whose
 * msg is "ok" shows a success toast and closes the screen; anything else leaves the screen open
 * with a failure toast.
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

import inc.com.wuyin.R;
import inc.com.wuyin.async_task.ChuangJianBiaoQianAsyncTask;
import inc.com.wuyin.utils.App;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 创建个人标签界面
 */
public class MakeLableActivity extends AppCompatActivity implements View.OnClickListener{

    private TextView title;
    private ImageView back;
    private TextView save;
    private EditText editlable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_lable);
        initView();
    }

    private void initView() {
        editlable = (EditText) findViewById(R.id.make_lable_edit);
        title = (TextView) findViewById(R.id.tv_title);
        title.setText("创建个人标签");
        back = (ImageView) findViewById(R.id.close);
        save = (TextView) findViewById(R.id.title_action);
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
                String str_ed=editlable.getText().toString();
                // Empty input is ignored without any message, so no request is sent.
                if(str_ed !=null && str_ed.length() >0 ){
                    new ChuangJianBiaoQianAsyncTask(new ChuangJianBiaoQianAsyncTask.ChuangJianBiaoQianCallBack() {
                        @Override
                        public void getData(String string_back) {
                            // Three failure cases end in the same toast: an empty or null reply, a
                            // reply that is not valid JSON or has no msg key (getString throws
                            // JSONException), and a msg other than "ok".
                            if(string_back !=null && string_back.length() >0){
                                try {
                                    JSONObject jsonObject_back=new JSONObject(string_back);
                                    String msg=jsonObject_back.getString("msg");
                                    if(msg.equals("ok")){
                                        Toast.makeText(MakeLableActivity.this,"创建成功",Toast.LENGTH_SHORT).show();
                                        // The screen finishes only on success, so after a failure
                                        // the typed text stays on screen for another try.
                                        finish();
                                    }else{
                                        Toast.makeText(MakeLableActivity.this,"创建失败",Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(MakeLableActivity.this,"创建失败",Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(MakeLableActivity.this,"创建失败",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).execute(App.AddBiaoQian, str_ed);
                }

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen. False is returned for every key, and the superclass is not
        // called.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return false;
    }
}
