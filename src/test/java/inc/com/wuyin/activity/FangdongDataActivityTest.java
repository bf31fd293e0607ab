/*
 * Seeds a host with a sign, two labels, two rooms, one story and one review on each room. It then
 * checks the host's profile screen and the screen that lists every review of the host's rooms.
 * Reviews are gathered across the rooms, and a row's room name leads to that review's room.
 */
package inc.com.wuyin.activity;

import static inc.com.wuyin.Screens.click;
import static inc.com.wuyin.Screens.next;
import static inc.com.wuyin.Screens.text;
import static inc.com.wuyin.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.R;
import inc.com.wuyin.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FangdongDataActivityTest {

    @Test
    public void showsTheHostAndAllReviewsOfTheHostsRooms() {
        JSONObject host = Rooms.user("王房东");
        host.put("sign", "好客");
        // The two comma-separated labels become the two cells of the label grid checked below.
        host.put("label", "安静,爱读书");
        JSONObject lake = Rooms.room(host, "湖边小屋", "温州");
        JSONObject hill = Rooms.room(host, "山间木屋", "温州");
        Rooms.story(host, "湖边的日子", "清晨的湖");
        Rooms.review(Rooms.user("小李"), lake, 21, "很干净", 5);
        Rooms.review(Rooms.user("小张"), hill, 22, "很安静", 4);
        Rooms.login();
        // The profile is looked up by the host's numeric id.
        FangdongDataActivity profile = Screens.start(FangdongDataActivity.class, new Intent().putExtra("roomUserId", host.getIntValue("id")));
        ListView reviews = (ListView) profile.findViewById(R.id.fangdongtwo_pijiaLv);
        Gallery rooms = (Gallery) profile.findViewById(R.id.fangdong_gallery2);
        // The reviews, the rooms and the name load on their own, so the test waits for all of them
        // together before asserting.
        waitFor(() -> reviews.getAdapter().getCount() == 2 && rooms.getAdapter().getCount() == 2
                && text(profile.getWindow().getDecorView(), R.id.fangdong_name).equals("王房东"));
        View screen = profile.getWindow().getDecorView();

        assertEquals("好客", text(screen, R.id.fangdong_motto));
        // The host record has no value for this view, so it shows 未设置.
        assertEquals("未设置", text(screen, R.id.tv_xuexing));
        assertEquals(2, ((GridView) profile.findViewById(R.id.fangdong_biaoqian)).getAdapter().getCount());
        // The story gallery loads separately and holds the host's one story.
        waitFor(() -> ((Gallery) profile.findViewById(R.id.fangdong_gallery)).getAdapter().getCount() == 1);
        // Row 1 is the older review, on the lake room; row 0 belongs to the hill room.
        assertEquals("很干净", text(reviews.getAdapter().getView(1, null, reviews), R.id.keren_content));

        click(profile, R.id.more_btn);
        AllRoomCommentActivity all = Screens.start(AllRoomCommentActivity.class, next(profile));
        ListView list = (ListView) all.findViewById(R.id.allroom_pijiaLv);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The same mean as on the profile's reviews: (5 + 4) / 2 = 4.5.
        assertEquals("总体评分：4.5分", text(all.getWindow().getDecorView(), R.id.scroll_all));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("很安静", text(row, R.id.keren_content));
        row.findViewById(R.id.room_name).performClick();
        // The first row's room name leads to the hill room, the room that review belongs to.
        assertEquals(hill.getString("id"), next(all).getStringExtra("roomId"));
    }
}
