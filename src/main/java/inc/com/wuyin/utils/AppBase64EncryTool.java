package inc.com.wuyin.utils;

import android.util.Base64;

/** Base64 of picture bytes, as the server takes uploads. */
public class AppBase64EncryTool {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
