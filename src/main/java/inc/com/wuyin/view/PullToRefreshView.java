package inc.com.wuyin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical layout around one scrolling view. Pulled down while that view is at its top, or up
 * while it is at its bottom, it shows a row that grows with the pull. Let go past the threshold,
 * the row stays as "正在加载..." and the header or footer listener is called; the matching
 * onXxxRefreshComplete hides the row again. Let go short of it, the row just hides.
 */
public class PullToRefreshView extends LinearLayout {
    private static final int PULL_NONE = 0, PULL_DOWN = 1, PULL_UP = 2;
    private final int threshold, touchSlop;
    private View content;
    private TextView header, footer;
    private float startY;
    private int pull;
    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        header = addRow(0);
        footer = addRow(getChildCount());
    }

    private TextView addRow(int index) {
        TextView row = new TextView(getContext());
        row.setGravity(Gravity.CENTER);
        addView(row, index, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        return row;
    }

    private void showRow(TextView row, int height, String text) {
        row.getLayoutParams().height = height;
        row.setText(text);
        row.requestLayout();
    }

    /** Notes where a gesture starts and whether it has become a pull; true once it has. */
    private boolean isPulling(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            startY = e.getY();
            pull = PULL_NONE;
        } else if (pull == PULL_NONE && e.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = e.getY() - startY;
            if (dy > touchSlop && !content.canScrollVertically(-1)) {
                pull = PULL_DOWN;
            } else if (dy < -touchSlop && !content.canScrollVertically(1)) {
                pull = PULL_UP;
            }
        }
        return pull != PULL_NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return isPulling(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isPulling(e)) {
            return true;
        }
        TextView row = pull == PULL_DOWN ? header : footer;
        int distance = (int) Math.max(0, pull == PULL_DOWN ? e.getY() - startY : startY - e.getY());
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            showRow(row, distance, distance < threshold ? "继续拉动刷新" : "松开刷新");
        } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            int released = pull;
            pull = PULL_NONE;
            boolean listening = released == PULL_DOWN ? headerListener != null : footerListener != null;
            if (distance < threshold || !listening) {
                showRow(row, 0, "");
                return true;
            }
            showRow(row, threshold, "正在加载...");
            if (released == PULL_DOWN) {
                headerListener.onHeaderRefresh(this);
            } else {
                footerListener.onFooterRefresh(this);
            }
        }
        return true;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerListener = listener;
    }

    public void onHeaderRefreshComplete() {
        showRow(header, 0, "");
    }

    public void onFooterRefreshComplete() {
        showRow(footer, 0, "");
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}
