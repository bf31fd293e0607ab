package inc.com.wuyin.calendar;

import java.util.List;

/**
 * What the room calendar (DayPickerView) reports: each tapped day, with its tag, and all days
 * selected after the tap. It picks no ranges, so it calls neither onDateRangeSelected nor
 * alertSelectedFail.
 */
public interface DatePickerController {

    void onDayOfMonthSelected(SimpleMonthAdapter.CalendarDay day);

    void onDaysSelected(List<SimpleMonthAdapter.CalendarDay> seleDays);

    void onDateRangeSelected(List<SimpleMonthAdapter.CalendarDay> selectedDays);

    void alertSelectedFail(FailEven failEven);

    /** A pick that the DataModel forbids. */
    class FailEven {
    }
}
