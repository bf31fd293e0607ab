/*
 * Part of the app-server replacement (see ApiServer): rooms as the details, host and story screens
 * read them, and collecting. A room is kept as room/insertRoom receives it (images: the names of
 * its saved pictures) plus id, userId (the host) and its state (postStatus "1" = online,
 * isquickOrder, priceVoList as room/updateRoomDayPrice receives it).
 */
package inc.com.wuyin.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RoomApi {

    public RoomApi(final ApiServer s) {
        s.register("room/queryRoomDetailById", req -> {
            JSONObject r = s.find("rooms", "id", req.get("id"));
            if (r == null) {
                return ApiServer.error("房源不存在");
            }
            JSONObject room = (JSONObject) r.clone();
            room.putAll(item(s, r, req.get("memberUserId")));
            room.put("traffic", r.get("feature"));
            room.put("check", rows(s, "userApply", "roomId", r.get("id")));
            room.put("story", StoryApi.storiesOf(s, r.get("userId")));
            JSONArray days = new JSONArray();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            for (Object o : r.getJSONArray("priceVoList") == null ? new JSONArray() : r.getJSONArray("priceVoList")) {
                JSONObject vo = (JSONObject) o, day = new JSONObject();
                day.put("dateTime", format.parse(vo.getString("priceDate")).getTime());
                day.put("isRent", vo.getIntValue("isRent"));
                day.put("price", vo.getString("price"));
                days.add(day);
            }
            JSONArray rec = new JSONArray();
            for (JSONObject other : rows(s, "rooms", "postStatus", "1")) {
                if (other != r && String.valueOf(r.get("city")).equals(other.get("city"))) {
                    rec.add(item(s, other, req.get("memberUserId")));
                }
            }
            JSONObject reply = ApiServer.ok(null);
            reply.put("room", room);
            reply.put("listDayPrice", days);
            reply.put("recRoom", rec);
            return reply;
        });
        s.register("user/getUser", req -> {
            JSONObject user = s.find("users", "id", req.get("id"));
            if (user == null) {
                return ApiServer.error("用户不存在");
            }
            user = (JSONObject) user.clone();
            user.remove("password");
            user.put("headImg", field(user, "headImg"));
            return ApiServer.ok(user);
        });
        // the host's (id) online rooms, as the viewer (memberUserId) sees them
        s.register("user/queryMyRoomOnline", req -> ApiServer.ok(roomsOf(s, req.get("id"), req.get("memberUserId"))));
        s.register("room/recommendRoomByUser", req -> {
            JSONObject result = new JSONObject();
            result.put("dataList", roomsOf(s, req.get("storyUserId"), req.get("memberUserId")));
            return ApiServer.ok(result);
        });
        // isDelete 0 collects, 1 removes; a collection is kept as {roomId, memberUserId}
        s.register("collection/userCollectRoom", req -> {
            if (s.find("rooms", "id", req.get("roomId")) == null || s.find("users", "id", req.get("memberUserId")) == null) {
                return ApiServer.error("收藏失败");
            }
            JSONObject mine = collection(s, req.get("roomId"), req.get("memberUserId"));
            if (req.getIntValue("isDelete") == 0 && mine == null) {
                JSONObject row = new JSONObject();
                row.put("roomId", req.get("roomId"));
                row.put("memberUserId", req.get("memberUserId"));
                s.table("collections").add(row);
            } else if (req.getIntValue("isDelete") == 1) {
                s.table("collections").remove(mine);
            }
            return ApiServer.ok(null);
        });
    }

    /** A room as the room rows read it. */
    static JSONObject item(ApiServer s, JSONObject r, Object viewer) {
        JSONObject room = new JSONObject(), host = s.find("users", "id", r.get("userId"));
        for (String key : new String[]{"id", "postTitle", "city", "area", "homePrice"}) {
            room.put(key, r.get(key));
        }
        List<JSONObject> comments = CommentApi.guestComments(s, r);
        JSONArray images = r.getJSONArray("images");
        room.put("imageUrl", images == null ? "" : String.join(",", images.toJavaList(String.class)));
        room.put("memberUserId", r.get("userId"));
        room.put("headImg", field(host, "headImg"));
        room.put("userName", field(host, "nickName"));
        room.put("isCollected", viewer != null && collection(s, r.get("id"), viewer) != null ? 1 : 0);
        room.put("commentCount", comments.size());
        room.put("totalScore", CommentApi.scores(comments).getFloatValue("total"));
        return room;
    }

    static JSONArray roomsOf(ApiServer s, Object host, Object viewer) {
        JSONArray rooms = new JSONArray();
        for (JSONObject r : rows(s, "rooms", "userId", host)) {
            if ("1".equals(String.valueOf(r.get("postStatus")))) {
                rooms.add(item(s, r, viewer));
            }
        }
        return rooms;
    }

    static JSONObject collection(ApiServer s, Object roomId, Object user) {
        for (JSONObject c : rows(s, "collections", "roomId", roomId)) {
            if (String.valueOf(user).equals(String.valueOf(c.get("memberUserId")))) {
                return c;
            }
        }
        return null;
    }

    /** The value of a record's key, or "" where there is none. */
    static Object field(JSONObject row, String key) {
        return row == null || row.get(key) == null ? "" : row.get(key);
    }

    /** The records of a table whose key holds the value, compared as text. */
    static List<JSONObject> rows(ApiServer s, String table, String key, Object value) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : s.table(table)) {
            if (String.valueOf(value).equals(String.valueOf(row.get(key)))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** One page (currentPage from 1) of ten: {totalPage, dataList}. */
    static JSONObject page(List<?> all, int currentPage) {
        JSONObject page = new JSONObject();
        page.put("totalPage", (all.size() + 9) / 10);
        int from = Math.max(0, Math.min(all.size(), (currentPage - 1) * 10));
        page.put("dataList", new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10))));
        return page;
    }
}
