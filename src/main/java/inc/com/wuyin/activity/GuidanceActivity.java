/*
 * Shows the first-run guide as a four-page ViewPager. When the last page is selected, it waits 1.5
 * seconds, stores "isFirst" as the string "false" in the app cache, opens HomeActivity and
 * finishes itself. The Handler is replaced on each selection of the last page and cleared in
 * onDestroy, so a pending jump cannot fire after the activity is destroyed.
 */
package inc.com.wuyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.adapter.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页
 */
public class GuidanceActivity extends AppCompatActivity {


    private ViewPager viewPager_Guide;//引导页
    private List<View> data;
    private GuidePagerAdapter adapter;

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A translucent status bar plus FLAG_LAYOUT_NO_LIMITS let the guide pages draw under the
        // status bar.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_guidance);

        viewPager_Guide = (ViewPager) findViewById(R.id.viewPager_guide);//首次进入导航

        initData();

        adapter=new GuidePagerAdapter(data);
        viewPager_Guide.setAdapter(adapter);
        viewPager_Guide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // 到达最后一页后延时进入首页
                if (position==data.size()-1){

                    // Pending callbacks are removed first, so selecting the last page again
                    // restarts the 1500 ms delay instead of queuing a second launch.
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MyApplication.acache.put("isFirst","false");
                            Log.i("555","isFirst2:-->"+MyApplication.acache.getAsString("isFirst"));

                            Intent intent=new Intent(GuidanceActivity.this,HomeActivity.class);
                            startActivity(intent);
                            GuidanceActivity.this.finish();
                        }
                    }, 1500);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Builds one view per entry of resIds, in order, so the pager has exactly four pages.
     */
    public void initData(){
        int[] resIds={R.drawable.guide1,R.drawable.guide2,R.drawable.guide3,R.drawable.guide4};
        data = new ArrayList<>();
        for(int i=0;i<resIds.length;i++)
        {

            // Index 3, the last page, is the inflated activity_four_icon layout rather than an
            // image; indices 0 to 2 are full-screen images stretched with FIT_XY.
            if(i==3){
                View viewEnd= LayoutInflater.from(this).inflate(R.layout.activity_four_icon,null);
                data.add(viewEnd);

            }else {
                ImageView iv=new ImageView(this);
                iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                iv.setImageResource(resIds[i]);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                data.add(iv);
            }


        }

    }


}
