/*
 * Shows a Baidu map centred on the coordinates passed in the intent, with one house marker at that
 * spot. The MapView is driven through the activity's onResume, onPause and onDestroy.
 */
package inc.com.wuyin.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import inc.com.wuyin.R;

/**
 * 到房源的路线: 地图以传入的经纬度为中心, 并在该处标出房源
 */
public class HousePathActivity extends Activity {
    private MapView mMapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialized before setContentView because the layout inflates the
        // MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_house_path);
        mMapView = (MapView) findViewById(R.id.bmapView);
        LatLng house = new LatLng(extra("latitude"), extra("longitude"));
        BaiduMap map = mMapView.getMap();
        map.addOverlay(new MarkerOptions().position(house).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_housing_image)));
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(house));
    }

    /** 房源详情传 double, 订单详情传 String (详情未到时为 null) */
    private double extra(String key) {
        Object value = getIntent().getExtras().get(key);
        // Accepts any extra whose toString parses as a double; a missing value becomes 0, which
        // puts the marker at latitude or longitude 0.
        return value == null ? 0 : Double.parseDouble(value.toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }
}
