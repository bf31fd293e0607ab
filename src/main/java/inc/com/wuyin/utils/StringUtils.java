package inc.com.wuyin.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class StringUtils {

    /**
     * Whether a server reply can be read. An empty reply, the offline marker "NetError" and text
     * that is no JSON object are turned down (the last two with a toast); any {msg, des, ...}
     * envelope passes, "error" ones too, since the screens handle msg themselves.
     */
    public static Boolean request_Judge(String result, Context context) {
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        if ("NetError".equals(result)) {
            showToast(context, "请开启网络", Toast.LENGTH_SHORT);
            return false;
        }
        try {
            if (JSON.parse(result) instanceof JSONObject) {
                return true;
            }
        } catch (Exception e) {
            LogUtil.e("request_Judge " + e);
        }
        showToast(context, "连接服务器失败，请稍后重试", Toast.LENGTH_SHORT);
        return false;
    }

    /** True when the text is filled in (the callers read it so). */
    public static boolean stringIsEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    public static void showToast(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    /** Whether the text holds an emoji: a character outside the BMP or a pictograph of it. */
    public static Boolean isEmojiCharacter(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || c == 0xFE0F) {
                return true;
            }
        }
        return false;
    }
}
