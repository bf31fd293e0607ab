package inc.com.wuyin.calendarview;

import java.util.List;

/**
 * What a stay or search date picker reports: the first day tapped, then the whole range picked,
 * each day with its date and tag, or a pick the DataModel forbids.
 */
public interface DatePickerController {

    void onDayOfMonthSelected(SimpleMonthAdapter.CalendarDay calendarDay);

    void onDateRangeSelected(List<SimpleMonthAdapter.CalendarDay> selectedDays);

    void alertSelectedFail(FailEven even);

    /** A range that runs backwards, is shorter than leastDaysNum, longer than mostDaysNum or covers a busy day. */
    class FailEven {
    }
}
