/*
 * Builds a black ViewPager in code with an inline adapter that reads the static photo list
 * directly. The adapter creates one ImageView per page the pager asks for and removes it when the
 * pager drops that page.
 */
package inc.com.wuyin.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import inc.com.wuyin.utils.IssueSpaceConstants;

/**
 * The room's chosen photos (IssueSpaceConstants.headImage), full screen, one a page.
 */
public class PictureBrowseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The count comes straight from the shared static list on each call.
                return IssueSpaceConstants.headImage.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, so a view matches only itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setImageBitmap(BitmapFactory.decodeFile(IssueSpaceConstants.headImage.get(position).replace("file://", "")));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setContentView(pager);
    }
}
