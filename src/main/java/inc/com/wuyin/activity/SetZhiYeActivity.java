/*
 * Lets the user type an occupation and hands it back to the caller. Confirming with empty text
 * shows a toast. Text that StringUtils.isEmojiCharacter flags also shows a toast and keeps the
 * screen open. Any other text is returned under the extra "zhiye" with result code -1 before the
 * screen closes.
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

public class SetZhiYeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Input field whose text is the returned occupation.
     */
    private EditText editlable;
    private TextView title;
    private ImageView back;
    private TextView save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_zhi_ye);
        initView();
    }

    private void initView() {
        editlable= (EditText) findViewById(R.id.ed_zhiye);
        title= (TextView) findViewById(R.id.tv_title);
        title.setText("职业");
        back= (ImageView) findViewById(R.id.close);
        save= (TextView) findViewById(R.id.title_action);
        save.setText("确定");

        back.setOnClickListener(this);
        save.setOnClickListener(this);

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close:
                finish();
                break;
            case R.id.title_action:
                String zhiye=editlable.getText().toString();
                if(zhiye!=null&&zhiye.length()>0) {
                    // The whole text goes to the emoji check, not just its last character.
                    Boolean biaoqing=StringUtils.isEmojiCharacter(zhiye.subSequence(0,zhiye.length()));
                    if(biaoqing){
                        Log.e("发布的职业是:",zhiye);
                        StringUtils.showToast(getApplicationContext(), "暂时不支持表情输入", 1000);
                    }else{
                        Log.i("125", "data-->" + zhiye);
                        Intent intent = new Intent();
                        intent.putExtra("zhiye", zhiye);
                        // -1 is the value of Activity.RESULT_OK, so callers checking RESULT_OK
                        // receive this result.
                        setResult(-1, intent);
                        finish();
                    }
                }else{
                    StringUtils.showToast(getApplicationContext(),"职业不能为空",1000);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            finish();
        }
        // Back finishes the screen; false is returned for every key.
        return false;
    }

}
