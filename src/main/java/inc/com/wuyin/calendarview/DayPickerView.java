package inc.com.wuyin.calendarview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import inc.com.wuyin.calendar.MonthAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The stay and search date picker: a list of months, vertical unless the caller sets another
 * layout manager, whose adapter keeps the picked range.
 */
public class DayPickerView extends RecyclerView {
    private SimpleMonthAdapter mAdapter;

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setParameter(DataModel dataModel, DatePickerController controller) {
        setAdapter(mAdapter = newAdapter(dataModel, controller));
    }

    SimpleMonthAdapter newAdapter(DataModel dataModel, DatePickerController controller) {
        return new SimpleMonthAdapter(dataModel, controller);
    }

    public SimpleMonthAdapter getmAdapter() {
        return mAdapter;
    }

    /**
     * The months to show, the days' tags, the busy days no range may cover and the range's least
     * and most number of days (mostDaysNum 0 sets no limit).
     */
    public static class DataModel extends MonthAdapter.Model<SimpleMonthAdapter.CalendarDay> {
        public int leastDaysNum;
        public int mostDaysNum;
        public List<SimpleMonthAdapter.CalendarDay> busyDays = new ArrayList<>();
    }
}
