/*
 * Picks a payout method and opens the matching editor; this screen keeps no result of its own.
 * Registering in Constants.ac when it is created is what lets a later step close it together with
 * the rest of the flow.
 */
package inc.com.wuyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import inc.com.wuyin.R;
import inc.com.wuyin.utils.Constants;

/**
 * 收款方式: Alipay leads to ValidationAlipayActivity, a bank card to BankCardEditActivity. Kept in
 * Constants.ac, so saving the Alipay account closes this screen with the rest of the flow.
 */
public class PayWayActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_way);
        // The screen is added when it is created, so the list holds it while its child screens
        // run.
        Constants.ac.add(this);
        ((TextView) findViewById(R.id.tv_title)).setText("收款方式");
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.pay_way_alipay).setOnClickListener(this);
        findViewById(R.id.pay_way_bankcard).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.pay_way_alipay:
                Intent intent = new Intent(this, ValidationAlipayActivity.class);
                // The Alipay editor learns which method was chosen from the "way" extra.
                intent.putExtra("way", "支付宝");
                startActivity(intent);
                break;
            case R.id.pay_way_bankcard:
                startActivity(new Intent(this, BankCardEditActivity.class));
                break;
        }
    }
}
