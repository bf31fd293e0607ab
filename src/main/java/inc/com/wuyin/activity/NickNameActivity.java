/*
 * Lets the user type a nickname and returns it to the calling activity as the "nickName" extra
 * with RESULT_OK. Empty input, and input that StringUtils.isEmojiCharacter flags, is rejected with
 * a toast while the screen stays open. The close icon and the back key finish without setting a
 * result.
 */
package inc.com.wuyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import inc.com.wuyin.R;
import inc.com.wuyin.utils.StringUtils;

public class NickNameActivity extends AppCompatActivity implements View.OnClickListener{
    private EditText editlable;
    private TextView title;
    private ImageView back;//关闭按钮
    private TextView save;//保存按钮


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_name);
        initView();
    }

    private void initView() {
        editlable = (EditText) findViewById(R.id.nick_name);
        title= (TextView) findViewById(R.id.tv_title);
        title.setText("昵称");
        back= (ImageView) findViewById(R.id.close);
        save= (TextView) findViewById(R.id.title_action);
        save.setText("确定");
        back.setOnClickListener(this);
        save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_action:
                String nickName=editlable.getText().toString();
                // An empty field shows the "nickname cannot be empty" toast instead of returning a
                // value.
                if (nickName!=null&&nickName.length()>0){
                // The whole text is checked in one call, from index 0 to its length.
                Boolean biaoqing=StringUtils.isEmojiCharacter(nickName.subSequence(0,nickName.length()));
                    if (biaoqing){
                        Log.e("发布的表情是:",nickName);
                        StringUtils.showToast(getApplicationContext(),"暂时不支持表情输入",1000);
                    }else{
                        Intent intent = new Intent();
                        intent.putExtra("nickName",nickName);
                        // Set before finish so the caller's onActivityResult receives the
                        // nickname; leaving by close or back gives the caller RESULT_CANCELED.
                        setResult(RESULT_OK,intent);
                        finish();
                    }

                }else {
                    StringUtils.showToast(getApplicationContext(),"昵称不能为空",1000);
                }
                break;
            case R.id.close:
                finish();
                break;
        }
    }
    /**
     * Back just finishes; false is returned for every key without calling super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode== KeyEvent.KEYCODE_BACK){
            finish();
        }
        return false;
    }
}
