/*
 * Second step of adding a payout account. It receives the way, account and alipayName extras and
 * lets the user pick one of two settlement types, shown as two checkbox images that behave like
 * radio buttons. It then forwards everything, plus the chosen type code and its label text, to
 * VerifyAlipayActivity. Type "1" with the first label is selected by default, so the user can
 * continue without tapping.
 */
package inc.com.wuyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import inc.com.wuyin.R;
import inc.com.wuyin.utils.Constants;

public class AddPaywayActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageView back,choose_jiesuan1,choose_jiesuan2;
    private TextView title,settlementType,settlementType2;
    private TextView payway_next;
    private String way,account,alipayName;
    /**
     * Defaults to "1" so Next works without a choice; settypeStr gets the matching first label in
     * initView.
     */
    private String settype = "1";
    private String settypeStr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_payway);
        initView();
    }

    private void initView() {
        // Adds this activity to the shared Constants.ac collection.
        Constants.ac.add(this);
        way = getIntent().getStringExtra("way");//支付宝和银行卡
        account = getIntent().getStringExtra("account");// 账号
        alipayName = getIntent().getStringExtra("alipayName");//姓名和开户行
        back = (ImageView) findViewById(R.id.close);
        title = (TextView) findViewById(R.id.tv_title);
        title.setText("新增收款账号");
        choose_jiesuan1 = (ImageView) findViewById(R.id.payjieusan1);
        choose_jiesuan2 = (ImageView) findViewById(R.id.payjieusan2);
        settlementType = (TextView) findViewById(R.id.settlementType);
        settlementType2 = (TextView) findViewById(R.id.settlementType2);
        payway_next = (TextView) findViewById(R.id.add_payway_next);
        back = (ImageView) findViewById(R.id.close);
        // The initial label matches the default settype "1".
        settypeStr = settlementType.getText().toString();//类型

        choose_jiesuan1.setOnClickListener(this);
        choose_jiesuan2.setOnClickListener(this);
        payway_next.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.payjieusan1://结算方式1
                // Only the tapped option shows the selected image, and the code and label are
                // taken from the same option.
                choose_jiesuan1.setImageResource(R.drawable.kuangxuanzhong);
                choose_jiesuan2.setImageResource(R.drawable.kuang);
                settype = "1";
                settypeStr = settlementType.getText().toString();
                break;
            case R.id.payjieusan2://结算方式2
                choose_jiesuan2.setImageResource(R.drawable.kuangxuanzhong);
                choose_jiesuan1.setImageResource(R.drawable.kuang);
                settype = "2";
                settypeStr = settlementType2.getText().toString();
                break;
            case R.id.add_payway_next://提交按钮
                // settype is only ever set to "1" or "2", so this check always passes.
                if (!TextUtils.isEmpty(settype)){
                    Intent intent = new Intent(AddPaywayActivity.this,VerifyAlipayActivity.class);
                    intent.putExtra("settype",settype);
                    intent.putExtra("account",account);
                    intent.putExtra("way",way);
                    intent.putExtra("alipayName",alipayName);
                    intent.putExtra("settypeStr",settypeStr);
                    // This screen stays open under the verification screen.
                    startActivity(intent);
                }
                break;
            case R.id.close:
                finish();
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly. Every key returns false without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
