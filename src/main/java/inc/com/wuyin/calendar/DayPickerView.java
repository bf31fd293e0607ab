package inc.com.wuyin.calendar;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's room calendar: a list of months in which each tap selects a day, or unselects it.
 */
public class DayPickerView extends RecyclerView {

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setParameter(DataModel dataModel, DatePickerController controller) {
        setAdapter(new SimpleMonthAdapter(dataModel, controller));
    }

    /** The months to show and the days' tags; invalidDays are marked as let, but can still be picked. */
    public static class DataModel extends MonthAdapter.Model<SimpleMonthAdapter.CalendarDay> {
        public List<SimpleMonthAdapter.CalendarDay> invalidDays = new ArrayList<>();
    }
}
