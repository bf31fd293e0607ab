package inc.com.wuyin.bean;

/**
 * 滚轮选择的一项; callers keep only the name.
 */
public class TypeBean {
	private String name;

	public TypeBean(int id, String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
