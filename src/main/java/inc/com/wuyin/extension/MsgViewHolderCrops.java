/*
 * Chat-list view holder that shows the title of a guess attachment as the text of a message
 * bubble.
 */
package inc.com.wuyin.extension;

import com.netease.nim.uikit.session.viewholder.MsgViewHolderText;

/**
 * 聊天窗口竞猜项显示
 */
public class MsgViewHolderCrops extends MsgViewHolderText {
    private CustomAttachment attachment;

    @Override
    protected String getDisplayText() {
        // The cast throws ClassCastException if this holder is bound to a message whose attachment
        // is not a GuessAttachment.
        GuessAttachment attachment = (GuessAttachment)message.getAttachment();
        return attachment.getTitle();
    }
}
