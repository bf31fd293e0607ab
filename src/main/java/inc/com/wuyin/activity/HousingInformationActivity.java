/*
 * Shows a bed form whose type comes from a six-item bottom wheel and whose other three values are
 * free text, and writes it to the shared IssueSpaceConstants.beds list on save. initView fills
 * each field from entry 0 only where that stored value is non-empty, so blank values leave the
 * layout defaults. Saving builds a Beds object only when all four fields have text. If any field
 * is empty, nothing is stored, yet the screen still closes.
 */
package inc.com.wuyin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import inc.com.wuyin.R;
import inc.com.wuyin.bean.Beds;
import inc.com.wuyin.bean.TypeBean;
import inc.com.wuyin.pickerview.utils.Util;
import inc.com.wuyin.utils.IssueSpaceConstants;

import java.util.ArrayList;

/**
 * Edits a single bed entry. The form is prefilled from IssueSpaceConstants.beds index 0, and
 * saving replaces that entry, or adds one when none exists.
 */
public class HousingInformationActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView close;//关闭目前界面
    private TextView tv_title;//标题
    private TextView title_action;//保存按钮

    private RelativeLayout bedTypeLayout;
    private TextView tv_bed_type;

    private  RelativeLayout bedSizeLayout;
    private  EditText tv_bed_size;

    private  RelativeLayout bedWideLayout;
    private  EditText tv_bed_Wide;

    private  RelativeLayout bedNumberLayout;
    private EditText tv_bed_Number;

    /**
     * Options for the bed type wheel. It is cleared and refilled on each tap, so positions 0 to 5
     * match the ids given to each TypeBean.
     */
    private ArrayList<TypeBean> mList_jiake = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housing_information);

        initView();
    }

    private void initView() {
        close = (ImageView) findViewById(R.id.close);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("床铺信息");
        title_action = (TextView) findViewById(R.id.title_action);
        title_action.setText("保存");

        bedTypeLayout = (RelativeLayout) findViewById(R.id.bedTypeLayout);
        tv_bed_type = (TextView) findViewById(R.id.tv_bed_type);

        bedSizeLayout = (RelativeLayout) findViewById(R.id.bedSizeLayout);
        tv_bed_size = (EditText) findViewById(R.id.tv_bed_size);


        bedWideLayout = (RelativeLayout) findViewById(R.id.bedWideLayout);
        tv_bed_Wide = (EditText) findViewById(R.id.tv_bed_Wide);

        bedNumberLayout = (RelativeLayout) findViewById(R.id.bedNumberLayout);
        tv_bed_Number = (EditText) findViewById(R.id.tv_bed_Number);

        // Only entry 0 is read; any further entries in beds are not shown.
        if(IssueSpaceConstants.beds.size()>0){
            if(!TextUtils.isEmpty(IssueSpaceConstants.beds.get(0).getBedType())){
                tv_bed_type.setText(IssueSpaceConstants.beds.get(0).getBedType());
            }
            if(!TextUtils.isEmpty(IssueSpaceConstants.beds.get(0).getBedHeight())){
                tv_bed_size.setText(IssueSpaceConstants.beds.get(0).getBedHeight());
            }
            if(!TextUtils.isEmpty(IssueSpaceConstants.beds.get(0).getBedWidth())){
                tv_bed_Wide.setText(IssueSpaceConstants.beds.get(0).getBedWidth());
            }
            if(!TextUtils.isEmpty(IssueSpaceConstants.beds.get(0).getBedNum())){
                tv_bed_Number.setText(IssueSpaceConstants.beds.get(0).getBedNum());
            }
        }
        close.setOnClickListener(this);
        title_action.setOnClickListener(this);
        bedTypeLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close://只是关闭界面
                finish();
                break;
            case R.id.bedTypeLayout:
                // Clearing before refilling keeps the list at six items however often the picker
                // is opened.
                if(mList_jiake!=null && mList_jiake.size()>0){
                    mList_jiake.clear();
                }
                mList_jiake.add(new TypeBean(0, "双人床"));
                mList_jiake.add(new TypeBean(1, "单人床"));
                mList_jiake.add(new TypeBean(2, "双层床"));
                mList_jiake.add(new TypeBean(3, "沙发"));
                mList_jiake.add(new TypeBean(4, "榻榻米"));
                mList_jiake.add(new TypeBean(5, "其它"));
                Util.alertBottomWheelOption(this, mList_jiake, new Util.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, int postion) {
                        // postion indexes mList_jiake, so the chosen TypeBean's name becomes the
                        // bed type text.
                        tv_bed_type.setText(mList_jiake.get(postion).getName());
                    }
                });
                break;
            case R.id.title_action:
                // All four texts must be non-empty. The EditText values are stored as typed, with
                // no numeric check.
                if(!TextUtils.isEmpty(tv_bed_type.getText().toString()) && !TextUtils.isEmpty(tv_bed_size.getText().toString())
                        &&!TextUtils.isEmpty(tv_bed_Wide.getText().toString()) &&!TextUtils.isEmpty(tv_bed_Number.getText().toString())){
                    Beds bed= new Beds();
                    bed.setBedType(tv_bed_type.getText().toString());
                    bed.setBedHeight(tv_bed_size.getText().toString());
                    bed.setBedWidth(tv_bed_Wide.getText().toString());
                    bed.setBedNum(tv_bed_Number.getText().toString());
                // Replaces entry 0, which prefills the form, or adds it when the list is empty.
                if(IssueSpaceConstants.beds.size()>0){
                    IssueSpaceConstants.beds.set(0, bed);
                }else{
                    IssueSpaceConstants.beds.add(bed);
                }
                }

                // Runs whether or not the bed was saved.
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Every key returns false without calling super.onKeyDown, and only Back has any effect
        // here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按下的如果是BACK
            finish();
        }

        return false;
    }
}
