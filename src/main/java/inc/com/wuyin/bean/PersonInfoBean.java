/*
 * Read-only profile of one user as the user reply gives it: pictures, names, label, personal
 * details, two province/city pairs, score and invite code. It is filled by parsing, since there
 * are no setters.
 */
package inc.com.wuyin.bean;

/**
 * 个人信息 (user/getUser, result)
 */
public class PersonInfoBean {
	private String backgroundImg;
	private String headImg;
	private String nickName;
	private String label;
	private String sex;
	/**
	 * Age is text, so an absent value reads as null rather than zero.
	 */
	private String age;
	private String sign;
	private String constellation;
	private String bloodType;
	private String occupationName;
	/**
	 * The userAddress pair and the userProvince/userCity pair are separate keys in the reply and
	 * are kept apart here.
	 */
	private String userAddressProvince;
	private String userAddressCity;
	private String userProvince;
	private String userCity;
	/**
	 * score is the only int field, so an absent key leaves it at zero, not null.
	 */
	private int score;
	private String inviteCode;

	public String getBackgroundImg() {
		return backgroundImg;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getNickName() {
		return nickName;
	}

	public String getLabel() {
		return label;
	}

	public String getSex() {
		return sex;
	}

	public String getAge() {
		return age;
	}

	public String getSign() {
		return sign;
	}

	public String getConstellation() {
		return constellation;
	}

	public String getBloodType() {
		return bloodType;
	}

	public String getOccupationName() {
		return occupationName;
	}

	public String getUserAddressProvince() {
		return userAddressProvince;
	}

	public String getUserAddressCity() {
		return userAddressCity;
	}

	public String getUserProvince() {
		return userProvince;
	}

	public String getUserCity() {
		return userCity;
	}

	public int getScore() {
		return score;
	}

	public String getInviteCode() {
		return inviteCode;
	}
}
