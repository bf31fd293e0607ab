package inc.com.wuyin.calendarview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.Calendar;

import inc.com.wuyin.activity.HouseDetailsActivity;

/**
 * The room pages' picker: months side by side, paged by PagingScrollHelper. The month that settles
 * in view goes to SimpleMonthViewThree's listener as "yyyy.MM".
 */
public class DayPickerViewThree extends DayPickerView {

    public DayPickerViewThree(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the room page's month arrows: it hands over this picker and the shown month's position
        HouseDetailsActivity.getRiliChangedListener(new HouseDetailsActivity.RiliLeftChangedListener() {
            @Override
            public void getLeft(RecyclerView picker, int position) {
                picker.smoothScrollToPosition(Math.max(position - 1, 0));
            }

            @Override
            public void getRight(RecyclerView picker, int position) {
                picker.smoothScrollToPosition(position + 1);
            }
        });
    }

    @Override
    SimpleMonthAdapter newAdapter(DataModel dataModel, DatePickerController controller) {
        return new SimpleMonthAdapterThree(dataModel, controller);
    }

    @Override
    public void setParameter(DataModel dataModel, DatePickerController controller) {
        super.setParameter(dataModel, controller);
        showMonth(0);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == SCROLL_STATE_IDLE) {
            showMonth(((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition());
        }
    }

    private void showMonth(int position) {
        if (position >= 0) {
            Calendar month = getmAdapter().month(position);
            SimpleMonthViewThree.yearAndMonth(String.format("%d.%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1));
        }
    }
}
