/*
 * Read-only record of one comment in either the received or the sent list. It holds the author,
 * comment text and start time, plus the room's title, type, price, smeta and picture address.
 */
package inc.com.wuyin.bean;

/**
 * 收到 / 发出的评价 (comment/findCommentMyRoom, comment/findMyRoomComment: result.dataList[])
 */
public class ShouDiscussBean {
	private String headImg;
	private String nickName;
	/**
	 * Of these fields only startTime is a long; type and price arrive as text and need parsing
	 * before numeric use.
	 */
	private long startTime;
	private String commentInfo;
	private String roomTitle;
	private String type;
	private String price;
	private String smeta;
	private String imageUrl;

	public String getHeadImg() {
		return headImg;
	}

	public String getNickName() {
		return nickName;
	}

	public long getStartTime() {
		return startTime;
	}

	public String getCommentInfo() {
		return commentInfo;
	}

	public String getRoomTitle() {
		return roomTitle;
	}

	public String getType() {
		return type;
	}

	public String getPrice() {
		return price;
	}

	public String getSmeta() {
		return smeta;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
