/*
 * Writes messages to the Android error log under one fixed tag.
 */
package inc.com.wuyin.utils;

import android.util.Log;

public class LogUtil {

    public static void e(String msg) {
        Log.e("wuyin", msg);
    }
}
