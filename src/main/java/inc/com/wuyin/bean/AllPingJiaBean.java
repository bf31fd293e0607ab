/*
 * Carries five integer scores, one overall and four others. They can be set all at once through
 * the five-argument constructor or one at a time through setters. Values are stored exactly as
 * given, with no range check and no link between the overall score and the rest.
 */
package inc.com.wuyin.bean;

/**
 * Fields have package access, so code in this package can change them directly without going
 * through the setters.
 */
public class AllPingJiaBean {
	int scroll_all;//总评分
	int scroll_weisheng;//卫生
	int scroll_huanjing;//环境
	int scroll_weizhi;
	int scroll_xiangfu;
	
	/**
	 * Leaves every score at the int default of 0.
	 */
	public AllPingJiaBean(){}
	
	public AllPingJiaBean(int scroll_all, int scroll_weisheng,
			int scroll_huanjing, int scroll_weizhi, int scroll_xiangfu) {
		super();
		this.scroll_all = scroll_all;
		this.scroll_weisheng = scroll_weisheng;
		this.scroll_huanjing = scroll_huanjing;
		this.scroll_weizhi = scroll_weizhi;
		this.scroll_xiangfu = scroll_xiangfu;
	}
	
	public int getScroll_all() {
		return scroll_all;
	}
	public void setScroll_all(int scroll_all) {
		this.scroll_all = scroll_all;
	}
	public int getScroll_weisheng() {
		return scroll_weisheng;
	}
	public void setScroll_weisheng(int scroll_weisheng) {
		this.scroll_weisheng = scroll_weisheng;
	}
	public int getScroll_huanjing() {
		return scroll_huanjing;
	}
	public void setScroll_huanjing(int scroll_huanjing) {
		this.scroll_huanjing = scroll_huanjing;
	}
	public int getScroll_weizhi() {
		return scroll_weizhi;
	}
	public void setScroll_weizhi(int scroll_weizhi) {
		this.scroll_weizhi = scroll_weizhi;
	}
	public int getScroll_xiangfu() {
		return scroll_xiangfu;
	}
	public void setScroll_xiangfu(int scroll_xiangfu) {
		this.scroll_xiangfu = scroll_xiangfu;
	}
	
	
}
