package inc.com.wuyin.bean;

import java.io.Serializable;

/**
 * 常住人 / 入住人 (order/queryUserManageList, result.dataList[]). Lists of it travel in Intent
 * extras, and fastjson writes and reads it back through the accessors for order/addOrder.
 */
public class CheckInforBean implements Serializable {
	private int id;
	private String realName;
	private String cardType;
	private String cardNum;
	private String birth;
	private String sex;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public String getBirth() {
		return birth;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
}
