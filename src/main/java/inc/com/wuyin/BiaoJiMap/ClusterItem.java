/*
 * Any point ClusterManager can group needs only to report its position.
 */
package inc.com.wuyin.BiaoJiMap;

import com.baidu.mapapi.model.LatLng;

/**
 * 地图上可聚合的点
 */
public interface ClusterItem {
    LatLng getPosition();
}
