/*
 * Walks through each tab of the home screen with data seeded into the stub server, checking what
 * each tab shows and which screen each tap starts. Three helpers tie the tests together. tab taps
 * a bar button and returns the hosted activity, row finds a gallery position by the text one of
 * its views shows, and tap clicks a position and returns the intent that click asked for. The
 * tests read the started intents rather than running those screens, so each one stays within the
 * home screen.
 */
package inc.com.wuyin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.ChatActivity;

import inc.com.wuyin.R;
import inc.com.wuyin.Screens;
import inc.com.wuyin.custom_view.Kanner;
import inc.com.wuyin.fragment.DiscoverFragment;
import inc.com.wuyin.fragment.HomeFragment;
import inc.com.wuyin.fragment.MyFragment;
import inc.com.wuyin.fragment.NewsFragment;
import inc.com.wuyin.stubserver.ApiServer;
import inc.com.wuyin.utils.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

/** What each tab of the home screen shows, from the replacement's state, and where it leads. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    /**
     * A shared server whose tables (banners, collections, chatLogs) are filled by the tests before
     * the tabs load.
     */
    static final ApiServer server = Screens.server();

    /** The activity of the tab that a tap on the bottom bar's view opens. */
    static Activity tab(HomeActivity home, int bar) {
        Screens.click(home, bar);
        // Each tab runs as an activity inside the LocalActivityManager, so the current activity is
        // the tab just chosen.
        return home.getLocalActivityManager().getCurrentActivity();
    }

    /** The position in the gallery of the row whose view with the given id shows the text, or -1. */
    static int row(Gallery gallery, int id, String text) {
        // Each row is built fresh through getView, so rows outside the visible part of the gallery
        // are found too.
        for (int i = 0; i < gallery.getAdapter().getCount(); i++) {
            if (text.equals(Screens.text(gallery.getAdapter().getView(i, null, gallery), id))) {
                return i;
            }
        }
        // -1 lets a caller assert that the row exists, as the feed test does with mine >= 0.
        return -1;
    }

    static Intent tap(Activity screen, Gallery gallery, int position) {
        // The click goes through performItemClick with no view and with the position used as the
        // id.
        gallery.performItemClick(null, position, position);
        return Screens.next(screen);
    }

    @Test
    public void theHomeFeedShowsRoomsReviewsAndStoriesRefreshesAndOpensThem() {
        JSONObject host = Rooms.user("阿华"), guest = Rooms.user("小李"), user = Rooms.login();
        JSONObject room = Rooms.room(host, "首页湖景房", "杭州"), story = Rooms.story(host, "首页的故事", "春天");
        // A current createTime makes this the newest review, which is what the later selection of
        // position 0 shows.
        Rooms.review(guest, room, 1, "干净整洁", 5).put("createTime", System.currentTimeMillis());
        server.table("banners").add(JSONObject.parseObject("{slide_cid:3,image_url:'b.jpg'}"));
        // A collection row for this user and room makes the room's card show the collected icon.
        server.table("collections").add(JSONObject.parseObject("{roomId:" + room.get("id") + ",memberUserId:" + user.get("id") + "}"));

        // HomeActivity opens on the home tab, so its current activity is the HomeFragment.
        final HomeFragment home = (HomeFragment) Screens.start(HomeActivity.class).getLocalActivityManager().getCurrentActivity();
        final Gallery rooms = (Gallery) home.findViewById(R.id.home_gallery), comments = (Gallery) home.findViewById(R.id.home_gallery2);
        // The gallery fills after an asynchronous load, so the test waits for it.
        Screens.waitFor(() -> rooms.getCount() > 0);
        // The room is found by name because rooms from other tests share the server.
        int mine = row(rooms, R.id.gallery_name, "首页湖景房");
        assertTrue(mine >= 0);
        View card = rooms.getAdapter().getView(mine, null, rooms);
        assertEquals("¥200", Screens.text(card, R.id.gallery_price));
        assertEquals(R.drawable.soucang_dianjihou, shadowOf(((android.widget.ImageView) card.findViewById(R.id.gallery_collect)).getDrawable()).getCreatedFromResId());
        // The Kanner's first child is a ViewPager whose adapter holds one page here, matching the
        // one banner added.
        assertEquals(1, ((ViewPager) ((Kanner) home.findViewById(R.id.home_kanner)).getChildAt(0)).getAdapter().getCount());

        comments.setSelection(0);
        // Advancing the main looper 100 ms lets work posted by the selection run before the text
        // views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("小李", Screens.text(home.getWindow().getDecorView(), R.id.tv_leixing));
        assertEquals("干净整洁", Screens.text(home.getWindow().getDecorView(), R.id.tv_content));
        // The header leads to the room of the selected review.
        Screens.click(home, R.id.tou_relative);
        assertEquals(room.getString("id"), Screens.next(home).getStringExtra("roomId"));

        Intent details = tap(home, rooms, mine);
        assertEquals(HouseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(room.getString("id"), details.getStringExtra("roomId"));
        final Gallery stories = (Gallery) home.findViewById(R.id.home_gallery3);
        // The story is found by the title its tv_center view shows.
        Intent read = tap(home, stories, row(stories, R.id.tv_center, "首页的故事"));
        assertEquals(GuShiXiangQingActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(story.getString("id"), read.getStringExtra("storyId"));
        // The nickName extra carries the author's name, here the host's.
        assertEquals("阿华", read.getStringExtra("nickName"));
        Screens.click(home, R.id.editText_im);
        assertEquals(SearchActivity.class.getName(), Screens.next(home).getComponent().getClassName());
        Screens.click(home, R.id.tv_chaAll);
        assertEquals(AllTuiJianRoomsActivity.class.getName(), Screens.next(home).getComponent().getClassName());

        // A second room is added after the first load, so only a refresh can show it.
        Rooms.room(host, "首页山景房", "杭州");
        View pull = home.findViewById(R.id.mPullToRefreshView);
        long t = SystemClock.uptimeMillis();
        // The pull is faked with raw touches: down at y 100, moves every 20 px from 120 to 500,
        // then up at 500, all with one timestamp.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 500; y += 20) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 500, 0));
        // Advancing the looper one second lets the refresh get going before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The new room appearing proves that the refresh reloaded from the server.
        Screens.waitFor(() -> row(rooms, R.id.gallery_name, "首页山景房") >= 0);
    }

    @Test
    public void theMeTabShowsTheUserAndEachRowOpensItsScreen() {
        HomeActivity home = Screens.start(HomeActivity.class);
        // Before login the me tab shows a placeholder name.
        assertEquals("未登录", Screens.text(tab(home, R.id.homeUser).getWindow().getDecorView(), R.id.my_nickname));

        JSONObject user = Rooms.login();
        // The fields are merged into the server's user row, so the me tab reads them the next time
        // it loads.
        user.putAll(JSONObject.parseObject("{nickName:'阿梅',sex:'女',score:12,inviteCode:'ABC123',age:'25',occupationName:'IT',label:'安静,整洁'}"));
        // A new HomeActivity is started so that the tab loads the edited user.
        final MyFragment me = (MyFragment) tab(Screens.start(HomeActivity.class), R.id.homeUser);
        Screens.waitFor(() -> "阿梅".equals(Screens.text(me.getWindow().getDecorView(), R.id.my_nickname)));
        assertEquals("积分:12", Screens.text(me.getWindow().getDecorView(), R.id.my_jifen));
        assertEquals("ABC123", Screens.text(me.getWindow().getDecorView(), R.id.tv_inviteCode));
        assertEquals(4, ((GridView) me.findViewById(R.id.my_lable)).getAdapter().getCount());
        // Each pair is a view id and the screen its click must start.
        Object[][] rows = {{R.id.my_head_img, PersonDataActivity.class}, {R.id.my_shezhi, SettingActivity.class},
                {R.id.my_dingdan, MyDiscussActivity.class}, {R.id.my_collect, MyCollectionActivity.class},
                {R.id.my_fangyuan, MyFangYuanActivity.class}, {R.id.my_zhurengushi, MasterStoryActivity.class},
                {R.id.my_qianbao, WalletActivity.class}, {R.id.my_youhuiquan, CouponActivity.class},
                {R.id.my_changzhuren, ChangZhuPersonEditActivity.class}, {R.id.my_yaoqinghaoyou, InviteFriendsActivity.class}};
        for (Object[] row : rows) {
            Screens.click(me, (Integer) row[0]);
            Intent next = Screens.next(me);
            assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
        }
        Screens.click(me, R.id.my_yaoqinghaoyou);
        // The invite row also carries the invite code as the code extra.
        assertEquals("ABC123", Screens.next(me).getStringExtra("code"));
        Screens.click(me, R.id.my_kefu);
        Intent dial = Screens.next(me);
        // ACTION_DIAL opens the dialler with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:02155501234"), dial.getData());
    }

    @Test
    public void theNewsTabListsConversationsAndOpensTheChat() {
        JSONObject me = Rooms.login(), host = Rooms.user("阿华"), other = Rooms.user("老王");
        // Each triple is memberUserId, contactId and content. Four logs pass between the user and
        // the host and one goes from the user to another user, which makes two conversations.
        String[][] logs = {{me.getString("id"), other.getString("id"), "请问有房吗"},
                {host.getString("id"), me.getString("id"), "你好"}, {me.getString("id"), host.getString("id"), "在的"},
                {host.getString("id"), me.getString("id"), "明天入住"}, {host.getString("id"), me.getString("id"), "几点到"}};
        for (String[] log : logs) {
            server.table("chatLogs").add(JSONObject.parseObject("{memberUserId:" + log[0] + ",contactId:" + log[1]
                    + ",content:'" + log[2] + "',createTime:" + System.currentTimeMillis() + "}"));
        }
        final NewsFragment news = (NewsFragment) tab(Screens.start(HomeActivity.class), R.id.homeNews);
        final RecyclerView list = (RecyclerView) news.findViewById(R.id.news_list);
        // Two rows, one for each contact.
        Screens.waitFor(() -> list.getChildCount() == 2);
        View first = list.getChildAt(0);
        assertEquals("阿华", Screens.text(first, R.id.userName));
        // The host's row shows the last message of that conversation.
        assertEquals("几点到", Screens.text(first, R.id.newsContent));
        // The expected 2 equals the number of host messages that come after the user's reply "在的".
        assertEquals("2", Screens.text(first, R.id.newsCount));
        assertEquals("请问有房吗", Screens.text(list.getChildAt(1), R.id.newsContent));
        // The other conversation holds only the user's own message, and its count view is hidden.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.newsCount).getVisibility());
        first.performClick();
        Intent chat = Screens.next(news);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat opens with the host's id as the account extra.
        assertEquals(host.getString("id"), chat.getStringExtra("account"));
    }

    @Test
    public void theDiscoverTabLoadsTheReplacementsPage() throws Exception {
        DiscoverFragment discover = (DiscoverFragment) tab(Screens.start(HomeActivity.class), R.id.homeDiscover);
        String page = shadowOf((WebView) discover.findViewById(R.id.web_find)).getLastLoadedUrl();
        // The tab's web view loads find.html under App.PREFIX.
        assertEquals(App.PREFIX + "find.html", page);
        // Fetching the same URL reads the page as served, and the \A delimiter returns it as one
        // token for the check.
        try (InputStream in = new URL(page).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h1>发现</h1>"));
        }
    }
}
