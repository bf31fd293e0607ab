/*
 * Pairs an int icon with a String label, and can be built empty or from both values.
 */
package inc.com.wuyin.bean;

/**
 * 配套bean
 */
public class PeiTaoBean {
	public PeiTaoBean() {
	}

	/**
	 * Takes the String first and the int second, the reverse of the field declaration order.
	 */
	public PeiTaoBean(String str_icon, int icon) {
		super();
		this.icon = icon;
		this.str_icon = str_icon;
	}

	private int icon;
	private String str_icon;

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public String getStr_icon() {
		return str_icon;
	}

	public void setStr_icon(String str_icon) {
		this.str_icon = str_icon;
	}
}
