/*
 * One station or airport with its name, longitude and latitude. The coordinates are strings, so
 * they must be parsed before any position arithmetic.
 */
package inc.com.wuyin.bean;

/**
 * 车站机场 (tradeArea/queryTradeAreaByName, StationAirport[])
 */
public class StationAirportBean {
	private String stationAirportName;
	private String lng;
	private String lat;

	public String getStationAirportName() {
		return stationAirportName;
	}

	public String getLng() {
		return lng;
	}

	public String getLat() {
		return lat;
	}
}
