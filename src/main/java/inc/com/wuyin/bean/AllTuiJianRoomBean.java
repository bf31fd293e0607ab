/*
 * Describes one room in a listing: area, city, picture link, price, title, room and user ids,
 * comment count, a total score and a collected flag. There is no constructor besides the implicit
 * one, so a new instance starts with nulls and zeros and is filled field by field through the
 * setters.
 */
package inc.com.wuyin.bean;

public class AllTuiJianRoomBean {

	private String area; // 面积
	private String city; // 城市
	private int commentCount; // 评论数
	/**
	 * The page number is stored on each room item rather than on the list that holds the items.
	 */
	private int currentPage; // 当前页
	private String headImg; // 房间图片
	/**
	 * A whole int, so a fractional price cannot be held here.
	 */
	private int homePrice; // 房间价格
	/**
	 * Held as an int rather than a boolean, so the meaning of each value is set by whoever writes
	 * it.
	 */
	private int isCollected; // 是否收藏
	private int memberUserId; // 会员ID
	private String postTitle; // 房间标题
	private int rid; // 房间Id
	private String smeta; // 服务类型
	/**
	 * The only floating-point field, so unlike the int counters it can hold a fractional score
	 * such as 4.5.
	 */
	private double totalScore; // 总分值
	private int uid; // 用户Id
	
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

	public int getIsCollected() {
		return isCollected;
	}

	public void setIsCollected(int isCollected) {
		this.isCollected = isCollected;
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
