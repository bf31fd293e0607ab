package inc.com.wuyin.calendarview;

import inc.com.wuyin.calendar.MonthAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The months of a stay or search date picker. The first tap picks the first day of a range, the
 * next its last; the range then goes to the controller as all its days with their tags, unless it
 * runs backwards, is shorter than leastDaysNum, longer than mostDaysNum or covers a busy day: then
 * alertSelectedFail is told and the pick starts again.
 */
public class SimpleMonthAdapter extends MonthAdapter<SimpleMonthAdapter.CalendarDay, DayPickerView.DataModel> {
    private final DatePickerController controller;
    private CalendarDay first, last;

    SimpleMonthAdapter(DayPickerView.DataModel dataModel, DatePickerController controller) {
        super(dataModel);
        this.controller = controller;
    }

    @Override
    protected CalendarDay day(int year, int month, int day) {
        return new CalendarDay(year, month, day);
    }

    @Override
    protected int state(CalendarDay day) {
        if (day.equals(first) || day.equals(last)) {
            return SELECTED;
        }
        if (dataModel.busyDays.contains(day)) {
            return BUSY;
        }
        return last != null && day.getDate().after(first.getDate()) && day.getDate().before(last.getDate()) ? IN_RANGE : NORMAL;
    }

    @Override
    protected void onDayClick(CalendarDay day) {
        if (first == null || last != null) {
            first = day;
            last = null;
            controller.onDayOfMonthSelected(day);
        } else {
            List<CalendarDay> days = new ArrayList<>();
            for (Calendar c = new GregorianCalendar(first.year, first.month, first.day); !c.getTime().after(day.getDate()); c.add(Calendar.DATE, 1)) {
                days.add(tagged(day(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE))));
            }
            if (days.isEmpty() || days.size() < dataModel.leastDaysNum || dataModel.mostDaysNum > 0 && days.size() > dataModel.mostDaysNum
                    || !Collections.disjoint(days, dataModel.busyDays)) {
                first = null;
                controller.alertSelectedFail(new DatePickerController.FailEven());
            } else {
                last = day;
                controller.onDateRangeSelected(days);
            }
        }
        notifyDataSetChanged();
    }

    /** Sets both ends of the range to that day, telling no one; a new CalendarDay() is no day, so it clears the range. */
    public void setRangeSelectedDay2(CalendarDay calendarDay) {
        first = last = calendarDay;
        notifyDataSetChanged();
    }

    /** A day with its date and tag; new CalendarDay() is no day. */
    public static class CalendarDay extends inc.com.wuyin.calendar.SimpleMonthAdapter.CalendarDay {

        public CalendarDay() {
        }

        /** From "yyyy-MM-dd". */
        public CalendarDay(String date) {
            super(date);
        }

        CalendarDay(int year, int month, int day) {
            super(year, month, day);
        }
    }
}
