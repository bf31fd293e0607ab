// Stand-in for ShareSDK's ShareSDK (not served by any registry): hands out the platforms by name.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, PlatformDb> DBS = new HashMap<>();

    /**
     * Does nothing here, whereas ShareSDK's initSDK sets up the SDK for the app.
     */
    public static void initSDK(Context context) {
    }

    public static void initSDK(Context context, String appKey) {
    }

    public static void removeCookieOnAuthorize(boolean remove) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    public static Platform getPlatform(Context context, String name) {
        return getPlatform(name);
    }

    static synchronized PlatformDb db(String name) {
        PlatformDb db = DBS.get(name);
        if (db == null) {
            db = new PlatformDb(name);
            DBS.put(name, db);
        }
        return db;
    }
}
