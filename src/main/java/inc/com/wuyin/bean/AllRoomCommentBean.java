package inc.com.wuyin.bean;

/**
 * 房东所有房间的评论 (comment/allRoomComments, result.dataList[]): a room comment with the host's
 * reply and the room it is about.
 */
public class AllRoomCommentBean extends RoomCommentBean {
	private String replyImg;
	private String replyInfo;
	private String postTitle;
	private int roomId;

	public String getReplyImg() {
		return replyImg;
	}

	public String getReplyInfo() {
		return replyInfo;
	}

	public String getPostTitle() {
		return postTitle;
	}

	public int getRoomId() {
		return roomId;
	}
}
