/*
 * Shows the account from the launching intent as a read-only, verified field and asks for the
 * holder's real name. On confirm it writes that name to the static Constants.realName. It then
 * starts AddPaywayActivity with the account, the "way" extra and the name.
 */
package inc.com.wuyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import inc.com.wuyin.R;
import inc.com.wuyin.utils.Constants;

public class AlipayEditActivity extends AppCompatActivity implements View.OnClickListener{
    private EditText editText;
    private ImageView back;
    private TextView button,title;
    private RelativeLayout alipayNameLayout,alipayEditLayout,alipayIdCardLayout;
    private String account,way;
    private EditText alipayName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_edit);
        initView();
    }

    private void initView() {
        // Adds this activity to Constants.ac before any view is looked up; the account and way
        // extras are read once here and reused unchanged when the next screen is launched.
        Constants.ac.add(this);
        account = getIntent().getStringExtra("account");
        way = getIntent().getStringExtra("way");
        back = (ImageView) findViewById(R.id.close);
        title = (TextView) findViewById(R.id.tv_title);
        title.setText("新增收款账号");
        alipayEditLayout = (RelativeLayout) findViewById(R.id.alipayEditLayout);
        alipayNameLayout = (RelativeLayout) findViewById(R.id.alipayNameLayout);
        alipayIdCardLayout = (RelativeLayout) findViewById(R.id.alipayIdCardLayout);
        alipayIdCardLayout.setVisibility(View.GONE);
        editText = (EditText) findViewById(R.id.alipay_edit_edit);
        // The account field is disabled and filled by code, so the user can only type the real
        // name; its text is the account followed by a fixed status suffix.
        editText.setEnabled(false);
        editText.setText(account+"  "+"已验证成功");
        alipayName = (EditText) findViewById(R.id.alipay_name_edit);
        button = (TextView) findViewById(R.id.alipay_edit_button);
        back.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close:
                this.finish();
                break;
            case R.id.alipay_edit_button:
                // Checks run in order: an empty real name is reported first, then an empty account
                // field, and only when both have text is the next screen started.
                if (TextUtils.isEmpty(alipayName.getText().toString())){
                    Toast.makeText(this,"请输入真实姓名",Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(editText.getText().toString())){
                    Toast.makeText(this,"请输入支付宝账号",Toast.LENGTH_SHORT).show();
                }else if (!TextUtils.isEmpty(alipayName.getText().toString())&&!TextUtils.isEmpty(editText.getText().toString())){
                    Constants.realName = alipayName.getText().toString();
                    // The raw account extra is forwarded rather than the field text, so the suffix
                    // shown in the field is not passed on; this activity is not finished and stays
                    // on the back stack.
                    Intent intent = new Intent(this,AddPaywayActivity.class);
                    intent.putExtra("account",account);
                    intent.putExtra("way",way);
                    intent.putExtra("alipayName",alipayName.getText().toString());
                    startActivity(intent);
                }
                break;
        }
    }

    // 监听,是否退出,攻能键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly; false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        return false;
    }
}
