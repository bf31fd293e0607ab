/*
 * Holds one listing-management row in which every value, prices and ids included, is a String, so
 * no number parsing or formatting happens here. Instances come only from the fifteen-argument
 * constructor, because declaring it removes Java's implicit no-argument one. After construction,
 * fields can be changed one at a time through the setters.
 */
package inc.com.wuyin.bean;

/**
 * 房源管理bean
 */
public class MyFangYuanBean {
	private String address;// 房源地址
	private String applyStatus;// 申请状态
	private String applyType;// 申请类型
	private String area;// 地区
	private String city;// 城市
	/**
	 * currentPage is a String here, so any paging arithmetic requires the caller to parse it
	 * first.
	 */
	private String currentPage;
	private String homePrice;// 房源价格
	private String homeWeekendPrice;// 房源周末价格
	private String id;// 房源id
	private String isQuickOrder;// 是否快速下单
	private String memberUserId;// 用户id
	private String postModified;// 修改时间
	private String postStatus;// 发布状态
	/**
	 * type is the one field the constructor does not take, so it stays null until setType is
	 * called.
	 */
	private String type;// 房源类型
	private String postTitle;// 房源名字
	/**
	 * smeta has no inline note but is filled from the last constructor argument.
	 */
	private String smeta;
	public String getSmeta() {
		return smeta;
	}

	public void setSmeta(String smeta) {
		this.smeta = smeta;
	}

	/**
	 * Copies each argument into the field of the same name; the assignments run in a different
	 * order from the parameters, which has no effect. Because all fifteen parameters are Strings,
	 * swapping two of them still compiles. For example, passing homeWeekendPrice where homePrice
	 * belongs stores each price in the other's field, so callers must pass arguments in the
	 * declared order.
	 */
	public MyFangYuanBean(String address, String applyStatus,
			String applyType, String area, String city, String currentPage,
			String homePrice, String homeWeekendPrice, String id,
			String isQuickOrder, String memberUserId, String postModified,
			String postStatus, String postTitle,String smeta) {
		super();
		this.applyStatus = applyStatus;
		this.applyType = applyType;
		this.currentPage = currentPage;
		this.homePrice = homePrice;
		this.homeWeekendPrice = homeWeekendPrice;
		this.id = id;
		this.isQuickOrder = isQuickOrder;
		this.memberUserId = memberUserId;
		this.postStatus = postStatus;
		this.postTitle = postTitle;
		this.address = address;
		this.area = area;
		this.city = city;
		this.postModified = postModified;
		this.smeta = smeta;
	}

	/**
	 * Returns null for any instance whose type was never set.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getApplyStatus() {
		return applyStatus;
	}

	public void setApplyStatus(String applyStatus) {
		this.applyStatus = applyStatus;
	}

	public String getApplyType() {
		return applyType;
	}

	public void setApplyType(String applyType) {
		this.applyType = applyType;
	}

	public String getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public String getHomePrice() {
		return homePrice;
	}

	public void setHomePrice(String homePrice) {
		this.homePrice = homePrice;
	}

	public String getHomeWeekendPrice() {
		return homeWeekendPrice;
	}

	public void setHomeWeekendPrice(String homeWeekendPrice) {
		this.homeWeekendPrice = homeWeekendPrice;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIsQuickOrder() {
		return isQuickOrder;
	}

	public void setIsQuickOrder(String isQuickOrder) {
		this.isQuickOrder = isQuickOrder;
	}

	public String getMemberUserId() {
		return memberUserId;
	}

	public void setMemberUserId(String memberUserId) {
		this.memberUserId = memberUserId;
	}

	public String getPostStatus() {
		return postStatus;
	}

	public void setPostStatus(String postStatus) {
		this.postStatus = postStatus;
	}

	public String getPostTitle() {
		return postTitle;
	}

	public void setPostTitle(String postTitle) {
		this.postTitle = postTitle;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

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

	public String getPostModified() {
		return postModified;
	}

	public void setPostModified(String postModified) {
		this.postModified = postModified;
	}

}
