/*
 * One address suggestion for the search box. id and province can be set but not read back, while
 * city, area and address have both accessors.
 */
package inc.com.wuyin.bean;

/**
 * 搜索地址提示 (activity/searchByKeyWords, result[])
 */
public class PromptMessage {
	private String id;
	private String province;
	private String city;
	private String area;
	private String address;

	public void setId(String id) {
		this.id = id;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
