// Stand-in for the NetEase UI kit's NimUIKit (not served by any registry; the IM service can't be
// had): startChatting opens ChatActivity, a plain screen naming the account asked for.
package com.netease.nim.uikit;

import android.content.Context;
import android.content.Intent;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class NimUIKit {
    public static void startChatting(Context context, String account, SessionTypeEnum sessionType, Object customization) {
        context.startActivity(new Intent(context, ChatActivity.class).putExtra(ChatActivity.ACCOUNT, account));
    }
}
