/*
 * A custom attachment that holds one title. It is built from the incoming data object, and toJson
 * writes that title back out under the Guess type code through CustomAttachParser.
 */
package inc.com.wuyin.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 竞猜消息
 */
public class GuessAttachment extends CustomAttachment {
    private static final String KEY_TITLE = "title";

    private String title;

    public GuessAttachment(JSONObject data) {
        title = data.getString(KEY_TITLE);
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        data.put(KEY_TITLE, title);
        return CustomAttachParser.packData(CustomAttachmentType.Guess, data);
    }
}
