// Stand-in for the Baidu map SDK's BitmapDescriptor (not served by any registry): a marker icon,
// which nothing draws.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
