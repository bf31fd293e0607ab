/*
 * Groups items into clusters by on-screen distance and keeps one Baidu map marker per cluster.
 * Each addItems call appends the new items and rebuilds everything: it removes the old markers,
 * reads the zoom, and assigns items in list order. Each item joins the first cluster whose anchor
 * lies within the radius, or else starts a new cluster. The marker-to-cluster map links map
 * callbacks back to clusters. The manager must be registered as the map's status-change and
 * marker-click listener for re-clustering on zoom and click routing to happen.
 */
package inc.com.wuyin.BiaoJiMap;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点聚合：把屏幕上相距不到 RADIUS_DP 的点合成一个标记，缩放后重新聚合；
 * 点击多点的标记报给 OnClusterClickListener，点击单点的标记报给 OnClusterItemClickListener。
 */
public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener {
    private static final int RADIUS_DP = 40;

    private final BaiduMap map;
    /**
     * The cluster radius in pixels is 40 dp times the screen density, e.g. 120 px at density 3.0.
     */
    private final float radius;
    private final List<T> items = new ArrayList<>();
    /**
     * Holds the markers now on the map with their clusters; cluster() rebuilds it and
     * onMarkerClick looks clicked markers up in it.
     */
    private final Map<Marker, Cluster<T>> markers = new HashMap<>();
    /**
     * The zoom the current markers were built at; distance() projects with it and
     * onMapStatusChangeFinish compares against it.
     */
    private float zoom;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> itemClickListener;

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    public ClusterManager(Context context, BaiduMap map) {
        this.map = map;
        radius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    public void addItems(List<T> newItems) {
        items.addAll(newItems);
        cluster();
    }

    /** 去掉所有点，下次 addItems 重新聚合时旧标记一并移除 */
    public void clearItems() {
        items.clear();
    }

    /** 按当前缩放级别重新聚合，每个聚合放一个标记 */
    private void cluster() {
        // The previous markers are removed first so only one set stays on the map.
        for (Marker marker : markers.keySet()) {
            marker.remove();
        }
        markers.clear();
        // The zoom is read once before the loop so every distance in this pass uses the same
        // scale.
        zoom = map.getMapStatus().zoom;
        List<Cluster<T>> clusters = new ArrayList<>();
        for (T item : items) {
            Cluster<T> near = null;
            for (Cluster<T> cluster : clusters) {
                // Distance is measured to the cluster's anchor, its first item, not to a centre,
                // so two members can be up to twice the radius apart. The first match wins, so the
                // grouping depends on item order.
                if (distance(cluster.position, item.getPosition()) < radius) {
                    near = cluster;
                    break;
                }
            }
            if (near == null) {
                near = new Cluster<>(item.getPosition());
                clusters.add(near);
            }
            near.items.add(item);
        }
        for (Cluster<T> cluster : clusters) {
            markers.put(map.addOverlay(new MarkerOptions().position(cluster.position)), cluster);
        }
    }

    /** 两点在当前缩放级别下的屏幕距离（像素，墨卡托投影，256 像素的瓦片） */
    private double distance(LatLng a, LatLng b) {
        // The world is 256 * 2^zoom pixels wide; at zoom 10 that is 262144 px, so one degree of
        // longitude spans about 728 px.
        double worldSize = 256 * Math.pow(2, zoom);
        double dx = (a.longitude - b.longitude) / 360 * worldSize;
        double dy = (mercatorY(a.latitude) - mercatorY(b.latitude)) * worldSize;
        return Math.hypot(dx, dy);
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        // Gives the Mercator y as a fraction of the world height; this form equals ln(tan(pi/4 +
        // lat/2)) / (2 pi). It is 0 at the equator and grows toward the poles.
        return Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        // Only a zoom change rebuilds, because screen distances depend on zoom alone and panning
        // leaves them the same.
        if (status.zoom != zoom) {
            cluster();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = markers.get(marker);
        // A one-item cluster reports the item itself, otherwise the whole cluster; the listener's
        // boolean is returned to the map as the click result.
        if (cluster.getSize() == 1) {
            return itemClickListener.onClusterItemClick(cluster.items.get(0));
        }
        return clusterClickListener.onClusterClick(cluster);
    }
}
