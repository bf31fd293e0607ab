/*
 * Checks which server replies request_Judge lets through, and that the offline marker raises a
 * toast.
 */
package inc.com.wuyin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void requestJudgeTurnsDownOfflineAndUnreadableReplies() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(StringUtils.request_Judge("NetError", context));
        // The offline marker is also shown to the user: the latest toast holds the network prompt.
        assertEquals("请开启网络", ShadowToast.getTextOfLatestToast());
        // A reply that is not a JSON envelope, such as an HTML error page, is turned down.
        assertFalse(StringUtils.request_Judge("<html>502</html>", context));
        // envelopes pass, "error" ones too: the screens show those themselves
        assertTrue(StringUtils.request_Judge("{\"msg\":\"error\",\"des\":\"验证码错误\"}", context));
        assertTrue(StringUtils.request_Judge("{\"msg\":\"ok\",\"result\":{}}", context));
    }
}
