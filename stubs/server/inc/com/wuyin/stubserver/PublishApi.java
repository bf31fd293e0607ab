/*
 * Part of the app-server replacement (see ApiServer): publishing a room and keeping its calendar.
 * A room is kept as room/insertRoom receives it, its Base64 pictures swapped for the names they are
 * served under (images), plus id, userId (the host) and postModified (ms); room/updateRoomDayPrice keeps the days it is
 * sent in the room's priceVoList, one entry a date.
 */
package inc.com.wuyin.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class PublishApi {

    public PublishApi(final ApiServer s) {
        // a new room or, with the id of one, its new values; postStatus "0" is a submission, "4" a draft
        s.register("room/insertRoom", req -> {
            JSONObject room = s.find("rooms", "id", req.get("id"));
            if (req.get("id") != null && room == null) {
                return ApiServer.error("房源不存在");
            }
            // an edit sent without pictures keeps the room's own
            if (req.containsKey("images")) {
                JSONArray images = new JSONArray();
                for (Object picture : list(req, "images")) {
                    images.add(s.savePicture((String) picture));
                }
                req.put("images", images);
            }
            req.put("userId", req.get("memberUserId"));
            // no operators review a submitted room here: it goes online at once
            if ("0".equals(req.getString("postStatus"))) {
                req.put("postStatus", "1");
            }
            req.put("postModified", System.currentTimeMillis());
            if (room == null) {
                req.put("id", s.nextId());
                s.table("rooms").add(req);
            } else {
                room.putAll(req);
            }
            return ApiServer.ok(null);
        });
        // the room as the edit screen reads it: one bed, flat; traffic; the pictures' names joined
        s.register("room/queryRoomByRoomId", req -> {
            JSONObject room = s.find("rooms", "id", req.get("id"));
            if (room == null) {
                return ApiServer.error("房源不存在");
            }
            JSONObject result = (JSONObject) room.clone();
            if (!list(room, "beds").isEmpty()) {
                result.putAll(list(room, "beds").getJSONObject(0));
            }
            result.put("traffic", room.get("feature"));
            result.put("imageUrl", String.join(",", list(room, "images").toJavaList(String.class)));
            return ApiServer.ok(result);
        });
        // the calendar reads its days from "msg"
        s.register("room/queryDayPrice", req -> {
            JSONObject reply = new JSONObject();
            reply.put("msg", days(s.find("rooms", "id", req.get("id"))));
            return reply;
        });
        s.register("room/updateRoomDayPrice", req -> {
            JSONObject room = s.find("rooms", "id", req.get("roomId"));
            if (room == null) {
                return ApiServer.error("房源不存在");
            }
            JSONArray days = list(room, "priceVoList");
            for (Object o : list(req, "priceVoList")) {
                String date = ((JSONObject) o).getString("priceDate");
                days.removeIf(day -> date.equals(((JSONObject) day).getString("priceDate")));
                days.add(o);
            }
            room.put("priceVoList", days);
            return ApiServer.ok(null);
        });
    }

    /** The room's days as the calendars read them: {dateTime (ms), isRent, price}. */
    static JSONArray days(JSONObject room) throws ParseException {
        JSONArray days = new JSONArray();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        for (Object o : room == null ? new JSONArray() : list(room, "priceVoList")) {
            JSONObject vo = (JSONObject) o, day = new JSONObject();
            day.put("dateTime", format.parse(vo.getString("priceDate")).getTime());
            day.put("isRent", vo.get("isRent"));
            day.put("price", vo.get("price"));
            days.add(day);
        }
        return days;
    }

    /** The array under the key, or an empty one. */
    static JSONArray list(JSONObject record, String key) {
        JSONArray array = record.getJSONArray(key);
        return array == null ? new JSONArray() : array;
    }
}
