/*
 * Holds one story row, with every value as a string set through setters. Ids and counts are kept
 * as text, so callers must convert them before any arithmetic or numeric comparison.
 */
package inc.com.wuyin.bean;

/**
 * 主人故事的一行, filled by hand from story/newStoryList: sid = id, headImg = storyCover,
 * name = nickName, browses = postHits, comments = commentNum, time = createTime.
 */
public class MasterStory {
	private String sid;
	private String headImg;
	private String title;
	private String name;
	private String content;
	private String time;
	private String imageUrl;
	/**
	 * The browse count is text, so parse it before comparing or summing. In string order "10"
	 * sorts before "9".
	 */
	private String browses;
	private String comments;
	/**
	 * The author's member id, kept as text like sid, so compare it as a string or parse both sides
	 * first.
	 */
	private String memberUserId;

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getBrowses() {
		return browses;
	}

	public void setBrowses(String browses) {
		this.browses = browses;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getMemberUserId() {
		return memberUserId;
	}

	public void setMemberUserId(String memberUserId) {
		this.memberUserId = memberUserId;
	}
}
