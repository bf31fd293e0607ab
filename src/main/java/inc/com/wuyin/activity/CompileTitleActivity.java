/*
 * Lets the user edit a post title kept in the shared static field IssueSpaceConstants.postTitle.
 * On open, the field fills the edit box. When the close or save button is tapped, a non-empty
 * entry is written back to the field and the screen finishes.
 */
package inc.com.wuyin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import inc.com.wuyin.R;
import inc.com.wuyin.utils.IssueSpaceConstants;

/**
 * 编辑标题界面
 */
public class CompileTitleActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageView close;
    private TextView title;
    private TextView title_action;
    private EditText et_demand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compile_title);
        initView();
    }

    private void initView() {
        close = (ImageView) findViewById(R.id.close);
        title = (TextView) findViewById(R.id.tv_title);
        title.setText("编辑标题");
        title_action = (TextView) findViewById(R.id.title_action);
        title_action.setText("保存");
        et_demand = (EditText) findViewById(R.id.et_demand);
        // Only a non-empty stored title is copied in, so a null or "" value leaves the EditText
        // with its layout default.
        if(!TextUtils.isEmpty(IssueSpaceConstants.postTitle)){
            et_demand.setText(IssueSpaceConstants.postTitle);
        }
        close.setOnClickListener(this);
        title_action.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //点击关闭按钮
            case R.id.close:
                // Close and save do the same thing: non-empty text replaces postTitle, while an
                // emptied box leaves the earlier title in place instead of clearing it.
                if(!TextUtils.isEmpty(et_demand.getText().toString())){
                    IssueSpaceConstants.postTitle = et_demand.getText().toString();
                }
                finish();
                break;
            //点击保存按钮
            case R.id.title_action:
                if(!TextUtils.isEmpty(et_demand.getText().toString())){
                    IssueSpaceConstants.postTitle = et_demand.getText().toString();
                }
                finish();
                break;
            default:
                break;
        }
    }

    //处理点击返回键的事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes without writing postTitle, so unsaved edits are dropped; returning false
        // reports the key as not consumed.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return false;
    }
}
