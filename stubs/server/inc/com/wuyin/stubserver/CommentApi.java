/*
 * Part of the app-server replacement (see ApiServer): reviews of rooms and comments on stories. A
 * comment is kept as comment/addRoomComments or comment/addStoryComments receives it (imageUrls: the
 * names of its saved pictures) plus id, userId and createTime. A room review by the room's host
 * answers the guest's review of the same order (contactId).
 */
package inc.com.wuyin.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommentApi {

    private static final String[] SCORES = {"cleanNum", "descriptionNum", "environmentNum", "trafficNum"};

    public CommentApi(final ApiServer s) {
        s.register("comment/queryCommentByRoomId", req -> {
            JSONObject r = s.find("rooms", "id", req.get("id"));
            return ApiServer.ok(RoomApi.page(r == null ? new JSONArray() : reviews(s, guestComments(s, r)), req.getIntValue("currentPage")));
        });
        s.register("comment/queryCommentScore", req -> {
            JSONObject r = s.find("rooms", "id", req.get("id"));
            JSONObject score = scores(r == null ? new ArrayList<JSONObject>() : guestComments(s, r));
            JSONObject reply = ApiServer.ok(null);
            reply.put("total", score.get("total"));
            for (String key : SCORES) {
                reply.put(key.replace("Num", "Sum"), score.get(key));
            }
            return reply;
        });
        // the reviews of all rooms of the host memberUserId, with their mean scores
        s.register("comment/allRoomComments", req -> {
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject r : RoomApi.rows(s, "rooms", "userId", req.get("memberUserId"))) {
                all.addAll(guestComments(s, r));
            }
            JSONObject reply = ApiServer.ok(RoomApi.page(reviews(s, all), req.getIntValue("currentPage")));
            reply.put("score", scores(all));
            return reply;
        });
        s.register("comment/queryCommentByStroyId", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject c : storyComments(s, req.get("contactId"))) {
                list.add(byAuthor(s, c));
            }
            Collections.reverse(list);
            return ApiServer.ok(RoomApi.page(list, req.getIntValue("currentPage")));
        });
        s.register("comment/addStoryComments", req -> {
            if (s.find("users", "id", req.get("memberUserId")) == null || s.find("stories", "id", req.get("contactId")) == null) {
                return ApiServer.error("评论失败");
            }
            JSONObject c = (JSONObject) req.clone();
            c.put("id", s.nextId());
            c.put("userId", req.get("memberUserId"));
            c.put("createTime", System.currentTimeMillis());
            s.table("comments").add(c);
            return ApiServer.ok(null);
        });
    }

    /** The reviews of a room by its guests (the host's own are answers). */
    static List<JSONObject> guestComments(ApiServer s, JSONObject room) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : RoomApi.rows(s, "comments", "roomId", room.get("id"))) {
            if (!String.valueOf(room.get("userId")).equals(String.valueOf(c.get("userId")))) {
                list.add(c);
            }
        }
        return list;
    }

    static List<JSONObject> storyComments(ApiServer s, Object storyId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : RoomApi.rows(s, "comments", "contactId", storyId)) {
            if (c.getIntValue("commentType") == 2) {
                list.add(c);
            }
        }
        return list;
    }

    /** The mean of each score, and total, the mean of the four, each to one decimal; 0 without reviews. */
    static JSONObject scores(List<JSONObject> comments) {
        JSONObject score = new JSONObject();
        float total = 0;
        for (String key : SCORES) {
            float sum = 0;
            for (JSONObject c : comments) {
                sum += c.getFloatValue(key);
            }
            float mean = comments.isEmpty() ? 0 : sum / comments.size();
            score.put(key, Math.round(mean * 10) / 10f);
            total += mean / SCORES.length;
        }
        score.put("total", Math.round(total * 10) / 10f);
        return score;
    }

    /** Newest first, with the author, the room, its pictures and the host's answer. */
    static JSONArray reviews(ApiServer s, List<JSONObject> comments) {
        JSONArray list = new JSONArray();
        for (JSONObject c : comments) {
            JSONObject review = byAuthor(s, c), room = s.find("rooms", "id", c.get("roomId"));
            JSONArray images = c.getJSONArray("imageUrls");
            review.put("imageUrl", images == null ? "" : String.join(",", images.toJavaList(String.class)));
            review.put("replyImg", review.get("imageUrl"));
            review.put("postTitle", room.get("postTitle"));
            review.put("replyInfo", "");
            for (JSONObject answer : RoomApi.rows(s, "comments", "contactId", c.get("contactId"))) {
                if (answer != c && String.valueOf(c.get("roomId")).equals(String.valueOf(answer.get("roomId")))
                        && String.valueOf(room.get("userId")).equals(String.valueOf(answer.get("userId")))) {
                    review.put("replyInfo", answer.get("commentInfo"));
                }
            }
            list.add(0, review);
        }
        return list;
    }

    static JSONObject byAuthor(ApiServer s, JSONObject c) {
        JSONObject comment = (JSONObject) c.clone();
        JSONObject author = s.find("users", "id", c.get("userId"));
        comment.put("nickName", RoomApi.field(author, "nickName"));
        comment.put("headImg", RoomApi.field(author, "headImg"));
        return comment;
    }
}
