package inc.com.wuyin.bean;

/**
 * 房态日历的一天 (room/queryDayPrice): dateTime is a timestamp, isRent "1" = closed, "0" = open.
 */
public class CalendarState {
	private String dateTime;
	private String isRent;
	private String price;

	public String getDateTime() {
		return dateTime;
	}

	public String getIsRent() {
		return isRent;
	}

	public String getPrice() {
		return price;
	}
}
