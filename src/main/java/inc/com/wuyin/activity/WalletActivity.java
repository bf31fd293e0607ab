/*
 * Shows the cached balance once, when the screen is created, and routes two buttons to their
 * screens. The balance shown is not refreshed while this screen stays open.
 */
package inc.com.wuyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;

/**
 * 钱包: the balance cached at log-in as "Balance", with the ways to withdraw (WithdrawalsActivity)
 * and to the bill (BillDetailsActivity).
 */
public class WalletActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The balance set just below comes from the cache under "Balance", not from the server, so
        // it shows whatever value was stored last.
        setContentView(R.layout.activity_wallet);
        ((TextView) findViewById(R.id.tv_title)).setText("钱包");
        ((TextView) findViewById(R.id.wallet_balance)).setText("￥" + MyApplication.acache.getAsString("Balance"));
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.wallet_withdrawals).setOnClickListener(this);
        findViewById(R.id.wallet_bill).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each button maps to exactly one action by view id.
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.wallet_withdrawals:
                startActivity(new Intent(this, WithdrawalsActivity.class));
                break;
            case R.id.wallet_bill:
                startActivity(new Intent(this, BillDetailsActivity.class));
                break;
        }
    }
}
