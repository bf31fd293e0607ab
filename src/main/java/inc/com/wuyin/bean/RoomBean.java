package inc.com.wuyin.bean;

/**
 * 搜索结果的房源 (room/queryMoreConditionRoomChoose): a recommended-room row with its position,
 * hits and score; this reply spells the score totalSocre.
 */
public class RoomBean extends AllTuiJianRoomBean {
	private String latitude;
	private String longitude;
	private int postHits;
	private float totalSocre;

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public int getPostHits() {
		return postHits;
	}

	public float getTotalSocre() {
		return totalSocre;
	}
}
