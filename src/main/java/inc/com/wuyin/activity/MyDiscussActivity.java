/*
 * Shows the user's comments on two swipeable pages: a TabLayout with two text tabs sits above a
 * ViewPager whose adapter gets a list of two fragments. Wiring works in both directions. Selecting
 * a tab moves the pager, and TabLayoutOnPageChangeListener moves the tab indicator when the pager
 * is swiped. Tabs and fragments are matched by position, so the title order in initTabHost must
 * follow the fragment order in initFragmentList. The back image and the back key both finish the
 * activity.
 */
package inc.com.wuyin.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import inc.com.wuyin.R;
import inc.com.wuyin.adapter.MyFragmentPagerAdapter;
import inc.com.wuyin.fragment.FaChuFragment;
import inc.com.wuyin.fragment.ShouDiscussFragment;

import java.util.ArrayList;
import java.util.List;

public class MyDiscussActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MyFragmentPagerAdapter adapter;
    private List<Fragment> fragmentList;
    private ImageView mydiscuss_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_discuss);
        mydiscuss_back = (ImageView) findViewById(R.id.mydiscuss_back);
        tabLayout = (TabLayout) findViewById(R.id.materialTabHost_sy);
        viewPager = (ViewPager) findViewById(R.id.discuss_viewPager);
        initTabHost(tabLayout);
        // Must run before the adapter is built on the next line, because fragmentList is null
        // until this call fills it.
        initFragmentList();
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),fragmentList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        tabClickListener(tabLayout);
        // Without this listener a swipe would change the page but leave the tab indicator on the
        // old tab.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        mydiscuss_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initTabHost(TabLayout tabLayout) {
        // Position 0 is the received-comments title and position 1 the sent-comments title,
        // matching ShouDiscussFragment and FaChuFragment in initFragmentList.
        String[] titleArray = {"收到的评论", "发出的评论"};
        for (int i = 0; i < titleArray.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab().setText(titleArray[i]);
            tabLayout.addTab(tab);
        }
    }

    public void tabClickListener(TabLayout tabLayout) {
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only positions 0 and 1 are handled, so a third title added to titleArray would
                // select nothing in the pager.
                switch (tab.getPosition()) {
                    case 0:
                        viewPager.setCurrentItem(0);
                        break;
                    case 1:
                        viewPager.setCurrentItem(1);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public void initFragmentList(){
        fragmentList = new ArrayList<>();
        ShouDiscussFragment shouDiscussFragment = new ShouDiscussFragment();
        FaChuFragment faChuFragment = new FaChuFragment();
        fragmentList.add(shouDiscussFragment);
        fragmentList.add(faChuFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode== KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Returns false for every key, including back after finish() has been called.
        return false;
    }
}
