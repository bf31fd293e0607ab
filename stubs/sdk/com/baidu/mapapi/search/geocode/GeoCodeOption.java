// Stand-in for the Baidu map SDK's GeoCodeOption (not served by any registry): the stand-in
// GeoCoder finds no address, so the query is not kept.
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {
    public GeoCodeOption city(String city) {
        return this;
    }

    public GeoCodeOption address(String address) {
        return this;
    }
}
