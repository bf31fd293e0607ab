/*
 * Builds the records other tests seed. Each helper fills a JSON record, gives it an id from
 * Screens.server().nextId() and appends it to the named table of Screens.server(): "users",
 * "rooms", "stories" or "comments". It returns the same object it added. Rooms, stories and
 * reviews take an earlier user record and copy its "id" into both userId and memberUserId, so
 * create that user first. collected reads the "collections" table back.
 */
package inc.com.wuyin.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.Screens;
import inc.com.wuyin.utils.Utils;

/** Users, rooms, stories and reviews put into the server replacement in the shapes other steps store. */
final class Rooms {

    private Rooms() {
    }

    static JSONObject user(String nickName) {
        JSONObject user = new JSONObject();
        user.put("id", Screens.server().nextId());
        // The mobile is "138" followed by the id, e.g. id 42 gives "13842".
        user.put("mobile", "138" + user.get("id"));
        user.put("nickName", nickName);
        Screens.server().table("users").add(user);
        return user;
    }

    /** A logged-in user with a number no other test uses. */
    static JSONObject login() {
        // The "139" prefix differs from user()'s "138" in its third digit, so a login number never
        // equals a mobile made by user().
        return Screens.login("139" + Screens.server().nextId());
    }

    /** An online room as room/insertRoom receives it. */
    static JSONObject room(JSONObject host, String title, String city) {
        // Fixed listing fields every room shares; the literal uses unquoted keys and single
        // quotes, which fastjson's default parsing accepts.
        JSONObject room = JSON.parseObject("{origin:2,postStatus:'1',images:['a.jpg','b.jpg'],"
                + "beds:[{bedType:'双人床',bedHeight:'2',bedWidth:'1.8',bedNum:'1'}],province:'浙江',area:'西湖区',"
                + "address:'湖滨路1号',houseNumber:'101',longitude:120.16,latitude:30.25,feature:'地铁1号线',"
                + "around:'西湖',homePrice:200,homeWeekendPrice:260,depositPrice:500,isAdd:1,otherPrice:'30',"
                + "cleaningPrice:50,addGuestPrice:80,type:'整套房子',houseArea:60,peopleNum:'2',homeTypeRoom:1,"
                + "homeTypeBathroom:1,equipment:'无线网络,电梯',postExcerpt:'安静',unsubscribeNotice:'宽松',longDay:30,"
                + "shortDay:1,startTime:'14:00,22:00',endTime:'12:00',receptionForeigner:1,otherDemand:'禁烟'}");
        // Owner, title and city are set per call on top of the template; the template has no city,
        // only province and area.
        room.put("id", Screens.server().nextId());
        room.put("userId", host.get("id"));
        room.put("memberUserId", host.get("id"));
        room.put("postTitle", title);
        room.put("city", city);
        Screens.server().table("rooms").add(room);
        return room;
    }

    /** A story as story/addUserStory receives it: a text block and a picture block. */
    static JSONObject story(JSONObject author, String name, String text) {
        // The text is spliced into a single-quoted string, so it must hold no single quote or
        // backslash to parse as given.
        JSONObject story = JSON.parseObject("{storyCover:'c.jpg',storyContent:[{storyContent:'" + text
                + "'},{storyImageUrl:'s.jpg'}]}");
        story.put("id", Screens.server().nextId());
        story.put("userId", author.get("id"));
        story.put("memberUserId", author.get("id"));
        story.put("storyName", name);
        // Every story and review gets this same createTime, so no result depends on the clock.
        story.put("createTime", 1514764800000L);
        Screens.server().table("stories").add(story);
        return story;
    }

    /** A review of a stay as comment/addRoomComments receives it, with one score for all four. */
    static JSONObject review(JSONObject author, JSONObject room, Object order, String text, float score) {
        JSONObject review = new JSONObject();
        review.put("id", Screens.server().nextId());
        review.put("userId", author.get("id"));
        review.put("memberUserId", author.get("id"));
        review.put("contactId", order);
        review.put("roomId", room.get("id"));
        // The stored text is what Utils.encode returns, not the raw text.
        review.put("commentInfo", Utils.encode(text));
        review.put("createTime", 1514764800000L);
        // e.g. a score of 4.5f stores 4.5 under cleanNum, environmentNum, trafficNum and
        // descriptionNum.
        for (String key : new String[]{"cleanNum", "environmentNum", "trafficNum", "descriptionNum"}) {
            review.put(key, score);
        }
        Screens.server().table("comments").add(review);
        return review;
    }

    /**
     * True as soon as one collection row names both this room and this user; false for an empty
     * table.
     */
    static boolean collected(JSONObject room, JSONObject user) {
        for (JSONObject c : Screens.server().table("collections")) {
            // Both sides become strings, so a numeric id and its string form match; a row without
            // the field gives "null" and does not match.
            if (room.getString("id").equals(String.valueOf(c.get("roomId"))) && user.getString("id").equals(String.valueOf(c.get("memberUserId")))) {
                return true;
            }
        }
        return false;
    }
}
