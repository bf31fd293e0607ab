/*
 * Records one coupon use: the user's phone, the use time as text, an exchanged value and a pulled
 * value. The four-argument constructor sets these but not sid, which stays 0 until setSid is
 * called. The no-argument constructor leaves every field at its default.
 */
package inc.com.wuyin.bean;

public class CouponBean {
	
	private int sid;
	private String phone;//用户号码
	private String usetime;//使用时间
	private int number;//兑换数值
	private int pullbumber;//拉取数值

	public int getSid() {
		return sid;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUsetime() {
		return usetime;
	}

	public void setUsetime(String usetime) {
		this.usetime = usetime;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getPullbumber() {
		return pullbumber;
	}

	public void setPullbumber(int pullbumber) {
		this.pullbumber = pullbumber;
	}

	public CouponBean(String phone, String usetime, int number, int pullbumber) {
		super();
		this.phone = phone;
		this.usetime = usetime;
		this.number = number;
		this.pullbumber = pullbumber;
	}
	public CouponBean(){}

}
