/*
 * Builds a PullToRefreshView in code around one child and counts calls to its header and footer
 * listeners. It then drives the view with synthetic drags just under and just over a threshold of
 * 60 dp.
 */
package inc.com.wuyin.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshViewTest {
    private int headerCalls, footerCalls;

    /** Drags from y 400 by dy and lets go. */
    private void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        // Ten even MOVE steps: with dy 65 the finger passes y 406.5, 413 and so on up to 465, so
        // the view sees a gradual drag rather than one jump.
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step, MotionEvent.ACTION_MOVE, 100, 400 + dy * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
    }

    @Test
    public void pullPastThresholdRefreshesAndShortPullDoesNot() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PullToRefreshView view = new PullToRefreshView(activity, null);
        view.addView(new View(activity));
        // The view is built in code rather than inflated, so onFinishInflate is called by hand
        // after its child is added.
        view.onFinishInflate();
        activity.setContentView(view);
        view.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView v) {
                headerCalls++;
            }
        });
        view.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView v) {
                footerCalls++;
            }
        });
        // 60 dp in pixels: at density 1 the drags below are 55 and 65 pixels.
        int threshold = (int) (60 * activity.getResources().getDisplayMetrics().density);

        drag(view, threshold - 5);
        drag(view, -(threshold - 5));
        // Pulls 5 pixels short of the threshold, whether down or up, fire neither listener.
        assertEquals(0, headerCalls + footerCalls);

        drag(view, threshold + 5);
        assertEquals(1, headerCalls);
        drag(view, -(threshold + 5));
        assertEquals(1, footerCalls);
    }
}
