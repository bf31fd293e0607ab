/*
 * Describes a bed by type, height, width and count, all kept as strings, so any numeric parsing is
 * left to the caller.
 */
package inc.com.wuyin.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * renaming a field changes it.
 */
public class Beds implements Serializable {

	private String bedType;
	private String bedHeight;
	private String bedWidth;
	private String bedNum;
	public String getBedType() {
		return bedType;
	}
	public void setBedType(String bedType) {
		this.bedType = bedType;
	}
	public String getBedHeight() {
		return bedHeight;
	}
	public void setBedHeight(String bedHeight) {
		this.bedHeight = bedHeight;
	}
	public String getBedWidth() {
		return bedWidth;
	}
	public void setBedWidth(String bedWidth) {
		this.bedWidth = bedWidth;
	}
	public String getBedNum() {
		return bedNum;
	}
	public void setBedNum(String bedNum) {
		this.bedNum = bedNum;
	}
	
}
