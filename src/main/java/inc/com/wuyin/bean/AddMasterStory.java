/*
 * Holds the text of a story and its image links as two plain strings, read and written through
 * accessors with no checks.
 */
package inc.com.wuyin.bean;

public class AddMasterStory {
	private String storyContent;
	/** 多个故事图片链接用,隔开 */
	private String storyImageUrl;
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
