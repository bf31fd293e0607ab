/*
 * Holds one wallet bill line's amount, title and time as display strings. Each value is set
 * separately through its setter.
 */
package inc.com.wuyin.bean;

/**
 * 钱包明细的一行, filled by hand from order/billingDetails
 */
public class BillDetailsBean {
	private String amount;
	private String title;
	private String time;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
