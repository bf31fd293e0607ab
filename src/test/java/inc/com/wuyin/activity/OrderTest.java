/*
 * Robolectric tests drive the order tab and the screens it opens against the stub ApiServer from
 * Screens.server(). The room and order helpers insert rows straight into its "rooms" and "orders"
 * tables, and Screens.login picks the acting user before an activity starts. Rows are read through
 * list, row and text, and buttons are pressed through tap. Assertions then poll the very
 * JSONObjects the test added to the tables, so they only pass once the app's requests have changed
 * those rows on the server.
 */
package inc.com.wuyin.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;

import inc.com.wuyin.R;
import inc.com.wuyin.Screens;
import inc.com.wuyin.stubserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The order tab: my bookings, the bookings of my rooms, order state, payment and reviews. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class OrderTest {
    /**
     * Shared by every test here; each test logs in with its own pair of phone numbers, so the rows
     * one test adds belong to users no other test in this class uses.
     */
    static final ApiServer SERVER = Screens.server();
    /**
     * 24 * 60 * 60 * 1000 ms; being a long, it also keeps fromDay * DAY from overflowing int.
     */
    static final long DAY = 86400000L;

    /** A room of the host, as room/insertRoom keeps it. */
    static JSONObject room(JSONObject host) {
        JSONObject room = new JSONObject();
        room.put("id", SERVER.nextId());
        // Owned by the host, so the room's bookings show on page 1 of the tab when the host is
        // logged in.
        room.put("userId", host.get("id"));
        room.put("postTitle", "湖边小屋");
        room.put("address", "西湖路1号");
        room.put("type", "公寓");
        room.put("latitude", "30.25");
        room.put("longitude", "120.15");
        SERVER.table("rooms").add(room);
        return room;
    }

    /** An order of the guest as order/addOrder keeps it, in the state given, from days ahead. */
    static JSONObject order(JSONObject guest, JSONObject room, String orderType, long updateTime, int fromDay) {
        // Dates only, no time of day, so startTime and endTime are whole days.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        JSONObject occupant = new JSONObject(), order = new JSONObject();
        occupant.put("realName", "王芳");
        occupant.put("cardType", "身份证");
        occupant.put("cardNum", "110101199003071228");
        occupant.put("sex", "女");
        order.put("roomId", room.get("id"));
        // fromDay counts from today and may be negative: fromDay = 3 gives a stay from three to
        // five days ahead, and -5 gives a stay that began five days ago and ended three days ago.
        order.put("startTime", format.format(new Date(System.currentTimeMillis() + fromDay * DAY)));
        order.put("endTime", format.format(new Date(System.currentTimeMillis() + (fromDay + 2) * DAY)));
        order.put("memberUserId", guest.get("id"));
        order.put("orderUserList", new JSONArray().fluentAdd(occupant));
        order.put("price", "600");
        order.put("rentPrice", "600");
        order.put("id", SERVER.nextId());
        // Derived from the id, so every order gets a distinct number, e.g. id 42 gives "N42".
        order.put("orderNum", "N" + order.get("id"));
        order.put("orderType", orderType);
        order.put("isComment", "0");
        // A pending order ("1") whose updateTime is 0 shows as expired, while one whose updateTime
        // lies a day ahead still shows as waiting for the host.
        order.put("updateTime", updateTime);
        SERVER.table("orders").add(order);
        return order;
    }

    /** The list of page 0 (my bookings) or 1 (bookings of my rooms) of the order tab, once it shows n rows. */
    static RecyclerView list(OrderActivity tab, int page, int n) {
        // The tab's first fragment holds the two pages as child fragments: index 0 for my bookings
        // and index 1 for the bookings of my rooms.
        Fragment order = tab.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = (RecyclerView) order.getChildFragmentManager().getFragments().get(page).getView().findViewById(R.id.order_recyclerView);
        // Waits for the laid-out children as well as the adapter count, because
        // findViewHolderForAdapterPosition finds only rows that are laid out; the tall screen
        // qualifier on the class lets every row fit.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == n && list.getChildCount() == n);
        return list;
    }

    static View row(RecyclerView list, int position) {
        // Gives null for a position that is not laid out, so call it only on a list returned by
        // list().
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return Screens.text(row, id);
    }

    /** Clicks a row's button; its message reaches the list's handler. */
    static void tap(View row, int id) {
        row.findViewById(id).performClick();
        // Drains the main looper so the handler message posted by the click runs before the test
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aGuestCancelsChecksOutAndDeletesBookings() {
        JSONObject guest = Screens.login("13800013001"), room = room(Screens.login("13800013002"));
        long later = System.currentTimeMillis() + DAY;
        // An extra pending order with updateTime 0 that the test keeps no reference to; it becomes
        // the expired row 3.
        order(guest, room, "1", 0, 3);
        JSONObject waiting = order(guest, room, "1", later, 3), paid = order(guest, room, "3", 0, -1), done = order(guest, room, "5", 0, -5);
        Screens.login("13800013001");
        OrderActivity tab = Screens.start(OrderActivity.class);
        // Rows come newest first, in the reverse of the insertion order: done, paid, waiting, then
        // the expired one.
        RecyclerView list = list(tab, 0, 4);
        assertEquals("已完成", text(row(list, 0), R.id.order_state));
        assertEquals("已支付", text(row(list, 1), R.id.order_state));
        assertEquals("待确认", text(row(list, 2), R.id.order_state));
        assertEquals("湖边小屋", text(row(list, 2), R.id.order_title));
        // the host did not answer in time
        assertEquals("已失效", text(row(list, 3), R.id.order_state));

        // one at a time: a request sends the order of the last tap
        tap(row(list, 2), R.id.cancelOrder);
        Screens.waitFor(() -> "6".equals(waiting.get("orderType")));
        tap(row(list, 1), R.id.checkOut);
        Screens.waitFor(() -> "4".equals(paid.get("orderType")));
        // a checked-out stay can't be checked out again
        tap(row(list, 1), R.id.checkOut);
        // Checking out the row again, now in state "4", is expected to produce an "error" toast.
        Screens.waitForToast("error");

        tap(row(list, 0), R.id.order_delete);
        // Deleting asks for confirmation first; the order is only removed after the dialog's
        // confirm button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_logout_confirm).performClick();
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // The row is gone from the server as well as from the list, which drops from four rows to
        // three.
        assertNull(SERVER.find("orders", "id", done.get("id")));
    }

    @Test
    public void aHostConfirmsCompletesAndAcceptsARefund() {
        // The host logs in last, so the tab opens as the host, and page 1 lists the bookings of
        // the host's room.
        JSONObject guest = Screens.login("13800013011"), host = Screens.login("13800013012"), room = room(host);
        // Each of the three orders is in a state that offers one host action: confirm ("1", kept
        // from expiring by an updateTime a day ahead), complete ("4") and accept the refund ("8").
        JSONObject waiting = order(guest, room, "1", System.currentTimeMillis() + DAY, 3), out = order(guest, room, "4", 0, -3), refund = order(guest, room, "8", 0, 2);
        RecyclerView list = list(Screens.start(OrderActivity.class), 1, 3);
        // The guest's name is "用户" followed by the last four digits of the phone number:
        // 13800013011 gives 用户3011.
        assertEquals("用户3011", text(row(list, 0), R.id.userName));
        tap(row(list, 2), R.id.affirmOrder);
        Screens.waitFor(() -> "2".equals(waiting.get("orderType")));
        tap(row(list, 1), R.id.accomplish);
        Screens.waitFor(() -> "5".equals(out.get("orderType")));
        tap(row(list, 0), R.id.affirmUnsubscribe);
        Screens.waitFor(() -> "9".equals(refund.get("orderType")));
        assertEquals("已确认", text(row(list, 2), R.id.order_state));
        assertEquals("已完成", text(row(list, 1), R.id.order_state));
        assertEquals("已退订", text(row(list, 0), R.id.order_state));
        // Once the refund is accepted, the row hides its accept button.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.affirmUnsubscribe).getVisibility());
    }

    @Test
    public void theOrderTabOpensLoggedOutAndListsBothSidesOnceLoggedIn() {
        ActivityController<OrderActivity> tab = Robolectric.buildActivity(OrderActivity.class).setup();
        // The tab is set up with nobody logged in for this test; the wait lasts until no dialog it
        // may show is still open.
        Screens.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        JSONObject guest = Screens.login("13800013051"), host = Screens.login("13800013052");
        order(guest, room(host), "3", 0, -1);
        // Pausing and resuming makes the tab reload as the host, who logged in last.
        tab.pause().resume();
        list(tab.get(), 1, 1);
        Screens.login("13800013051");
        // After switching to the guest, a second reload moves the same order onto page 0.
        tab.pause().resume();
        list(tab.get(), 0, 1);
    }

    @Test
    public void eachSideSeesTheOrderStateTheWayToTheRoomAndTheOtherSide() {
        JSONObject guest = Screens.login("13800013021"), host = Screens.login("13800013022");
        order(guest, room(host), "3", 0, -1);
        Screens.login("13800013021");
        OrderActivity tab = Screens.start(OrderActivity.class);
        row(list(tab, 0, 1), 0).performClick();
        // Clicking a row starts the order state screen; Screens.next returns the intent the tab
        // fired, which is then started by hand.
        OrderStateActivity state = Screens.start(OrderStateActivity.class, Screens.next(tab));
        Screens.waitFor(() -> "已支付".equals(Screens.text(state.getWindow().getDecorView(), R.id.lodging_state)));
        assertEquals("生 日：1990-03-07", Screens.text(state.getWindow().getDecorView(), R.id.user_birthday));
        Screens.click(state, R.id.map_layout);
        Intent way = Screens.next(state);
        // The map row opens the route screen and carries the room's latitude as stored by room().
        assertEquals(HousePathActivity.class.getName(), way.getComponent().getClassName());
        assertEquals("30.25", way.getStringExtra("latitude"));
        Screens.click(state, R.id.landlord_contact);
        // The guest's contact button addresses the host by user id.
        assertEquals(host.getString("id"), Screens.next(state).getStringExtra("account"));

        Screens.login("13800013022");
        tab = Screens.start(OrderActivity.class);
        RecyclerView list = list(tab, 1, 1);
        row(list, 0).performClick();
        OrderStateActivity hosts = Screens.start(OrderStateActivity.class, Screens.next(tab));
        // For the host, the same paid order's action button offers a review instead of payment.
        Screens.waitFor(() -> "立即评价".equals(Screens.text(hosts.getWindow().getDecorView(), R.id.payment)));
        tap(row(list, 0), R.id.contact);
        assertEquals(guest.getString("id"), Screens.next(tab).getStringExtra("account"));
    }

    @Test
    public void payingAConfirmedOrderFailsUntilTheServicePaysThenItShowsPaid() {
        // The order is in state "2", and its updateTime lies a day ahead.
        JSONObject guest = Screens.login("13800013031"), o = order(guest, room(Screens.login("13800013032")), "2", System.currentTimeMillis() + DAY, 3);
        Screens.login("13800013031");
        // Built by hand with the orderId and type extras so the same intent can reopen the screen
        // after payment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderStateActivity.class).putExtra("orderId", o.getString("id")).putExtra("type", "1");
        OrderStateActivity state = Screens.start(OrderStateActivity.class, intent);
        Screens.waitFor(() -> "订单待支付".equals(Screens.text(state.getWindow().getDecorView(), R.id.lodging_state)));
        Screens.click(state, R.id.payment);
        PaymentActivity pay = Screens.start(PaymentActivity.class, Screens.next(state));
        assertEquals("订单总额：￥600", Screens.text(pay.getWindow().getDecorView(), R.id.payment_price));
        Screens.click(pay, R.id.payment_pay);
        // The PayTask stub fails by default, and a failed payment leaves the order in state "2".
        Screens.waitForToast("支付失败");
        assertEquals("2", o.get("orderType"));

        // Switches the PayTask stub's static result to success; the finally block restores it so
        // later tests get the failing default again.
        ReflectionHelpers.setStaticField(PayTask.class, "paid", true);
        try {
            Screens.click(pay, R.id.payment_pay);
            Screens.waitForToast("支付成功");
        } finally {
            ReflectionHelpers.setStaticField(PayTask.class, "paid", false);
        }
        // A new screen from the same intent reloads the order, which is now paid.
        OrderStateActivity paid = Screens.start(OrderStateActivity.class, intent);
        Screens.waitFor(() -> "已支付".equals(Screens.text(paid.getWindow().getDecorView(), R.id.lodging_state)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theGuestReviewsAStayWithScoresAndAPictureAndTheHostTheGuest() throws Exception {
        JSONObject guest = Screens.login("13800013041"), host = Screens.login("13800013042"), room = room(host), o = order(guest, room, "5", 0, -5);
        Screens.login("13800013041");
        OrderActivity tab = Screens.start(OrderActivity.class);
        tap(row(list(tab, 0, 1), 0), R.id.comments);
        FaRoomDiscussActivity review = Screens.start(FaRoomDiscussActivity.class, Screens.next(tab));
        Screens.click(review, R.id.fabiao_button);
        // Publishing without text is refused with a toast.
        Screens.waitForToast("评论内容不为空！");
        Screens.type(review, R.id.fadongtai_edit, "干净 安静");
        int[] scores = {R.id.weisheng_start, R.id.huanjing_start, R.id.weizhi_start, R.id.xiangfu_start};
        for (int i = 0; i < 4; i++) {
            ((RatingBar) review.findViewById(scores[i])).setRating(i + 2);
        }
        Screens.click(review, R.id.add_img);
        // The picture dialog's openPhones button fires an image-pick intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.openPhones).performClick();
        Intent pick = Screens.next(review);
        shadowOf(review).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = Screens.next(review);
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No cropping app runs here, so the test writes an 8×8 PNG itself to the crop intent's
        // output path before reporting success.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(cropped.getPath()));
        shadowOf(review).receiveResult(crop, Activity.RESULT_OK, null);
        Screens.click(review, R.id.fabiao_button);
        Screens.waitFor(review::isFinishing);
        JSONObject c = SERVER.find("comments", "contactId", o.get("id"));
        // The server receives the typed text percent-encoded as a form value, with the space sent
        // as "+".
        assertEquals("%E5%B9%B2%E5%87%80+%E5%AE%89%E9%9D%99", c.get("commentInfo"));
        assertEquals(room.getString("id"), c.get("roomId"));
        // The star values follow the bars in order: clean 2.0, environment 3.0, traffic 4.0 and
        // description 5.0.
        assertEquals("[2.0, 3.0, 4.0, 5.0]", "" + Arrays.asList(c.get("cleanNum"), c.get("environmentNum"), c.get("trafficNum"), c.get("descriptionNum")));
        // The picture is stored under data/upload/ with the name the comment's first imageUrl
        // gives.
        assertNotNull(SERVER.files.get("data/upload/" + c.getJSONArray("imageUrls").get(0)));
        assertEquals("已评论", text(row(list(Screens.start(OrderActivity.class), 0, 1), 0), R.id.comments));

        Screens.login("13800013042");
        tab = Screens.start(OrderActivity.class);
        tap(row(list(tab, 1, 1), 0), R.id.comments);
        FangDongDiscussActivity answer = Screens.start(FangDongDiscussActivity.class, Screens.next(tab));
        Screens.type(answer, R.id.story_edit, "爱干净的房客");
        Screens.click(answer, R.id.fabiao_story_button);
        Screens.waitFor(answer::isFinishing);
        // The host's reply is a separate comment row, tied to the same order and room through
        // contactId and roomId.
        JSONObject a = SERVER.find("comments", "userId", host.get("id"));
        assertEquals(o.getString("id"), a.get("contactId"));
        assertEquals(room.getString("id"), a.get("roomId"));
        assertEquals("已评论", text(row(list(Screens.start(OrderActivity.class), 1, 1), 0), R.id.comments));
        // the room's reviews show both
        AllEvaluateActivity all = Screens.start(AllEvaluateActivity.class, new Intent().putExtra("roomId", room.getString("id")));
        ListView reviews = (ListView) all.findViewById(R.id.all_listView);
        // Guest review and host reply make up a single entry in the room's review list.
        Screens.waitFor(() -> reviews.getAdapter() != null && reviews.getAdapter().getCount() == 1);
        View shown = reviews.getAdapter().getView(0, null, reviews);
        assertEquals("干净 安静", text(shown, R.id.keren_content));
        assertEquals("爱干净的房客", text(shown, R.id.zhuren_content));
    }
}
