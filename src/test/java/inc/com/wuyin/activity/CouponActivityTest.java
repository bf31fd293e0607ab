/*
 * Checks the coupon screen twice: first with no coupons for the logged-in user, then with one
 * coupon seeded in the server's coupons table. The second pass also checks how a row words the
 * amount, the minimum spend and the phone number.
 */
package inc.com.wuyin.activity;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.R;
import inc.com.wuyin.Screens;
import inc.com.wuyin.stubserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    static final ApiServer SERVER = Screens.server();

    /** A coupon of the server's state for the user: 50 off from 100, valid for a month. */
    static JSONObject coupon(JSONObject user) {
        JSONObject coupon = new JSONObject();
        // The id comes from the server's counter, so it can't clash with existing rows.
        coupon.put("userCouponId", SERVER.nextId());
        coupon.put("memberUserId", user.getString("id"));
        coupon.put("price", 50);
        coupon.put("conditions", 100);
        // 86400000 ms is one day, so the coupon is valid from a day ago to thirty days ahead and
        // is current while the test runs.
        coupon.put("startTime", System.currentTimeMillis() - 86400000L);
        coupon.put("endTime", System.currentTimeMillis() + 30 * 86400000L);
        SERVER.table("coupons").add(coupon);
        return coupon;
    }

    @Test
    public void showsMyCouponsOrSaysThereAreNone() {
        JSONObject user = Screens.login("13800006001");
        Screens.start(CouponActivity.class);
        Screens.waitForToast("暂无优惠券！");

        coupon(user);
        // A fresh screen is started because the first one has already loaded the empty list.
        ListView list = (ListView) Screens.start(CouponActivity.class).findViewById(R.id.coupon_listview);
        Screens.waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("50", Screens.text(row, R.id.coupon_number));
        assertEquals("满¥100可用", Screens.text(row, R.id.coupon_fullcut));
        // 6001 is the last four digits of the logged-in number.
        assertEquals("仅限尾号6001的手机使用", Screens.text(row, R.id.coupon_onlyphone));
    }
}
