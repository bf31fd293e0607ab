/*
 * Read-only record for one message-list row: count, last text, real and nick names, update time,
 * avatar and chat account. Every field is a string filled by parsing, since the class has no
 * setters.
 */
package inc.com.wuyin.bean;

/**
 * 消息列表的一行 (NewsItemAdapter)
 */
public class NewsItem {
	private String newsCount;
	private String newsContent;
	private String realName;
	private String nickName;
	private String updateTime;
	private String headImg;
	/** The other side's IM account (NewsFragment opens the chat with it). */
	private String account;

	public String getNewsCount() {
		return newsCount;
	}

	public String getNewsContent() {
		return newsContent;
	}

	public String getRealName() {
		return realName;
	}

	public String getNickName() {
		return nickName;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getAccount() {
		return account;
	}
}
