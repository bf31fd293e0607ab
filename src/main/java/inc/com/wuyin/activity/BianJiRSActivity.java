/*
 * Edits seven counts, each shown in an AmountView, and keeps them as strings in static fields of
 * IssueSpaceConstants so other screens can read them. At creation the custom findViewById()
 * overload binds every counter. It gives each counter the value 99 through setGoods_storage and a
 * starting content of "1". It then overwrites those defaults with any non-empty stored values.
 * Saving copies all seven counts back only when none of the six checked counters reads "0", and
 * the screen finishes either way. The back image and the hardware back key finish without saving.
 */
package inc.com.wuyin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import inc.com.wuyin.R;
import inc.com.wuyin.custom_view.AmountView;
import inc.com.wuyin.utils.IssueSpaceConstants;

public class BianJiRSActivity extends AppCompatActivity implements View.OnClickListener {

    private AmountView amount_renshu;
    private AmountView amount_num;
    private AmountView amount_huxing;
    private AmountView amount_keting;
    private AmountView amount_weishengjian;
    private AmountView amount_chufang;
    private AmountView amount_yangtai;
    private ImageView image_back;
    private TextView text_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bian_ji_rs);
        findViewById();
    }

    /**
     * This is a no-argument overload of findViewById, separate from the framework's
     * findViewById(int) calls made inside it. It binds all views, wires the two click targets and
     * loads the starting values.
     */
    public void findViewById(){
        image_back = (ImageView) findViewById(R.id.image_bianji_back);
        image_back.setOnClickListener(this);//返回键

        text_save = (TextView) findViewById(R.id.text_bianji_save);
        text_save.setOnClickListener(this);
        //入住人数
        amount_renshu = (AmountView) findViewById(R.id.amount_renshu);
        // The same pair of calls is repeated for each counter: 99 is passed to setGoods_storage,
        // and the content starts at "1" before any stored value is applied.
        amount_renshu.setGoods_storage(99);	//传入商品最大库存
        amount_renshu.setContent("1");

        //居室数量
        amount_num = (AmountView) findViewById(R.id.amount_num);
        amount_num.setGoods_storage(99);	//传入商品最大库存
        amount_num.setContent("1");

        //户型
        amount_huxing = (AmountView) findViewById(R.id.amount_huxing);
        amount_huxing.setGoods_storage(99);	//传入商品最大库存
        amount_huxing.setContent("1");

        //客厅数量
        amount_keting = (AmountView) findViewById(R.id.amount_keting);
        amount_keting.setGoods_storage(99);	//传入商品最大库存
        amount_keting.setContent("1");

        //卫生间数量
        amount_weishengjian = (AmountView) findViewById(R.id.amount_weishengjian);
        amount_weishengjian.setGoods_storage(99);	//传入商品最大库存
        amount_weishengjian.setContent("1");


        //厨房数量
        amount_chufang = (AmountView) findViewById(R.id.amount_chufang);
        amount_chufang.setGoods_storage(99);	//传入商品最大库存
        amount_chufang.setContent("1");


        //阳台数量
        amount_yangtai = (AmountView) findViewById(R.id.amount_yangtai);
        amount_yangtai.setGoods_storage(99);	//传入商品最大库存
        amount_yangtai.setContent("1");

        //恢复之前保存的数据
        if(!TextUtils.isEmpty(IssueSpaceConstants.peopleNum)){
            amount_renshu.setContent(IssueSpaceConstants.peopleNum);
        }
        if(!TextUtils.isEmpty(IssueSpaceConstants.homeTypeRoom)){
            amount_num.setContent(IssueSpaceConstants.homeTypeRoom);
        }
        if(!TextUtils.isEmpty(IssueSpaceConstants.homeType)){
            amount_huxing.setContent(IssueSpaceConstants.homeType);
        }
        if(!TextUtils.isEmpty(IssueSpaceConstants.homeTypeOffice)){
            amount_keting.setContent(IssueSpaceConstants.homeTypeOffice);
        }
        if(!TextUtils.isEmpty(IssueSpaceConstants.homeTypeBathroom)){
            amount_weishengjian.setContent(IssueSpaceConstants.homeTypeBathroom);
        }
        if(!TextUtils.isEmpty(IssueSpaceConstants.homeTypeKitchen)){
            amount_chufang.setContent(IssueSpaceConstants.homeTypeKitchen);
        }
        if(!TextUtils.isEmpty(IssueSpaceConstants.homeTypeBalcony)){
            amount_yangtai.setContent(IssueSpaceConstants.homeTypeBalcony);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_bianji_back:
                finish();
                break;
            case R.id.text_bianji_save://保存按钮,把数量塞到IssueSpaceConstants页面中去

                // The condition compares exact strings against "0" for six counters. amount_huxing
                // is not among them, so its value is saved even when it reads "0", as long as the
                // other six pass.
                if(!amount_renshu.getETContent().equals("0")&&!amount_num.getETContent().equals("0")&&
                        !amount_keting.getETContent().equals("0")&&!amount_weishengjian.getETContent().equals("0")&&
                        !amount_chufang.getETContent().equals("0")&&!amount_yangtai.getETContent().equals("0")){
                    //只有这些选项都不为0的时候,才会保存数据
                    IssueSpaceConstants.peopleNum = amount_renshu.getETContent();//入住人数
                    IssueSpaceConstants.homeTypeRoom = amount_num.getETContent();
                    IssueSpaceConstants.homeType = amount_huxing.getETContent();//户型
                    IssueSpaceConstants.homeTypeOffice = amount_keting.getETContent();//客厅数量
                    IssueSpaceConstants.homeTypeBathroom = amount_weishengjian.getETContent();//卫生间
                    IssueSpaceConstants.homeTypeKitchen = amount_chufang.getETContent();//厨房数量
                    IssueSpaceConstants.homeTypeBalcony = amount_yangtai.getETContent();//阳台数量
                }


                // finish() runs whether or not the copy happened, so if any checked counter reads
                // "0" the screen closes and the stored values stay as they were.
                finish();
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
