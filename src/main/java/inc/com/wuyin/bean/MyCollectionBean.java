/*
 * Holds one entry's data as twelve private fields, each with a getter and setter. It declares no
 * constructor, so it is built empty through the implicit one and then filled by setters.
 */
package inc.com.wuyin.bean;

/**
 * 我的收藏
 */

public class MyCollectionBean {
	private String area;
	private String city;
	private int commentCount;
	private int currentPage;
	private String headImg;
	/**
	 * homePrice is an int while totalScore is a double, so a price has no fractional part but a
	 * score can.
	 */
	private int homePrice;
	private int memberUserId;
	private String postTitle;
	private int rid;
	private String smeta;
	private double totalScore;
	private int uid;
	/**
	 * Getters return fields exactly as stored: an unset String is null and an unset number is 0.
	 */
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public int getCommentCount() {
		return commentCount;
	}
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}
	public int getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	public String getHeadImg() {
		return headImg;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public int getHomePrice() {
		return homePrice;
	}
	public void setHomePrice(int homePrice) {
		this.homePrice = homePrice;
	}
	public int getMemberUserId() {
		return memberUserId;
	}
	public void setMemberUserId(int memberUserId) {
		this.memberUserId = memberUserId;
	}
	public String getPostTitle() {
		return postTitle;
	}
	public void setPostTitle(String postTitle) {
		this.postTitle = postTitle;
	}
	public int getRid() {
		return rid;
	}
	public void setRid(int rid) {
		this.rid = rid;
	}
	public String getSmeta() {
		return smeta;
	}
	public void setSmeta(String smeta) {
		this.smeta = smeta;
	}
	public double getTotalScore() {
		return totalScore;
	}
	public void setTotalScore(double totalScore) {
		this.totalScore = totalScore;
	}
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
}
