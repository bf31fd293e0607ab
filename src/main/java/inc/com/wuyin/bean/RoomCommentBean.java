/*
 * Read-only room comment: the author's avatar and nickname, the comment text, and the creation
 * time as a long. It is also the base class to which the host's all-rooms comment adds reply and
 * room fields.
 */
package inc.com.wuyin.bean;

/**
 * 房间评论 (comment/queryCommentByRoomId, result.dataList[])
 */
public class RoomCommentBean {
	private String headImg;
	private String nickName;
	private long createTime;
	private String commentInfo;

	public String getHeadImg() {
		return headImg;
	}

	public String getNickName() {
		return nickName;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getCommentInfo() {
		return commentInfo;
	}
}
