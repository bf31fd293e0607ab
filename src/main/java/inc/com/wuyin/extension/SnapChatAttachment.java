/*
 * File attachment for snap-chat messages that serializes to and from JSON. The JSON constructor
 * restores the fields through load, and toJson writes them back out, wrapped with the SnapChat
 * type code by CustomAttachParser.
 */
package inc.com.wuyin.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

/**
 * 阅后即焚消息
 */
public class SnapChatAttachment extends FileAttachment {
    private static final String KEY_PATH = "path";
    private static final String KEY_MD5 = "md5";
    private static final String KEY_URL = "url";
    private static final String KEY_SIZE = "size";

    public SnapChatAttachment() {
    }

    public SnapChatAttachment(JSONObject data) {
        load(data);
    }

    /**
     * 转化成json
     * @return json对象
     */
    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        try {
            // The local path is written only when send is false, so the copy that goes to the
            // server leaves it out.
            if (!send && !TextUtils.isEmpty(path)) {
                data.put(KEY_PATH, path);
            }
            if(!TextUtils.isEmpty(md5)){
                data.put(KEY_MD5, md5);
            }
            // url and size are always written, even when url is null, while empty md5 and path
            // values are skipped.
            data.put(KEY_URL, url);
            data.put(KEY_SIZE, size);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Wraps the body with type code 2 so the parser can pick this class when the JSON is read
        // back.
        return CustomAttachParser.packData(CustomAttachmentType.SnapChat, data);
    }

    /**
     * 加载消息参数
     */
    private void load(JSONObject data) {
        path = data.getString(KEY_PATH);
        md5 = data.getString(KEY_MD5);

        url = data.getString(KEY_URL);
        // A missing size key becomes 0 rather than failing.
        size = data.containsKey(KEY_SIZE) ? data.getLong(KEY_SIZE) : 0;
    }

}
