/*
 * Checks the home screen's bottom bar when logged out and when logged in. It also checks the
 * update offer, which is fed from the server's versions table and files, and the two-press exit.
 * The settle helper lets a test assert that something did not happen: it waits for the AsyncTask
 * pool to drain, then runs the main looper, so any reply has already been handled. tab, from
 * HomeTabsTest, taps a bar button and returns the hosted activity.
 */
package inc.com.wuyin.activity;

import static inc.com.wuyin.activity.HomeTabsTest.tab;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.R;
import inc.com.wuyin.Screens;
import inc.com.wuyin.fragment.DiscoverFragment;
import inc.com.wuyin.fragment.HomeFragment;
import inc.com.wuyin.fragment.MyFragment;
import inc.com.wuyin.fragment.NewsFragment;
import inc.com.wuyin.stubserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;

/** The home screen's bottom bar, its version check and leaving it. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * A shared server whose files map and versions table feed the update check.
     */
    static final ApiServer server = Screens.server();

    /** Waits until every request made so far has been answered and its reply handled. */
    static void settle() {
        // AsyncTask's THREAD_POOL_EXECUTOR is a ThreadPoolExecutor, which exposes the active count
        // and the queue that this wait reads.
        final ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        Screens.waitFor(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty());
        // Work handed back to the main thread waits on its looper; idling the looper runs it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loggedOutTheOrderAndNewsTabsAskToLogInAndLoggedInTheyOpen() {
        HomeActivity home = Screens.start(HomeActivity.class);
        // Both guarded bars behave the same way, so one loop checks them both.
        for (int bar : new int[]{R.id.homeOrder, R.id.homeNews}) {
            Screens.click(home, bar);
            Dialog login = ShadowDialog.getLatestDialog();
            assertTrue(login.isShowing());
            assertEquals("你还未登录，请登录", Screens.text(login.getWindow().getDecorView(), R.id.dialog_title));
            assertEquals("立即登录", Screens.text(login.getWindow().getDecorView(), R.id.btn_logout_confirm));
            login.findViewById(R.id.btn_logout_confirm).performClick();
            assertFalse(login.isShowing());
            // Confirming leads to the login screen, while the tab host stays on the main tab.
            assertEquals(AppLoginActivity.class.getName(), Screens.next(home).getComponent().getClassName());
            assertEquals("main", home.getTabHost().getCurrentTabTag());
        }
        // These three tabs open without a login.
        assertTrue(tab(home, R.id.homeDiscover) instanceof DiscoverFragment);
        assertTrue(tab(home, R.id.homeUser) instanceof MyFragment);
        assertTrue(tab(home, R.id.homeMain) instanceof HomeFragment);

        // After logging in, the same two bars open their tabs.
        Rooms.login();
        assertTrue(tab(home, R.id.homeOrder) instanceof OrderActivity);
        assertTrue(tab(home, R.id.homeNews) instanceof NewsFragment);
        // After the news tab opens, its icon and the main icon show these drawables.
        assertEquals(R.drawable.xiaoxi2, shadowOf(((ImageView) home.findViewById(R.id.iconHomeNews)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.shouye, shadowOf(((ImageView) home.findViewById(R.id.iconHomeMain)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloadedAndTheSameVersionIsNot() throws Exception {
        byte[] apk = new byte[5000];
        // One non-zero byte lets the byte comparison tell the served file apart from a zero-filled
        // file of the same size.
        apk[7] = 7;
        // The file is stored under the same path that the version record names.
        server.files.put("download/wuyin-1.1.apk", apk);
        server.table("versions").add(JSONObject.parseObject("{deviceType:'Android',versionNum:'1.1',versionDes:'修复问题',file:'download/wuyin-1.1.apk'}"));
        final HomeActivity home = Screens.start(HomeActivity.class);
        // The check runs on start, and its dialog appears only after the reply arrives.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("检测到新版本V1.1", Screens.text(offer.getWindow().getDecorView(), R.id.dialog_title));
        offer.findViewById(R.id.btn_logout_confirm).performClick();
        // The download is asynchronous; the install intent is started only once it finishes.
        Screens.waitFor(() -> shadowOf((Activity) home).peekNextStartedActivity() != null);
        Intent install = Screens.next(home);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The intent's data path points at the saved file, which is compared byte for byte with
        // what the server held.
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));

        // A record for 1.0 is added next; 1.0 is the version the settings screen shows.
        server.table("versions").add(JSONObject.parseObject("{deviceType:'Android',versionNum:'1.0',versionDes:'首个版本',file:''}"));
        Dialog last = ShadowDialog.getLatestDialog();
        Screens.start(HomeActivity.class);
        settle();
        // The latest dialog is still the old one after settling, which shows that the restart
        // offered no update.
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backOnceWarnsAndTwiceWithinTwoSecondsLeaves() {
        HomeActivity home = Screens.start(HomeActivity.class);
        // Startup requests are settled first, so their replies are handled before the key events
        // are sent.
        settle();
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only warns and leaves the screen open.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The second press, sent straight after the first, finishes the screen.
        assertTrue(home.isFinishing());
    }
}
