package inc.com.wuyin.bean;

/**
 * 房源图片 in the photo grid: type 0 is the cover, 2 any other picture. image is the local
 * file path; the grid shows it through getUrl.
 */
public class HousingImage {
	private int type;
	private String image;

	public HousingImage() {
	}

	/** selected: no caller reads it back. */
	public HousingImage(int type, String image, boolean selected) {
		this.type = type;
		this.image = image;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getUrl() {
		return image;
	}
}
