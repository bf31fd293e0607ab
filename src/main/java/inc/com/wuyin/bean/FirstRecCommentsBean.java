/*
 * Read-only record of one guest comment on the home page. It has no setters, so its fields come
 * from parsing, and their snake_case names must match the reply's keys.
 */
package inc.com.wuyin.bean;

/**
 * 首页房客推荐 (activity/indexRoom, recComments[]); contact_id is the room's id.
 */
public class FirstRecCommentsBean {
	private String head_img;
	private String nick_name;
	private String comment_info;
	private int contact_id;
	private long create_time;

	public String getHead_img() {
		return head_img;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getComment_info() {
		return comment_info;
	}

	public int getContact_id() {
		return contact_id;
	}

	public long getCreate_time() {
		return create_time;
	}
}
