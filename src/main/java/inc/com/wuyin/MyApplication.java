package inc.com.wuyin;

import android.app.Application;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import inc.com.wuyin.utils.ACache;
import inc.com.wuyin.utils.Constants;

/**
 * The app: holds the disk cache every screen reads ("UserId", "isFirst", ...) and the listener that
 * HomeActivity registers for its unread badges, and takes one location fix at start into Constants.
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
        LocationClient locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Only a GPS or network fix is kept; the nearby searches and the map read it.
                if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    Constants.lng = location.getLongitude();
                    Constants.lat = location.getLatitude();
                    Constants.city = location.getCity();
                    Constants.address = location.getAddrStr();
                }
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setScanSpan(0);//单次定位
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.start();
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
