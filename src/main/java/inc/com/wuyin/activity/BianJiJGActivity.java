/*
 * Lets the user edit four price values kept as strings in static fields of IssueSpaceConstants.
 * findView copies any stored prices into the edit fields when the screen opens. The save click
 * writes non-empty field values back and then finishes. The back image and the hardware back key
 * finish without writing anything. The other_tv text opens OtherMoneyActivity for a result.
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
import android.widget.TextView;

import inc.com.wuyin.R;
import inc.com.wuyin.utils.IssueSpaceConstants;

public class BianJiJGActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView image_back;
    private TextView text_save;
    private EditText richang_et;
    private EditText zhoumo_et;
    private EditText qitian_et;
    private EditText sanshi_et;
    private TextView other_tv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bian_ji_jg);
        findView();
    }

    public void findView(){
        image_back = (ImageView) findViewById(R.id.image_bianjijiage_back);
        text_save = (TextView) findViewById(R.id.text_bianjijiage_save);
        richang_et = (EditText) findViewById(R.id.richang_et);
        zhoumo_et = (EditText) findViewById(R.id.zhoumo_et);
        qitian_et = (EditText) findViewById(R.id.qitian_et);
        sanshi_et = (EditText) findViewById(R.id.sanshi_et);
        other_tv = (TextView) findViewById(R.id.other_tv);
        // A stored price replaces the layout's text only when it is non-empty, so on a first visit
        // the fields keep whatever the layout defines.
        if(!TextUtils.isEmpty(IssueSpaceConstants.homePrice)){
            richang_et.setText(IssueSpaceConstants.homePrice);
        }
        if(!TextUtils.isEmpty(IssueSpaceConstants.homeWeekendPrice)){
            zhoumo_et.setText(IssueSpaceConstants.homeWeekendPrice);
        }
        if(!TextUtils.isEmpty(IssueSpaceConstants.sevenDiscountPrice)){
            qitian_et.setText(IssueSpaceConstants.sevenDiscountPrice);
        }
        if(!TextUtils.isEmpty(IssueSpaceConstants.thirtyDiscountPrice)){
            sanshi_et.setText(IssueSpaceConstants.thirtyDiscountPrice);
        }


        image_back.setOnClickListener(this);
        text_save.setOnClickListener(this);
        richang_et.setOnClickListener(this);
        zhoumo_et.setOnClickListener(this);
        qitian_et.setOnClickListener(this);
        sanshi_et.setOnClickListener(this);
        other_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_bianjijiage_back:
                finish();
                break;
            case R.id.text_bianjijiage_save:

                // Each price is written only when its field is non-empty, so clearing a field and
                // saving keeps the previously stored value.
                if(!TextUtils.isEmpty(qitian_et.getText().toString())){
                    IssueSpaceConstants.sevenDiscountPrice = qitian_et.getText().toString();
                }
                if(!TextUtils.isEmpty(sanshi_et.getText().toString())){
                    IssueSpaceConstants.thirtyDiscountPrice = sanshi_et.getText().toString();
                }
                // The weekend price is stored only together with the daily price and is copied as
                // it is, even when empty: daily "100" with an empty weekend field stores
                // homeWeekendPrice as "".
                if(!TextUtils.isEmpty(richang_et.getText().toString())){
                    IssueSpaceConstants.homePrice = richang_et.getText().toString();
                    IssueSpaceConstants.homeWeekendPrice = zhoumo_et.getText().toString();
                }

                finish();
                break;
            case R.id.other_tv:
                Intent intent = new Intent(this , OtherMoneyActivity.class);

                // Request code 1000 identifies this launch when OtherMoneyActivity returns.
                startActivityForResult(intent , 1000);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish() closes the screen without saving, and returning false leaves the key event
        // marked as not handled.
        if(keyCode == KeyEvent.KEYCODE_BACK){//返回
            finish();
        }
        return false;
    }

}
