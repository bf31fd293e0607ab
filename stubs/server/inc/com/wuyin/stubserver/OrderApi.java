/*
 * Part of the app-server replacement (see ApiServer): booking. Frequent occupants ("userManage"), the
 * user's coupons ("coupons": userCouponId, memberUserId, price, conditions, startTime, endTime, used)
 * and new orders ("orders").
 */
package inc.com.wuyin.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class OrderApi {

    /** How long a new booking waits for the host (the order lists count down to updateTime). */
    static final long CONFIRM_MILLIS = 30 * 60 * 1000L;

    public OrderApi(ApiServer s) {
        s.register("order/addUserManage", req -> {
            JSONObject person = new JSONObject(req);
            person.put("id", s.nextId());
            s.table("userManage").add(person);
            return ApiServer.ok(person);
        });
        s.register("order/queryUserManageList", req -> {
            List<JSONObject> mine = RoomApi.rows(s, "userManage", "memberUserId", req.get("memberUserId"));
            return ApiServer.ok(RoomApi.page(mine, req.getIntValue("currentPage")));
        });
        s.register("order/deleteUserManage", req -> {
            JSONObject person = s.find("userManage", "id", req.getString("id"));
            if (person == null) {
                return ApiServer.error("入住人不存在");
            }
            s.table("userManage").remove(person);
            return ApiServer.ok(null);
        });
        s.register("coupon/queryUserCouponList", req -> ApiServer.ok(coupons(s, req.getString("memberUserId"), Integer.MAX_VALUE)));
        // The app sends the price of the chosen nights as "id": only coupons it reaches are usable.
        s.register("coupon/queryCouponAndUserInfo", req -> {
            JSONObject user = s.find("users", "id", req.getString("memberUserId"));
            if (user == null) {
                return ApiServer.error("用户不存在");
            }
            JSONObject info = new JSONObject();
            info.put("mobile", user.getString("mobile"));
            info.put("realName", user.containsKey("realName") ? user.getString("realName") : "");
            JSONObject reply = ApiServer.ok(coupons(s, user.getString("id"), req.getIntValue("id")));
            reply.put("user", info);
            return reply;
        });
        s.register("order/addOrder", req -> {
            JSONObject room = s.find("rooms", "id", req.getString("roomId"));
            JSONArray occupants = req.getJSONArray("orderUserList");
            if (room == null || occupants == null || occupants.isEmpty()) {
                return ApiServer.error("订单信息不完整");
            }
            JSONObject coupon = s.find("coupons", "userCouponId", req.getString("couponId"));
            if (coupon != null) {
                coupon.put("used", true);
            }
            JSONObject order = new JSONObject(req);
            long now = System.currentTimeMillis();
            order.put("id", s.nextId());
            order.put("orderNum", now + "" + order.get("id"));
            order.put("orderType", "1");
            order.put("isComment", "0");
            order.put("createTime", now);
            order.put("updateTime", now + CONFIRM_MILLIS);
            s.table("orders").add(order);
            return ApiServer.ok(order.get("id"));
        });
    }

    /** The user's unused, unexpired coupons whose condition the amount reaches. */
    static List<JSONObject> coupons(ApiServer s, String memberUserId, int amount) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject coupon : s.table("coupons")) {
            if (coupon.getString("memberUserId").equals(memberUserId) && !coupon.getBooleanValue("used")
                    && coupon.getLongValue("endTime") >= System.currentTimeMillis() && coupon.getIntValue("conditions") <= amount) {
                list.add(coupon);
            }
        }
        return list;
    }
}
