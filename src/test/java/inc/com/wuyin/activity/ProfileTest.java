/*
 * Robolectric tests cover the personal page, profile editing with its field editors and tag
 * screen, my reviews, my collection and friend invites. Users, rooms, stories and reviews are
 * seeded through the Rooms helpers or straight into the stub server's tables, and the tests then
 * check both the screens and those rows. Each activity is started by hand from the intent the
 * previous screen fired. For that reason an editor's result is carried back through
 * shadowOf(...).receiveResult rather than delivered by the framework.
 */
package inc.com.wuyin.activity;

import static inc.com.wuyin.Screens.click;
import static inc.com.wuyin.Screens.next;
import static inc.com.wuyin.Screens.text;
import static inc.com.wuyin.Screens.type;
import static inc.com.wuyin.Screens.waitFor;
import static inc.com.wuyin.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.R;
import inc.com.wuyin.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/** Me: the personal page, editing the profile and tags, my reviews, my collection, inviting friends. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void thePersonalPageShowsMyProfileStoriesAndRoomsAndReloadsOnResume() {
        // The screens read the user row that Rooms.login returns, so the fields put on it here
        // show on the page.
        JSONObject me = Rooms.login();
        me.put("sign", "爱旅行");
        me.put("occupationName", "教师");
        JSONObject story = Rooms.story(me, "湖边的日子", "清晨的湖");
        JSONObject room = Rooms.room(me, "湖边小屋", "杭州");
        ActivityController<PersonDataActivity> controller = Robolectric.buildActivity(PersonDataActivity.class).setup();
        PersonDataActivity page = controller.get();
        Gallery stories = (Gallery) page.findViewById(R.id.person_gallery), rooms = (Gallery) page.findViewById(R.id.person_gallery2);
        GridView tags = (GridView) page.findViewById(R.id.person_biaoqian);
        // The tags grid holds just one entry; after the occupation changes, its one item becomes
        // the new occupation.
        waitFor(() -> stories.getAdapter().getCount() == 1 && rooms.getAdapter().getCount() == 1 && tags.getAdapter().getCount() == 1);
        assertEquals(me.getString("nickName"), text(page.getWindow().getDecorView(), R.id.person_name));
        assertEquals("爱旅行", text(page.getWindow().getDecorView(), R.id.person_motto));
        stories.performItemClick(null, 0, 0);
        assertEquals(story.getString("id"), next(page).getStringExtra("storyId"));
        rooms.performItemClick(null, 0, 0);
        assertEquals(room.getString("id"), next(page).getStringExtra("roomId"));
        // The room's collect button lives in a laid-out child of the gallery, so the test waits
        // for that child before clicking it.
        waitFor(() -> rooms.getChildCount() == 1);
        rooms.getChildAt(0).findViewById(R.id.gallery_collect).performClick();
        waitForToast("收藏成功");
        assertTrue(Rooms.collected(room, me));

        me.put("occupationName", "画家");
        // Pausing and resuming makes the page reload, which picks up the changed occupationName.
        controller.pause().resume();
        waitFor(() -> tags.getAdapter().getCount() == 1 && "画家".equals(tags.getAdapter().getItem(0)));
    }

    @Test
    public void editingTheProfileSavesItAndThePersonalPageShowsIt() {
        JSONObject me = Rooms.login();
        JSONObject old = new JSONObject();
        old.put("id", Screens.server().nextId());
        // A label of the user that already exists; once the profile is saved, it must be gone from
        // the labels table.
        old.put("labelName", "夜猫子");
        old.put("memberUserId", me.getIntValue("id"));
        Screens.server().table("labels").add(old);
        ActivityController<PersonDataActivity> page = Robolectric.buildActivity(PersonDataActivity.class).setup();
        click(page.get(), R.id.btn_bianji);
        EditPersonalInforActivity edit = Screens.start(EditPersonalInforActivity.class, next(page.get()));
        waitFor(() -> me.getString("nickName").equals(text(edit.getWindow().getDecorView(), R.id.tv_nick_name)));
        edit(edit, R.id.edit_nick_name, NickNameActivity.class, R.id.nick_name, "小鱼");
        edit(edit, R.id.edit_zhiye, SetZhiYeActivity.class, R.id.ed_zhiye, "教师");
        click(edit, R.id.edit_sign);
        Intent toSign = next(edit);
        SignActivity sign = Screens.start(SignActivity.class, toSign);
        // The text ends in an emoji written as a surrogate pair; saving it is refused with a
        // toast, and the editor stays open.
        type(sign, R.id.ed_sign, "心安\uD83D\uDE00");
        click(sign, R.id.title_action);
        waitForToast("暂时不支持表情输入");
        assertFalse(sign.isFinishing());
        // Retyping plain text lets the editor finish and hand its result back.
        returns(edit, toSign, sign, R.id.ed_sign, "心安即是家");

        click(edit, R.id.edit_biaoqian);
        Intent toTags = next(edit);
        ActivityController<AddLableActivity> tagsScreen = Robolectric.buildActivity(AddLableActivity.class, toTags).setup();
        AddLableActivity tags = tagsScreen.get();
        ListView list = (ListView) tags.findViewById(R.id.add_lable_listview);
        // Seven tags are expected before a new one is made.
        waitFor(() -> list.getAdapter().getCount() == 7);
        click(tags, R.id.add_lable_relative);
        MakeLableActivity make = Screens.start(MakeLableActivity.class, next(tags));
        type(make, R.id.make_lable_edit, "爬山");
        click(make, R.id.title_action);
        waitForToast("创建成功");
        tagsScreen.pause().resume();
        // The newly made tag is listed first, which brings the count to eight.
        waitFor(() -> list.getAdapter().getCount() == 8 && "爬山".equals(text(list.getAdapter().getView(0, null, list), R.id.addlableitem_text)));
        View night = list.getAdapter().getView(1, null, list);
        // Gives the detached row from getView a parent before it is long-pressed.
        new FrameLayout(tags).addView(night);
        night.performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the long-press dialog deletes the row at position 1, and the list goes back
        // to seven.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getCount() == 7);
        // The saved result contains 爬山 although row 0 is never tapped here, so these three taps
        // take the selection past the limit of three and saving is refused.
        for (int i = 1; i <= 3; i++) {
            list.getAdapter().getView(i, null, list).performClick();
        }
        click(tags, R.id.title_action);
        waitForToast("最多选择3个标签");
        // Tapping position 3 again deselects it, which leaves three tags, and saving then finishes
        // the screen.
        list.getAdapter().getView(3, null, list).performClick();
        click(tags, R.id.title_action);
        waitFor(tags::isFinishing);
        // The tag screen's result is carried back by hand, as the field editors' results are.
        shadowOf(edit).receiveResult(toTags, Activity.RESULT_OK, shadowOf(tags).getResultIntent());
        assertEquals("爬山,运动,音乐", text(edit.getWindow().getDecorView(), R.id.tv_biaoqian));

        click(edit, R.id.title_action);
        waitFor(edit::isFinishing);
        assertEquals("小鱼", me.getString("nickName"));
        assertEquals("教师", me.getString("occupationName"));
        assertEquals("心安即是家", me.getString("sign"));
        assertEquals("爬山,运动,音乐", me.getString("label"));
        assertTrue(Screens.server().table("labels").stream().noneMatch(old::equals));
        page.pause().resume();
        GridView grid = (GridView) page.get().findViewById(R.id.person_biaoqian);
        // The grid shows the three saved tags plus the occupation, four items in all, with the
        // occupation at index 3.
        waitFor(() -> "小鱼".equals(text(page.get().getWindow().getDecorView(), R.id.person_name)) && grid.getAdapter().getCount() == 4);
        assertEquals("心安即是家", text(page.get().getWindow().getDecorView(), R.id.person_motto));
        assertEquals("教师", grid.getAdapter().getItem(3));
    }

    /** Opens a field's editor from the edit screen, enters the text and hands the result back. */
    private static void edit(Activity edit, int row, Class<? extends Activity> editor, int field, String text) {
        // Each row on the edit screen fires an intent to its editor, which the test then starts
        // itself.
        click(edit, row);
        Intent request = next(edit);
        returns(edit, request, Screens.start(editor, request), field, text);
    }

    /**
     * Asserts that the editor finishes once its title action is pressed, then feeds its result
     * intent back to the edit screen as the answer to request.
     */
    private static void returns(Activity edit, Intent request, Activity editor, int field, String text) {
        type(editor, field, text);
        click(editor, R.id.title_action);
        assertTrue(editor.isFinishing());
        shadowOf(edit).receiveResult(request, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
    }

    @Test
    public void myReviewsShowTheReceivedAndTheWrittenOnes() {
        JSONObject me = Rooms.login(), host = Rooms.user("王房东"), guest = Rooms.user("小李");
        Rooms.review(guest, Rooms.room(me, "湖边小屋", "杭州"), order(guest, "2018-05-01", "400"), "很干净", 5);
        Rooms.review(me, Rooms.room(host, "山间木屋", "温州"), order(me, "2018-06-01", "300"), "很安静", 4);
        MyDiscussActivity discuss = Screens.start(MyDiscussActivity.class);
        // Both lists sit inside the pager's pages, which may not be inflated at once, so the test
        // waits for the views to exist before reading them.
        waitFor(() -> discuss.findViewById(R.id.shouListView) != null && discuss.findViewById(R.id.faListView) != null);
        ListView received = (ListView) discuss.findViewById(R.id.shouListView), written = (ListView) discuss.findViewById(R.id.faListView);
        waitFor(() -> received.getAdapter().getCount() == 1 && written.getAdapter().getCount() == 1);
        View row = received.getAdapter().getView(0, null, received);
        assertEquals("小李", text(row, R.id.pingjia_name));
        assertEquals("很干净", text(row, R.id.keren_content));
        assertEquals("湖边小屋", text(row, R.id.order_title));
        assertEquals("2018-05-01", text(row, R.id.pingjia_time));
        // The price comes from the order the review belongs to: 400 gives "订单总额: ¥400".
        assertEquals("订单总额: ¥400", text(row, R.id.order_money));

        ((TabLayout) discuss.findViewById(R.id.materialTabHost_sy)).getTabAt(1).select();
        // Selecting the second tab moves the pager to page 1.
        assertEquals(1, ((ViewPager) discuss.findViewById(R.id.discuss_viewPager)).getCurrentItem());
        row = written.getAdapter().getView(0, null, written);
        assertEquals("很安静", text(row, R.id.keren_content));
        assertEquals("山间木屋", text(row, R.id.order_title));
    }

    /** An order of the guest as order/addOrder receives it. */
    private static int order(JSONObject guest, String startTime, String price) {
        JSONObject order = new JSONObject();
        order.put("id", Screens.server().nextId());
        order.put("memberUserId", guest.get("id"));
        order.put("startTime", startTime);
        order.put("price", price);
        Screens.server().table("orders").add(order);
        return order.getIntValue("id");
    }

    @Test
    public void myCollectionListsTheRoomsAndTheHeartRemovesOne() {
        JSONObject me = Rooms.login();
        JSONObject room = Rooms.room(Rooms.user("王房东"), "湖边小屋", "杭州");
        JSONObject collected = new JSONObject();
        collected.put("roomId", room.get("id"));
        collected.put("memberUserId", me.get("id"));
        // Collecting a room is a row in the collections table that ties a roomId to a
        // memberUserId.
        Screens.server().table("collections").add(collected);
        MyCollectionActivity collection = Screens.start(MyCollectionActivity.class);
        ListView list = (ListView) collection.findViewById(R.id.mycollection_listview);
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("湖边小屋", text(row, R.id.mycoll_item_name));
        assertEquals("杭州西湖区", text(row, R.id.mycoll_item_adress));
        list.performItemClick(row, 0, 0);
        // Clicking the picture opens the room with its id.
        row.findViewById(R.id.mycoll_item_image).performClick();
        assertEquals(room.getString("id"), next(collection).getStringExtra("roomId"));
        row.findViewById(R.id.im_iscollect).performClick();
        // The heart removes the collection on the server, and the list empties.
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertFalse(Rooms.collected(room, me));
    }

    @Test
    public void inviteFriendsSharesTheCodeToEachPlatform() {
        InviteFriendsActivity invite = Screens.start(InviteFriendsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteFriendsActivity.class).putExtra("code", "WY8888"));
        // The activity's own listener is kept so the wrapper can pass each result on to it and
        // still show its success toast.
        final PlatformActionListener shown = invite.mPlatformActionListener;
        final List<String> shared = new ArrayList<>();
        invite.mPlatformActionListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> params) {
                // Every shared text must contain the invite code from the intent extra.
                assertTrue(String.valueOf(params.get("text")).contains("邀请码WY8888"));
                shared.add(platform.getName());
                shown.onComplete(platform, action, params);
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int action) {
            }
        };
        for (int id : new int[]{R.id.invite_friends_weixin, R.id.invite_friends_qq, R.id.invite_friends_weibo}) {
            // Earlier toasts are cleared so that each platform's success toast is checked on its
            // own.
            ShadowToast.reset();
            click(invite, id);
            waitForToast("分享成功了");
        }
        // The three buttons share to WeChat, QQ and Weibo, in the order they are clicked.
        assertEquals("[Wechat, QQ, SinaWeibo]", shared.toString());
    }
}
