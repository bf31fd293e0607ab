/*
 * Seeds a room with two guest reviews and one entry by its host, then opens the all-reviews screen
 * for that room. It checks the mean score, the order of the rows, how the host's entry is placed
 * and the pictures attached to a review.
 */
package inc.com.wuyin.activity;

import static inc.com.wuyin.Screens.text;
import static inc.com.wuyin.Screens.waitFor;
import static inc.com.wuyin.Screens.waitForToast;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.R;
import inc.com.wuyin.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllEvaluateActivityTest {

    @Test
    public void showsAllReviewsWithPicturesTheHostsAnswerAndTheMeanScores() {
        JSONObject host = Rooms.user("王房东");
        JSONObject room = Rooms.room(host, "湖边小屋", "嘉兴");
        // Only this review carries pictures, two of them, which the older row's RecyclerView must
        // show.
        Rooms.review(Rooms.user("小李"), room, 11, "很干净", 5).put("imageUrls", JSON.parseArray("['r1.jpg','r2.jpg']"));
        Rooms.review(Rooms.user("小张"), room, 12, "交通方便", 4);
        // The host's own entry has score 0 and does not become a row of its own; it appears as the
        // reply in the row of 小张's review, which shares the value 12 with it.
        Rooms.review(host, room, 12, "欢迎再来", 0);
        AllEvaluateActivity all = Screens.start(AllEvaluateActivity.class, new Intent().putExtra("roomId", room.getString("id")));
        ListView list = (ListView) all.findViewById(R.id.all_listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View screen = all.getWindow().getDecorView();

        // The mean covers only the two guest scores: (5 + 4) / 2 = 4.5.
        assertEquals("总体评分：4.5分", text(screen, R.id.scroll_all));
        assertEquals("4.5", text(screen, R.id.weisheng_num));
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("交通方便", text(newest, R.id.keren_content));
        assertEquals("欢迎再来", text(newest, R.id.zhuren_content));
        View older = list.getChildAt(1);
        // The older review has no reply, so its reply block is GONE.
        assertEquals(View.GONE, older.findViewById(R.id.zhuren).getVisibility());
        RecyclerView pictures = (RecyclerView) older.findViewById(R.id.recyclerView);
        waitFor(() -> pictures.getChildCount() == 2);
        pictures.getChildAt(1).performClick();
        // The toast text "1" matches the index of the picture tapped.
        waitForToast("1");
    }
}
