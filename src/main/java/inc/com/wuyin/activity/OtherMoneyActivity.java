/*
 * Edits the extra fees of a listing being published, keeping them in static fields of
 * IssueSpaceConstants so they outlive this screen. initView copies any stored values into the
 * inputs. Saving writes them back and closes the screen, but only when the cleaning fee and
 * deposit are filled.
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
import android.widget.Toast;

import inc.com.wuyin.R;
import inc.com.wuyin.utils.IssueSpaceConstants;

/**
 * Description 发布物品-其他费用
 */
public class OtherMoneyActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageView close;
    private TextView title;
    private TextView title_action;
    private EditText cleanMoney;
    private EditText waterElectricity;
    private EditText extraTenant;
    private EditText onlineDeposit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_money);
        initView();
    }

    private void initView() {
        close = (ImageView)findViewById(R.id.close);
        title = (TextView)findViewById(R.id.tv_title);
        title.setText("其它费用");
        title_action = (TextView)findViewById(R.id.title_action);
        title_action.setText("保存");
        cleanMoney = (EditText) findViewById(R.id.cleanMoney);
        waterElectricity = (EditText) findViewById(R.id.waterElectricity);
        extraTenant = (EditText) findViewById(R.id.extraTenant);
        onlineDeposit = (EditText) findViewById(R.id.onlineDeposit);

        // Only non-empty stored values are copied in, so otherwise the inputs keep the layout's
        // initial content.
        if(!TextUtils.isEmpty(IssueSpaceConstants.cleaningPrice)){
            cleanMoney.setText(IssueSpaceConstants.cleaningPrice);
        }
        if(!TextUtils.isEmpty(IssueSpaceConstants.otherPrice)){
            waterElectricity.setText(IssueSpaceConstants.otherPrice);
        }
        if(!TextUtils.isEmpty(IssueSpaceConstants.depositPrice)){
            onlineDeposit.setText(IssueSpaceConstants.depositPrice);
        }
        if(!TextUtils.isEmpty(IssueSpaceConstants.addGuestPrice)){
            extraTenant.setText(IssueSpaceConstants.addGuestPrice);
        }
        close.setOnClickListener(this);
        title_action.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Closing discards edits, and nothing is written back.
            case R.id.close:
                finish();
                break;
            case R.id.title_action:
                // The cleaning fee is checked before the deposit. With both empty, only the
                // cleaning-fee toast shows and the screen stays open.
                if(TextUtils.isEmpty(cleanMoney.getText().toString())){
                    Toast.makeText(this, "请填写清洁费", Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(onlineDeposit.getText().toString())) {
                    Toast.makeText(this,"请填写在线押金",Toast.LENGTH_SHORT).show();
                }else if(!TextUtils.isEmpty(cleanMoney.getText().toString()) && !TextUtils.isEmpty(onlineDeposit.getText().toString())){
                    IssueSpaceConstants.cleaningPrice = cleanMoney.getText().toString();
                    // The water and electricity input is optional. It is stored even when empty,
                    // which replaces any earlier value.
                    IssueSpaceConstants.otherPrice = waterElectricity.getText().toString();
                    IssueSpaceConstants.depositPrice = onlineDeposit.getText().toString();
                    // An empty extra-tenant input sets isAdd to "0" but leaves addGuestPrice as it
                    // was. A filled one stores the price and sets isAdd to "1".
                    if(TextUtils.isEmpty(extraTenant.getText().toString())){
                        IssueSpaceConstants.isAdd = "0";
                    }else{
                        IssueSpaceConstants.addGuestPrice = extraTenant.getText().toString();
                        IssueSpaceConstants.isAdd = "1";
                    }
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity like close, and the event is reported as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
