package inc.com.wuyin.activity;

import static inc.com.wuyin.Screens.click;
import static inc.com.wuyin.Screens.next;
import static inc.com.wuyin.Screens.text;
import static inc.com.wuyin.Screens.waitFor;
import static inc.com.wuyin.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.R;
import inc.com.wuyin.Screens;
import inc.com.wuyin.calendar.SimpleMonthAdapter;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.utils.IssueSpaceConstants;
import inc.com.wuyin.utils.Submit_Img_Voice;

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
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class PublishRoomTest {

    /** Picture files as the image picker returns them. */
    static ArrayList<String> photos(int count) throws IOException {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + "_" + System.nanoTime() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(("picture " + i).getBytes());
            }
            paths.add(file.getPath());
        }
        return paths;
    }

    /** The view under root tagged with that day of the room calendar. */
    static View day(View root, int dayOfMonth) {
        Calendar now = Calendar.getInstance();
        if (new SimpleMonthAdapter.CalendarDay(now.get(Calendar.YEAR), now.get(Calendar.MONTH), dayOfMonth).equals(root.getTag())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = day(((ViewGroup) root).getChildAt(i), dayOfMonth);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Long-presses the item at one position of the grid and drags it onto another. */
    static void drag(RecyclerView grid, int from, int to) {
        View item = grid.getLayoutManager().findViewByPosition(from), target = grid.getLayoutManager().findViewByPosition(to);
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int step = 1; step <= 12; step++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(time, time + step, MotionEvent.ACTION_MOVE,
                    x + (target.getLeft() - item.getLeft()) * step / 10f, y + (target.getTop() - item.getTop()) * step / 10f, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void browsesThePhotosAndReordersThemByDragging() throws IOException {
        IssueSpaceConstants.headImage.clear();
        ActivityController<HousingPictureListActivity> controller = Robolectric.buildActivity(HousingPictureListActivity.class).setup();
        HousingPictureListActivity list = controller.get();
        click(list, R.id.addImageButton);
        Intent picker = next(list);
        assertEquals(100, picker.getIntExtra("limit", 0));
        ArrayList<String> photos = photos(4);
        controller.pause();
        shadowOf(list).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("photos", photos));
        controller.resume();

        click(list, R.id.ImageRules);
        PictureBrowseActivity browse = Screens.start(PictureBrowseActivity.class, next(list));
        ViewPager pager = (ViewPager) ((ViewGroup) browse.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(4, pager.getAdapter().getCount());
        ImageView shown = (ImageView) pager.getChildAt(0);
        assertEquals(photos.get(0), shadowOf(((BitmapDrawable) shown.getDrawable()).getBitmap()).getCreatedFromPath());
        controller.pause().resume();

        RecyclerView grid = (RecyclerView) list.findViewById(R.id.recyclerView);
        assertEquals(4, grid.getAdapter().getItemCount());
        drag(grid, 1, 2);
        click(list, R.id.title_action);

        assertEquals(photos.get(2), IssueSpaceConstants.headImage.get(1));
        assertEquals(photos.get(1), IssueSpaceConstants.headImage.get(2));
        assertEquals(new Submit_Img_Voice(list).ioImgToBase64(photos.get(2)), IssueSpaceConstants.ImageList[1]);
    }

    @Test
    public void setsPricesAndClosesAndOpensDaysOfTheRoomCalendar() {
        JSONObject host = Screens.login("137" + Screens.server().nextId());
        JSONObject room = new JSONObject();
        room.put("id", Screens.server().nextId());
        room.put("userId", host.get("id"));
        room.put("homePrice", "300");
        Screens.server().table("rooms").add(room);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HousingStateActivity.class)
                .putExtra("roomId", room.getString("id")).putExtra("homePrice", "300").putExtra("homeWeekendPrice", "360");

        HousingStateActivity state = Screens.start(HousingStateActivity.class, intent);
        click(state, R.id.modifyPrice);
        waitForToast("请选择要修改的日期");
        day(state.getWindow().getDecorView(), 10).performClick();
        click(state, R.id.modifyPrice);
        ShadowDialog.getLatestDialog().<android.widget.EditText>findViewById(R.id.alterPrice).setText("388");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        day(state.getWindow().getDecorView(), 10).performClick();
        day(state.getWindow().getDecorView(), 11).performClick();
        click(state, R.id.housingStartOn);
        click(state, R.id.title_action);
        waitFor(state::isFinishing);

        HousingStateActivity again = Screens.start(HousingStateActivity.class, intent);
        waitFor(() -> ((android.widget.TextView) day(again.getWindow().getDecorView(), 10)).getText().toString().endsWith("388"));
        day(again.getWindow().getDecorView(), 11).performClick();
        assertEquals(View.VISIBLE, again.findViewById(R.id.housingStartOff).getVisibility());
        click(again, R.id.housingStartOff);
        click(again, R.id.title_action);
        waitFor(again::isFinishing);

        JSONObject request = new JSONObject();
        request.put("id", room.get("id"));
        JSONArray days = JSONObject.parseObject(HttpPostUtil.httpPost(App.QueryDayPrice, request, false)).getJSONArray("msg");
        assertEquals(2, days.size());
        assertEquals("388", days.getJSONObject(0).getString("price"));
        assertEquals("0", days.getJSONObject(0).getString("isRent"));
        assertEquals("300", days.getJSONObject(1).getString("price"));
        assertEquals("0", days.getJSONObject(1).getString("isRent"));
    }
}
