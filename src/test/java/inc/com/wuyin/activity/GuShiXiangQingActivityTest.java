/*
 * Opens a story's reading screen with the extras other screens send and checks its four lists and
 * its comment count. It then moves on to the screen of all comments and posts one comment through
 * the write screen. Comments are seeded straight into the server's comments table, with their text
 * passed through Utils.encode. They are counted back by contactId to see what the write screen
 * added.
 */
package inc.com.wuyin.activity;

import static inc.com.wuyin.Screens.click;
import static inc.com.wuyin.Screens.next;
import static inc.com.wuyin.Screens.text;
import static inc.com.wuyin.Screens.type;
import static inc.com.wuyin.Screens.waitFor;
import static inc.com.wuyin.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.R;
import inc.com.wuyin.Screens;
import inc.com.wuyin.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuShiXiangQingActivityTest {

    /** The extras the story rows of the other screens send. */
    static Intent reading(JSONObject story) {
        // The counters here are fixed at "0", yet the screen shows 3 comments, so the shown count
        // is not taken from these extras.
        return new Intent().putExtra("storyId", story.getString("id")).putExtra("storyName", story.getString("storyName"))
                .putExtra("nickName", "王房东").putExtra("postHits", "0").putExtra("commentNum", "0")
                .putExtra("createTime", story.getString("createTime")).putExtra("currentUserId", story.getString("userId"));
    }

    static long comments(JSONObject story) {
        // contactId may be stored as a number or a string, so it is turned into a string with
        // String.valueOf before it is compared with the story id.
        return Screens.server().table("comments").stream().filter(c -> story.getString("id").equals(String.valueOf(c.get("contactId")))).count();
    }

    static int count(RecyclerView list) {
        // The adapter's item count is used, not child views, so rows that haven't been laid out
        // still count.
        return list.getAdapter().getItemCount();
    }

    @Test
    public void readsAStoryAndAllItsCommentsAndCommentsOnIt() {
        JSONObject host = Rooms.user("王房东");
        JSONObject story = Rooms.story(host, "湖边的日子", "清晨的湖");
        Rooms.story(host, "山里的冬天", "下雪了");
        Rooms.room(host, "湖边小屋", "台州");
        JSONObject me = Rooms.login();
        for (String words : new String[]{"真美", "想去", "好文"}) {
            // The shared fields come from a fastjson literal with unquoted keys; the id, author,
            // story and text are added for each comment.
            JSONObject comment = JSON.parseObject("{useType:0,commentType:2,createTime:1514764800000}");
            comment.put("id", Screens.server().nextId());
            comment.put("userId", me.get("id"));
            comment.put("memberUserId", me.get("id"));
            comment.put("contactId", story.get("id"));
            // The text is stored encoded, which is why the last assertion encodes its text before
            // comparing.
            comment.put("commentInfo", Utils.encode(words));
            Screens.server().table("comments").add(comment);
        }
        GuShiXiangQingActivity reading = Screens.start(GuShiXiangQingActivity.class, reading(story));
        RecyclerView discuss = (RecyclerView) reading.findViewById(R.id.discussRecyclerView);
        // Four lists load separately: the host's two stories, two of the three comments, the one
        // room and two entries in the correlation list. All four counts are awaited at once.
        waitFor(() -> count((RecyclerView) reading.findViewById(R.id.recyclerView)) == 2 && count(discuss) == 2
                && count((RecyclerView) reading.findViewById(R.id.housingRecyclerView)) == 1
                && count((RecyclerView) reading.findViewById(R.id.correlationRecyclerView)) == 2);
        // The count shows all three comments even though the preview list holds only two.
        assertEquals("3", text(reading.getWindow().getDecorView(), R.id.commentNum));

        click(reading, R.id.moreDiscuss);
        GuShiAllEvaluateActivity all = Screens.start(GuShiAllEvaluateActivity.class, next(reading));
        // The full comment list holds all three.
        waitFor(() -> count((RecyclerView) all.findViewById(R.id.all_listView_gushi)) == 3);

        click(all, R.id.all_evaluate_button);
        FaStoryDiscussActivity write = Screens.start(FaStoryDiscussActivity.class, next(all));
        click(write, R.id.fabiao_story_button);
        // An empty submit only shows a toast and adds nothing, as the count still at 3 confirms.
        waitForToast("评论内容不为空！");
        assertEquals(3, comments(story));
        type(write, R.id.story_edit, "下次还来");
        click(write, R.id.fabiao_story_button);
        waitFor(write::isFinishing);
        assertEquals(4, comments(story));
        // The new row's text is stored encoded, like the seeded ones.
        assertTrue(Screens.server().table("comments").stream().anyMatch(c -> Utils.encode("下次还来").equals(c.get("commentInfo"))));
    }
}
