/*
 * Hosts a two-page order screen: a ViewPager holding WoDingFangFragment and DingWoFangFragment,
 * two tab labels above it, and an underline image that slides between the tabs. onCreateView
 * inflates the layout, binds the title bar and labels, builds the pager, measures the screen to
 * place the underline, and then snaps the underline under the first tab. A tap on a tab only
 * changes the pager page. The page listener then recolours the labels, records the page in ispage
 * and slides the underline; ispage picks the guide text and the type extra for GuideActivity.
 */
package inc.com.wuyin.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import inc.com.wuyin.R;
import inc.com.wuyin.activity.GuideActivity;
import inc.com.wuyin.adapter.MyFragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 作用：订单
 */
public class OrderFragment extends Fragment {
    private Fragment woDingFragment, dingFangFragment;
    private ViewPager mPager;
    private ArrayList<Fragment> mFragmentList;
    private TextView woDingFangFragment, dingWoFangFragment;
    private ImageView mImgLine;// 游标线的View
    private int mOffset = 0;// 动画图片偏移量
    private int mPositionOne;// 游标移动的X坐标
    private int mPositionTwo;// 游标移动的X坐标
    /**
     * The page count, which also divides the screen width into equal tab slots.
     */
    public static final int num = 2;// ViewPager的页数
    private int mCurrentIndex = 0;// 当前页面的编号
    private View roomView;
    private Resources mResources;// resource的全局变量
    private int mBottomLineWidth;// 游标线的宽度--最下方的短线
    /**
     * "0" or "1" for the page on screen; the guide button reads it to choose the type extra it
     * sends.
     */
    private String ispage = "0";
    private TextView title;
    private TextView title_action;
    private ImageView close;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup con,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so layout params on the root element are not resolved against
        // the container.
        roomView = inflater.inflate(R.layout.fragment_order, null);// 游标所在页面
        mResources = this.getResources();
        initView();
        initViewPager(roomView);
        initWidth(roomView);
        // Runs after initWidth() so that mOffset is known; a zero-length animation with fillAfter
        // parks the underline under the first tab with no visible motion.
        Animation animation = new TranslateAnimation(0, mOffset, 0, 0);
        animation.setFillAfter(true);
        animation.setDuration(0);
        mImgLine.startAnimation(animation);
        return roomView;
    }

    private void initView() {
        close = (ImageView) roomView.findViewById(R.id.close);
        // The close button and the guide action are both hidden here; the guide action still gets
        // its text and click handler.
        close.setVisibility(View.GONE);
        title = (TextView) roomView.findViewById(R.id.tv_title);
        title.setText("订单");
        title_action = (TextView) roomView.findViewById(R.id.title_action);
        title_action.setVisibility(View.GONE);
        title_action.setText("房客指南");
        woDingFangFragment = (TextView) roomView.findViewById(R.id.woDingFangFragment);
        dingWoFangFragment = (TextView) roomView.findViewById(R.id.dingWoFangFragment);
        woDingFangFragment.setOnClickListener(new MyClickListener(0));
        dingWoFangFragment.setOnClickListener(new MyClickListener(1));
        title_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if ("0".equals(ispage)) {
                        Intent intent = new Intent(getActivity(), GuideActivity.class);
                        intent.putExtra("type", "0");
                        startActivity(intent);
                    } else if ("1".equals(ispage)) {
                        Intent intent = new Intent(getActivity(), GuideActivity.class);
                        intent.putExtra("type", "1");
                        startActivity(intent);
                    }
            }
        });
    }

    // 初始化ViewPager
    private void initViewPager(View view) {
        mPager = (ViewPager) view.findViewById(R.id.viewPager);
        mFragmentList = new ArrayList<Fragment>();
        woDingFragment = new WoDingFangFragment();
        dingFangFragment = new DingWoFangFragment();
        mFragmentList.add(woDingFragment);
        mFragmentList.add(dingFangFragment);
        mPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), mFragmentList));
        mPager.setOnPageChangeListener(new MyOnPageChangeLisenter());
        mPager.setCurrentItem(0);// 设置当前显示标签页为第一页
        // With only two pages, a limit of 2 keeps both child fragments alive while switching.
        mPager.setOffscreenPageLimit(2);
    }

    // 初始化头标游标线的
    private void initWidth(View view) {
        mImgLine = (ImageView) view.findViewById(R.id.fragment_more_img_line);
        // Reads the width declared in the layout params, so the centring only works if the layout
        // gives the line a fixed pixel width.
        mBottomLineWidth = mImgLine.getLayoutParams().width;
        DisplayMetrics dm = new DisplayMetrics();// 获取屏幕的宽度
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // Each tab gets screenW / num pixels, and the line is centred in its slot. On a 1080 px
        // screen with a 200 px line, mOffset = (540 - 200) / 2 = 170 and mPositionOne = 170 + 540
        // = 710.
        mOffset = (screenW / num - mBottomLineWidth) / 2;
        mPositionOne = mOffset + screenW / num;
        mPositionTwo = mOffset + (screenW / num) * 2;
    }

    /**
     * Each label keeps its page index, and a tap only moves the pager; the recolouring and sliding
     * then come from onPageSelected.
     */
    private class MyClickListener implements View.OnClickListener {
        private int index = 0;

        public MyClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    }

    // 设置页卡改变的监听器
    private class MyOnPageChangeLisenter implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageSelected(int arg0) {
            Animation animation = null;
            // Moving to page 0 slides the line from mPositionOne back to mOffset, and moving to
            // page 1 slides it from mOffset to mPositionOne. The other label is reset to black
            // only when the move comes from that other page.
            switch (arg0) {
                case 0:
                    if (mCurrentIndex == 1) {
                        animation = new TranslateAnimation(mPositionOne, mOffset, 0,
                                0);
                        dingWoFangFragment.setTextColor(mResources.getColor(R.color.black));
                    }
                    woDingFangFragment.setTextColor(mResources.getColor(R.color.color_51C1B7));
                    ispage = "0";
                    if ("0".equals(ispage)) {
                        title_action.setText("房客指南");
                    }
                    break;
                case 1:
                    if (mCurrentIndex == 0) {
                        animation = new TranslateAnimation(mOffset, mPositionOne, 0, 0);
                        woDingFangFragment.setTextColor(mResources.getColor(R.color.black));
                    }
                    dingWoFangFragment.setTextColor(mResources.getColor(R.color.color_51C1B7));
                    ispage = "1";
                    if ("1".equals(ispage)) {
                        title_action.setText("房东指南");
                    }
                    break;
            }
            // Updated only after the switch, because both cases compare against the page that was
            // showing before.
            mCurrentIndex = arg0;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            // A 300 ms slide; fillAfter keeps the line at its end position instead of jumping
            // back.
            animation.setDuration(300);
            mImgLine.startAnimation(animation);
        }
    }
}
