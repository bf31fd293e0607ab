/*
 * Drives the host-side screens under Robolectric against the ApiServer shared through Screens: the
 * host's room list and its row buttons, paging that list, completing the prerequisites on
 * PerfectInformationActivity, withdrawing from the wallet, and opening the bank-card screen.
 * Helpers put rows straight into the server's tables. The tests then check both the screen text
 * and those same row objects, so they expect the server to change the rows it was given. Each
 * screen in a chain is started from the intent the previous one launched, taken with opened, which
 * also checks the target class. Results from child screens are passed back by hand with
 * receiveResult.
 */
package inc.com.wuyin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.R;
import inc.com.wuyin.Screens;
import inc.com.wuyin.stubserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

/** The host's side: my rooms, the host's prerequisites, the payout account, the wallet. */
@RunWith(RobolectricTestRunner.class)
public class HostTest {
    /**
     * One server for every test in the class; room and the tests add rows to its tables and read
     * them back with find.
     */
    static final ApiServer server = Screens.server();

    /**
     * Builds a room owned by the host, with userId and memberUserId both set to the host's id,
     * fixed weekday and weekend prices, no images, a fresh id from nextId and postModified set to
     * now. It adds the room to the rooms table and returns the same object, which the tests read
     * later to see status changes.
     */
    static JSONObject room(JSONObject host, String title, String postStatus, String isquickOrder) {
        JSONObject room = new JSONObject();
        room.put("id", server.nextId());
        room.put("userId", host.get("id"));
        room.put("memberUserId", host.get("id"));
        room.put("postTitle", title);
        room.put("homePrice", "300");
        room.put("homeWeekendPrice", "360");
        room.put("images", new JSONArray());
        room.put("postStatus", postStatus);
        room.put("isquickOrder", isquickOrder);
        room.put("postModified", System.currentTimeMillis());
        server.table("rooms").add(room);
        return room;
    }

    /** The screen the activity started last, which must be the given one. */
    static Intent opened(Activity activity, Class<?> screen) {
        Intent next = Screens.next(activity);
        // Screens.next can return null (the log-in test asserts that case), so when no screen was
        // started this line fails with a NullPointerException rather than an assertion message.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Builds a fresh row view from the adapter (null convertView) and clicks the child with the
     * given id, so the click only works if getView attaches the listeners itself, not the list's
     * displayed children.
     */
    static void clickRow(ListView list, int position, int id) {
        list.getAdapter().getView(position, null, list).findViewById(id).performClick();
    }

    /**
     * Seeds three rooms for one host: sea and hill with postStatus "1" (hill already has
     * isquickOrder "1"), and draft with "4". The test checks each row's labels, then presses the
     * title action and each row button, checking the screen and the seeded objects.
     */
    @Test
    public void myRoomsShowTheirStatesAndTheRowActionsChangeThem() {
        JSONObject host = Screens.login("13800010001");
        // The positions used below follow this order: 0 is sea, 1 is draft, 2 is hill.
        JSONObject sea = room(host, "海边小屋", "1", "0"), draft = room(host, "草稿", "4", "0"), hill = room(host, "山间木屋", "1", "1");
        MyFangYuanActivity screen = Screens.start(MyFangYuanActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.my_fangyuan_lv);
        Screens.waitFor(() -> list.getAdapter().getCount() == 3);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("已发布", Screens.text(row, R.id.my_fangyuan_item_state));
        assertEquals("速订", Screens.text(row, R.id.my_fangyuan_item_suding_button));
        assertEquals("未发布", Screens.text(list.getAdapter().getView(1, null, list), R.id.my_fangyuan_item_state));
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.my_fangyuan_item_delete_button).getVisibility());
        assertEquals("已速订", Screens.text(list.getAdapter().getView(2, null, list), R.id.my_fangyuan_item_suding_button));

        // The lambda clicks the title action each time it is evaluated and is true only once the
        // latest started screen is PerfectInformationActivity, so a click made too early is simply
        // repeated.
        Screens.waitFor(() -> {
            screen.findViewById(R.id.title_action).performClick();
            Intent next = Screens.next(screen);
            return next != null && next.getComponent().getClassName().equals(PerfectInformationActivity.class.getName());
        });
        clickRow(list, 0, R.id.my_fangyuan_item_admini_fangtai);
        // peekNextStartedActivity only looks and leaves the intent in place, so opened on the next
        // line can still take it.
        Screens.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(sea.getString("id"), opened(screen, HousingStateActivity.class).getStringExtra("roomId"));
        clickRow(list, 0, R.id.my_fangyuan_item_edit);
        Screens.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The edit button passes the room id under "id", while the button above passes it under
        // "roomId".
        assertEquals(sea.getString("id"), opened(screen, IssueSpaceActivity.class).getStringExtra("id"));

        clickRow(list, 0, R.id.my_fangyuan_item_renzheng_button);
        Screens.waitFor(() -> "审核中".equals(Screens.text(list.getAdapter().getView(0, null, list), R.id.my_fangyuan_item_renzheng_zhuangtai)));
        // Besides the row's new label, the request must leave a userApply row for this room whose
        // applyType is "1".
        assertEquals("1", server.find("userApply", "roomId", sea.get("id")).getString("applyType"));

        // Pressing xiajia on hill (position 2) drops the count from 3 to 2 and sets hill's
        // postStatus to "5" while sea keeps "1". Positions 0 and 1 still hold sea and draft, which
        // the next two clicks rely on.
        clickRow(list, 2, R.id.my_fangyuan_item_admini_xiajia);
        Screens.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("5", hill.getString("postStatus"));
        assertEquals("1", sea.getString("postStatus"));
        clickRow(list, 0, R.id.my_fangyuan_item_suding_button);
        // The quick-order button flips sea's isquickOrder from "0" to "1", and the row's button
        // label follows.
        Screens.waitFor(() -> "1".equals(sea.getString("isquickOrder")));
        assertEquals("已速订", Screens.text(list.getAdapter().getView(0, null, list), R.id.my_fangyuan_item_suding_button));
        clickRow(list, 1, R.id.my_fangyuan_item_delete_button);
        Screens.waitFor(() -> list.getAdapter().getCount() == 1);
        // Deleting draft (position 1) leaves one row and sets its postStatus to "3" rather than
        // removing it from the table.
        assertEquals("3", draft.getString("postStatus"));
    }

    /**
     * Twelve rooms with a first load of ten rows, so a pull-up should bring in the remaining two.
     */
    @Test
    public void myRoomsPullUpAddsTheNextPage() {
        JSONObject host = Screens.login("13800010002");
        for (int i = 0; i < 12; i++) {
            room(host, "小屋" + i, "1", "0");
        }
        MyFangYuanActivity screen = Screens.start(MyFangYuanActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.my_fangyuan_lv);
        Screens.waitFor(() -> list.getAdapter().getCount() == 10);
        // The pull-up handler is called directly, with null for the view.
        screen.onFooterRefresh(null);
        // Advances the paused main looper's clock by three seconds, so tasks posted with a delay
        // up to that long run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // page 2 is added to page 1 (a reload of page 1 still in flight may add more)
        Screens.waitFor(() -> list.getAdapter().getCount() >= 12);
    }

    /**
     * Answers the picture request the screen made last: writes the file it names and returns RESULT_OK.
     * The file is written a second time where the screen reads it, the path without its leading "/"
     * (the same file where the working directory is "/", as on a device); that copy is returned.
     */
    static File answerPicture(Activity screen) throws Exception {
        Intent request = Screens.next(screen);
        Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // With EXTRA_OUTPUT set, the file goes where the screen asked. Otherwise the test picks
        // picked.png in the external cache dir and returns its uri as the result data.
        File file = out != null ? new File(out.getPath()) : new File(screen.getExternalCacheDir(), "picked.png");
        File read = new File(file.getPath().substring(1));
        // The relative copy's folders under the working directory may not exist yet, so they are
        // created first.
        read.getParentFile().mkdirs();
        for (File f : new File[]{file, read}) {
            // Both copies get the same blank 8x6 RGB PNG, written with ImageIO on the JVM that
            // runs the tests.
            ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", f);
        }
        // The result data points at the absolute file, while the relative copy is what the caller
        // gets back for cleanup.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return read;
    }

    /** Deletes the file and then each folder above it that is left empty. */
    static void deleteUp(File file) {
        // The loop has no body: each step deletes f and moves to its parent, and it stops at the
        // first delete that fails or at a null parent. Example: for "a/b/c.png" where nothing else
        // is in a/b, it deletes c.png, then b, then a; "a" has no parent, so the loop ends.
        for (File f = file; f != null && f.delete(); f = f.getParentFile()) {
        }
    }

    /**
     * Checks that start is refused until the avatar is set. It then completes the avatar, phone,
     * ID card and Alipay payout, and expects start to open IssueSpaceActivity and finish this
     * screen.
     */
    @Test
    public void hostPrerequisitesAreCompletedThenPublishingOpensTheWizard() throws Exception {
        JSONObject host = Screens.login("13800010101");
        // Built through a controller rather than Screens.start so the test can pause and resume
        // the same instance near the end.
        ActivityController<PerfectInformationActivity> controller = Robolectric.buildActivity(PerfectInformationActivity.class).setup();
        PerfectInformationActivity screen = controller.get();
        Screens.waitFor(() -> "13800010101".equals(Screens.text(screen.getWindow().getDecorView(), R.id.perfect_information_phone2)));
        assertEquals("请完善头像信息", Screens.text(screen.getWindow().getDecorView(), R.id.perfect_information_imagetext));
        Screens.click(screen, R.id.perfect_information_startbutton);
        Screens.waitForToast("请完善头像信息");

        Screens.click(screen, R.id.perfect_information_image_rel);
        ShadowDialog.getLatestDialog().findViewById(R.id.openPhones).performClick();
        // Two answers: the first for the gallery pick that openPhones starts, the second for the
        // crop request the screen starts after receiving the first.
        File picked = answerPicture(screen), cropped = answerPicture(screen);
        Screens.waitFor(() -> host.get("headImg") != null);
        // The relative copies are removed once the upload has happened, together with any folders
        // left empty.
        deleteUp(picked);
        deleteUp(cropped);
        // The server keeps uploaded bytes in files, keyed by "data/upload/" followed by the name
        // stored in headImg.
        assertTrue(server.files.containsKey("data/upload/" + host.getString("headImg")));

        Screens.click(screen, R.id.perfect_information_phone_rel);
        Intent toPhone = opened(screen, ChangePhoneActivity.class);
        ChangePhoneActivity phone = Screens.start(ChangePhoneActivity.class, toPhone);
        // smsCode types the new number on the phone screen, requests a code and returns the one
        // the server recorded, which is then typed into the code field.
        Screens.type(phone, R.id.change_phone_yanzhengma, LoginTest.smsCode(phone, R.id.change_phone_phone, R.id.change_phone_yanzhengmabutton, "13800010102"));
        Screens.click(phone, R.id.change_phone_button);
        Screens.waitFor(phone::isFinishing);
        assertEquals("13800010102", host.getString("mobile"));
        // The two activities were started separately, so the phone screen's result code and intent
        // are handed to the information screen with receiveResult.
        shadowOf(screen).receiveResult(toPhone, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        assertEquals("13800010102", Screens.text(screen.getWindow().getDecorView(), R.id.perfect_information_phone2));

        Screens.click(screen, R.id.perfect_information_idcard_rel);
        RealInformationActivity real = Screens.start(RealInformationActivity.class, opened(screen, RealInformationActivity.class));
        Screens.type(real, R.id.real_information_name, "林小");
        Screens.type(real, R.id.real_information_number, "110105194912310021");
        Screens.click(real, R.id.real_information_button);
        // The two ID numbers differ only in the last character; the first is refused with a toast
        // and nothing is stored on the host.
        Screens.waitForToast("身份证号码校验位不正确");
        assertNull(host.get("cardId"));
        Screens.type(real, R.id.real_information_number, "11010519491231002x");
        Screens.click(real, R.id.real_information_button);
        Screens.waitFor(real::isFinishing);
        // The accepted number ends in a lowercase x and is stored exactly as typed.
        assertEquals("11010519491231002x", host.getString("cardId"));

        // The payout chain runs PayWayActivity, ValidationAlipayActivity (an empty account is
        // refused), AlipayEditActivity, AddPaywayActivity and VerifyAlipayActivity, each started
        // from the intent the previous one launched.
        Screens.click(screen, R.id.perfect_information_pay_rel);
        PayWayActivity way = Screens.start(PayWayActivity.class, opened(screen, PayWayActivity.class));
        Screens.click(way, R.id.pay_way_alipay);
        ValidationAlipayActivity account = Screens.start(ValidationAlipayActivity.class, opened(way, ValidationAlipayActivity.class));
        Screens.click(account, R.id.alipay_edit_button);
        Screens.waitForToast("请输入支付宝账号");
        Screens.type(account, R.id.alipay_edit_edit, "lin@example.com");
        Screens.click(account, R.id.alipay_edit_button);
        AlipayEditActivity name = Screens.start(AlipayEditActivity.class, opened(account, AlipayEditActivity.class));
        Screens.type(name, R.id.alipay_name_edit, "林小");
        Screens.click(name, R.id.alipay_edit_button);
        AddPaywayActivity settle = Screens.start(AddPaywayActivity.class, opened(name, AddPaywayActivity.class));
        // Choosing payjieusan2 before next is what the test expects to store settlementMethod "2".
        Screens.click(settle, R.id.payjieusan2);
        Screens.click(settle, R.id.add_payway_next);
        VerifyAlipayActivity verify = Screens.start(VerifyAlipayActivity.class, opened(settle, VerifyAlipayActivity.class));
        assertEquals("支付宝账号: lin@example.com", Screens.text(verify.getWindow().getDecorView(), R.id.alipay_account));
        Screens.click(verify, R.id.account_save);
        Screens.waitForToast("添加成功");
        assertEquals("lin@example.com", host.getString("alipay"));
        assertEquals("2", host.getString("settlementMethod"));
        // Saving on the last screen finishes all five payout screens, not just the last one.
        assertTrue(way.isFinishing() && account.isFinishing() && name.isFinishing() && settle.isFinishing() && verify.isFinishing());

        // Pausing and resuming makes the information screen show the host's updated state,
        // including the payout label and the avatar check mark.
        controller.pause().resume();
        Screens.waitFor(() -> "已上传".equals(Screens.text(screen.getWindow().getDecorView(), R.id.perfect_information_pay2)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.perfect_information_image_check).getVisibility());
        Screens.click(screen, R.id.perfect_information_startbutton);
        opened(screen, IssueSpaceActivity.class);
        // With every prerequisite done, start opens IssueSpaceActivity and finishes this screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theWalletWithdrawsToAlipayUpToItsBalanceAndShowsTheBill() {
        JSONObject host = Screens.login("13800010201");
        // The balance is set on the server's user row after the first log-in, and the same number
        // logs in again before the wallet opens, so the wallet is expected to show 100.
        host.put("balance", 100);
        Screens.login("13800010201");
        WalletActivity wallet = Screens.start(WalletActivity.class);
        assertEquals("￥100", Screens.text(wallet.getWindow().getDecorView(), R.id.wallet_balance));

        Screens.click(wallet, R.id.wallet_withdrawals);
        WithdrawalsActivity withdraw = Screens.start(WithdrawalsActivity.class, opened(wallet, WithdrawalsActivity.class));
        Screens.type(withdraw, R.id.fragement_alipay_zhanghao, "lin@example.com");
        Screens.type(withdraw, R.id.fragement_alipay_name, "林小");
        Screens.type(withdraw, R.id.fragement_alipay_jine, "150");
        Screens.click(withdraw, R.id.withdrawals_alipaybutton);
        Screens.waitFor(() -> "提现失败: 提现金额超出余额".equals(Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.sweet_title)));
        // A request for 150 against 100 shows the failure dialog and leaves the balance string at
        // "100".
        assertEquals("100", host.getString("balance"));
        Screens.type(withdraw, R.id.fragement_alipay_jine, "30.5");
        Screens.click(withdraw, R.id.withdrawals_alipaybutton);
        Screens.waitForToast("提现申请已提交");
        // 100 minus 30.5 leaves 69.5, which the server stores and the host row returns as the
        // string "69.5".
        assertEquals("69.5", host.getString("balance"));

        Screens.click(wallet, R.id.wallet_bill);
        BillDetailsActivity bill = Screens.start(BillDetailsActivity.class, opened(wallet, BillDetailsActivity.class));
        ListView list = (ListView) bill.findViewById(R.id.bill_details_lv);
        // The adapter is checked for null first, since the condition can be evaluated before the
        // bill list has one.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("提现", Screens.text(row, R.id.bill_details_item_title));
        // The single bill row is the withdrawal just made, shown as a negative amount.
        assertEquals("-30.5", Screens.text(row, R.id.bill_details_item_amount));
    }

    @Test
    public void theBankCardScreenOpensFromThePayoutWayAndCloses() {
        Screens.login("13800010301");
        PayWayActivity way = Screens.start(PayWayActivity.class);
        Screens.click(way, R.id.pay_way_bankcard);
        BankCardEditActivity card = Screens.start(BankCardEditActivity.class, opened(way, BankCardEditActivity.class));
        // With nothing entered, pressing next leaves the bank-card screen open; only the close
        // button finishes it.
        Screens.click(card, R.id.add_payway_next);
        assertFalse(card.isFinishing());
        Screens.click(card, R.id.close);
        assertTrue(card.isFinishing());
    }
}
