/*
 * One subway line name with its stations. Each station carries a name and a string longitude and
 * latitude.
 */
package inc.com.wuyin.bean;

import java.util.List;

/**
 * 地铁线路 and its stations (tradeArea/queryTradeAreaByName, subway[])
 */
public class Subway {
	private String circuit;
	private List<ListSubwaysBean> listSubways;

	public String getCircuit() {
		return circuit;
	}

	/**
	 * May be null when the reply has no station list, since nothing sets a default.
	 */
	public List<ListSubwaysBean> getListSubways() {
		return listSubways;
	}

	public static class ListSubwaysBean {
		private String subwayStationName;
		private String lng;
		private String lat;

		public String getSubwayStationName() {
			return subwayStationName;
		}

		public String getLng() {
			return lng;
		}

		public String getLat() {
			return lat;
		}
	}
}
