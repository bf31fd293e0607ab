/*
 * Shows pictures in a full-screen dialog holding a ViewPager whose anonymous PagerAdapter builds
 * each page as an ImageView when asked. Picasso loads each picture from App.PICTURE joined with
 * its name. Every page's click listener dismisses the same dialog.
 */
package inc.com.wuyin.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImgUtil {

    /** Shows the pictures (names under App.PICTURE) full screen, one a page, from position on; a tap closes. */
    public static void imageBrower(final Context context, int position, final ArrayList<String> urls) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself, so matching is by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int i) {
                ImageView image = new ImageView(context);
                Picasso.with(context).load(App.PICTURE + urls.get(i)).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // The adapter has to add the view to the container itself; destroyItem removes it
                // again when the page drops out of the pager's offscreen range.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int i, Object object) {
                container.removeView((View) object);
            }
        });
        // Called after setAdapter, since the pager needs the adapter's count to move to the
        // requested page.
        pager.setCurrentItem(position);
        dialog.setContentView(pager);
        dialog.show();
    }
}
