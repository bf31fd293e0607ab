/*
 * Drives ClusterManager on a Baidu map under Robolectric with two close items and one distant
 * item. It checks how many markers appear at zoom 12 and zoom 18. It also checks that clicking
 * each marker reaches the cluster listener or the item listener.
 */
package inc.com.wuyin.BiaoJiMap;

import static org.junit.Assert.assertEquals;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClusterManagerTest {
    static class Item implements ClusterItem {
        final LatLng position;

        Item(double latitude, double longitude) {
            position = new LatLng(latitude, longitude);
        }

        @Override
        public LatLng getPosition() {
            return position;
        }
    }

    /**
     * JUnit creates a new instance for each test, so every test gets its own map and manager.
     */
    private final BaiduMap map = new MapView(RuntimeEnvironment.getApplication(), null).getMap();
    private final ClusterManager<Item> manager = new ClusterManager<>(RuntimeEnvironment.getApplication(), map);
    private final Item a = new Item(39.900, 116.400);
    private final Item b = new Item(39.901, 116.401); // about 140 m from a
    private final Item far = new Item(39.950, 116.500); // about 10 km from a

    /**
     * Centres on item a at the given zoom level, animating to it.
     */
    private void zoom(float level) {
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(a.position).zoom(level).build()));
    }

    @Test
    public void nearItemsShareAClusterUntilZoomedApart() {
        // With the manager listening for status changes, zoom(18) can make it recluster before the
        // second count is taken.
        map.setOnMapStatusChangeListener(manager);
        zoom(12);
        manager.addItems(Arrays.asList(a, b, far));
        // At zoom 12, a and b share one cluster marker and far keeps its own.
        assertEquals(2, map.getMarkers().size());
        zoom(18);
        // At zoom 18, the pair splits into one marker per item.
        assertEquals(3, map.getMarkers().size());
    }

    @Test
    public void markerClicksReachTheClusterOrTheItemListener() {
        final List<Integer> clusterSizes = new ArrayList<>();
        final List<Item> clickedItems = new ArrayList<>();
        manager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<Item>() {
            @Override
            public boolean onClusterClick(Cluster<Item> cluster) {
                clusterSizes.add(cluster.getSize());
                return true;
            }
        });
        manager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<Item>() {
            @Override
            public boolean onClusterItemClick(Item item) {
                clickedItems.add(item);
                return true;
            }
        });
        zoom(12);
        manager.addItems(Arrays.asList(a, b, far));
        // Clicking every marker sends the pair's marker only to the cluster listener (size 2) and
        // far's marker only to the item listener.
        for (Marker marker : map.getMarkers()) {
            manager.onMarkerClick(marker);
        }
        assertEquals(Arrays.asList(2), clusterSizes);
        assertEquals(Arrays.asList(far), clickedItems);
    }
}
