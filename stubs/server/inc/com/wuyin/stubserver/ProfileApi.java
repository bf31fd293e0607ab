/*
 * Part of the app-server replacement (see ApiServer): the user's profile, tags, the reviews of the
 * user's rooms and by the user, and the user's collection. Profile fields are kept on the user under
 * the keys the app sends (headImg: the name of its saved picture); a tag is {id, labelName,
 * memberUserId} (0 for the default ones), and the names of the tags a user chose are the user's
 * "label", joined by commas.
 */
package inc.com.wuyin.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ProfileApi {

    public ProfileApi(final ApiServer s) {
        for (String name : new String[]{"旅行", "美食", "摄影", "阅读", "音乐", "运动"}) {
            s.table("labels").add(tag(s, name, 0));
        }
        s.register("user/updateInfo", req -> {
            JSONObject user = s.find("users", "id", req.get("id"));
            if (user == null) {
                return ApiServer.error("用户不存在");
            }
            req.remove("id");
            if (req.containsKey("headImg")) {
                req.put("headImg", s.savePicture(req.getString("headImg")));
            }
            user.putAll(req);
            return ApiServer.ok(null);
        });
        s.register("label/queryDefaultLabelList", req -> {
            JSONObject reply = ApiServer.ok(RoomApi.rows(s, "labels", "memberUserId", req.get("memberUserId")));
            reply.put("default", RoomApi.rows(s, "labels", "memberUserId", 0));
            return reply;
        });
        s.register("label/addUserLabel", req -> {
            if (s.find("users", "id", req.get("memberUserId")) == null) {
                return ApiServer.error("创建失败");
            }
            s.table("labels").add(tag(s, req.getString("labelName"), req.getIntValue("memberUserId")));
            return ApiServer.ok(null);
        });
        // only the user's own tags
        s.register("label/deleteLabel", req -> {
            JSONObject label = s.find("labels", "id", req.get("id"));
            if (label == null || !String.valueOf(label.get("memberUserId")).equals(req.getString("memberUserId"))) {
                return ApiServer.error("删除失败");
            }
            s.table("labels").remove(label);
            return ApiServer.ok(null);
        });
        s.register("label/addUserSelectLabel", req -> {
            JSONObject user = s.find("users", "id", req.get("memberUserId"));
            if (user == null) {
                return ApiServer.error("用户不存在");
            }
            List<String> names = new ArrayList<>();
            for (Object id : req.getJSONArray("ids")) {
                JSONObject label = s.find("labels", "id", id);
                if (label != null) {
                    names.add(label.getString("labelName"));
                }
            }
            user.put("label", String.join(",", names));
            return ApiServer.ok(null);
        });
        // the guests' reviews of the rooms of memberUserId
        s.register("comment/findCommentMyRoom", req -> {
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject r : RoomApi.rows(s, "rooms", "userId", req.get("memberUserId"))) {
                all.addAll(CommentApi.guestComments(s, r));
            }
            return ApiServer.ok(RoomApi.page(reviews(s, all), req.getIntValue("currentPage")));
        });
        // the reviews of rooms memberUserId wrote
        s.register("comment/findMyRoomComment", req -> {
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject c : RoomApi.rows(s, "comments", "userId", req.get("memberUserId"))) {
                if (c.get("roomId") != null) {
                    mine.add(c);
                }
            }
            return ApiServer.ok(RoomApi.page(reviews(s, mine), req.getIntValue("currentPage")));
        });
        // newest first
        s.register("collection/queryCollectionByUserId", req -> {
            JSONArray rooms = new JSONArray();
            for (JSONObject c : RoomApi.rows(s, "collections", "memberUserId", req.get("memberUserId"))) {
                JSONObject r = s.find("rooms", "id", c.get("roomId"));
                if (r != null) {
                    JSONObject room = RoomApi.item(s, r, req.get("memberUserId"));
                    room.put("rid", r.get("id"));
                    room.put("smeta", smeta(r));
                    rooms.add(0, room);
                }
            }
            return ApiServer.ok(RoomApi.page(rooms, req.getIntValue("currentPage")));
        });
    }

    static JSONObject tag(ApiServer s, String name, int memberUserId) {
        JSONObject label = new JSONObject();
        label.put("id", s.nextId());
        label.put("labelName", name);
        label.put("memberUserId", memberUserId);
        return label;
    }

    /** The room's first picture. */
    static String smeta(JSONObject room) {
        JSONArray images = room.getJSONArray("images");
        return images == null || images.isEmpty() ? "" : images.getString(0);
    }

    /** Room reviews as the review rows read them: with the room and the order they are about. */
    static JSONArray reviews(ApiServer s, List<JSONObject> comments) throws Exception {
        JSONArray list = CommentApi.reviews(s, comments);
        for (Object o : list) {
            JSONObject review = (JSONObject) o, room = s.find("rooms", "id", review.get("roomId"));
            JSONObject order = s.find("orders", "id", review.get("contactId"));
            review.put("roomTitle", room.get("postTitle"));
            review.put("type", room.get("type"));
            review.put("smeta", smeta(room));
            review.put("price", RoomApi.field(order, "price"));
            review.put("startTime", order == null ? review.get("createTime")
                    : new SimpleDateFormat("yyyy-MM-dd").parse(order.getString("startTime")).getTime());
        }
        return list;
    }
}
