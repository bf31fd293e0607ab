/*
 * Stores a group position, a child position, an index and a string with plain accessors; none is
 * range-checked, and the ints start at 0.
 */
package inc.com.wuyin.bean;

public class MessBean {

	private int groupPosition;
	private int index;

	public String getStr() {
		return str;
	}

	public void setStr(String str) {
		this.str = str;
	}

	private String str;

	public int getGroupPosition() {
		return groupPosition;
	}

	public void setGroupPosition(int groupPosition) {
		this.groupPosition = groupPosition;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getChildPosition() {
		return childPosition;
	}

	public void setChildPosition(int childPosition) {
		this.childPosition = childPosition;
	}

	private int childPosition;
}
