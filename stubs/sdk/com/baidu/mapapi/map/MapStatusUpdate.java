// Stand-in for the Baidu map SDK's MapStatusUpdate (not served by any registry): a whole new status,
// or a new centre at the same zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    private final MapStatus status;
    private final LatLng target;

    MapStatusUpdate(MapStatus status, LatLng target) {
        this.status = status;
        this.target = target;
    }

    /** A null status (asked for before the map has one) leaves the map as it is. */
    MapStatus apply(MapStatus current) {
        if (status != null) {
            return status;
        }
        return target != null ? new MapStatus(target, current.zoom) : current;
    }
}
