/*
 * Part of the app-server replacement (see ApiServer): hosts' stories. A story is kept as
 * story/addUserStory receives it (storyContent: its blocks [{storyContent, storyImageUrl}], pictures
 * by their saved names) plus id, userId (the author), createTime and postHits.
 */
package inc.com.wuyin.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class StoryApi {

    public StoryApi(final ApiServer s) {
        // with an id: that story's blocks, each with the story's keys (and the read counted);
        // without: the stories of memberUserId
        s.register("story/queryStoryList", req -> {
            if (req.get("id") == null) {
                return ApiServer.ok(storiesOf(s, req.get("memberUserId")));
            }
            JSONObject st = s.find("stories", "id", req.get("id"));
            if (st == null) {
                return ApiServer.error("故事不存在");
            }
            st.put("postHits", st.getIntValue("postHits") + 1);
            JSONArray blocks = new JSONArray();
            for (Object o : st.getJSONArray("storyContent")) {
                JSONObject item = story(s, st), block = (JSONObject) o;
                item.put("storyContent", block.get("storyContent"));
                item.put("storyImageUrl", block.get("storyImageUrl"));
                blocks.add(item);
            }
            return ApiServer.ok(blocks);
        });
        s.register("story/queryStoryById", req -> ApiServer.ok(storiesOf(s, req.get("memberUserId"))));
    }

    /** A story as the lists read it: its text blocks joined, its first picture, author and counts. */
    static JSONObject story(ApiServer s, JSONObject st) {
        JSONObject story = (JSONObject) st.clone();
        JSONObject author = s.find("users", "id", st.get("userId"));
        StringBuilder text = new StringBuilder();
        String image = "";
        for (Object o : st.getJSONArray("storyContent")) {
            JSONObject block = (JSONObject) o;
            text.append(block.getString("storyContent") == null ? "" : block.getString("storyContent"));
            image = image.isEmpty() && block.getString("storyImageUrl") != null ? block.getString("storyImageUrl") : image;
        }
        story.put("storyContent", text.toString());
        story.put("storyImageUrl", image);
        story.put("memberUserId", st.get("userId"));
        story.put("nickName", RoomApi.field(author, "nickName"));
        story.put("headImg", RoomApi.field(author, "headImg"));
        story.put("postHits", st.getIntValue("postHits"));
        story.put("commentNum", CommentApi.storyComments(s, st.get("id")).size());
        return story;
    }

    static JSONArray storiesOf(ApiServer s, Object author) {
        JSONArray stories = new JSONArray();
        for (JSONObject st : RoomApi.rows(s, "stories", "userId", author)) {
            stories.add(story(s, st));
        }
        return stories;
    }
}
