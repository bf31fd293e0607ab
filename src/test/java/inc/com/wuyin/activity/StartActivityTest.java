/*
 * splash() starts the splash as the launcher would, lets its two-second delay pass and returns the
 * intent it routes to. On a first start that route is the guide. After the last page, the guide
 * waits 1.5 s, opens HomeActivity and leaves "isFirst" as "false" in MyApplication.acache. A
 * second splash then goes straight home.
 */
package inc.com.wuyin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /** The splash, started from the launcher, and the screen it routes to after two seconds. */
    static Intent splash() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("inc.com.wuyin");
        StartActivity splash = Screens.start(StartActivity.class, launch);
        // No route before the delay has passed.
        assertNull(Screens.next(splash));
        // Advances the main looper's clock by two seconds, running the delayed route.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return Screens.next(splash);
    }

    @Test
    public void theFirstStartShowsTheGuideThenHomeAndLaterStartsGoStraightHome() {
        Intent next = splash();
        assertEquals(GuidanceActivity.class.getName(), next.getComponent().getClassName());
        GuidanceActivity guide = Screens.start(GuidanceActivity.class, next);
        ViewPager pages = (ViewPager) guide.findViewById(R.id.viewPager_guide);
        assertEquals(4, pages.getAdapter().getCount());
        // Walks to page 3, the last of the 4 pages.
        for (int page = 1; page < 4; page++) {
            pages.setCurrentItem(page);
        }
        // Nothing yet; the move home comes 1.5 s later.
        assertNull(Screens.next(guide));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(HomeActivity.class.getName(), Screens.next(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());
        assertEquals("false", MyApplication.acache.getAsString("isFirst"));

        // A second splash in the same test, after the flag was stored, skips the guide.
        assertEquals(HomeActivity.class.getName(), splash().getComponent().getClassName());
    }
}
