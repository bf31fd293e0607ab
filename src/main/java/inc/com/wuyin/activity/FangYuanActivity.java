/*
 * Hosts a two-page search result screen with a list page and a map page, both built from the same
 * search criteria. initViewPager copies every criterion from the launching intent and passes the
 * same set to FangYuanFragment.newInstance and MapZhaoFragment.newInstance, so page 0 is the list
 * and page 1 is the map. The two header tabs and swiping both change the page.
 * MyOnPageChangeLisenter then restyles the tabs and records the page in mCurrentIndex. city and
 * isBenDi are public fields filled in during initViewPager.
 */
package inc.com.wuyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import inc.com.wuyin.R;
import inc.com.wuyin.adapter.MyFragmentPagerAdapter;
import inc.com.wuyin.custom_view.MyViewPager;
import inc.com.wuyin.fragment.FangYuanFragment;
import inc.com.wuyin.fragment.MapZhaoFragment;

import java.util.ArrayList;

public class FangYuanActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageView back_btn;
    private MyViewPager viewPager;
    private TextView zhaoFangFragment;
    private TextView lieBiaoFragment;
    private ArrayList<Fragment> mFragmentList;
    /**
     * Index of the last selected page, 0 for the list and 1 for the map; the page listener reads
     * it to know which tab needs restyling.
     */
    private int mCurrentIndex = 0;
    public String city,isBenDi;
    private int labelType;//查询方式
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fang_yuan);
        findView();
        // Runs after findView, because the page listener installed here restyles the tab views
        // that findView looks up.
        initViewPager();
    }

    public void findView(){
        back_btn = (ImageView)findViewById(R.id.iv_fangy_back);
        lieBiaoFragment = (TextView)findViewById(R.id.lieBiaoFragment);
        zhaoFangFragment = (TextView)findViewById(R.id.zhaoFangFragment);
        back_btn.setOnClickListener(this);
        lieBiaoFragment.setOnClickListener(this);
        zhaoFangFragment.setOnClickListener(this);
    }
    private void initViewPager() {
        Intent intent = getIntent();
        String peopleNum = intent.getStringExtra("peopleNum");
        String keywords = intent.getStringExtra("keywords");
        String currentUserId = intent.getStringExtra("currentUserId");
        String startTime = intent.getStringExtra("startTime");
        String endTime = intent.getStringExtra("endTime");
        String address = intent.getStringExtra("address");
        String checkBoxValue = intent.getStringExtra("checkBoxValue");
        String spanValue = intent.getStringExtra("spanValue");
        String minPrice = intent.getStringExtra("minPrice");
        String maxPrice = intent.getStringExtra("maxPrice");
        isBenDi = intent.getStringExtra("isBenDi");
        city = intent.getStringExtra("city");
        // getIntExtra falls back to 1 when the extra is missing, while the string extras come back
        // null and are passed on as null.
        labelType = intent.getIntExtra("labelType",1);
        String area = intent.getStringExtra("area");
        String nearby1 = intent.getStringExtra("nearby1");
        String nearby2 = intent.getStringExtra("nearby2");
        String sort = intent.getStringExtra("sort");
        viewPager = (MyViewPager)findViewById(R.id.fangyuan_viewPager);
        mFragmentList = new ArrayList<>();
        Log.i("传过来的城市0","city:-->"+city+"--area--"+area+"currentUserId--"+currentUserId);
        // Both fragments receive the same seventeen arguments in the same order, so a new
        // criterion must be added to both newInstance calls to keep the list and the map
        // consistent.
        FangYuanFragment fangFragment = FangYuanFragment.newInstance(keywords,currentUserId,peopleNum,
                startTime,endTime,address,isBenDi,city,checkBoxValue,spanValue,minPrice,maxPrice,area,nearby1,nearby2,sort,labelType);
        MapZhaoFragment mapFragment = MapZhaoFragment.newInstance(keywords,currentUserId,peopleNum,
                startTime,endTime,address,isBenDi,city,checkBoxValue,spanValue,minPrice,maxPrice,area,nearby1,nearby2,sort,labelType);
        // The order of adding fixes the page positions: list at 0 and map at 1, matching the tab
        // click cases and onPageSelected.
        mFragmentList.add(fangFragment);
        mFragmentList.add(mapFragment);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),mFragmentList));
        viewPager.setOnPageChangeListener(new MyOnPageChangeLisenter());
        viewPager.setCurrentItem(0);
        // A limit of 2 keeps both pages attached, so switching tabs does not recreate the list or
        // map fragment.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setNoScroll(false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_fangy_back:
                finish();
               break;
            case R.id.lieBiaoFragment:
                Log.i("123","lieBiaoFragment: ");
                // Tab clicks only move the pager; the tab colours change in onPageSelected, the
                // same path a swipe takes.
                viewPager.setCurrentItem(0);
                break;
            case R.id.zhaoFangFragment:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    //判断手机返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
              finish();
        }
        return false;
    }
    /**
     * Restyles the two header tabs when the selected page changes; the two scroll callbacks do
     * nothing.
     */
    private class MyOnPageChangeLisenter implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
        @Override
        public void onPageSelected(int arg0) {
            // When page 0 is selected, the list tab becomes white on green_1 and the map tab
            // color_51C1B7 on green_2; page 1 swaps the two styles.
            switch (arg0) {
                case 0:
                    // The selected tab is restyled only when arriving from the other page, for
                    // example 1 to 0; on first selection it keeps its layout styling.
                    if (mCurrentIndex == 1) {
                        lieBiaoFragment.setTextColor(getResources().getColor(R.color.white));
                        lieBiaoFragment.setBackgroundResource(R.drawable.green_1);
                    }
                    zhaoFangFragment.setTextColor(getResources().getColor(R.color.color_51C1B7));
                    zhaoFangFragment.setBackgroundResource(R.drawable.green_2);
                    break;
                case 1:
                    if (mCurrentIndex == 0) {
                        zhaoFangFragment.setTextColor(getResources().getColor(R.color.white));
                        zhaoFangFragment.setBackgroundResource(R.drawable.green_1);
                    }
                    lieBiaoFragment.setTextColor(getResources().getColor(R.color.color_51C1B7));
                    lieBiaoFragment.setBackgroundResource(R.drawable.green_2);
                    break;
            }
            // Stored after the switch, so the checks above compare against the page that was
            // showing before.
            mCurrentIndex = arg0;
        }
    }
}
