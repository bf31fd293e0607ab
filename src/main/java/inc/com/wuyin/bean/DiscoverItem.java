/*
 * Carries one discover entry's title, text and picture for display. image holds a drawable
 * resource id, and imageUrl is stored alongside it through a setter only.
 */
package inc.com.wuyin.bean;

/**
 * 发现页的一项, filled by hand; image is a drawable resource id.
 */
public class DiscoverItem {
	private String title;
	private String content;
	private int image;
	private String imageUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getImage() {
		return image;
	}

	public void setImage(int image) {
		this.image = image;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
