/*
 * Read-only record of one host story on the home page, with its picture, title, author, hit and
 * comment counts, time and author id. Like the other home-page beans, its snake_case field names
 * must match the reply's keys.
 */
package inc.com.wuyin.bean;

/**
 * 首页主人故事 (activity/indexRoom, storyList[])
 */
public class FirstStoryListBean {
	private int story_id;
	private String image_url;
	private String title;
	private String head_img;
	private String nick_name;
	private int post_hits;
	/**
	 * Unlike its neighbours this key is camelCase, so renaming it to match them would stop the
	 * field being filled.
	 */
	private int commentNum;
	private long create_time;
	private int member_user_id;

	public int getStory_id() {
		return story_id;
	}

	public String getImage_url() {
		return image_url;
	}

	public String getTitle() {
		return title;
	}

	public String getHead_img() {
		return head_img;
	}

	public String getNick_name() {
		return nick_name;
	}

	public int getPost_hits() {
		return post_hits;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public long getCreate_time() {
		return create_time;
	}

	public int getMember_user_id() {
		return member_user_id;
	}
}
