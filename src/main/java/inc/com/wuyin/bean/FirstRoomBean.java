package inc.com.wuyin.bean;

/**
 * 首页推荐房源 (activity/indexRoom, room[]): a ShenHeFaYbean whose user, untyped there, is read
 * as the host.
 */
public class FirstRoomBean extends ShenHeFaYbean {
	@Override
	public UserBean getUser() {
		return RoomDetails.typed(super.getUser(), UserBean.class);
	}

	public static class UserBean {
		private String headImg;

		public String getHeadImg() {
			return headImg;
		}
	}
}
