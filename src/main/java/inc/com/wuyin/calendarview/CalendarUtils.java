package inc.com.wuyin.calendarview;

/**
 * Today's year and month, as in the calendar package.
 */
public class CalendarUtils extends inc.com.wuyin.calendar.CalendarUtils {
}
