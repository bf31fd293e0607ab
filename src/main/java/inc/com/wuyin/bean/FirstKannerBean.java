package inc.com.wuyin.bean;

/**
 * 首页轮播图 (activity/indexRoom, banner[]): the picture path under App.PICTURE.
 */
public class FirstKannerBean {
	private String image_url;

	public String getImage_url() {
		return image_url;
	}
}
