package inc.com.wuyin.utils;

import java.util.Locale;

public class TimeFormat {

    /** Seconds left as "HH:mm:ss", e.g. 3725 gives "01:02:05". */
    public static String formatTime(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
