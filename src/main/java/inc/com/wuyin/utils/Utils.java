package inc.com.wuyin.utils;

import java.net.URLDecoder;
import java.net.URLEncoder;

/** Comment text travels URL-encoded (UTF-8), so emoji and symbols survive the server. */
public class Utils {

    public static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /** Text that isn't encoded (older comments) is shown as it is. */
    public static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }
}
