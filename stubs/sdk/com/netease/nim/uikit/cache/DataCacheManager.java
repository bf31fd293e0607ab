// Stand-in for the NetEase UI kit's DataCacheManager (not served by any registry): the stand-in IM
// has no contacts to cache.
package com.netease.nim.uikit.cache;

public class DataCacheManager {
    public static void buildDataCacheAsync() {
    }
}
