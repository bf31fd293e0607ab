package inc.com.wuyin.bean;

/**
 * 标签 (label/queryDefaultLabelList, default[] and result[]); type is the screen's own
 * selection mark, 1 = chosen.
 */
public class BiaoQianBean {
	private int id;
	private String labelName;
	private int memberUserId;
	private int type;

	public int getId() {
		return id;
	}

	public String getLabelName() {
		return labelName;
	}

	public int getMemberUserId() {
		return memberUserId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
