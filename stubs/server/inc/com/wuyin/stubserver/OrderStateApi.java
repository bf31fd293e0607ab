/*
 * Part of the app-server replacement (see ApiServer): orders after booking, as the order lists, the
 * order state screen and payment read and move them, and room reviews. Orders are kept as
 * order/addOrder stores them; orderType is the state the code names: 1 awaits the host, 2 awaits
 * payment, 3 paid, 4 checked out, 5 done, 6 cancelled, 7 lapsed, 8 refund asked, 9 refunded.
 * updateTime is when state 1 or 2 lapses, and for a paid order the day of arrival. Reviews are kept
 * as comment/addRoomComments receives them (imageUrls: the names of the saved pictures) plus id,
 * userId and createTime.
 */
package inc.com.wuyin.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderStateApi {

    /** The states order/updateOrderType may move an order to, by its state. */
    private static final String[] MOVES = {"", "26", "6", "48", "5", "", "", "", "9", ""};
    /** How long a confirmed booking waits for payment. */
    static final long PAY_MILLIS = 30 * 60 * 1000L;

    public OrderStateApi(final ApiServer s) {
        s.register("order/systemDate", req -> ApiServer.ok(String.valueOf(System.currentTimeMillis())));
        s.register("order/queryMyOrder", req -> ApiServer.ok(list(s, req, true)));
        s.register("order/queryOrderMyRoom", req -> ApiServer.ok(list(s, req, false)));
        s.register("order/updateOrderType", req -> {
            JSONObject o = lapse(s.find("orders", "id", req.get("id")));
            String to = req.getString("orderType");
            if (o == null || to == null || to.length() != 1 || !MOVES[o.getIntValue("orderType")].contains(to)) {
                return ApiServer.error("订单状态不允许此操作");
            }
            o.put("orderType", to);
            if ("2".equals(to)) {
                o.put("updateTime", System.currentTimeMillis() + PAY_MILLIS);
            }
            return ApiServer.ok(null);
        });
        s.register("order/updateOrder", req -> {
            JSONObject o = s.find("orders", "id", req.get("id"));
            return o != null && s.table("orders").remove(o) ? ApiServer.ok(null) : ApiServer.error("订单不存在");
        });
        s.register("order/queryOrderStatus", req -> {
            JSONObject o = lapse(s.find("orders", "id", req.get("id")));
            if (o == null) {
                return ApiServer.error("订单不存在");
            }
            JSONObject room = s.find("rooms", "id", o.get("roomId")), host = s.find("users", "id", room.get("userId"));
            JSONObject guest = o.getJSONArray("orderUserList").getJSONObject(0), info = new JSONObject();
            for (String key : new String[]{"orderType", "price", "orderNum", "roomId"}) {
                info.put(key, o.get(key));
            }
            for (String key : new String[]{"latitude", "longitude"}) {
                info.put(key, room.get(key));
            }
            info.put("startTime", day(o.getString("startTime")));
            info.put("endTime", day(o.getString("endTime")));
            info.put("roomAddress", room.getString("address"));
            info.put("roomType", room.get("type"));
            info.put("roomTitle", room.get("postTitle"));
            info.put("smeta", ProfileApi.smeta(room));
            info.put("landlordId", host.get("id"));
            info.put("landlordName", host.get("nickName"));
            info.put("reserveName", guest.get("realName"));
            info.put("reserveCardNum", guest.get("cardNum"));
            info.put("reserveSex", guest.get("sex"));
            JSONObject reply = ApiServer.ok(null);
            reply.put("info", info);
            return reply;
        });
        // the order string the payment service takes, while the order awaits payment
        s.register("order/queryOrderByOrderNum", req -> {
            JSONObject o = lapse(s.find("orders", "orderNum", req.get("orderNum")));
            if (o == null || !"2".equals(o.getString("orderType"))) {
                return ApiServer.error("订单不是待支付状态");
            }
            JSONObject result = new JSONObject();
            result.put("orderInfo", "out_trade_no=" + o.get("orderNum") + "&total_amount=" + o.get("price")
                    + "&notify_url=" + URLEncoder.encode(s.prefix() + "ali/notifyUrl", "UTF-8"));
            return ApiServer.ok(result);
        });
        // the payment service's word that an order was paid (App.NotifyUr)
        s.register("ali/notifyUrl", req -> {
            JSONObject o = lapse(s.find("orders", "orderNum", req.get("out_trade_no")));
            if (o == null || !"2".equals(o.getString("orderType")) || !"TRADE_SUCCESS".equals(req.getString("trade_status"))
                    || !o.getString("price").equals(req.getString("total_amount"))) {
                return ApiServer.error("fail");
            }
            o.put("orderType", "3");
            o.put("updateTime", day(o.getString("startTime")));
            return ApiServer.ok(null);
        });
        // one review an order and side: the guest's of the stay, or the host's of the guest
        s.register("comment/addRoomComments", req -> {
            if (s.find("orders", "id", req.get("contactId")) == null || s.find("users", "id", req.get("memberUserId")) == null
                    || reviewed(s, req.get("contactId"), req.get("memberUserId"))) {
                return ApiServer.error("评论失败");
            }
            JSONObject c = (JSONObject) req.clone();
            JSONArray names = new JSONArray();
            for (Object picture : req.getJSONArray("imageUrls") == null ? new JSONArray() : req.getJSONArray("imageUrls")) {
                names.add(s.savePicture((String) picture));
            }
            c.put("imageUrls", names);
            c.put("id", s.nextId());
            c.put("userId", req.get("memberUserId"));
            c.put("createTime", System.currentTimeMillis());
            s.table("comments").add(c);
            JSONObject reply = ApiServer.ok(null);
            reply.put("des", "评论成功");
            return reply;
        });
    }

    /** A page of ten, newest first, of the guest's orders, or of the orders on the host's rooms. */
    static JSONObject list(ApiServer s, JSONObject req, boolean guest) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : s.table("orders")) {
            JSONObject room = s.find("rooms", "id", o.get("roomId"));
            if (room == null) { // a deleted room's orders are gone with it
                continue;
            }
            if (req.getString("memberUserId").equals(String.valueOf(guest ? o.get("memberUserId") : room.get("userId")))) {
                rows.add(0, row(s, lapse(o), room, guest));
            }
        }
        return RoomApi.page(rows, req.getIntValue("currentPage"));
    }

    /**
     * An order as the rows read it. memberUserId and realName name the other side: the host in
     * the guest's rows (whose chat button opens the host), the booker and occupant in the host's.
     */
    static JSONObject row(ApiServer s, JSONObject o, JSONObject room, boolean guest) throws Exception {
        JSONObject host = s.find("users", "id", room.get("userId")), booker = s.find("users", "id", o.get("memberUserId"));
        JSONObject row = new JSONObject();
        for (String key : new String[]{"orderNum", "orderType", "roomId", "price", "updateTime"}) {
            row.put(key, o.get(key));
        }
        row.put("orderId", o.get("id"));
        row.put("startTime", day(o.getString("startTime")));
        row.put("endTime", day(o.getString("endTime")));
        row.put("postTitle", room.get("postTitle"));
        row.put("type", room.get("type"));
        JSONArray images = room.getJSONArray("images");
        row.put("smeta", images == null || images.isEmpty() ? "" : images.get(0));
        row.put("headImg", text(host, "headImg"));
        row.put("userId", booker.get("id"));
        row.put("userImg", text(booker, "headImg"));
        row.put("userName", text(booker, "nickName"));
        row.put("memberUserId", guest ? host.get("id") : booker.get("id"));
        row.put("realName", guest ? text(host, "nickName") : o.getJSONArray("orderUserList").getJSONObject(0).get("realName"));
        row.put("isComment", reviewed(s, o.get("id"), guest ? booker.get("id") : host.get("id")) ? "1" : "0");
        return row;
    }

    /** Moves an order awaiting the host or payment whose time has run out to lapsed. */
    static JSONObject lapse(JSONObject o) {
        if (o != null && "12".contains(o.getString("orderType")) && o.getLongValue("updateTime") < System.currentTimeMillis()) {
            o.put("orderType", "7");
        }
        return o;
    }

    static boolean reviewed(ApiServer s, Object orderId, Object userId) {
        for (JSONObject c : s.table("comments")) {
            if (String.valueOf(orderId).equals(String.valueOf(c.get("contactId"))) && String.valueOf(userId).equals(String.valueOf(c.get("userId")))) {
                return true;
            }
        }
        return false;
    }

    /** A yyyy-MM-dd day as the milliseconds the screens read. */
    static long day(String date) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
    }

    static Object text(JSONObject user, String key) {
        return user.get(key) == null ? "" : user.get(key);
    }
}
