/*
 * Part of the app-server replacement (see ApiServer): the host's side. The host's prerequisites are
 * kept on the user (mobile, headImg, realName and cardId, alipay with alipayName and
 * settlementMethod). room/updateRoomInfoById sets a room's isquickOrder and postStatus. An application
 * for a room's certification is kept in "userApply" ({id, roomId, applyType, memberUserId}) and shown
 * on the room as applyStatus: "real-name state,photo state", 0 none, 3 under review. A withdrawal
 * takes from the user's balance and is kept in "bills" ({memberUserId, price, type, updateTime}),
 * which order/billingDetails lists, newest first.
 */
package inc.com.wuyin.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.List;

public class HostApi {

    public HostApi(final ApiServer s) {
        s.register("user/queryRealInfoState", req -> {
            JSONObject user = s.find("users", "id", req.get("id"));
            return user == null ? ApiServer.error("用户不存在") : state(user, ApiServer.ok(null));
        });
        // the code must be the last one user/getMsgCode sent to the new number; it is used up then
        s.register("user/updatePhoneById", req -> {
            JSONObject user = s.find("users", "id", req.get("id")), sent = s.find("codes", "mobile", req.get("mobile"));
            if (user == null || sent == null || !sent.getString("code").equals(req.getString("captcha"))) {
                return ApiServer.error("验证码错误");
            }
            s.table("codes").remove(sent);
            user.put("mobile", req.getString("mobile"));
            return ApiServer.ok(null);
        });
        s.register("user/updateRealInfoById", req -> {
            JSONObject user = s.find("users", "id", req.get("id"));
            if (user == null) {
                return ApiServer.error("用户不存在");
            }
            user.put("realName", req.getString("realName"));
            user.put("cardId", req.getString("cardId"));
            return ApiServer.ok(null);
        });
        // realName here is the name on the Alipay account
        s.register("user/addAlipayReceivables", req -> {
            JSONObject user = s.find("users", "id", req.get("id"));
            if (user == null) {
                return ApiServer.error("用户不存在");
            }
            user.put("alipay", req.getString("alipay"));
            user.put("alipayName", req.getString("realName"));
            user.put("settlementMethod", req.getString("settlementMethod"));
            return ApiServer.ok(null);
        });
        // an empty value leaves that field as it is
        s.register("room/updateRoomInfoById", req -> {
            JSONObject room = s.find("rooms", "id", req.get("id"));
            if (room == null) {
                return ApiServer.error("房源不存在");
            }
            for (String key : new String[]{"isquickOrder", "postStatus"}) {
                String value = req.getString(key);
                if (value != null && !value.isEmpty()) {
                    room.put(key, value);
                }
            }
            room.put("postModified", System.currentTimeMillis());
            return ApiServer.ok(null);
        });
        // applyType 1 is the real-name certification, 2 the photos taken on the spot
        s.register("userApply/insertUserApply", req -> {
            JSONObject room = s.find("rooms", "id", req.get("roomId")), user = s.find("users", "id", req.get("memberUserId"));
            if (room == null || user == null) {
                return ApiServer.error("申请失败");
            }
            JSONObject apply = new JSONObject(req);
            apply.put("id", s.nextId());
            s.table("userApply").add(apply);
            String[] state = (room.containsKey("applyStatus") ? room.getString("applyStatus") : "0,0").split(",");
            state[req.getIntValue("applyType") - 1] = "3";
            room.put("applyStatus", state[0] + "," + state[1]);
            return state(user, ApiServer.ok(null));
        });
        s.register("user/updateUserBalance", req -> {
            JSONObject user = s.find("users", "id", req.get("id"));
            if (user == null) {
                return ApiServer.error("用户不存在");
            }
            BigDecimal amount = req.getBigDecimal("balance"), balance = user.getBigDecimal("balance");
            if (amount.signum() <= 0 || amount.compareTo(balance) > 0) {
                return ApiServer.error(amount.signum() <= 0 ? "请输入正确的提现金额" : "提现金额超出余额");
            }
            user.put("balance", balance.subtract(amount));
            JSONObject bill = new JSONObject();
            bill.put("memberUserId", user.get("id"));
            bill.put("price", amount.negate().toPlainString());
            bill.put("type", "提现");
            bill.put("updateTime", System.currentTimeMillis());
            s.table("bills").add(bill);
            JSONObject reply = ApiServer.ok(null);
            reply.put("des", "提现申请已提交");
            return reply;
        });
        s.register("order/billingDetails", req -> {
            List<JSONObject> mine = RoomApi.rows(s, "bills", "memberUserId", req.get("memberUserId"));
            mine.sort((a, b) -> Long.compare(b.getLongValue("updateTime"), a.getLongValue("updateTime")));
            return ApiServer.ok(RoomApi.page(mine, req.getIntValue("currentPage")));
        });
    }

    /** The host's prerequisites on the reply: each one's value, or "0" where it is missing. */
    private static JSONObject state(JSONObject user, JSONObject reply) {
        for (String key : new String[]{"alipay", "headImg", "mobile", "cardId", "realName"}) {
            Object value = user.get(key);
            reply.put(key, value == null || "".equals(value) ? "0" : value);
        }
        return reply;
    }
}
