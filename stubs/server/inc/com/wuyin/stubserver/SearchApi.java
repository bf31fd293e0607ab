/*
 * Part of the app-server replacement (see ApiServer): finding rooms. Places by keyword, the search
 * over the online rooms with the conditions the search screens send (its list pages, and the whole
 * list for the map), the stations, business areas and subway lines of a city (from
 * stubs/server/trade_areas.json), and the recommended rooms.
 */
package inc.com.wuyin.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SearchApi {

    /** How far from a given position (longitude, latitude) a room counts as near it. */
    static final double NEAR_KM = 5;
    /**
     * What each place of checkBoxValue (类型, 居室, 房源类型, 包含) and spanValue (居室类型, 房间设施) asks
     * of a room: "key:value", the value among the comma-separated values of the room's key;
     * ":word", the word in its title or description.
     */
    static final String[] BOXES = {":推荐", ":自营", ":实拍", "homeTypeRoom:1", "homeTypeRoom:2",
            "homeTypeRoom:3", "homeTypeRoom:4", ":公寓", ":别墅", ":老洋房", ":复式", ":客栈", ":农家乐",
            ":度假村", ":木屋", ":长租", ":发票", "equipment:允许聚会", ":免服务费"};
    static final String[] SPANS = {"type:整套房子", "type:独立单间", ":合住", "equipment:热水淋浴",
            "equipment:无线网络", "equipment:空调", "equipment:电视", "equipment:洗衣机", "equipment:冰箱",
            "equipment:饮水机", "equipment:暖气"};

    public SearchApi(final ApiServer s) throws IOException {
        final JSONObject places = JSON.parseObject(new String(
                Files.readAllBytes(Paths.get("stubs/server/trade_areas.json")), StandardCharsets.UTF_8));
        // the places of the online rooms that hold the keywords: a city or area, else the room's address
        s.register("activity/searchByKeyWords", req -> {
            String words = req.getString("keywords");
            Map<String, JSONObject> found = new LinkedHashMap<>();
            for (JSONObject r : RoomApi.rows(s, "rooms", "postStatus", "1")) {
                JSONObject place = new JSONObject();
                for (String key : new String[]{"province", "city", "area"}) {
                    place.put(key, RoomApi.field(r, key));
                }
                String area = "" + place.get("province") + place.get("city") + place.get("area");
                place.put("address", area.contains(words) ? "" : RoomApi.field(r, "address"));
                if ((area + place.get("address")).contains(words)) {
                    found.put(area + place.get("address"), place);
                }
            }
            return ApiServer.ok(new ArrayList<>(found.values()));
        });
        s.register("room/queryMoreConditionRoomChoose", req -> {
            List<JSONObject> found = new ArrayList<>(), near = new ArrayList<>();
            for (JSONObject r : RoomApi.rows(s, "rooms", "postStatus", "1")) {
                if (matches(s, r, req)) {
                    found.add(row(s, r, req.get("currentUserId")));
                    if (near(r, req)) {
                        near.add(found.get(found.size() - 1));
                    }
                }
            }
            // a position no matching room is near is where the user is, away from the place searched
            found = near.isEmpty() ? found : near;
            sort(found, req.getString("sort"));
            JSONObject reply = ApiServer.ok(RoomApi.page(found, req.getIntValue("currentPage")));
            // the map's whole list, as copies: fastjson writes an object met twice as a $ref
            JSONArray list = new JSONArray();
            for (JSONObject room : found) {
                list.add(room.clone());
            }
            reply.put("list", list);
            return reply;
        });
        s.register("tradeArea/queryTradeAreaByName", req -> {
            JSONObject city = places.getJSONObject(req.getString("cityName"));
            JSONObject reply = ApiServer.ok(null);
            for (String key : new String[]{"StationAirport", "tradeArea", "subway"}) {
                reply.put(key, city == null ? new JSONArray() : city.get(key));
            }
            return reply;
        });
        s.register("room/queryRoomListByRecommend", req -> {
            List<JSONObject> rooms = new ArrayList<>();
            for (JSONObject r : RoomApi.rows(s, "rooms", "postStatus", "1")) {
                rooms.add(row(s, r, req.get("memberUserId")));
            }
            sort(rooms, "1");
            return ApiServer.ok(RoomApi.page(rooms, req.getIntValue("currentPage")));
        });
    }

    /** A room as the search rows, the map and the recommended rows read it. */
    static JSONObject row(ApiServer s, JSONObject r, Object viewer) {
        JSONObject room = RoomApi.item(s, r, viewer);
        room.put("rid", r.get("id"));
        room.put("smeta", room.getString("imageUrl").split(",")[0]);
        room.put("totalSocre", room.get("totalScore"));
        for (String key : new String[]{"latitude", "longitude", "postHits"}) {
            room.put(key, r.get(key));
        }
        return room;
    }

    /** sort 2: cheapest first, 3: dearest first, else the best scored and most reviewed first. */
    static void sort(List<JSONObject> rooms, String sort) {
        Comparator<JSONObject> price = Comparator.comparingDouble(room -> room.getDoubleValue("homePrice"));
        rooms.sort("2".equals(sort) ? price : "3".equals(sort) ? price.reversed()
                : Comparator.<JSONObject>comparingDouble(room -> -room.getDoubleValue("totalScore"))
                        .thenComparing(room -> -room.getIntValue("commentCount")));
    }

    /** Whether the room meets each condition the search gives (empty or "null" = not given). */
    static boolean matches(ApiServer s, JSONObject r, JSONObject q) {
        String place = "" + RoomApi.field(r, "city") + RoomApi.field(r, "area") + RoomApi.field(r, "address");
        if (given(q, "keywords") && !(RoomApi.field(r, "postTitle") + place + RoomApi.field(r, "postExcerpt")).contains(q.getString("keywords"))
                || given(q, "address") && !place.contains(q.getString("address"))
                || given(q, "city") && q.getIntValue("labelType") != 1 && !q.getString("city").equals(r.get("city"))
                || given(q, "area") && !q.getString("area").equals(r.get("area"))
                || given(q, "peopleNum") && r.getIntValue("peopleNum") < q.getIntValue("peopleNum")
                || given(q, "minPrice") && r.getDoubleValue("homePrice") < q.getDoubleValue("minPrice")
                || given(q, "maxPrice") && r.getDoubleValue("homePrice") > q.getDoubleValue("maxPrice")
                || given(q, "startTime") && given(q, "endTime") && !free(s, r, q.getString("startTime"), q.getString("endTime"))
                || !wants(r, q.getString("checkBoxValue"), BOXES) || !wants(r, q.getString("spanValue"), SPANS)) {
            return false;
        }
        return true;
    }

    /** Whether the room lies within NEAR_KM of the position given (longitude, latitude), if one is. */
    static boolean near(JSONObject r, JSONObject q) {
        double lng = given(q, "longitude") ? q.getDoubleValue("longitude") : 0;
        double lat = given(q, "latitude") ? q.getDoubleValue("latitude") : 0;
        return lng == 0 && lat == 0 || km(lat, lng, r.getDoubleValue("latitude"), r.getDoubleValue("longitude")) <= NEAR_KM;
    }

    static boolean given(JSONObject q, String key) {
        String value = q.getString(key);
        return value != null && !value.isEmpty() && !"null".equals(value);
    }

    /** Whether the room has what each "1" of the mask asks (see BOXES). */
    static boolean wants(JSONObject r, String mask, String[] asks) {
        for (int i = 0; mask != null && i < Math.min(mask.length(), asks.length); i++) {
            String key = asks[i].substring(0, asks[i].indexOf(':')), value = asks[i].substring(key.length() + 1);
            String has = key.isEmpty() ? "" + RoomApi.field(r, "postTitle") + RoomApi.field(r, "postExcerpt")
                    : "," + RoomApi.field(r, key) + ",";
            if (mask.charAt(i) == '1' && !has.contains(key.isEmpty() ? value : "," + value + ",")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether no night from start up to end (yyyy-MM-dd) is closed on the room's calendar
     * (priceVoList isRent "1") or booked by an order that still stands (not 6 cancelled, 7 expired,
     * 9 refunded).
     */
    static boolean free(ApiServer s, JSONObject r, String start, String end) {
        JSONArray days = r.getJSONArray("priceVoList");
        for (Object o : days == null ? new JSONArray() : days) {
            String date = ((JSONObject) o).getString("priceDate");
            if ("1".equals(((JSONObject) o).getString("isRent")) && date.compareTo(start) >= 0 && date.compareTo(end) < 0) {
                return false;
            }
        }
        for (JSONObject order : RoomApi.rows(s, "orders", "roomId", r.get("id"))) {
            if (!Arrays.asList("6", "7", "9").contains(order.getString("orderType"))
                    && order.getString("startTime").compareTo(end) < 0 && start.compareTo(order.getString("endTime")) < 0) {
                return false;
            }
        }
        return true;
    }

    /** The distance between two positions in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }
}
