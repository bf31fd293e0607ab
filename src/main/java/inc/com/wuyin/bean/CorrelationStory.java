/*
 * Holds one story entry: the author's id, names and popularity, the story's name, content, cover
 * and image list, and its comment count and creation time. It has the same fields and accessors as
 * GuShiBean but shares no type with it, so moving data between the two means copying each field.
 * Every field starts at null or zero, and no accessor validates or converts values.
 */
package inc.com.wuyin.bean;

public class CorrelationStory {
	private int commentNum;
	/**
	 * A long, so timestamp values beyond int range fit, but this class does not fix the unit.
	 */
	private long createTime;
	private String headImg;
	/** 故事id */
	private int id;
	/** 管家推荐标签 1为管家推荐 0为否 2为故事(问答) */
	private String listOrder;
	/** 小管家id */
	private int memberUserId;
	/** 小管家昵称 */
	private String nickName;
	/** 小管家热度 */
	private int postHits;
	/** 小管家真实姓名 */
	private String realName;
	/** 故事内容 */
	private String storyContent;
	/** 故事封面 */
	private String storyCover;
	/** 图片列表 ,隔开 */
	private String storyImageUrl;
	/** 故事名称 */
	private String storyName;
	

	public int getCommentNum() {
		return commentNum;
	}
	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public String getHeadImg() {
		return headImg;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getListOrder() {
		return listOrder;
	}
	/**
	 * listOrder is a String, so the codes 1, 0 and 2 arrive as text and must be compared with
	 * equals, not ==.
	 */
	public void setListOrder(String listOrder) {
		this.listOrder = listOrder;
	}
	public int getMemberUserId() {
		return memberUserId;
	}
	public void setMemberUserId(int memberUserId) {
		this.memberUserId = memberUserId;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public int getPostHits() {
		return postHits;
	}
	public void setPostHits(int postHits) {
		this.postHits = postHits;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getStoryContent() {
		return storyContent;
	}
	public void setStoryContent(String storyContent) {
		this.storyContent = storyContent;
	}
	public String getStoryCover() {
		return storyCover;
	}
	public void setStoryCover(String storyCover) {
		this.storyCover = storyCover;
	}
	public String getStoryImageUrl() {
		return storyImageUrl;
	}
	/**
	 * Stores the comma-joined list as a single string; for example, splitting "a.jpg,b.jpg" on ","
	 * gives two links. This class does no splitting itself.
	 */
	public void setStoryImageUrl(String storyImageUrl) {
		this.storyImageUrl = storyImageUrl;
	}
	public String getStoryName() {
		return storyName;
	}
	public void setStoryName(String storyName) {
		this.storyName = storyName;
	}
	

}
