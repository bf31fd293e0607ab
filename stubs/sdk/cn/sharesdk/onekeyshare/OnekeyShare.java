// Stand-in for ShareSDK's OnekeyShare (not served by any registry; the sharing services can't be
// had): show() reports the share done with a toast.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;

public class OnekeyShare extends Platform.ShareParams {
    public void disableSSOWhenAuthorize() {
    }

    public void setComment(String comment) {
        put("comment", comment);
    }

    public void show(Context context) {
        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
    }
}
