/*
 * Packs a custom attachment's type code and data object into one JSON string under the keys type
 * and data, ready to send.
 */
package inc.com.wuyin.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 自定义消息附件的打包格式：{"type": 附件类型, "data": 附件内容}
 */
public class CustomAttachParser {
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        object.put(KEY_DATA, data);
        return object.toJSONString();
    }
}
