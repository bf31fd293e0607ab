package inc.com.wuyin.calendarview;

/**
 * The month title of the room pages' picker: DayPickerViewThree tells its listener each month that
 * settles in view, as "yyyy.MM".
 */
public class SimpleMonthViewThree {
    private static RiliChangedListener riliChangedListener;

    public interface RiliChangedListener {
        void getYearAndMonth(String str_monthYear);
    }

    /** Despite the name, this sets the listener, replacing the last one. */
    public static void getRiliChangedListener(RiliChangedListener listener) {
        riliChangedListener = listener;
    }

    static void yearAndMonth(String monthYear) {
        if (riliChangedListener != null) {
            riliChangedListener.getYearAndMonth(monthYear);
        }
    }
}
