/*
 * Tests the host's story screens against the shared ApiServer. The stories list pages and opens a
 * story, a new story is written with a cover, text and picture blocks and a bound room, and
 * stories are deleted after a confirmation. story puts rows into the stories table in the shape
 * the tests later read back. answerPicture and choosePicture answer the picture requests by
 * writing a PNG and returning RESULT_OK. Child screens are started from the intents their parents
 * launched, and their results are passed back by hand.
 */
package inc.com.wuyin.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.R;
import inc.com.wuyin.Screens;
import inc.com.wuyin.stubserver.ApiServer;
import inc.com.wuyin.view.PullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Collections;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A host's stories: the list, writing and publishing one, deleting one. */
@RunWith(RobolectricTestRunner.class)
public class MasterStoryTest {
    /**
     * One server for every test in the class, taken from Screens.
     */
    static final ApiServer server = Screens.server();

    /** A story in the server's state, as story/addUserStory keeps it. */
    static JSONObject story(JSONObject user, String name) {
        // block is the single content entry, with text made from the name; story is the row
        // itself.
        JSONObject block = new JSONObject(), story = new JSONObject();
        block.put("storyContent", name + "的故事");
        story.put("storyName", name);
        story.put("storyCover", "cover.jpg");
        story.put("memberUserId", user.get("id"));
        // storyContent is an array of blocks, each holding its own storyContent text.
        story.put("storyContent", new JSONArray(Collections.<Object>singletonList(block)));
        story.put("id", server.nextId());
        story.put("userId", user.get("id"));
        story.put("createTime", System.currentTimeMillis());
        server.table("stories").add(story);
        return story;
    }

    /**
     * Starts the list screen and waits for exactly the given number of rows.
     */
    static MasterStoryActivity listOf(int rows) {
        MasterStoryActivity screen = Screens.start(MasterStoryActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.masterstory_listview);
        Screens.waitFor(() -> list.getAdapter().getCount() == rows);
        return screen;
    }

    /** Answers the picture request the screen made last: the file it names is written, and RESULT_OK returned. */
    static void answerPicture(Activity screen) throws Exception {
        Intent request = Screens.next(screen);
        Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // With EXTRA_OUTPUT set, the file goes where the screen asked; otherwise the test picks
        // picked.png in the external cache dir.
        File file = out != null ? new File(out.getPath()) : new File(screen.getExternalCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", file);
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** A picture from the gallery, through the picture dialog and the crop. */
    static void choosePicture(Activity screen, View from) throws Exception {
        from.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.openPhones).performClick();
        // The first answer covers the gallery pick and the second covers the crop request the
        // screen starts after it.
        answerPicture(screen);
        answerPicture(screen);
    }

    /**
     * With twelve stories, the first page holds ten. One pull-up adds the other two, and a second
     * pull-up only shows a no-more-data toast. A row click opens the story, and resuming reloads
     * page 1.
     */
    @Test
    public void listsMyStoriesPageByPageAndARowOpensTheStory() {
        JSONObject user = Screens.login("13800011001");
        for (int i = 1; i <= 12; i++) {
            story(user, "故事" + i);
        }
        ActivityController<MasterStoryActivity> controller = Robolectric.buildActivity(MasterStoryActivity.class).setup();
        MasterStoryActivity screen = controller.get();
        ListView list = (ListView) screen.findViewById(R.id.masterstory_listview);
        PullToRefreshView pull = (PullToRefreshView) screen.findViewById(R.id.pullToRefreshView);
        Screens.waitFor(() -> list.getAdapter().getCount() == 10);
        // The row for the first story created is at the top.
        assertEquals("故事1", Screens.text(list.getAdapter().getView(0, null, list), R.id.masterstory_item_title));

        screen.onFooterRefresh(pull);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Screens.waitFor(() -> list.getAdapter().getCount() == 12);
        assertEquals("故事12的故事", Screens.text(list.getAdapter().getView(11, null, list), R.id.masterstory_item_content));
        screen.onFooterRefresh(pull);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The second pull-up finds nothing left and only shows the toast.
        assertEquals("没有更多数据了！", ShadowToast.getTextOfLatestToast());

        // Position 11 is passed with the first child as the view, so the screen is expected to
        // pick the story by position.
        list.performItemClick(list.getChildAt(0), 11, 11);
        Intent open = Screens.next(screen);
        assertEquals(GuShiXiangQingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(server.find("stories", "storyName", "故事12").getString("id"), open.getStringExtra("storyId"));
        assertEquals("故事12", open.getStringExtra("storyName"));

        // back from the story, the list starts again at page 1
        controller.pause().resume();
        // Resuming brings the list back to ten rows even though twelve were loaded.
        Screens.waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals("故事1", Screens.text(list.getAdapter().getView(0, null, list), R.id.masterstory_item_title));
    }

    /**
     * The only test here run in Robolectric's native graphics mode.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void writesAndPublishesAStoryBoundToMyRoom() throws Exception {
        // A room owned by the user, with city, area and address; the binding screen lists it.
        JSONObject user = Screens.login("13800011002"), room = new JSONObject();
        room.put("id", server.nextId());
        room.put("userId", user.get("id"));
        room.put("postTitle", "湖边小屋");
        room.put("city", "杭州市");
        room.put("area", "西湖区");
        room.put("address", "北山路1号");
        room.put("images", new JSONArray(Collections.<Object>singletonList("room.jpg")));
        room.put("postStatus", "1");
        server.table("rooms").add(room);
        MasterStoryActivity list = listOf(0);
        Screens.click(list, R.id.masterstory_add);
        ActivityController<AddMasterStoryActivity> controller =
                Robolectric.buildActivity(AddMasterStoryActivity.class, Screens.next(list)).setup();
        AddMasterStoryActivity screen = controller.get();

        Screens.click(screen, R.id.addMasterStory_release);
        // Releasing without a title shows a toast and creates no story.
        assertEquals("请添加故事标题", ShadowToast.getTextOfLatestToast());
        assertNull(server.find("stories", "userId", user.get("id")));

        Screens.type(screen, R.id.addMasterStory_title, "湖边的春天");
        choosePicture(screen, screen.findViewById(R.id.headImage));
        // Each pass adds a text block through AddTextActivity. Its result is not passed back;
        // instead the story screen is paused and resumed, which is where the test expects the new
        // text to show.
        for (String text : new String[]{"第一段", "第二段"}) {
            Screens.click(screen, R.id.addLayout);
            Screens.click(screen, R.id.addTextLayout);
            AddTextActivity add = Screens.start(AddTextActivity.class, Screens.next(screen));
            Screens.type(add, R.id.addText_content, text);
            Screens.click(add, R.id.title_action);
            assertTrue(add.isFinishing());
            controller.pause().resume();
        }
        Screens.click(screen, R.id.addLayout);
        // the rows hold views of the same id, so the add bar's own is looked up in the bar
        choosePicture(screen, ((View) screen.findViewById(R.id.addLayout).getParent()).findViewById(R.id.addImageLayout));
        // Three blocks: the two texts, then the picture.
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.addMasterStory_list)).getAdapter().getItemCount());

        Screens.click(screen, R.id.BindingLayout);
        Intent bind = Screens.next(screen);
        BindingStoryActivity binding = Screens.start(BindingStoryActivity.class, bind);
        ListView rooms = (ListView) binding.findViewById(R.id.myHousing);
        Screens.waitFor(() -> rooms.getAdapter().getCount() == 1);
        rooms.performItemClick(rooms.getChildAt(0), 0, 0);
        Screens.click(binding, R.id.addMasterStory_binding);
        // The binding screen's result code and intent are passed to the story screen by hand.
        shadowOf(screen).receiveResult(bind, shadowOf(binding).getResultCode(), shadowOf(binding).getResultIntent());
        // The address is the city, area and street joined with no separator.
        assertEquals("杭州市西湖区北山路1号", Screens.text(screen.getWindow().getDecorView(), R.id.myHousingSite));

        Screens.click(screen, R.id.addMasterStory_release);
        // Publishing shows a toast and finishes the screen; the stored story is then checked field
        // by field.
        Screens.waitForToast("发表成功");
        assertTrue(screen.isFinishing());
        JSONObject story = server.find("stories", "userId", user.get("id"));
        assertEquals("湖边的春天", story.getString("storyName"));
        assertEquals(room.getString("id"), story.getString("roomId"));
        JSONArray blocks = story.getJSONArray("storyContent");
        // Blocks keep the order they were added in: text, text, picture.
        assertEquals("第一段", blocks.getJSONObject(0).getString("storyContent"));
        assertEquals("第二段", blocks.getJSONObject(1).getString("storyContent"));
        // Both the cover and the picture block's image must have been uploaded under
        // "data/upload/".
        assertNotNull(server.files.get("data/upload/" + story.getString("storyCover")));
        assertNotNull(server.files.get("data/upload/" + blocks.getJSONObject(2).getString("storyImageUrl")));
    }

    /**
     * The first deletion removes the row and the stored story. The second targets a story already
     * gone from the server, and the row stays.
     */
    @Test
    public void deletesAStoryAfterTheConfirmation() {
        JSONObject user = Screens.login("13800011003");
        JSONObject gone = story(user, "旧故事");
        story(user, "新故事");
        MasterStoryActivity screen = listOf(2);
        ListView list = (ListView) screen.findViewById(R.id.masterstory_listview);

        // Row 0 holds the first story created, the one expected to go.
        delete(list, 0);
        Screens.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("新故事", Screens.text(list.getAdapter().getView(0, null, list), R.id.masterstory_item_title));
        assertNull(server.find("stories", "id", gone.get("id")));

        // a story already gone from the server: its message shows and the row stays
        server.table("stories").remove(server.find("stories", "storyName", "新故事"));
        delete(list, 0);
        Screens.waitForToast("故事不存在");
        // The failed deletion leaves the list at one row.
        assertEquals(1, list.getAdapter().getCount());
    }

    static void delete(ListView list, int row) {
        // Clicks the delete button on a fresh row view, so the adapter must attach that listener
        // in getView.
        list.getAdapter().getView(row, null, list).findViewById(R.id.delete).performClick();
        // Runs pending main-looper work, so the confirmation dialog exists before its button is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms in the latest dialog; the deletion request follows from this click.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_logout_confirm).performClick();
    }
}
