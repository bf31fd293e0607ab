package inc.com.wuyin;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.Callable;

import inc.com.wuyin.stubserver.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the screen tests share: the server replacement, a logged-in user, and waiting for replies. */
public final class Screens {

    private Screens() {
    }

    /** The server replacement; App's addresses point at it (call before App loads). */
    public static ApiServer server() {
        try {
            return ApiServer.shared();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A user in the server's state, logged in as the login screens leave it. */
    public static JSONObject login(String mobile) {
        JSONObject user = server().find("users", "mobile", mobile);
        if (user == null) {
            user = new JSONObject();
            user.put("id", server().nextId());
            user.put("mobile", mobile);
            user.put("nickName", "用户" + mobile.substring(mobile.length() - 4));
            user.put("balance", 0);
            server().table("users").add(user);
        }
        MyApplication.acache.put("UserId", user.getString("id"));
        MyApplication.acache.put("Mobiles", mobile);
        MyApplication.acache.put("Balance", user.getString("balance"));
        return user;
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        server();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * Runs the main looper until the condition holds (replies arrive on background threads); a
     * condition that throws on a screen still filling counts as not yet met.
     */
    public static void waitFor(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 800; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    if (condition.call()) {
                        return;
                    }
                } catch (RuntimeException notYet) {
                    // checked again below
                }
                Thread.sleep(25);
            }
            assertTrue("condition not met in time", condition.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until every task queued before on AsyncTask's serial executor has replied. */
    public static void waitForQueuedTasks() {
        final boolean[] done = {false};
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... none) {
                return null;
            }

            @Override
            protected void onPostExecute(Void none) {
                done[0] = true;
            }
        }.execute();
        waitFor(() -> done[0]);
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next screen the activity started, or null. */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
