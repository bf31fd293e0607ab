/*
 * Pairs a story text with an image address as a mutable holder, filled either by the two-argument
 * constructor or by the setters.
 */
package inc.com.wuyin.bean;

public class StoryContent {
    private String storyContent;
    private String storyImageUrl;

    /**
     * Leaves both fields null, so getters return null until the setters run.
     */
    public StoryContent() {
    }

    public StoryContent(String storyContent, String storyImageUrl) {
        this.storyContent = storyContent;
        this.storyImageUrl = storyImageUrl;
    }

    public String getStoryContent() {

        return storyContent;
    }

    public void setStoryContent(String storyContent) {
        this.storyContent = storyContent;
    }

    public String getStoryImageUrl() {
        return storyImageUrl;
    }

    public void setStoryImageUrl(String storyImageUrl) {
        this.storyImageUrl = storyImageUrl;
    }
}
