package inc.com.wuyin.calendarview;

import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Makes a RecyclerView scroll a page (an item) at a time, and tells its listener the page that
 * settles.
 */
public class PagingScrollHelper {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private RecyclerView recyclerView;
    private onPageChangeListener listener;

    public interface onPageChangeListener {
        void onPageChange(int index);
    }

    public void setUpRecycleView(RecyclerView recycleView) {
        recyclerView = recycleView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                View page = snapHelper.findSnapView(recyclerView.getLayoutManager());
                if (newState == RecyclerView.SCROLL_STATE_IDLE && page != null && listener != null) {
                    listener.onPageChange(recyclerView.getLayoutManager().getPosition(page));
                }
            }
        });
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        this.listener = listener;
    }

    /** Starts paging with the layout manager set since setUpRecycleView. */
    public void updateLayoutManger() {
        snapHelper.attachToRecyclerView(recyclerView);
    }
}
