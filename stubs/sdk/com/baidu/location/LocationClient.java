// Stand-in for the Baidu location SDK's LocationClient (not served by any registry; the device's
// position can't be had here): start() reports one fix on the main thread, taken from the system
// properties wuyin.location.latitude, wuyin.location.longitude, wuyin.location.city and
// wuyin.location.address; without wuyin.location.latitude it reports a failed fix (TypeServerError).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BDLocationListener listener;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        this.listener = listener;
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        String latitude = System.getProperty("wuyin.location.latitude");
        final BDLocation location = latitude == null
                ? new BDLocation(BDLocation.TypeServerError, 0, 0, null, null)
                : new BDLocation(BDLocation.TypeNetWorkLocation, Double.parseDouble(latitude),
                        Double.parseDouble(System.getProperty("wuyin.location.longitude", "0")),
                        System.getProperty("wuyin.location.city"), System.getProperty("wuyin.location.address"));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReceiveLocation(location);
            }
        });
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
