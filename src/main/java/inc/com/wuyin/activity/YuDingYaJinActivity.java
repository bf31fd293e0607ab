/*
 * Edits the booking deposit. The amount field is prefilled from IssueSpaceConstants.depositPrice,
 * and a bottom wheel picker chooses between collecting a deposit online and taking none, showing
 * or hiding the amount row to match. Save returns result code 533 with the amount under
 * "yudingyajin", or "0" when no deposit is taken. The current mode is read from the text of
 * yajin_btn, which the picker callback sets.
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
import inc.com.wuyin.bean.TypeBean;
import inc.com.wuyin.pickerview.utils.Util;
import inc.com.wuyin.utils.IssueSpaceConstants;

import java.util.ArrayList;

public class YuDingYaJinActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView image_yajin_back;
    private TextView text_yajin_save;
    private TextView yajin_btn;
    private RelativeLayout rela_shouqu;
    private ArrayList<TypeBean> mList_yajin = new ArrayList<>();
    private EditText set_yajin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yu_ding_ya_jin);

        image_yajin_back=(ImageView)findViewById(R.id.image_yajin_back);
        text_yajin_save = (TextView)findViewById(R.id.text_yajin_save);
        yajin_btn = (TextView)findViewById(R.id.yajin_btn);
        rela_shouqu = (RelativeLayout)findViewById(R.id.rela_shouqu);
        set_yajin =  (EditText)findViewById(R.id.set_yajin);


        // The field is prefilled only when a stored price exists. The mode button is not set from
        // that value here.
        if (!TextUtils.isEmpty(IssueSpaceConstants.depositPrice)) {
            set_yajin.setText(IssueSpaceConstants.depositPrice);
        }


        image_yajin_back.setOnClickListener(this);
        text_yajin_save.setOnClickListener(this);
        yajin_btn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_yajin_back:
                finish();
                break;


            case R.id.text_yajin_save:
                // In the online-collection mode save returns the amount typed; in the no-deposit
                // mode it returns 0.
                if (yajin_btn.getText().toString().equals("不收取押金")) {
                    setResult(533, new Intent().putExtra("yudingyajin", "0"));
                    finish();
                } else if (yajin_btn.getText().toString().equals("在线收取押金")) {
                    String jiage_str = set_yajin.getText().toString();

                    // Rejects empty input and any zero amount such as "0", "00" or "0.0". Other
                    // values are returned as typed.
                    if (jiage_str.length()<1 || jiage_str.matches("0*\\.?0*")) {
                        Toast.makeText(YuDingYaJinActivity.this,"请设置押金金额",Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent_yajin = new Intent();
                        intent_yajin.putExtra("yudingyajin",jiage_str);
                        setResult(533,intent_yajin);
                        finish();
                    }
                }

                break;


            case R.id.yajin_btn:
                // The list is cleared before refilling, so repeated taps still give exactly two
                // options instead of adding duplicates.
                if (mList_yajin!=null&&mList_yajin.size()>0) {
                    mList_yajin.clear();
                }
                mList_yajin.add(new TypeBean(0,"在线收取押金"));
                mList_yajin.add(new TypeBean(1,"不收取押金"));

                Util.alertBottomWheelOption(YuDingYaJinActivity.this, mList_yajin, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        // postion indexes mList_yajin: 0 is online collection and 1 is no deposit,
                        // which hides the amount row.
                        if (mList_yajin.get(postion).getName().equals("不收取押金")) {
                            rela_shouqu.setVisibility(View.GONE);
                        } else {
                            rela_shouqu.setVisibility(View.VISIBLE);
                        }

                        // The button text is the only record of the chosen mode, and save reads it
                        // back.
                        yajin_btn.setText(mList_yajin.get(postion).getName());
                    }
                });
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Leaving with the back key never calls setResult, so the caller gets a cancelled result
        // with no data.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
        }
        return false;
    }




}
