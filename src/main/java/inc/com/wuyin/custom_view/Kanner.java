/*
 * Shows a list of images, one page each, with a white "n/total" label in the bottom right corner.
 * Each setter turns its input into URLs, files or drawable ids, and show replaces the list,
 * rebuilds the pages and returns to the first page. When autoPlay is on, the view posts itself as
 * a Runnable. Every 3 seconds run moves one page forward, wrapping to the first page, and posts
 * itself again. The next show call cancels that loop.
 */
package inc.com.wuyin.custom_view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import inc.com.wuyin.bean.FirstKannerBean;
import inc.com.wuyin.utils.App;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: the given images side by side in a ViewPager, with "n/total" in a corner.
 * With autoPlay it turns to the next image every 3 seconds, back to the first after the last.
 */
public class Kanner extends FrameLayout implements Runnable {
    private final ViewPager pager;
    private final TextView indicator;
    /** Each image as a URL (String), a local file (File) or a drawable id (Integer). */
    private final List<Object> images = new ArrayList<>();

    public Kanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager);
        indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        indicator.setShadowLayer(2, 0, 0, Color.BLACK);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Object item = images.get(position);
                Picasso picasso = Picasso.with(getContext());
                // The Picasso load overload is picked by the item's type. Any item that is neither
                // a String nor a File is cast to Integer, a drawable id.
                RequestCreator request = item instanceof String ? picasso.load((String) item)
                        : item instanceof File ? picasso.load((File) item) : picasso.load((Integer) item);
                request.into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop and rebuild every page after
                // notifyDataSetChanged, so a new list replaces the old pages.
                return POSITION_NONE;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The label counts from 1: position 2 of 5 shows "3/5".
                indicator.setText((position + 1) + "/" + images.size());
            }
        });
    }

    /** Home banners; each bean's picture lies under App.PICTURE. */
    public void setImagesUrl(List<FirstKannerBean> banners, boolean autoPlay) {
        List<Object> urls = new ArrayList<>();
        for (FirstKannerBean banner : banners) {
            // The picture path is joined straight onto App.PICTURE.
            urls.add(App.PICTURE + banner.getImage_url());
        }
        show(urls, autoPlay);
    }

    /** Full image URLs. */
    public void setImagesUrl2(ArrayList<String> urls, boolean autoPlay) {
        show(new ArrayList<Object>(urls), autoPlay);
    }

    /** Paths of pictures on this device. */
    public void setImagesUrlRoom(ArrayList<String> paths, boolean autoPlay) {
        List<Object> files = new ArrayList<>();
        for (String path : paths) {
            files.add(new File(path));
        }
        show(files, autoPlay);
    }

    /** Drawable ids. */
    public void setImagesRes2(int[] resIds, boolean autoPlay) {
        List<Object> ids = new ArrayList<>();
        for (int id : resIds) {
            ids.add(id);
        }
        show(ids, autoPlay);
    }

    /**
     * Replaces the images; the list is copied into the field, so the caller's list can change
     * later without effect.
     */
    private void show(List<Object> list, boolean autoPlay) {
        images.clear();
        images.addAll(list);
        pager.getAdapter().notifyDataSetChanged();
        // Jumps to the first page without animation.
        pager.setCurrentItem(0, false);
        // The label is set here because the page listener reacts only to page changes, and the
        // pager may already be on page 0.
        indicator.setText(images.isEmpty() ? "" : "1/" + images.size());
        // Drops any step still pending, so calling show again does not start a second timer.
        removeCallbacks(this);
        // No timer is started for an empty list, because run divides by the list size.
        if (autoPlay && !images.isEmpty()) {
            postDelayed(this, 3000);
        }
    }

    @Override
    public void run() {
        // Wraps around: from page 4 of 5, (4 + 1) % 5 = 0 goes back to the first.
        pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size());
        // Posting itself again keeps the loop going until show removes it.
        postDelayed(this, 3000);
    }
}
