/*
 * Robolectric tests that drive the room-publishing wizard and its editor screens by clicking
 * views, then check the records the stub server stores. Each editor is opened by `open` from the
 * intent the previous screen started, so the test follows the same path the app does. The wizard
 * keeps its data in static `IssueSpaceConstants` fields that outlive each activity, so `@Before`
 * closes the wizard first. The four tests cover a full publish, a draft save followed by an edit,
 * reordering photos by dragging, and setting prices on the room calendar.
 */
package inc.com.wuyin.activity;

import static inc.com.wuyin.Screens.click;
import static inc.com.wuyin.Screens.next;
import static inc.com.wuyin.Screens.text;
import static inc.com.wuyin.Screens.type;
import static inc.com.wuyin.Screens.waitFor;
import static inc.com.wuyin.Screens.waitForToast;
import static inc.com.wuyin.activity.HouseDetailsActivityTest.day;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.R;
import inc.com.wuyin.Screens;
import inc.com.wuyin.utils.AppBase64EncryTool;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.utils.IssueSpaceConstants;
import inc.com.wuyin.utils.Submit_Img_Voice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class PublishRoomTest {

    /** Picture files as the image picker returns them. */
    static ArrayList<String> photos(int count) throws IOException {
        // Each file name joins the index with `System.nanoTime()`, so a second call in the same
        // run never overwrites earlier files. Each file's content `"picture i"` differs from every
        // other, so a byte comparison can tell the photos apart.
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + "_" + System.nanoTime() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(("picture " + i).getBytes());
            }
            // Paths are returned in creation order, and later asserts rely on that order (for
            // example, photo 5 must become the sixth image).
            paths.add(file.getPath());
        }
        return paths;
    }

    /** The screen the activity started, opened as the app opens it. */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
        // Checking the class name makes a click that opened the wrong screen fail here, rather
        // than later inside an unrelated assert.
        Intent intent = next(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // `setup()` runs the activity through create, start and resume, so its views exist before
        // the caller clicks them.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Turns the wheels of the picker shown last to these positions and confirms. */
    static void pick(int... positions) {
        // Only the most recently shown dialog is used, so the caller must click the row that opens
        // the picker just before this call. Empty `positions` throws
        // ArrayIndexOutOfBoundsException on the next line.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.options1)).setValue(positions[0]);
        if (positions.length > 1) {
            ((NumberPicker) picker.findViewById(R.id.options2)).setValue(positions[1]);
        }
        // The wheel values are set first because submit is what reads the wheels.
        picker.findViewById(R.id.btnSubmit).performClick();
    }

    /** Adds the photos to the wizard's list through the image picker, and saves the list. */
    static void addPhotos(Activity wizard, ArrayList<String> photos) {
        // The wizard starts the picture list, and the list's add button starts the image picker.
        click(wizard, R.id.image_layout);
        ActivityController<HousingPictureListActivity> list = open(wizard, HousingPictureListActivity.class);
        click(list.get(), R.id.addImageButton);
        // No picker activity runs. The list is paused, handed `RESULT_OK` with the `photos` extra
        // as the picker would return it, and resumed, matching the lifecycle of a real return.
        list.pause();
        shadowOf(list.get()).receiveResult(next(list.get()), Activity.RESULT_OK, new Intent().putExtra("photos", photos));
        list.resume();
        // The list's title action saves the photos into the wizard's state.
        click(list.get(), R.id.title_action);
    }

    /** The fields of the record that the expected object names hold its values, compared as text. */
    static void assertFields(String expected, JSONObject record) {
        // Only keys in `expected` are checked, so extra fields in `record` are ignored.
        // `getString` turns numbers into text, so `origin:2` matches a stored `"2"`, and a key
        // missing from `record` gives null and fails.
        JSONObject fields = JSON.parseObject(expected);
        for (String key : fields.keySet()) {
            // The key is the failure message, so a mismatch names the field.
            assertEquals(key, fields.getString(key), record.getString(key));
        }
    }

    /** The wizard's fields are static: each test starts as a fresh start of the app does. */
    @Before
    public void closeTheWizard() {
        // Closing a freshly started wizard clears the static wizard fields left by an earlier
        // test.
        click(Screens.start(IssueSpaceActivity.class), R.id.close);
        // `ru` is set back to `"0"` separately from the close.
        IssueSpaceConstants.ru = "0";
    }

    @Test
    public void publishesARoomThroughEveryEditorOfTheWizard() throws IOException {
        // The phone number ends in a fresh server id, so each run logs in as a new host with no
        // earlier rooms.
        JSONObject host = Screens.login("136" + Screens.server().nextId());
        // The room count before publishing serves two purposes: it checks that the empty-title
        // submit stored nothing, and it is the index where the new room appears.
        int stored = Screens.server().table("rooms").size();
        // The wizard is kept as a controller so that it can be paused and resumed before its rows
        // are read.
        ActivityController<IssueSpaceActivity> wizard = Robolectric.buildActivity(IssueSpaceActivity.class).setup();
        IssueSpaceActivity issue = wizard.get();
        ArrayList<String> photos = photos(6);
        addPhotos(issue, photos);
        // A submit with no title must show a toast, leave no dialog showing and add no room.
        click(issue, R.id.submitAudit);
        waitForToast("请填写标题");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(stored, Screens.server().table("rooms").size());

        click(issue, R.id.compileTitle);
        CompileTitleActivity title = open(issue, CompileTitleActivity.class).get();
        type(title, R.id.et_demand, "湖边的小木屋");
        click(title, R.id.title_action);
        click(issue, R.id.compileAddress);
        CompileAddressActivity address = open(issue, CompileAddressActivity.class).get();
        // `fields` and `values` are paired by index and must stay the same length (nine each). The
        // traffic and surroundings fields end up as `feature` and `around` in the record.
        int[] fields = {R.id.et_province, R.id.et_city, R.id.et_area, R.id.et_address, R.id.et_houseNumber, R.id.et_longitude, R.id.et_latitude, R.id.et_traffic, R.id.et_around};
        String[] values = {"浙江", "杭州", "西湖区", "湖滨路1号", "101", "120.16", "30.25", "地铁1号线", "西湖"};
        for (int i = 0; i < fields.length; i++) {
            type(address, fields[i], values[i]);
        }
        click(address, R.id.title_action);
        click(issue, R.id.issue_area_layout);
        ResourcesTypeActivity type = open(issue, ResourcesTypeActivity.class).get();
        // List item 1 becomes `type:'独立单间'`, and the typed 45 becomes `houseArea:'45'`.
        shadowOf((ListView) type.findViewById(R.id.resource_type_listview)).performItemClick(1);
        type(type, R.id.resource_type_edit, "45");
        click(type, R.id.title_action);
        click(issue, R.id.issue_house_layout);
        BianJiRSActivity counts = open(issue, BianJiRSActivity.class).get();
        ((ViewGroup) counts.findViewById(R.id.amount_renshu)).getChildAt(2).performClick();
        click(counts, R.id.text_bianji_save);
        click(issue, R.id.issue_bed_layout);
        HousingInformationActivity bed = open(issue, HousingInformationActivity.class).get();
        click(bed, R.id.bedTypeLayout);
        // The first bed type becomes `bedType:'双人床'`. Size, width and number become `bedHeight` 2,
        // `bedWidth` 1.8 and `bedNum` 1 of the first entry in `beds`.
        pick(0);
        type(bed, R.id.tv_bed_size, "2");
        type(bed, R.id.tv_bed_Wide, "1.8");
        type(bed, R.id.tv_bed_Number, "1");
        click(bed, R.id.title_action);
        click(issue, R.id.issue_setting_layout);
        PeiTaoSheShiActivity facilities = open(issue, PeiTaoSheShiActivity.class).get();
        // Item 5 of one list and item 0 of the other give `equipment:'毛巾,无线网络'`, which is also why
        // the preview grid counts two facilities.
        shadowOf((ListView) facilities.findViewById(R.id.listview_weiyu)).performItemClick(5);
        shadowOf((ListView) facilities.findViewById(R.id.listview_dianqi)).performItemClick(0);
        click(facilities, R.id.text_peitao_save);
        click(issue, R.id.issue_money_layout);
        BianJiJGActivity prices = open(issue, BianJiJGActivity.class).get();
        type(prices, R.id.richang_et, "300");
        type(prices, R.id.zhoumo_et, "360");
        click(prices, R.id.other_tv);
        OtherMoneyActivity fees = open(prices, OtherMoneyActivity.class).get();
        type(fees, R.id.cleanMoney, "50");
        click(fees, R.id.title_action);
        // Saving with only the cleaning fee is refused until an online deposit is typed. After
        // that, the extra-tenant fee 80 gives `isAdd:'1'` and `addGuestPrice:'80'`. No other fee
        // is typed, so `otherPrice` stays `''`.
        waitForToast("请填写在线押金");
        type(fees, R.id.onlineDeposit, "500");
        type(fees, R.id.extraTenant, "80");
        click(fees, R.id.title_action);
        click(prices, R.id.text_bianjijiage_save);
        click(issue, R.id.issue_describe_layout);
        OtherResourcesDescribeActivity describe = open(issue, OtherResourcesDescribeActivity.class).get();
        type(describe, R.id.edit_resource_describe, "安静，看得见湖");
        click(describe, R.id.title_action);
        click(issue, R.id.issue_notice_layout);
        UnsubNoticeActivity notice = open(issue, UnsubNoticeActivity.class).get();
        // Item 1 becomes `unsubscribeNotice:'适中'`.
        shadowOf((ListView) notice.findViewById(R.id.text_unsub_notice_lv)).performItemClick(1);
        click(notice, R.id.title_action);
        click(issue, R.id.issue_require_layout);
        ActivityController<OccupancyRequireActivity> rules = open(issue, OccupancyRequireActivity.class);
        OccupancyRequireActivity require = rules.get();
        click(require, R.id.layout1);
        // Two wheels set the shortest and longest stay, giving `shortDay:'1'` and `longDay:'30'`.
        // The single-wheel picks that follow give `receptionForeigner`, `startTime` and `endTime`
        // as listed in the final check.
        pick(1, 30);
        click(require, R.id.layout2);
        pick(0);
        click(require, R.id.layout4);
        pick(13);
        click(require, R.id.layout5);
        pick(21);
        click(require, R.id.layout6);
        pick(11);
        click(require, R.id.layout3);
        OtherDemandActivity demand = open(require, OtherDemandActivity.class).get();
        type(demand, R.id.et_demand, "请勿吸烟");
        click(demand, R.id.title_action);
        // The rules screen is paused and resumed as on a return from the demand editor, before its
        // own save runs.
        rules.pause().resume();
        click(require, R.id.title_action);
        // The same is done for the wizard before each section row must read `已完成`.
        wizard.pause().resume();
        for (int row : new int[]{R.id.tv_issue_area, R.id.tv_issue_house, R.id.tv_issue_bed, R.id.tv_issue_setting, R.id.tv_issue_money, R.id.tv_issue_describe, R.id.tv_issue_notice, R.id.tv_issue_require}) {
            assertEquals("已完成", text(issue.getWindow().getDecorView(), row));
        }

        click(issue, R.id.title_action);
        // The preview joins city, area and street into one address line.
        YuLanActivity preview = open(issue, YuLanActivity.class).get();
        assertEquals("湖边的小木屋", text(preview.getWindow().getDecorView(), R.id.tv_roomTitle));
        assertEquals("杭州西湖区湖滨路1号", text(preview.getWindow().getDecorView(), R.id.tv_mapAddress));
        assertEquals(2, ((GridView) preview.findViewById(R.id.gridView_peitao)).getAdapter().getCount());
        click(preview, R.id.yulan_colse);
        // After the preview is closed, submitting must finish the wizard once the server has
        // accepted the room.
        click(issue, R.id.submitAudit);
        waitFor(issue::isFinishing);

        // The table grew by exactly one, so the new room sits at the old size.
        JSONObject room = Screens.server().table("rooms").get(stored);
        assertFields("{postStatus:'1',origin:2,postTitle:'湖边的小木屋',province:'浙江',city:'杭州',area:'西湖区',address:'湖滨路1号',"
                + "houseNumber:'101',longitude:'120.16',latitude:'30.25',feature:'地铁1号线',around:'西湖',type:'独立单间',houseArea:'45',"
                + "peopleNum:'2',homeTypeRoom:'1',homeTypeBalcony:'1',equipment:'毛巾,无线网络',homePrice:'300',homeWeekendPrice:'360',"
                + "cleaningPrice:'50',depositPrice:'500',otherPrice:'',isAdd:'1',addGuestPrice:'80',postExcerpt:'安静，看得见湖',"
                + "unsubscribeNotice:'适中',shortDay:'1',longDay:'30',receptionForeigner:'1',startTime:'14:00,22:00',endTime:'12:00',"
                + "otherDemand:'请勿吸烟'}", room);
        assertEquals(host.getString("id"), room.getString("userId"));
        assertFields("{bedType:'双人床',bedHeight:'2',bedWidth:'1.8',bedNum:'1'}", room.getJSONArray("beds").getJSONObject(0));
        assertEquals(6, room.getJSONArray("images").size());
        // The sixth stored image name maps to uploaded bytes equal to the sixth photo file, which
        // checks both the upload order and the content.
        assertArrayEquals(Files.readAllBytes(Paths.get(photos.get(5))), Screens.server().files.get("data/upload/" + room.getJSONArray("images").get(5)));
    }

    @Test
    public void savesAHalfFilledRoomAsADraftAndEditsAStoredRoom() throws IOException {
        // A separate `135` prefix and a fresh id give this test its own host.
        JSONObject host = Screens.login("135" + Screens.server().nextId());
        IssueSpaceActivity issue = Screens.start(IssueSpaceActivity.class);
        click(issue, R.id.compileTitle);
        CompileTitleActivity title = open(issue, CompileTitleActivity.class).get();
        type(title, R.id.et_demand, "还没写完的房源");
        click(title, R.id.title_action);
        // Only the title is filled in, yet saving a draft is accepted and closes the wizard.
        click(issue, R.id.saveDraft);
        waitFor(issue::isFinishing);
        // The draft is the last room in the table and carries `postStatus:'4'`.
        JSONObject draft = Screens.server().table("rooms").get(Screens.server().table("rooms").size() - 1);
        assertFields("{postStatus:'4',postTitle:'还没写完的房源'}", draft);
        assertEquals(host.getString("id"), draft.getString("userId"));

        // A complete stored room is built directly on the server, without going through the
        // wizard, so that editing can be tested on its own.
        JSONObject room = JSON.parseObject("{origin:2,postStatus:'1',beds:[{bedType:'单人床',bedHeight:'2',bedWidth:'1.2',bedNum:'2'}],"
                + "postTitle:'山间木屋',province:'浙江',city:'湖州',area:'安吉',address:'竹海路8号',houseNumber:'3',feature:'公交',around:'竹林',"
                + "homePrice:'200',type:'整套房子',houseArea:'80',peopleNum:'4',homeType:'2',homeTypeRoom:'2',homeTypeOffice:'1',"
                + "homeTypeBathroom:'1',homeTypeKitchen:'1',homeTypeBalcony:'1',equipment:'暖气',postExcerpt:'安静',isAdd:'0',"
                + "unsubscribeNotice:'严格',shortDay:'1',longDay:'7',startTime:'15:00,23:00',endTime:'11:00',receptionForeigner:'0'}");
        JSONArray images = new JSONArray();
        for (String photo : photos(6)) {
            // Each photo is stored the way an upload is, from Base64 of its bytes, and the
            // returned names form `images`.
            images.add(Screens.server().savePicture(AppBase64EncryTool.encode(Files.readAllBytes(Paths.get(photo)))));
        }
        room.put("images", images);
        room.put("id", Screens.server().nextId());
        room.put("userId", host.get("id"));
        Screens.server().table("rooms").add(room);
        // Passing the room's `id` extra opens the wizard in edit mode on that room.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), IssueSpaceActivity.class).putExtra("id", room.getString("id"));
        IssueSpaceActivity editor = Screens.start(IssueSpaceActivity.class, edit);
        // The test waits until all six stored pictures are counted, because they load
        // asynchronously.
        waitFor(() -> "6张".equals(text(editor.getWindow().getDecorView(), R.id.imageNumber)));
        assertEquals("山间木屋", text(editor.getWindow().getDecorView(), R.id.titleContent));
        // In edit mode the address line joins only city and street (`湖州` + `竹海路8号`), without the
        // area.
        assertEquals("湖州竹海路8号", text(editor.getWindow().getDecorView(), R.id.addressContent));
        assertEquals("已完成", text(editor.getWindow().getDecorView(), R.id.tv_issue_require));

        click(editor, R.id.compileTitle);
        CompileTitleActivity retitle = open(editor, CompileTitleActivity.class).get();
        // The title editor opens pre-filled with the stored title.
        assertEquals("山间木屋", text(retitle.getWindow().getDecorView(), R.id.et_demand));
        type(retitle, R.id.et_demand, "竹海边的木屋");
        click(retitle, R.id.title_action);
        click(editor, R.id.submitAudit);
        waitFor(editor::isFinishing);
        // The assert reads the same object that was added to the table, so it holds only if the
        // server updates that record in place. Fields that were not edited (city, notice, start
        // time) must survive the submit.
        assertFields("{postStatus:'1',postTitle:'竹海边的木屋',city:'湖州',unsubscribeNotice:'严格',startTime:'15:00,23:00'}", room);
        assertEquals(6, room.getJSONArray("images").size());

        // closed while its photos still download, the wizard stays cleared
        IssueSpaceActivity closed = Screens.start(IssueSpaceActivity.class, edit);
        // A non-null `imageUrls` shows the photo loading has started before the close.
        waitFor(() -> IssueSpaceConstants.imageUrls != null);
        click(closed, R.id.close);
        // Queued tasks are run out so that any late download result has a chance to refill
        // `headImage`.
        Screens.waitForQueuedTasks();
        assertTrue(IssueSpaceConstants.headImage.isEmpty());

        // a room gone from the server: the save's error reply closes the progress
        Intent gone = new Intent(RuntimeEnvironment.getApplication(), IssueSpaceActivity.class).putExtra("id", "0");
        click(Screens.start(IssueSpaceActivity.class, gone), R.id.saveDraft);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Long-presses the item at one position of the grid and drags it a fifth past another, where the two swap. */
    static void drag(RecyclerView grid, int from, int to) {
        // Both positions must already be laid out, or `findViewByPosition` returns null.
        View item = grid.getLayoutManager().findViewByPosition(from), target = grid.getLayoutManager().findViewByPosition(to);
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling one second with the finger down lets the long press fire and start the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Twelve steps of a tenth of the distance each end at 1.2 times the gap, which is a fifth
        // past the target.
        for (int step = 1; step <= 12; step++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(time, time + step, MotionEvent.ACTION_MOVE,
                    x + (target.getLeft() - item.getLeft()) * step / 10f, y + (target.getTop() - item.getTop()) * step / 10f, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x, y, 0));
        // The final idle lets the swap and its animations settle before the caller reads the grid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void browsesThePhotosAndReordersThemByDragging() throws IOException {
        ActivityController<HousingPictureListActivity> controller = Robolectric.buildActivity(HousingPictureListActivity.class).setup();
        HousingPictureListActivity list = controller.get();
        click(list, R.id.addImageButton);
        Intent picker = next(list);
        // The picker is asked to allow up to 100 photos.
        assertEquals(100, picker.getIntExtra("limit", 0));
        ArrayList<String> photos = photos(4);
        // The result is delivered between pause and resume, as on a real return from the picker.
        controller.pause();
        shadowOf(list).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("photos", photos));
        controller.resume();

        click(list, R.id.ImageRules);
        PictureBrowseActivity browse = Screens.start(PictureBrowseActivity.class, next(list));
        // The browser's pager is the first child of the content view.
        ViewPager pager = (ViewPager) ((ViewGroup) browse.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(4, pager.getAdapter().getCount());
        ImageView shown = (ImageView) pager.getChildAt(0);
        // The first page's bitmap must come from the first photo's path.
        assertEquals(photos.get(0), shadowOf(((BitmapDrawable) shown.getDrawable()).getBitmap()).getCreatedFromPath());
        // Pausing and resuming the list stands for coming back from the browser.
        controller.pause().resume();

        RecyclerView grid = (RecyclerView) list.findViewById(R.id.recyclerView);
        assertEquals(4, grid.getAdapter().getItemCount());
        // Dragging position 1 past position 2 swaps them, so the saved order is photos 0, 2, 1, 3.
        drag(grid, 1, 2);
        click(list, R.id.title_action);

        assertEquals(photos.get(2), IssueSpaceConstants.headImage.get(1));
        assertEquals(photos.get(1), IssueSpaceConstants.headImage.get(2));
        // The encoded image list follows the new order as well: slot 1 holds photo 2 as Base64.
        assertEquals(new Submit_Img_Voice(list).ioImgToBase64(photos.get(2)), IssueSpaceConstants.ImageList[1]);

        // A new list screen rebuilds its four items from the static state.
        ActivityController<HousingPictureListActivity> again = Robolectric.buildActivity(HousingPictureListActivity.class).setup();
        RecyclerView reopened = (RecyclerView) again.get().findViewById(R.id.recyclerView);
        assertEquals(4, reopened.getAdapter().getItemCount());
        // Example: the state 0, 2, 1, 3 swaps back to 0, 1, 2, 3. Deleting position 1 then drops
        // photo 1, leaving 0, 2, 3.
        drag(reopened, 1, 2);
        reopened.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.deleteImage).performClick();
        // The delete is applied on the main looper, so the looper is idled before saving.
        shadowOf(Looper.getMainLooper()).idle();
        click(again.get(), R.id.title_action);
        assertEquals(Arrays.asList(photos.get(0), photos.get(2), photos.get(3)), IssueSpaceConstants.headImage);
    }

    @Test
    public void setsPricesAndClosesAndOpensDaysOfTheRoomCalendar() {
        JSONObject host = Screens.login("137" + Screens.server().nextId());
        JSONObject room = new JSONObject();
        room.put("id", Screens.server().nextId());
        room.put("userId", host.get("id"));
        room.put("homePrice", "300");
        // The stored room has only a weekday price of 300, which is what an unchanged day falls
        // back to.
        Screens.server().table("rooms").add(room);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HousingStateActivity.class)
                .putExtra("roomId", room.getString("id")).putExtra("homePrice", "300").putExtra("homeWeekendPrice", "360");

        HousingStateActivity state = Screens.start(HousingStateActivity.class, intent);
        click(state, R.id.modifyPrice);
        // Changing the price with no day selected only shows a toast.
        waitForToast("请选择要修改的日期");
        // The 10th is selected and given the price 388 through the dialog.
        day(state.getWindow().getDecorView(), "10").performClick();
        click(state, R.id.modifyPrice);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.alterPrice)).setText("388");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // The 10th and 11th are clicked and the open button is pressed before saving.
        day(state.getWindow().getDecorView(), "10").performClick();
        day(state.getWindow().getDecorView(), "11").performClick();
        click(state, R.id.housingStartOn);
        click(state, R.id.title_action);
        waitFor(state::isFinishing);

        HousingStateActivity again = Screens.start(HousingStateActivity.class, intent);
        // The reopened calendar has loaded the saved prices once the 10th's cell ends in 388.
        waitFor(() -> ((TextView) day(again.getWindow().getDecorView(), "10")).getText().toString().endsWith("388"));
        day(again.getWindow().getDecorView(), "11").performClick();
        // Selecting the 11th shows the close button, which is then pressed before saving.
        assertEquals(View.VISIBLE, again.findViewById(R.id.housingStartOff).getVisibility());
        click(again, R.id.housingStartOff);
        click(again, R.id.title_action);
        waitFor(again::isFinishing);

        JSONObject request = new JSONObject();
        request.put("id", room.get("id"));
        // The day prices are read back straight from the server through the same HTTP call the app
        // uses, and the reply's `msg` holds one entry per stored day.
        JSONArray days = JSONObject.parseObject(HttpPostUtil.httpPost(App.QueryDayPrice, request, false)).getJSONArray("msg");
        assertEquals(2, days.size());
        assertEquals("388", days.getJSONObject(0).getString("price"));
        assertEquals("0", days.getJSONObject(0).getString("isRent"));
        // The 11th keeps the room's 300, and both days end with `isRent` `"0"`.
        assertEquals("300", days.getJSONObject(1).getString("price"));
        assertEquals("0", days.getJSONObject(1).getString("isRent"));
    }
}
