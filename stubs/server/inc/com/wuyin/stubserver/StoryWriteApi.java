/*
 * Part of the app-server replacement (see ApiServer): a host's own stories (list, publish, delete) and
 * the host's own rooms. Stories are kept as StoryApi reads them; rooms as RoomApi describes them.
 */
package inc.com.wuyin.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class StoryWriteApi {

    public StoryWriteApi(final ApiServer s) {
        s.register("story/newStoryList", req ->
                ApiServer.ok(RoomApi.page(StoryApi.storiesOf(s, req.get("memberUserId")), req.getIntValue("currentPage"))));
        // the cover and each block's picture arrive as Base64 and are kept by their saved names
        s.register("story/addUserStory", req -> {
            JSONObject story = (JSONObject) req.clone();
            story.put("storyCover", s.savePicture(req.getString("storyCover")));
            JSONArray blocks = req.getJSONArray("storyContent");
            for (int i = 0; i < blocks.size(); i++) {
                JSONObject block = blocks.getJSONObject(i);
                if (block.getString("storyImageUrl") != null) {
                    block.put("storyImageUrl", s.savePicture(block.getString("storyImageUrl")));
                }
            }
            story.put("id", s.nextId());
            story.put("userId", req.get("memberUserId"));
            story.put("createTime", System.currentTimeMillis());
            story.put("postHits", 0);
            s.table("stories").add(story);
            return ApiServer.ok(story.get("id"));
        });
        s.register("story/deleteStoryByid", req -> {
            JSONObject story = s.find("stories", "id", req.get("id"));
            if (story == null) {
                return ApiServer.error("故事不存在");
            }
            s.table("stories").remove(story);
            return ApiServer.ok(null);
        });
        // every room of the host, in any state, as MyFangYuanBean reads it
        s.register("room/myRoom", req -> {
            JSONArray rooms = new JSONArray();
            for (JSONObject r : RoomApi.rows(s, "rooms", "userId", req.get("memberUserId"))) {
                JSONObject room = (JSONObject) r.clone();
                JSONArray images = r.getJSONArray("images");
                room.put("smeta", images == null || images.isEmpty() ? "" : images.getString(0));
                room.put("memberUserId", r.get("userId"));
                room.put("isQuickOrder", r.get("isquickOrder"));
                rooms.add(room);
            }
            return ApiServer.ok(RoomApi.page(rooms, req.getIntValue("currentPage")));
        });
    }
}
