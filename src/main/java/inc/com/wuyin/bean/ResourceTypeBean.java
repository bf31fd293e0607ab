/*
 * Immutable choice in the room-type picker: an icon, a title and a description, all fixed at
 * construction.
 */
package inc.com.wuyin.bean;

/**
 * 房源类型的选项: icon, title and description.
 */
public class ResourceTypeBean {
	/**
	 * A drawable resource id, not a picture address.
	 */
	private int img;
	private String title;
	private String describ;

	public ResourceTypeBean(int img, String title, String describ) {
		this.img = img;
		this.title = title;
		this.describ = describ;
	}

	public int getImg() {
		return img;
	}

	public String getTitle() {
		return title;
	}

	public String getDescrib() {
		return describ;
	}
}
