/*
 * Coupon picker for booking. It shows the coupon list passed in the intent, lets the user tick one
 * row or untick it, and returns the chosen coupon's price and id with result code 56. Each row's
 * tick is its image; selectedPosition is -2 before any tap, -1 after the ticked row is unticked,
 * and otherwise the tapped position. Confirm and the back key build the same result, so leaving
 * either way returns the current choice.
 */
package inc.com.wuyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import inc.com.wuyin.R;
import inc.com.wuyin.adapter.UsableCouponAdapter;
import inc.com.wuyin.bean.YuDingCouponBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 预订界面--优惠券选择界面
 */

public class SelectCouponActivity extends AppCompatActivity implements View.OnClickListener{
    private ListView listview ;
    private ImageView back ;
    private TextView title ;
    private TextView title_action ;
    /**
     * Replaced in onCreate by the list from the temp_room extra. The adapter and every click
     * handler read from it by position.
     */
    private List<YuDingCouponBean> list = new ArrayList<>() ;
    private UsableCouponAdapter adapter ;
    /**
     * Id of the coupon already applied, or 0 when the extra is absent. It is overwritten with the
     * chosen id before the result is sent.
     */
    private int userCouponId ;
    /**
     * Tick images collected from taps. The list only grows, so when a row is ticked, every image
     * collected earlier is hidden.
     */
    private List<ImageView> imageViewList = new ArrayList<ImageView>();
    //判断是哪个
    private int selectedPosition = -2 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_coupon);
        list = (List<YuDingCouponBean>)getIntent().getSerializableExtra("temp_room");
        userCouponId = getIntent().getIntExtra("userCouponId",0) ;

        initView();

    }
    private void initView(){
        back = (ImageView)findViewById(R.id.close);
        title = (TextView)findViewById(R.id.tv_title);
        title.setText("选择优惠券");
        title_action = (TextView)findViewById(R.id.title_action);
        title_action.setText("确定");
        listview = (ListView)findViewById(R.id.coupon_listview) ;
        adapter = new UsableCouponAdapter(list,this,userCouponId);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Finds the preselected coupon's row so that its tick can be hidden when another
                // row is chosen.
                for (int j = 0 ; j < list.size() ; j ++) {
                    if (list.get(j).getUserCouponId() == userCouponId) {
                        // 子视图按可见位置取，不可见的项没有视图
                        View childAt = listview.getChildAt(j - listview.getFirstVisiblePosition());
                        if (childAt != null) {
                            ImageView childAtViewById = (ImageView) childAt.findViewById(R.id.addlableitem_image);
                            imageViewList.add(childAtViewById);
                        }
                    }
                }
                ImageView addlableitem_image = (ImageView) view.findViewById(R.id.addlableitem_image);
                imageViewList.add(addlableitem_image);
                // isShown is true only when the image and its ancestors are visible. So tapping a
                // ticked row unticks it and sets the choice to -1.
                if (addlableitem_image.isShown()) {
                    selectedPosition = -1 ;
                    addlableitem_image.setVisibility(View.GONE);
                } else {
                    // The tapped image was just added to the list, so it becomes visible and sets
                    // selectedPosition, while every other collected image is hidden.
                    for (int i = 0 ;i < imageViewList.size() ; i++){
                        if (addlableitem_image == imageViewList.get(i)) {
                            selectedPosition = position ;
                            addlableitem_image.setVisibility(View.VISIBLE);
                        } else {
                            imageViewList.get(i).setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        back.setOnClickListener(this);
        title_action.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close:
                finish();
                break;
            case R.id.title_action:
                String str_jine = "" ;
                // At -2, the passed-in id is kept and its price looked up; the amount stays empty
                // when no coupon matches. At -1, id 0 is returned with an empty amount. Any other
                // value returns that row's price and id, so tapping row 2 and confirming returns
                // row 2's price as text and its userCouponId.
                if (selectedPosition != -2) {
                    if (selectedPosition != -1) {
                        str_jine = "" + list.get(selectedPosition).getPrice();//获取的优惠券金额
                        userCouponId = list.get(selectedPosition).getUserCouponId();//返回回去的id
                    } else {
                        userCouponId = 0;
                    }
                } else {
                    for (int i = 0 ;i < list.size() ; i++){
                        if (list.get(i).getUserCouponId() == userCouponId) {
                            str_jine = "" + list.get(i).getPrice();//获取的优惠券金额
                        }
                    }
                }

                Intent intent = new Intent();
                Log.e("优惠券金额1","str_jine:-->"+str_jine+"--->"+userCouponId);
                intent.putExtra("str_jine",str_jine);
                intent.putExtra("userCouponId",userCouponId);
                setResult(56,intent);
                finish();
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            String str_jine = "" ;
            // Same result logic as confirm, so back also returns the current choice rather than
            // cancelling. super.onKeyDown still runs after finish().
            if (selectedPosition != -2) {
                if (selectedPosition != -1) {
                    str_jine = "" + list.get(selectedPosition).getPrice();//获取的优惠券金额
                    userCouponId = list.get(selectedPosition).getUserCouponId();//返回回去的id
                } else {
                    userCouponId = 0;
                }
            } else {
                for (int i = 0 ;i < list.size() ; i++){
                    if (list.get(i).getUserCouponId() == userCouponId) {
                        str_jine = "" + list.get(i).getPrice();//获取的优惠券金额
                    }
                }
            }

            Intent intent = new Intent();
            Log.e("优惠券金额2","str_jine:-->"+str_jine+"--->"+userCouponId);
            intent.putExtra("str_jine",str_jine);
            intent.putExtra("userCouponId",userCouponId);
            setResult(56,intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
