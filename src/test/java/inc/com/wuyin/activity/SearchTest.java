/*
 * Drives the search flow in Robolectric: destination, dates and guests, a keyword search into
 * FangYuanActivity's list with paging, sorting and a price filter, its map, a located nearby
 * search, and the recommended list with a collection. Each test seeds rooms through room(), all
 * owned by HOST, then starts screens by replaying the intent the previous screen sent.
 * SearchActivity's statics, the location system properties and Constants are shared state, so
 * search() overwrites the statics and tests that set a position clear it in finally. Some tests
 * swap a handler in ApiServer's private apis map to slow or fail one request, then put the
 * original back.
 */
package inc.com.wuyin.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;

import inc.com.wuyin.BiaoJiMap.ClusterManager;
import inc.com.wuyin.R;
import inc.com.wuyin.Screens;
import inc.com.wuyin.bean.AllTuiJianRoomBean;
import inc.com.wuyin.fragment.MapZhaoFragment;
import inc.com.wuyin.stubserver.ApiServer;
import inc.com.wuyin.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Owner of every room this class seeds; made by the static initializer, before any test runs.
     */
    private static final JSONObject HOST = Rooms.user("房东");

    /** An online room (see Rooms) in that place, at that price. */
    private static JSONObject room(String title, String city, String area, int price, double lat, double lng) {
        // Area, price and position are set on the record Rooms.room returned, replacing its
        // template values.
        JSONObject room = Rooms.room(HOST, title, city);
        room.put("area", area);
        room.put("homePrice", price);
        room.put("latitude", lat);
        room.put("longitude", lng);
        return room;
    }

    /** The search screen's 搜索 with a keyword and a destination picked: the room list it opens. */
    private static FangYuanActivity search(String keyword, String city, String area) {
        // These statics outlive each test, so all five are set, riZhuTime to null, before the
        // screen starts and reads them.
        SearchActivity.address = city + area;
        SearchActivity.city = city;
        SearchActivity.area = area;
        SearchActivity.renNumber = "2";
        SearchActivity.riZhuTime = null;
        SearchActivity search = Screens.start(SearchActivity.class);
        Screens.type(search, R.id.search_ci, keyword);
        Screens.click(search, R.id.SearchConfirm);
        // Screens.next(search) is the intent the confirm click sent; starting FangYuanActivity
        // with it reproduces that navigation.
        return Screens.start(FangYuanActivity.class, Screens.next(search));
    }

    /**
     * Rows are built through the adapter with no recycled view, so every item counts, not only
     * those on screen.
     */
    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(Screens.text(list.getAdapter().getView(i, null, list), R.id.gallery_name));
        }
        return names;
    }

    /** Scrolls the list to its end and pulls up past the threshold. */
    private static void pullUp(View pull) {
        ((ScrollView) ((ViewGroup) pull).getChildAt(1)).fullScroll(View.FOCUS_DOWN);
        // Runs pending main-thread work so the scroll is applied before the drag starts.
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // Eleven events share down time t: DOWN at y 400, nine MOVEs rising 30 px each, and UP at
        // y 100, a 300 px upward drag over 10 ms.
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + step, action, 100, 400 - 30 * step, 0));
        }
    }

    /**
     * Keeps the last MapZhaoFragment among the manager's fragments; null when there is none.
     */
    private static MapZhaoFragment map(FangYuanActivity rooms) {
        MapZhaoFragment map = null;
        for (Fragment fragment : rooms.getSupportFragmentManager().getFragments()) {
            map = fragment instanceof MapZhaoFragment ? (MapZhaoFragment) fragment : map;
        }
        return map;
    }

    /** The position (latitude, longitude, city) the location stand-in reports; none clears it. */
    private static void locate(String... position) {
        // When any values are given, it needs at least three in key order; fewer throws
        // ArrayIndexOutOfBoundsException, and extras are ignored.
        String[] keys = {"latitude", "longitude", "city"};
        for (int i = 0; i < keys.length; i++) {
            if (position.length == 0) {
                System.clearProperty("wuyin.location." + keys[i]);
            } else {
                System.setProperty("wuyin.location." + keys[i], position[i]);
            }
        }
    }

    private static PopupWindow popup() {
        // Robolectric's latest shown popup, so read it right after the click that opens it; an
        // older popup is no longer reachable here.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void clickDay(RecyclerView picker, int month, int day) {
        // Binds adapter position month into a fresh holder, then clicks each cell in the rows from
        // index 1 whose whole text is the day number.
        RecyclerView.ViewHolder holder = picker.getAdapter().createViewHolder(picker, 0);
        picker.getAdapter().bindViewHolder(holder, month);
        ViewGroup weeks = (ViewGroup) holder.itemView;
        for (int w = 1; w < weeks.getChildCount(); w++) {
            for (int d = 0; d < 7; d++) {
                View cell = ((ViewGroup) weeks.getChildAt(w)).getChildAt(d);
                // Exact match, so 1 does not match 10 or 11.
                if (cell instanceof TextView && (day + "").equals(((TextView) cell).getText().toString())) {
                    cell.performClick();
                }
            }
        }
    }

    @Test
    public void destinationByKeywordIsKeptInTheHistoryAndPickedAgain() {
        // One room in 番禺区, so the keyword "番禺" has a place to suggest.
        room("番禺小院", "广州市", "番禺区", 300, 23.0, 113.4);
        SearchAddressTwoActivity address = Screens.start(SearchAddressTwoActivity.class);
        Screens.type(address, R.id.importAddress, "番禺");
        ListView suggestions = address.findViewById(R.id.remindListView);
        // Waits for two suggestions; the district entry is expected at index 1, shown with spaces
        // and a trailing space.
        Screens.waitFor(() -> suggestions.getAdapter().getCount() == 2);
        assertEquals("广州市 番禺区 ", Screens.text(suggestions.getAdapter().getView(1, null, suggestions), R.id.tv_history));
        // Picking it stores the destination without spaces and closes the screen.
        shadowOf(suggestions).performItemClick(1);
        assertEquals("广州市番禺区", SearchActivity.address);
        assertTrue(address.isFinishing());

        // Clears the statics so the asserts below hold only if the history pick sets them again.
        SearchActivity.address = SearchActivity.city = SearchActivity.area = "";
        SearchAddressTwoActivity again = Screens.start(SearchAddressTwoActivity.class);
        ListView history = again.findViewById(R.id.listView);
        // The earlier pick heads the history list at index 0.
        assertEquals("广州市番禺区", Screens.text(history.getAdapter().getView(0, null, history), R.id.tv_history));
        shadowOf(history).performItemClick(0);
        assertEquals("广州市番禺区", SearchActivity.address);
        assertEquals("广州市", SearchActivity.city);
        assertEquals("番禺区", SearchActivity.area);
    }

    @Test
    public void staysDatesAndGuestsShowOnTheSearchScreen() {
        SearchTimeActivity time = Screens.start(SearchTimeActivity.class);
        // Adapter position 1 is next month; days 10 and 12 become the start and end the assert
        // below expects.
        clickDay((RecyclerView) time.findViewById(R.id.search_calendar), 1, 10);
        clickDay((RecyclerView) time.findViewById(R.id.search_calendar), 1, 12);
        Screens.click(time, R.id.search_time_confirm);
        OccupancyNumberActivity number = Screens.start(OccupancyNumberActivity.class);
        // Two adds and one subtract, a net +1; the search screen must then show 2.
        Screens.click(number, R.id.number_add);
        Screens.click(number, R.id.number_add);
        Screens.click(number, R.id.number_subtract);
        Screens.click(number, R.id.occupancy_number_close);

        SearchActivity search = Screens.start(SearchActivity.class);
        // The month is computed from today's clock, so the expected text holds in any month,
        // including across a year end.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        String month = new SimpleDateFormat("yyyy-MM").format(next.getTime());
        assertEquals(month + "-10 / " + month + "-12", Screens.text(search.getWindow().getDecorView(), R.id.search_time));
        assertEquals("2", Screens.text(search.getWindow().getDecorView(), R.id.search_number));
    }

    /** The server replacement's handlers by path, to wrap one for a while and put it back. */
    @SuppressWarnings("unchecked")
    private static Map<String, ApiServer.Api> apis() throws Exception {
        // field.get returns the map itself, so a put changes what the server answers until the
        // original is put back.
        Field field = ApiServer.class.getDeclaredField("apis");
        field.setAccessible(true);
        return (Map<String, ApiServer.Api>) field.get(Screens.server());
    }

    @Test
    public void aDestinationAloneListsTheRoomsOfItsCityAndItsPlaces() throws Exception {
        // One room in each city; a search with no keyword and no area must list only the 北京市 one.
        room("鼓楼小院", "北京市", "东城区", 300, 39.94, 116.40);
        room("上下九", "广州市", "荔湾区", 300, 23.12, 113.25);
        FangYuanActivity rooms = search("", "北京市", "");
        ListView list = rooms.findViewById(R.id.fangyuan_lv);
        Screens.waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals("[鼓楼小院]", rows(list).toString());
        Screens.click(rooms, R.id.quyu_text);
        ExpandableListView places = popup().getContentView().findViewById(R.id.expand_ditie);
        // Waits for the places request to fill the expandable list before counting its children.
        Screens.waitFor(() -> places.getExpandableListAdapter().getGroupCount() == 3);
        assertEquals(2, places.getExpandableListAdapter().getChildrenCount(1));

        // a second list of another city leaves this one's city as it was
        room("钟楼小院", "西安市", "碑林区", 300, 34.26, 108.94);
        // search() overwrites SearchActivity's statics with 西安市 while the first screen stays open.
        ListView other = search("", "西安市", "").findViewById(R.id.fangyuan_lv);
        Screens.waitFor(() -> "[钟楼小院]".equals(rows(other).toString()));
        // A new sort on the first screen after the second search; its rows must stay those of 北京市.
        Screens.click(rooms, R.id.tuijian_text);
        shadowOf((ListView) popup().getContentView().findViewById(R.id.listview_tuijian)).performItemClick(1);
        Screens.waitForQueuedTasks();
        assertEquals("[鼓楼小院]", rows(list).toString());

        // a list left before its places arrive takes them without harm
        Map<String, ApiServer.Api> apis = apis();
        ApiServer.Api areas = apis.get("tradeArea/queryTradeAreaByName");
        // Wraps the places handler to answer 500 ms late, keeping the original to call and to
        // restore.
        apis.put("tradeArea/queryTradeAreaByName", request -> {
            Thread.sleep(500);
            return areas.call(request);
        });
        try {
            Intent leave = new Intent(RuntimeEnvironment.getApplication(), FangYuanActivity.class).putExtra("keywords", "鼓楼小院");
            // Destroyed right after setup, before the delayed places answer arrives; the test
            // passes if nothing throws.
            Robolectric.buildActivity(FangYuanActivity.class, leave).setup().destroy();
            Screens.waitForQueuedTasks();
        } finally {
            // Restored in finally so later requests are not delayed even if this part fails.
            apis.put("tradeArea/queryTradeAreaByName", areas);
        }
    }

    @Test
    public void theListAndMapCalendarsStartAtThisMonth() {
        FangYuanActivity rooms = search("木棉", "广州市", "海珠区");
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1; the title has no zero padding.
        String month = now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月";
        Screens.click(rooms, R.id.shijian_text);
        // Kept now, because popup() returns only the newest window and the map's calendar opens
        // next.
        PopupWindow list = popup();
        Screens.click(rooms, R.id.zhaoFangFragment);
        map(rooms).getView().findViewById(R.id.shijian_text).performClick();
        for (PopupWindow calendar : Arrays.asList(list, popup())) {
            RecyclerView picker = calendar.getContentView().findViewById(R.id.calendar);
            RecyclerView.ViewHolder holder = picker.getAdapter().createViewHolder(picker, 0);
            // Position 0 of each picker must be the current month.
            picker.getAdapter().bindViewHolder(holder, 0);
            assertEquals(month, Screens.text(holder.itemView, R.id.calendar_title));
        }
    }

    @Test
    public void searchListsTheMatchingRoomsFiltersSortsPagesAndOpensOne() {
        for (int i = 1; i <= 12; i++) {
            // Twelve matches priced 110 to 200 (100 + 10 × i), more than one page of 10.
            room("榕树居" + i, "广州市", "天河区", 100 + 10 * i, 23.1, 113.3);
        }
        // Both carry the keyword but must be left out: one is in 越秀区, the other takes 1 guest
        // while search() asks for 2.
        room("榕树居越秀", "广州市", "越秀区", 100, 23.1, 113.3);
        room("榕树居单人", "广州市", "天河区", 100, 23.1, 113.3).put("peopleNum", "1");
        FangYuanActivity rooms = search("榕树居", "广州市", "天河区");
        ListView list = rooms.findViewById(R.id.fangyuan_lv);
        Screens.waitFor(() -> list.getAdapter().getCount() == 10);
        pullUp(rooms.findViewById(R.id.searchPullToFresh));
        // The pull brings the last 2 of 12.
        Screens.waitFor(() -> list.getAdapter().getCount() == 12);
        assertTrue(rows(list).toString(), rows(list).containsAll(Arrays.asList("榕树居1", "榕树居12")));
        assertTrue(!rows(list).contains("榕树居越秀") && !rows(list).contains("榕树居单人"));
        // a new sort starts again at page 1, and the next pull brings its page 2
        Screens.click(rooms, R.id.tuijian_text);
        // Sort item 2 is checked as highest price first: 榕树居12 at 220 leads here, and after the
        // filter 榕树居5 (150) leads and 榕树居1 (110) is last.
        shadowOf((ListView) popup().getContentView().findViewById(R.id.listview_tuijian)).performItemClick(2);
        Screens.waitFor(() -> "榕树居12".equals(rows(list).get(0)) && list.getAdapter().getCount() == 10);
        pullUp(rooms.findViewById(R.id.searchPullToFresh));
        Screens.waitFor(() -> list.getAdapter().getCount() == 12);

        Screens.click(rooms, R.id.more_text);
        ((TextView) popup().getContentView().findViewById(R.id.maxText)).setText("150");
        // With max 150 only i = 1 to 5 remain, prices 110 to 150, hence 5 rows.
        popup().getContentView().findViewById(R.id.sure_more).performClick();
        Screens.waitFor(() -> list.getAdapter().getCount() == 5);
        Screens.click(rooms, R.id.tuijian_text);
        shadowOf((ListView) popup().getContentView().findViewById(R.id.listview_tuijian)).performItemClick(2);
        Screens.waitFor(() -> "榕树居5".equals(rows(list).get(0)));
        assertEquals("榕树居1", rows(list).get(4));

        shadowOf(list).performItemClick(0);
        // Row 0 is 榕树居5 here, so the details intent must carry that room's id.
        Intent details = Screens.next(rooms);
        assertEquals(HouseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(Screens.server().find("rooms", "postTitle", "榕树居5").getString("id"), details.getStringExtra("roomId"));
    }

    @Test
    public void mapClustersTheFoundRoomsAndAMarkerOpensItsRoom() throws Exception {
        // The first two rooms sit 0.001° apart and are expected in one marker, 木棉三 gets its own,
        // and 木棉四 without latitude gets none: 2 markers.
        room("木棉一", "广州市", "海珠区", 200, 23.100, 113.300);
        room("木棉二", "广州市", "海珠区", 200, 23.101, 113.301);
        JSONObject far = room("木棉三", "广州市", "海珠区", 200, 23.300, 113.500);
        room("木棉四", "广州市", "海珠区", 200, 0, 0).remove("latitude");
        FangYuanActivity rooms = search("木棉", "广州市", "海珠区");
        MapZhaoFragment map = map(rooms);
        BaiduMap baiduMap = ((MapView) map.getView().findViewById(R.id.mapview_location)).getMap();
        Screens.waitFor(() -> baiduMap.getMarkers().size() == 2);
        // a new search (sorted) puts new markers for the same three rooms, the old ones gone
        Marker old = baiduMap.getMarkers().get(0);
        Screens.click(rooms, R.id.zhaoFangFragment);
        map.getView().findViewById(R.id.tuijian_text).performClick();
        // Lets the sort popup show before popup() reads it.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((ListView) popup().getContentView().findViewById(R.id.listview_tuijian)).performItemClick(1);
        Screens.waitFor(() -> !baiduMap.getMarkers().contains(old));
        assertEquals(2, baiduMap.getMarkers().size());

        // The map can't be tapped here, so the marker click goes straight to the fragment's
        // private cluster manager.
        Field field = MapZhaoFragment.class.getDeclaredField("mClusterManager");
        field.setAccessible(true);
        ClusterManager<?> clusters = (ClusterManager<?>) field.get(map);
        for (Marker marker : baiduMap.getMarkers()) {
            clusters.onMarkerClick(marker);
            // 23.2 lies between the near pair (about 23.10) and 木棉三 (23.30): the pair's marker
            // toasts its count, and the single one opens a dialog.
            if (marker.getPosition().latitude < 23.2) {
                Screens.waitForToast("搜索到2个房源");
            } else {
                // The dialog's label opens the details of 木棉三.
                ShadowDialog.getLatestDialog().findViewById(R.id.labelLayout).performClick();
                Intent details = Screens.next(rooms);
                assertEquals(HouseDetailsActivity.class.getName(), details.getComponent().getClassName());
                assertEquals(far.getString("id"), details.getStringExtra("roomId"));
            }
        }

        // typed fast, the place box lists the places of its last text, each once
        map.getView().findViewById(R.id.quyu_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView place = popup().getContentView().findViewById(R.id.autotext);
        // Two texts in quick succession; only places for the last one may be listed, with no entry
        // twice.
        place.setText("海珠");
        place.setText("海珠区");
        Screens.waitForQueuedTasks();
        assertEquals(1, ((ListView) popup().getContentView().findViewById(R.id.shuruListview)).getAdapter().getCount());
    }

    @Test
    public void nearbySearchesAroundTheLocatedPosition() {
        // The near room is 0.01° from the located point on each axis and the far one 0.15° north;
        // only the near one is expected.
        room("江畔近处", "哈尔滨市", "道里区", 200, 45.76, 126.64);
        room("江畔远处", "哈尔滨市", "道里区", 200, 45.90, 126.63);
        // Read through system properties; cleared in finally so later tests see no position.
        locate("45.75", "126.63", "哈尔滨市");
        try {
            SearchAddressTwoActivity address = Screens.start(SearchAddressTwoActivity.class);
            Screens.click(address, R.id.tv_nearby);
            FangYuanActivity rooms = Screens.start(FangYuanActivity.class, Screens.next(address));
            ListView list = rooms.findViewById(R.id.fangyuan_lv);
            Screens.waitFor(() -> list.getAdapter().getCount() > 0);
            assertEquals("[江畔近处]", rows(list).toString());
        } finally {
            locate();
        }
    }

    @Test
    public void theAppLocatesAtStartForTheNearbyFilterAndTheMapCentre() {
        room("锦里近处", "成都市", "武侯区", 200, 30.66, 104.06);
        room("锦里远处", "成都市", "武侯区", 200, 30.80, 104.20);
        locate("30.65", "104.05", "成都市");
        try {
            // Runs the application start again so it locates with the position just set.
            RuntimeEnvironment.getApplication().onCreate();
            SearchActivity.isBenDi = "1";
            FangYuanActivity rooms = search("锦里", "成都市", "武侯区");
            ListView list = rooms.findViewById(R.id.fangyuan_lv);
            Screens.waitFor(() -> list.getAdapter().getCount() > 0);
            Screens.click(rooms, R.id.quyu_text);
            // The first tv_chakan click narrows the list to the near room, and the second brings
            // back both rows.
            popup().getContentView().findViewById(R.id.tv_chakan).performClick();
            Screens.waitFor(() -> "[锦里近处]".equals(rows(list).toString()));
            Screens.click(rooms, R.id.quyu_text);
            popup().getContentView().findViewById(R.id.tv_chakan).performClick();
            Screens.waitFor(() -> rows(list).size() == 2);
            BaiduMap map = ((MapView) map(rooms).getView().findViewById(R.id.mapview_location)).getMap();
            // The map centres on the located position, not on either room.
            assertEquals(30.65, map.getMapStatus().target.latitude, 1e-9);
            assertEquals(104.05, map.getMapStatus().target.longitude, 1e-9);
        } finally {
            locate();
            // Puts Constants' position back to zero and null so later tests do not start with this
            // one.
            Constants.lat = Constants.lng = 0;
            Constants.city = null;
        }
    }

    @Test
    public void allRecommendedRoomsPageByPageAndOneIsCollected() throws Exception {
        JSONObject user = Rooms.login();
        // Eleven rooms: a first page of 10 and one more for the next page.
        for (int i = 0; i < 11; i++) {
            room("推荐房" + i, "杭州市", "西湖区", 300, 30.2, 120.1);
        }
        AllTuiJianRoomsActivity recommended = Screens.start(AllTuiJianRoomsActivity.class);
        ListView list = recommended.findViewById(R.id.alltuijian_listview);
        Screens.waitFor(() -> list.getAdapter().getCount() == 10);
        // a page that fails to load comes with the next pull
        Map<String, ApiServer.Api> apis = apis();
        ApiServer.Api page = apis.get("room/queryRoomListByRecommend");
        // One-shot failure: the wrapper puts the original back before throwing, so only the next
        // request fails.
        apis.put("room/queryRoomListByRecommend", request -> {
            apis.put("room/queryRoomListByRecommend", page);
            throw new IllegalStateException("offline");
        });
        // The first pull fails; the second must still load the page that failed.
        pullUp(recommended.findViewById(R.id.alltuijian_pull));
        Screens.waitForQueuedTasks();
        pullUp(recommended.findViewById(R.id.alltuijian_pull));
        Screens.waitFor(() -> list.getAdapter().getCount() > 10);

        View row = list.getChildAt(0);
        list.performItemClick(row, 0, 0);
        row.findViewById(R.id.im_iscollect).performClick();
        Screens.waitForToast("收藏成功");
        // The room id comes from the adapter item, then the collections table is checked for this
        // user.
        int rid = ((AllTuiJianRoomBean) list.getAdapter().getItem(0)).getRid();
        assertTrue(Rooms.collected(Screens.server().find("rooms", "id", rid), user));
    }
}
