/*
 * Serves a fixed 20000-byte body from a local JDK HttpServer, points Constants.appAddress at it
 * and opens UpdateManager's download dialog on a Robolectric activity. The test waits until that
 * activity has started another one. It then checks that the started intent views a file of the
 * Android package MIME type whose bytes equal the served body.
 */
package inc.com.wuyin.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import inc.com.wuyin.Screens;
import inc.com.wuyin.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    @Test
    public void downloadsTheServedFileAndOffersItForInstall() throws Exception {
        final byte[] apk = new byte[20000];
        for (int i = 0; i < apk.length; i++) {
            // Casting i * 7 to byte keeps the low 8 bits, so i = 40 gives 280 and stores 24; this
            // varied pattern makes a reordered or cut-short download fail the byte comparison.
            apk[i] = (byte) (i * 7);
        }
        // Port 0 has the system pick a free port, which is read back from getAddress when the URL
        // is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.sendResponseHeaders(200, apk.length);
                OutputStream body = exchange.getResponseBody();
                body.write(apk);
                body.close();
            }
        });
        server.start();
        try {
            Constants.appAddress = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
            final Activity activity = Robolectric.setupActivity(Activity.class);
            new UpdateManager(activity).showDownloadDialog();
            Screens.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // peek leaves the intent queued, so getNextStartedActivity below can still
                    // take it.
                    return shadowOf(activity).peekNextStartedActivity() != null;
                }
            });
            Intent install = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            Uri uri = install.getData();
            assertArrayEquals(apk, Files.readAllBytes(new File(uri.getPath()).toPath()));
        } finally {
            // In finally so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }
}
