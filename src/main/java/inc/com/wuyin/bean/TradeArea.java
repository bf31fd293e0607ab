/*
 * One popular trade area with its name and a string longitude and latitude, shaped like the
 * station and subway entries.
 */
package inc.com.wuyin.bean;

/**
 * 热门商圈 (tradeArea/queryTradeAreaByName, tradeArea[])
 */
public class TradeArea {
	private String tradeAreaName;
	private String lng;
	private String lat;

	public String getTradeAreaName() {
		return tradeAreaName;
	}

	public String getLng() {
		return lng;
	}

	public String getLat() {
		return lat;
	}
}
