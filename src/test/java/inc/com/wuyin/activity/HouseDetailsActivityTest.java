/*
 * Tests HouseDetailsActivity, and the room hearts and share button of GuShiXiangQingActivity,
 * against rooms, users, reviews and stories created through the Rooms helpers. open starts the
 * details screen for a room id and waits for its title, so later checks see loaded data. day
 * searches the calendar view tree for a day cell. The tests cover the room's details and booking
 * intent, collecting with and without a log-in, sharing, chatting with the host, and the map
 * screen.
 */
package inc.com.wuyin.activity;

import static inc.com.wuyin.Screens.click;
import static inc.com.wuyin.Screens.next;
import static inc.com.wuyin.Screens.text;
import static inc.com.wuyin.Screens.waitFor;
import static inc.com.wuyin.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

import inc.com.wuyin.R;
import inc.com.wuyin.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class HouseDetailsActivityTest {

    static HouseDetailsActivity open(JSONObject room) {
        // The room id goes in the "roomId" extra as a string.
        Intent intent = new Intent().putExtra("roomId", room.getString("id"));
        HouseDetailsActivity details = Screens.start(HouseDetailsActivity.class, intent);
        waitFor(() -> text(details.getWindow().getDecorView(), R.id.tv_roomTitle).equals(room.getString("postTitle")));
        return details;
    }

    /** The calendar cell of that day of the month. */
    static View day(View month, String day) {
        // A cell matches when it is a TextView whose text starts with the day followed by a
        // newline, so "1" matches "1\n…" but not "12\n…".
        if (month instanceof TextView && ((TextView) month).getText().toString().startsWith(day + "\n")) {
            return month;
        }
        // Depth-first over the children in order; the first match is returned, and null when no
        // cell matches. The instanceof test in the condition skips views that are not groups.
        for (int i = 0; month instanceof ViewGroup && i < ((ViewGroup) month).getChildCount(); i++) {
            View found = day(((ViewGroup) month).getChildAt(i), day);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Seeds two rooms for one host, per-day prices for this month and one review. The test then
     * checks the shown details, the calendar rules, the booking intent and the month switch.
     */
    @Test
    public void showsTheRoomAndBooksIt() {
        JSONObject host = Rooms.user("王房东");
        JSONObject room = Rooms.room(host, "湖边小屋", "舟山");
        Rooms.room(host, "山间木屋", "舟山");
        // Prefix of the current year and month, so the two entries below fall on days 02 and 05 of
        // this month.
        String month = new SimpleDateFormat("yyyy-MM-").format(new Date());
        // Day 02 has isRent '0' and day 05 has isRent '1'; the calendar check below expects day 5
        // to have no click listener.
        room.put("priceVoList", JSON.parseArray("[{price:'300',priceDate:'" + month + "02',isRent:'0'},{price:'300',priceDate:'" + month + "05',isRent:'1'}]"));
        Rooms.review(Rooms.user("小李"), room, 1, "很干净", 5);
        Rooms.login();
        HouseDetailsActivity details = open(room);
        View screen = details.getWindow().getDecorView();
        ListView reviews = (ListView) details.findViewById(R.id.two_pijiaLv);
        waitFor(() -> reviews.getAdapter().getCount() == 1);

        assertEquals("¥200/每晚", text(screen, R.id.details_price));
        assertEquals("王房东", text(screen, R.id.tv_name));
        assertEquals("1条评价", text(screen, R.id.tv_pingjia));
        assertEquals("入住日00：00之前退订可退全款", text(screen, R.id.tv_tuixuzhi));
        assertEquals(2, ((GridView) details.findViewById(R.id.gridView_peitao)).getAdapter().getCount());
        assertEquals("很干净", text(reviews.getAdapter().getView(0, null, reviews), R.id.keren_content));
        Gallery liked = (Gallery) details.findViewById(R.id.tuijian_gallery);
        assertEquals(View.VISIBLE, liked.getVisibility());
        // The recommendation gallery holds one entry: the host's other room.
        assertEquals(1, liked.getAdapter().getCount());

        RecyclerView calendar = (RecyclerView) details.findViewById(R.id.deatial_calendarview);
        waitFor(() -> calendar.getChildCount() > 0);
        assertFalse(day(calendar.getChildAt(0), "5").hasOnClickListeners());
        day(calendar.getChildAt(0), "1").performClick();
        day(calendar.getChildAt(0), "3").performClick();
        // Choosing day 1 and then day 3 gives two nights; the label keeps a trailing space.
        assertEquals("2 ", text(screen, R.id.tv_tianshu));

        click(details, R.id.btn_yuding);
        Intent booking = next(details);
        assertEquals("500", booking.getStringExtra("room_price"));
        // The total goes out as a string extra and the night count as an int extra.
        assertEquals(2, booking.getIntExtra("days", 0));
        assertEquals(ReserveActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals(room.getString("id"), booking.getStringExtra("roomId"));
        assertEquals("湖边小屋", booking.getStringExtra("biaoti"));

        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        assertEquals(new SimpleDateFormat("yyyy.MM").format(new Date()), text(screen, R.id.month_tv));
        click(details, R.id.month_right);
        // The right arrow moves the month label from this month to the next, both formatted as
        // yyyy.MM from the current date.
        waitFor(() -> new SimpleDateFormat("yyyy.MM").format(next.getTime()).equals(text(screen, R.id.month_tv)));
    }

    @Test
    public void collectsAndUncollectsTheRoomAndARecommendation() {
        JSONObject host = Rooms.user("王房东");
        JSONObject room = Rooms.room(host, "湖边小屋", "苏州");
        JSONObject liked = Rooms.room(host, "山间木屋", "苏州");
        JSONObject me = Rooms.login();
        HouseDetailsActivity details = open(room);

        // The same heart both collects and uncollects; each change is checked in the server's
        // state through Rooms.collected.
        click(details, R.id.im_collect);
        waitForToast("收藏成功");
        assertTrue(Rooms.collected(room, me));
        click(details, R.id.im_collect);
        waitForToast("取消成功");
        assertFalse(Rooms.collected(room, me));

        Gallery gallery = (Gallery) details.findViewById(R.id.tuijian_gallery);
        waitFor(() -> gallery.getChildCount() > 0);
        gallery.getChildAt(0).findViewById(R.id.gallery_collect).performClick();
        waitForToast("收藏成功");
        assertTrue(Rooms.collected(liked, me));

        // Clears the recorded toasts, so the next wait needs a new success toast rather than the
        // earlier one.
        ShadowToast.reset();
        JSONObject story = Rooms.story(host, "湖边的日子", "清晨的湖");
        GuShiXiangQingActivity reading = Screens.start(GuShiXiangQingActivity.class, GuShiXiangQingActivityTest.reading(story));
        RecyclerView housing = (RecyclerView) reading.findViewById(R.id.housingRecyclerView);
        waitFor(() -> housing.getChildCount() == 2);
        // The story screen lists two rooms, and the heart in its first row collects the room
        // opened above.
        housing.getChildAt(0).findViewById(R.id.housingCollect).performClick();
        waitForToast("收藏成功");
        assertTrue(Rooms.collected(room, me));
    }

    /**
     * Without a log-in, both hearts open AppLoginActivity and no collection row is created for the
     * room.
     */
    @Test
    public void loggedOutTheHeartsOpenTheLogin() {
        JSONObject host = Rooms.user("王房东");
        JSONObject room = Rooms.room(host, "湖边小屋", "无锡");
        Rooms.room(host, "山间木屋", "无锡");
        HouseDetailsActivity details = open(room);

        click(details, R.id.im_collect);
        assertEquals(AppLoginActivity.class.getName(), next(details).getComponent().getClassName());
        Gallery gallery = (Gallery) details.findViewById(R.id.tuijian_gallery);
        waitFor(() -> gallery.getChildCount() > 0);
        gallery.getChildAt(0).findViewById(R.id.gallery_collect).performClick();
        assertEquals(AppLoginActivity.class.getName(), next(details).getComponent().getClassName());
        // roomId is compared through String.valueOf, so a stored number or string both match the
        // room's id.
        assertTrue(Screens.server().table("collections").stream().noneMatch(c -> room.getString("id").equals(String.valueOf(c.get("roomId")))));
    }

    @Test
    public void sharesARoomAndAStory() {
        JSONObject host = Rooms.user("王房东");
        JSONObject story = Rooms.story(host, "湖边的日子", "清晨的湖");
        HouseDetailsActivity details = open(Rooms.room(host, "湖边小屋", "绍兴"));
        click(details, R.id.im_share);
        waitForToast("分享成功");

        // Cleared between the two shares, so the second wait sees the story screen's own toast.
        ShadowToast.reset();
        GuShiXiangQingActivity reading = Screens.start(GuShiXiangQingActivity.class, GuShiXiangQingActivityTest.reading(story));
        click(reading, R.id.iv_share);
        waitForToast("分享成功");
    }

    @Test
    public void chatsWithTheHost() {
        JSONObject host = Rooms.user("王房东");
        JSONObject room = Rooms.room(host, "湖边小屋", "南京");
        Rooms.login();
        HouseDetailsActivity details = open(room);

        click(details, R.id.tv_lianxi);
        // The chat intent carries the host's id in "account".
        assertEquals(host.getString("id"), next(details).getStringExtra("account"));
    }

    @Test
    public void showsTheWayToTheRoom() {
        JSONObject room = Rooms.room(Rooms.user("王房东"), "湖边小屋", "宁波");
        HouseDetailsActivity details = open(room);

        click(details, R.id.tv_mapAddress);
        HousePathActivity path = Screens.start(HousePathActivity.class, next(details));
        BaiduMap map = ((MapView) path.findViewById(R.id.bmapView)).getMap();
        // Both the first marker and the map's target must sit at the given coordinates, to within
        // 1e-9.
        assertEquals(30.25, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(120.16, map.getMapStatus().target.longitude, 1e-9);
    }
}
