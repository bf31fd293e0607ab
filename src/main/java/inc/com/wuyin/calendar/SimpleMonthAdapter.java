/*
 * Keeps a list of selected days for a calendar of months: each tap toggles the tapped day in or
 * out of that list, reports the tapped day and then the whole selection to the controller, and
 * redraws. The state method turns that list and the model's invalid days into how each day is
 * drawn. CalendarDay is a year, a 0-based month and a day, plus a tag; equality and hashing use
 * only the date.
 */
package inc.com.wuyin.calendar;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The months of the room calendar: a tap selects a day or, when it is selected, unselects it.
 */
public class SimpleMonthAdapter extends MonthAdapter<SimpleMonthAdapter.CalendarDay, DayPickerView.DataModel> {
    private final DatePickerController controller;
    private final List<CalendarDay> selected = new ArrayList<>();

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
        // A selected day shows as SELECTED even if it is also an invalid day. Both lookups go
        // through CalendarDay.equals, so tags play no part.
        return selected.contains(day) ? SELECTED : dataModel.invalidDays.contains(day) ? MARKED : NORMAL;
    }

    @Override
    protected void onDayClick(CalendarDay day) {
        // remove returns false when the day was not selected, so one call both unselects and
        // decides whether to add; this keeps the list free of duplicates.
        if (!selected.remove(day)) {
            selected.add(day);
        }
        controller.onDayOfMonthSelected(day);
        // The adapter's own list is passed, not a copy.
        controller.onDaysSelected(selected);
        notifyDataSetChanged();
    }

    /** A day (month counts from 0, as in Calendar) and its tag, such as its price. Equal days have the same date. */
    public static class CalendarDay {
        public int year;
        public int month;
        public int day;
        public String tag;

        protected CalendarDay() {
        }

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        /** From "yyyy-MM-dd". */
        protected CalendarDay(String date) {
            // Reads characters 0 to 3 as the year, 5 and 6 as the month minus one, and 8 and 9 as
            // the day; a month field "12" becomes 11.
            this(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(5, 7)) - 1, Integer.parseInt(date.substring(8, 10)));
        }

        public Date getDate() {
            // The time of day is midnight in the default time zone.
            return new GregorianCalendar(year, month, day).getTime();
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof CalendarDay && ((CalendarDay) o).year == year && ((CalendarDay) o).month == month && ((CalendarDay) o).day == day;
        }

        @Override
        public int hashCode() {
            // Uses only the date, as equals does, so equal days hash alike: year 1, month 0, day 1
            // gives (12 + 0) * 31 + 1 = 373.
            return (year * 12 + month) * 31 + day;
        }
    }
}
