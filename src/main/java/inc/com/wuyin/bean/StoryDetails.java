/*
 * Carries one story record as thirteen String fields with plain getters and setters. Only the
 * implicit no-argument constructor exists, so every field is null until set, and no method parses,
 * validates or links the values to each other.
 */
package inc.com.wuyin.bean;

public class StoryDetails {

    /**
     * Counts, ids and order values here are all Strings, so ordering them with String comparison
     * goes by text: "10" sorts before "9".
     */
    private String commentNum;
    /**
     * Kept as unparsed text; any date format is whatever the filler supplied.
     */
    private String createTime;
    private String headImg;
    private String id;
    /**
     * As a String, listOrder sorts by characters, not by number, unless a caller parses it first.
     */
    private String listOrder;
    private String memberUserId;
    private String nickName;
    private String postHits;
    private String realName;
    /**
     * Shares its name with a field of StoryContent, but no code here copies values between the two
     * classes.
     */
    private String storyContent;
    private String storyCover;
    private String storyImageUrl;
    private String storyName;

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getListOrder() {
        return listOrder;
    }

    public void setListOrder(String listOrder) {
        this.listOrder = listOrder;
    }

    public String getMemberUserId() {
        return memberUserId;
    }

    public void setMemberUserId(String memberUserId) {
        this.memberUserId = memberUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPostHits() {
        return postHits;
    }

    public void setPostHits(String postHits) {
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
