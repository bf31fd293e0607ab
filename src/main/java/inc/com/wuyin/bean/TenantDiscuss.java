/*
 * Read-only comment on a story: author nickname and avatar, text, and creation time. The time is
 * kept as a string, unlike the long times of the room comment beans.
 */
package inc.com.wuyin.bean;

/**
 * 故事的评论 (comment/queryCommentByStroyId, result.dataList[])
 */
public class TenantDiscuss {
	private String nickName;
	private String createTime;
	private String commentInfo;
	private String headImg;

	public String getNickName() {
		return nickName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getCommentInfo() {
		return commentInfo;
	}

	public String getHeadImg() {
		return headImg;
	}
}
