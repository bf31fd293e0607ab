package inc.com.wuyin;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.View;

import inc.com.wuyin.stubserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the server replacement, then the app from its launcher under Robolectric, as
 * a user opens it. It follows the splash to the screen it routes to (swiping through the guide pages
 * on a first run), prints each screen reached and draws the last one to target/start.png. The app's
 * cache is kept in target/start-device between starts, as a device keeps it: the first start shows
 * the guide, later ones go straight home. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("server replacement at " + ApiServer.shared().prefix());
        Application app = RuntimeEnvironment.getApplication();
        File device = new File("target/start-device"), cache = new File(app.getCacheDir(), "ACache");
        copy(device, cache);
        Activity screen = null;
        for (Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()); next != null;
             next = shadowOf(screen).getNextStartedActivity()) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            ViewPager guide = (ViewPager) screen.findViewById(R.id.viewPager_guide);
            for (int page = 1; guide != null && page < guide.getAdapter().getCount(); page++) {
                guide.setCurrentItem(page);
            }
            ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
            do {
                shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
                Thread.sleep(200);
            } while (tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty());
            shadowOf(getMainLooper()).idle();
            System.out.println("screen: " + screen.getClass().getSimpleName() + (screen instanceof TabActivity
                    ? " (tab " + ((TabActivity) screen).getLocalActivityManager().getCurrentActivity().getClass().getSimpleName() + ")" : ""));
        }
        copy(cache, device);
        View decor = screen.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("last screen drawn to " + png.getAbsolutePath());
    }

    private static void copy(File from, File to) throws Exception {
        to.mkdirs();
        File[] files = from.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            Files.copy(files[i].toPath(), new File(to, files[i].getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
