/*
 * Holds one marker's group of nearby items: the position of its first item, which anchors the
 * group, and every item ClusterManager assigned to it.
 */
package inc.com.wuyin.BiaoJiMap;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 聚合：地图上相距很近、合成一个标记的点
 */
public class Cluster<T extends ClusterItem> {
    final LatLng position;
    final List<T> items = new ArrayList<>();

    Cluster(LatLng position) {
        this.position = position;
    }

    public int getSize() {
        return items.size();
    }
}
