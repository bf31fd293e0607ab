/*
 * Holds one guest review entry: the guest's avatar link, name and time text, the review text, the
 * host's reply and a list of image links. The six-argument constructor assigns these in parameter
 * order. The list is kept by reference, so later changes the caller makes to it show through
 * getKeren_urls.
 */
package inc.com.wuyin.bean;

import java.util.List;

public class AllPingJiaListBean {

	String flog;//是否精华
	String head_url;//客人头像
	String name;//客人名称
	String time;//时间点
	String keren_content;//客人评价内容
	String zhuren_content;//主人回复
	/**
	 * May be null when built by the no-argument constructor, so callers iterating it should check
	 * first.
	 */
	List<String> keren_urls;
	
	/**
	 * Leaves every field null until the setters fill them.
	 */
	public AllPingJiaListBean(){}
	
	public AllPingJiaListBean(String head_url, String name, String time,
			String keren_content, String zhuren_content, List<String> keren_urls) {
		super();
		this.head_url = head_url;
		this.name = name;
		this.time = time;
		this.keren_content = keren_content;
		this.zhuren_content = zhuren_content;
		this.keren_urls = keren_urls;
	}
	
	public String getHead_url() {
		return head_url;
	}
	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getKeren_content() {
		return keren_content;
	}
	public void setKeren_content(String keren_content) {
		this.keren_content = keren_content;
	}
	public String getZhuren_content() {
		return zhuren_content;
	}
	public void setZhuren_content(String zhuren_content) {
		this.zhuren_content = zhuren_content;
	}
	public List<String> getKeren_urls() {
		return keren_urls;
	}
	public void setKeren_urls(List<String> keren_urls) {
		this.keren_urls = keren_urls;
	}
	
	
}
