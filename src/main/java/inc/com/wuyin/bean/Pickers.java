/*
 * Holds a display id and an isCN string and is Serializable, so instances can be passed as
 * serialized objects. showId can be set only through a constructor.
 */
package inc.com.wuyin.bean;

import java.io.Serializable;

/**
 * 地区
 */
public class Pickers implements Serializable {
	private static final long serialVersionUID = 1L;
	private String showId;
	private String isCN;

	public String getIsCN() {
		return isCN;
	}

	public void setIsCN(String isCN) {
		this.isCN = isCN;
	}

	public String getShowId() {
		return showId;
	}

	/**
	 * Leaves isCN null.
	 */
	public Pickers(String showId) {
		super();
		this.showId = showId;
	}

	public Pickers(String showId, String isCN) {
		super();
		this.isCN = isCN;
		this.showId = showId;
	}

	public Pickers() {
		super();
	}
}
