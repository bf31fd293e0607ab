// Stand-in for the NetEase UI kit's MsgViewHolderText (not served by any registry): the text a
// message shows in the chat list.
package com.netease.nim.uikit.session.viewholder;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderText {
    protected IMMessage message;

    protected abstract String getDisplayText();
}
