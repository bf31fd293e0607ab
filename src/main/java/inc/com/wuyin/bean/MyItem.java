/*
 * Immutable data for one room marker on the map. Its position is what the ClusterItem interface
 * exposes for grouping. Name, picture address, browse and comment counts, price and room id are
 * carried for the marker's display.
 */
package inc.com.wuyin.bean;

import com.baidu.mapapi.model.LatLng;

import inc.com.wuyin.BiaoJiMap.ClusterItem;

/**
 * 地图上的一个房源 marker, as the map's ClusterManager groups them.
 */
public class MyItem implements ClusterItem {
	/**
	 * Final and set once in the constructor, so a marker's place cannot change after it has been
	 * handed to clustering.
	 */
	private final LatLng position;
	private final String name;
	private final String url;
	private final int browNum;
	private final int commentNum;
	private final int price;
	private final int roomId;

	public MyItem(LatLng position, String name, String url, int browNum, int commentNum, int price, int roomId) {
		this.position = position;
		this.name = name;
		this.url = url;
		this.browNum = browNum;
		this.commentNum = commentNum;
		this.price = price;
		this.roomId = roomId;
	}

	@Override
	public LatLng getPosition() {
		return position;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public int getBrowNum() {
		return browNum;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public int getPrice() {
		return price;
	}

	public int getRoomId() {
		return roomId;
	}
}
