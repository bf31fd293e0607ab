/*
 * Hosts the withdrawal screen as a two-page ViewPager, with an Alipay fragment at index 0 and a
 * bank-card fragment at index 1. Tapping a header label calls setCurrentItem, and swiping changes
 * the page directly. Both routes end in onPageSelected, which restyles the two labels so the
 * selected tab is highlighted. currIndex records the last page selected.
 */
package inc.com.wuyin.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import inc.com.wuyin.R;
import inc.com.wuyin.adapter.MyFragmentPagerAdapter;
import inc.com.wuyin.fragment.AlipayFragment;
import inc.com.wuyin.fragment.BankCardFragment;

import java.util.ArrayList;

public class WithdrawalsActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView back;
    private TextView alipay, bankc;
    private LinearLayout alipaylinear, bankclinear;
    private ViewPager viewpager;
    private ArrayList<Fragment> list = new ArrayList<>();
    private int currIndex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals);
        initView();
    }

    private void initView() {

        back = (ImageView) findViewById(R.id.withdrawals_back);
        alipay = (TextView) findViewById(R.id.withdrawals_alipay);
        bankc = (TextView) findViewById(R.id.withdrawals_bankc);
        alipaylinear = (LinearLayout) findViewById(R.id.withdrawals_alipay_linear);
        bankclinear = (LinearLayout) findViewById(R.id.withdrawals_bankc_linear);
        viewpager = (ViewPager) findViewById(R.id.withdrawals_viewpager);

        // AddFragment must come after the viewpager lookup above because it sets the adapter on
        // it.
        AddFragment();
        back.setOnClickListener(this);

        // These indices must match the order the fragments are added in AddFragment.
        alipay.setOnClickListener(new DianJiViewPager(0));
        bankc.setOnClickListener(new DianJiViewPager(1));
    }

    /**
     * 绑定适配器
     */

    private void AddFragment() {
        AlipayFragment alipay = new AlipayFragment();
        BankCardFragment bankCard = new BankCardFragment();
        // The insertion order fixes the page indices: the Alipay fragment is 0 and the bank-card
        // fragment is 1.
        list.add(alipay);
        list.add(bankCard);
        viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), list));
        viewpager.setCurrentItem(0);
        // The listener is added after setCurrentItem(0), so it is not called for the starting
        // page, and the first tab styling is not applied by this listener.
        viewpager.addOnPageChangeListener(new MyViewChangeListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.withdrawals_back:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * Styles the tabs for the selected page. The active label gets white text and its filled
     * background, and the other label gets color_51C1B7 text and its alternate background.
     */
    private class MyViewChangeListener implements ViewPager.OnPageChangeListener {
        private Animation animation;
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    // Every offset passed here is zero, so this animation describes no movement.
                    animation = new TranslateAnimation(0, 0, 0, 0);
                    alipay.setTextColor(getResources().getColor(R.color.white));
                    alipaylinear.setBackgroundResource(R.drawable.withdrawals_alipay);

                    bankc.setTextColor(getResources().getColor(R.color.color_51C1B7));
                    bankclinear.setBackgroundResource(R.drawable.withdrawals_bankcwrite);
                    break;
                case 1:
                    animation = new TranslateAnimation(0, 0, 0, 0);
                    bankc.setTextColor(getResources().getColor(R.color.white));
                    bankclinear.setBackgroundResource(R.drawable.withdrawals_bankc);

                    alipay.setTextColor(getResources().getColor(R.color.color_51C1B7));
                    alipaylinear.setBackgroundResource(R.drawable.withdrawals_alipaywrite);
                    break;
            }
            // currIndex is updated for both pages. Any other position would skip the switch and
            // leave animation null at the calls below.
            currIndex = position;
            animation.setFillAfter(true);//True:图片停在动画结束位置
            animation.setDuration(300);

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    private class DianJiViewPager implements View.OnClickListener{
        private int index = 0;
        private DianJiViewPager(int i){
            index = i;
        }
        @Override
        public void onClick(View arg0) {

            // setCurrentItem fires onPageSelected only when the page actually changes, so tapping
            // the tab that is already shown does not restyle anything.
            viewpager.setCurrentItem(index);
        }

    }
}
