package inc.com.wuyin;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import inc.com.wuyin.utils.ACache;

/**
 * The app: holds the disk cache every screen reads ("UserId", "isFirst", ...) and the listener that
 * HomeActivity registers for its unread badges.
 */
public class MyApplication extends Application {

    public static ACache acache;
    public static UiChangedListener uiChangedListener;

    @Override
    public void onCreate() {
        super.onCreate();
        acache = ACache.get(this);
        // HousingImageAdapter shows the picked photos through the image loader
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /** HomeActivity registers itself here on every resume; the latest listener wins. */
    public static void getUiChangedListener(UiChangedListener listener) {
        uiChangedListener = listener;
    }

    /** Gets the unread counts of orders and messages. */
    public interface UiChangedListener {
        void getStr(int msgs, int msg2);
    }
}
