/*
 * Holds one order row from the order list replies. Most fields are read-only and come from
 * parsing. orderType, updateTime and systemTime can be overwritten, and countDownDesc can only be
 * set.
 */
package inc.com.wuyin.bean;

/**
 * 订单 (order/queryMyOrder, order/queryOrderMyRoom: result.dataList[]). orderType and isComment
 * are codes "0".."9"; startTime, endTime, updateTime and systemTime are timestamps in ms, and
 * systemTime is set from order/systemDate.
 */
public class OrderItem {
	private String orderId;
	private String orderNum;
	private String orderType;
	/**
	 * roomId is an int, while orderId, memberUserId and userId are strings, so each must be
	 * compared by its own type.
	 */
	private int roomId;
	private String memberUserId;
	private String postTitle;
	private String startTime;
	private String endTime;
	private String type;
	private String price;
	private String realName;
	private String headImg;
	private String smeta;
	private String isComment;
	/**
	 * updateTime and systemTime are longs, unlike startTime and endTime, which arrive as strings
	 * and need parsing before date arithmetic.
	 */
	private long updateTime;
	private long systemTime;
	private String userName;
	private String userImg;
	private String userId;
	private String countDownDesc;

	public String getOrderId() {
		return orderId;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public int getRoomId() {
		return roomId;
	}

	public String getMemberUserId() {
		return memberUserId;
	}

	public String getPostTitle() {
		return postTitle;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getType() {
		return type;
	}

	public String getPrice() {
		return price;
	}

	public String getRealName() {
		return realName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getSmeta() {
		return smeta;
	}

	public String getIsComment() {
		return isComment;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public long getSystemTime() {
		return systemTime;
	}

	/**
	 * Set after parsing from the separate system date reply, so it stays zero until that call has
	 * filled it.
	 */
	public void setSystemTime(long systemTime) {
		this.systemTime = systemTime;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserImg() {
		return userImg;
	}

	public String getUserId() {
		return userId;
	}

	public void setCountDownDesc(String countDownDesc) {
		this.countDownDesc = countDownDesc;
	}
}
