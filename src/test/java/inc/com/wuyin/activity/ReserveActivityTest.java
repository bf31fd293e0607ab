/*
 * Robolectric test of booking a room in `ReserveActivity` against the stub server. The test seeds
 * a room, a coupon and two occupants, then sets the per-day prices in the static
 * `Constants.listDayPrice` field. It opens the booking screen with the room's details as extras
 * and drives the calendar, occupant and coupon pickers through `pick`. It then checks the shown
 * totals and the stored order.
 */
package inc.com.wuyin.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import inc.com.wuyin.R;
import inc.com.wuyin.Screens;
import inc.com.wuyin.bean.RoomDetails;
import inc.com.wuyin.stubserver.ApiServer;
import inc.com.wuyin.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReserveActivityTest {

    /**
     * One stub server shared by every test in the class, taken when the class loads.
     */
    static final ApiServer SERVER = Screens.server();

    /** Opens the picker the click starts, lets the test use it, and hands its result back. */
    interface Picker {
        void use(Activity picker);
    }

    /**
     * The flow is: click, take the intent the click started, start that screen with it, let
     * `picker` act, then hand the picker's result code and data back to the booking screen under
     * the original request. The picker must have set its result before `use` returns.
     */
    static <T extends Activity> void pick(Activity reserve, int id, Class<T> screen, Picker picker) {
        Screens.click(reserve, id);
        Intent request = Screens.next(reserve);
        T opened = Screens.start(screen, request);
        picker.use(opened);
        shadowOf(reserve).receiveResult(request, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    /** The calendar cell of that day in the month's view. */
    static View day(ViewGroup view, int dayOfMonth) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().startsWith(dayOfMonth + "\n")) {
                return child;
            }
            View found = child instanceof ViewGroup ? day((ViewGroup) child, dayOfMonth) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return Screens.text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void booksARoomWithItsDatesOccupantsAndACoupon() throws Exception {
        JSONObject user = Screens.login("13800006003");
        JSONObject room = new JSONObject();
        room.put("id", SERVER.nextId());
        SERVER.table("rooms").add(room);
        CouponActivityTest.coupon(user);
        for (String name : new String[]{"张三", "李四"}) {
            JSONObject person = JSONObject.parseObject("{cardType:'身份证',cardNum:'110101199003071234',birth:'636739200000',sex:'男'}");
            person.put("id", SERVER.nextId());
            person.put("memberUserId", user.getString("id"));
            person.put("realName", name);
            SERVER.table("userManage").add(person);
        }
        // Next month: the 10th costs 200, the 11th the room's price (300), the 12th 250.
        Calendar month = new GregorianCalendar();
        month.add(Calendar.MONTH, 1);
        month.set(Calendar.DAY_OF_MONTH, 10);
        long day10 = month.getTimeInMillis();
        month.set(Calendar.DAY_OF_MONTH, 12);
        long day12 = month.getTimeInMillis();
        Constants.listDayPrice = new Gson().fromJson("[{dateTime:" + day10 + ",isRent:0,price:'200'},{dateTime:" + day12 + ",isRent:0,price:'250'}]",
                new TypeToken<java.util.List<RoomDetails.ListDayPriceBean>>() {
                }.getType());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReserveActivity.class);
        intent.putExtra("roomId", room.getString("id"));
        intent.putExtra("imurl", SERVER.picture() + "room.jpg");
        intent.putExtra("biaoti", "湖边小院");
        intent.putExtra("peopleNum", "1");
        intent.putExtra("room_type", "整套出租");
        intent.putExtra("area", "西湖区");
        intent.putExtra("startTime_zhu", "14:00");
        intent.putExtra("endTime_zhu", "12:00");
        intent.putExtra("clean_price", "50");
        intent.putExtra("jiake_price", 30);
        intent.putExtra("shuidian_price", "20");
        intent.putExtra("yajin_price", "100");
        intent.putExtra("homePrice", "¥300");
        ReserveActivity reserve = Screens.start(ReserveActivity.class, intent);
        // The booker's phone appearing shows the user's data has loaded.
        Screens.waitFor(() -> text(reserve, R.id.reserve_user_phone).equals("13800006003"));

        pick(reserve, R.id.timeLayout, CalendarDialogActivity.class, calendar -> {
            android.support.v7.widget.RecyclerView picker = (android.support.v7.widget.RecyclerView) calendar.findViewById(R.id.dpv_calendar);
            // Position 1 is next month. It is scrolled into view and the test waits until it is
            // laid out before its days are clicked.
            picker.scrollToPosition(1);
            Screens.waitFor(() -> picker.getLayoutManager().findViewByPosition(1) != null);
            day((ViewGroup) picker.getLayoutManager().findViewByPosition(1), 10).performClick();
            day((ViewGroup) picker.getLayoutManager().findViewByPosition(1), 12).performClick();
            Screens.click(calendar, R.id.determine);
        });
        // Staying from the 10th to the 12th charges two nights, 200 + 300 = 500, so the 12th's 250
        // is not counted. The total 670 is that 500 plus the 50, 20 and 100 fee extras.
        assertEquals("¥500", text(reserve, R.id.reserve_rent_price));
        assertEquals("670", text(reserve, R.id.reserve_rent_total));
        // The one coupon seeded for the user is offered once the total is known.
        Screens.waitFor(() -> text(reserve, R.id.reserve_discount_wu).equals("1张可用请选择"));

        Screens.click(reserve, R.id.reserve_order_submit);
        // Submitting without occupants shows a toast and stores no order.
        assertEquals("请添加入住人", ShadowToast.getTextOfLatestToast());
        assertEquals(null, SERVER.find("orders", "memberUserId", user.getString("id")));

        pick(reserve, R.id.reserve_add_people, SelectPeopleActivity.class, people -> {
            ListView list = (ListView) people.findViewById(R.id.lv_select);
            // The list loads the two seeded people asynchronously.
            Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
            list.performItemClick(null, 0, 0);
            list.performItemClick(null, 1, 1);
            Screens.click(people, R.id.submit_select);
        });
        // With two occupants and `jiake_price` 30, the extra-guest fee reads ¥60.
        assertEquals("¥60", text(reserve, R.id.reserve_add_price));

        pick(reserve, R.id.reserve_discount_wu, SelectCouponActivity.class, coupons -> {
            ListView list = (ListView) coupons.findViewById(R.id.coupon_listview);
            list.performItemClick(list.getChildAt(0), 0, 0);
            Screens.click(coupons, R.id.title_action);
        });
        assertEquals("680", text(reserve, R.id.reserve_rent_total));

        Screens.click(reserve, R.id.clause);
        assertEquals(GuideActivity.class.getName(), Screens.next(reserve).getComponent().getClassName());
        // The terms box must be checked before the final submit.
        assertTrue(((CheckBox) reserve.findViewById(R.id.checkBox)).isChecked());
        Screens.click(reserve, R.id.reserve_order_submit);
        // The order is placed only after the confirmation dialog's yes button is pressed.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.yes) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(reserve.isFinishing());

        JSONObject order = SERVER.find("orders", "memberUserId", user.getString("id"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // The order dates are the chosen 10th and 12th as `yyyy-MM-dd`, and the occupants keep the
        // order they were picked in.
        assertEquals(format.format(day10), order.getString("startTime"));
        assertEquals(format.format(day12), order.getString("endTime"));
        assertEquals("680", order.getString("price"));
        JSONArray occupants = order.getJSONArray("orderUserList");
        assertEquals("张三", occupants.getJSONObject(0).getString("realName"));
        assertEquals("李四", occupants.getJSONObject(1).getString("realName"));
        // The chosen coupon is marked used on the server.
        assertTrue(SERVER.find("coupons", "userCouponId", order.getString("couponId")).getBooleanValue("used"));
    }
}
