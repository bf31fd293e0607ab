package inc.com.wuyin.calendar;

import java.util.Calendar;

/**
 * Today's year, and month counted from 1, as text: where the pickers start.
 */
public class CalendarUtils {

    public static String getYears() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    public static String getMonth() {
        return String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
    }
}
