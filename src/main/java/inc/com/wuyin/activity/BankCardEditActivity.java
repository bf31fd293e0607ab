/*
 * Shows the form for adding a receiving account, with bank, province, city and branch labels plus
 * card number and holder name inputs. The title is set to "新增收款账号" (add receiving account). Both
 * the close icon and the back key simply finish the activity.
 */
package inc.com.wuyin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import inc.com.wuyin.R;

public class BankCardEditActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView title;

    private ImageView back;
    private TextView yinhangtext;
    private TextView shengfentext;
    private ImageView cityenter;
    private TextView citytext;
    private ImageView zhihangenter;
    private TextView zhihangtext;
    private EditText kahao;
    private EditText name;
    private TextView payway_next;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_edit);
        initView();
    }

    private void initView() {
        back= (ImageView) findViewById(R.id.close);
        title= (TextView) findViewById(R.id.tv_title);
        // The title view belongs to the shared header layout, so it is filled in code rather than
        // in the layout.
        title.setText("新增收款账号");
        yinhangtext= (TextView) findViewById(R.id.bankcard_edit_yinhang);
        shengfentext= (TextView) findViewById(R.id.bankcard_edit_shengfen);
        cityenter= (ImageView) findViewById(R.id.bankcard_edit_cityenter);
        citytext= (TextView) findViewById(R.id.bankcard_edit_city);
        zhihangenter= (ImageView) findViewById(R.id.bankcard_edit_zhihangenter);
        zhihangtext= (TextView) findViewById(R.id.bankcard_edit_zhihang);
        kahao= (EditText) findViewById(R.id.bankcard_edit_kahao);
        name= (EditText) findViewById(R.id.bankcard_edit_name);
        payway_next= (TextView) findViewById(R.id.add_payway_next);
        back.setOnClickListener(this);
        payway_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close:
                finish();
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key returns false; the back key additionally finishes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
