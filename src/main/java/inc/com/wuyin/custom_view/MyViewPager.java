/*
 * Turning noScroll on makes the pager ignore touches, so only code can change the page.
 */
package inc.com.wuyin.custom_view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off with setNoScroll(true); setCurrentItem still works.
 */
public class MyViewPager extends ViewPager {
    private boolean noScroll;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // When noScroll is on, returning false leaves touches with the child views, and the pager
        // never starts a drag.
        return !noScroll && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // When noScroll is on, the pager reports touches as not handled and does not move.
        return !noScroll && super.onTouchEvent(e);
    }
}
