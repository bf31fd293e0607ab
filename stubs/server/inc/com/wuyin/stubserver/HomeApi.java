/*
 * Part of the app-server replacement (see ApiServer): the home page, the app's latest version, the
 * user's conversations and the Discover page (find.html, served as a file). Besides the rooms,
 * comments and stories of the other groups it keeps banners as {slide_cid, image_url} (a picture
 * under App.PICTURE), versions as {deviceType, versionNum, versionDes, file} (file: the download's
 * key in ApiServer.files) and chat logs as {memberUserId (the sender), contactId (the receiver),
 * content, createTime}, each in the order given.
 */
package inc.com.wuyin.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeApi {

    public HomeApi(final ApiServer s) {
        s.files.put("minsu_s/find.html", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>发现</title></head><body><h1>发现</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        // the banners of slide_cid; the online rooms as userId sees them; the five latest reviews; the stories
        s.register("activity/indexRoom", req -> {
            JSONArray rooms = new JSONArray(), recComments = new JSONArray(), stories = new JSONArray();
            List<JSONObject> comments = new ArrayList<>();
            for (JSONObject r : RoomApi.rows(s, "rooms", "postStatus", "1")) {
                JSONObject room = RoomApi.item(s, r, req.get("userId")), host = new JSONObject();
                host.put("headImg", room.get("headImg"));
                room.put("user", host);
                rooms.add(room);
                comments.addAll(CommentApi.guestComments(s, r));
            }
            comments.sort(Comparator.comparingLong((JSONObject c) -> c.getLongValue("createTime")).reversed());
            for (JSONObject c : comments.subList(0, Math.min(5, comments.size()))) {
                JSONObject author = CommentApi.byAuthor(s, c), item = new JSONObject();
                item.put("head_img", author.get("headImg"));
                item.put("nick_name", author.get("nickName"));
                item.put("comment_info", c.get("commentInfo"));
                item.put("contact_id", c.get("roomId"));
                item.put("create_time", c.get("createTime"));
                recComments.add(item);
            }
            for (JSONObject st : s.table("stories")) {
                JSONObject story = StoryApi.story(s, st), item = new JSONObject();
                item.put("story_id", story.get("id"));
                item.put("image_url", story.get("storyCover"));
                item.put("title", story.get("storyName"));
                item.put("head_img", story.get("headImg"));
                item.put("nick_name", story.get("nickName"));
                item.put("post_hits", story.get("postHits"));
                item.put("commentNum", story.get("commentNum"));
                item.put("create_time", story.get("createTime"));
                item.put("member_user_id", story.get("userId"));
                stories.add(item);
            }
            JSONObject reply = ApiServer.ok(null);
            reply.put("banner", RoomApi.rows(s, "banners", "slide_cid", req.get("slide_cid")));
            reply.put("room", rooms);
            reply.put("recComments", recComments);
            reply.put("storyList", stories);
            return reply;
        });
        // the last version given for the device type, with the address its file is served at
        s.register("version/findVersion", req -> {
            List<JSONObject> versions = RoomApi.rows(s, "versions", "deviceType", req.get("deviceType"));
            if (versions.isEmpty()) {
                return ApiServer.error("暂无版本信息");
            }
            JSONObject version = (JSONObject) versions.get(versions.size() - 1).clone();
            version.put("downloadUrl", "http://127.0.0.1:" + s.port() + "/" + version.get("file"));
            return ApiServer.ok(version);
        });
        // one row per person memberUserId talked with, latest first: the last message, and how many
        // of theirs came after memberUserId's last one
        s.register("chat/findChatLog", req -> {
            String me = String.valueOf(req.get("memberUserId"));
            Map<String, JSONObject> talks = new LinkedHashMap<>();
            for (JSONObject log : s.table("chatLogs")) {
                boolean sent = me.equals(String.valueOf(log.get("memberUserId")));
                if (sent || me.equals(String.valueOf(log.get("contactId")))) {
                    String other = String.valueOf(log.get(sent ? "contactId" : "memberUserId"));
                    JSONObject talk = talks.remove(other), user = s.find("users", "id", other);
                    int unread = sent || talk == null ? 0 : talk.getIntValue("newsCount");
                    talk = new JSONObject();
                    talk.put("account", other);
                    talk.put("nickName", RoomApi.field(user, "nickName"));
                    talk.put("realName", RoomApi.field(user, "realName"));
                    talk.put("headImg", RoomApi.field(user, "headImg"));
                    talk.put("newsContent", log.get("content"));
                    talk.put("updateTime", log.get("createTime"));
                    talk.put("newsCount", sent ? "" : String.valueOf(unread + 1));
                    talks.put(other, talk);
                }
            }
            List<JSONObject> list = new ArrayList<>(talks.values());
            Collections.reverse(list);
            return ApiServer.ok(list);
        });
    }
}
