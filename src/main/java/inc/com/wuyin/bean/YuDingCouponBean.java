package inc.com.wuyin.bean;

import java.io.Serializable;

/**
 * 预订时可用的优惠券 (coupon/queryCouponAndUserInfo, result[]); the list travels in an Intent
 * extra. startTime and endTime are timestamps, conditions the minimum order.
 */
public class YuDingCouponBean implements Serializable {
	private int userCouponId;
	private int price;
	private int conditions;
	private long startTime;
	private long endTime;

	public int getUserCouponId() {
		return userCouponId;
	}

	public int getPrice() {
		return price;
	}

	public int getConditions() {
		return conditions;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}
}
