// Stand-in for xUtils' LogUtils (not served by any registry): e() writes to the Android log.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    public static void e(String msg) {
        Log.e("LogUtils", msg);
    }
}
