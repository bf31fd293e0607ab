package inc.com.wuyin.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 房源详情 (room/queryRoomDetailById): the room and its day prices.
 */
public class RoomDetails {
	private RoomBean room;
	private List<ListDayPriceBean> listDayPrice;

	public RoomBean getRoom() {
		return room;
	}

	public List<ListDayPriceBean> getListDayPrice() {
		return listDayPrice;
	}

	/**
	 * Reads a value that Gson left untyped (maps and lists, under a List<?> or Object field)
	 * again as the given type; null stays null.
	 */
	static <T> T typed(Object raw, Type type) {
		Gson gson = new Gson();
		return gson.fromJson(gson.toJsonTree(raw), type);
	}

	/**
	 * The room is a HeHousing; its beds, check and story lists, untyped there, are read as beans.
	 */
	public static class RoomBean extends HeHousing {
		@Override
		public List<BedsBean> getBeds() {
			return typed(super.getBeds(), new TypeToken<List<BedsBean>>() {
			}.getType());
		}

		@Override
		public List<CheckBean> getCheck() {
			return typed(super.getCheck(), new TypeToken<List<CheckBean>>() {
			}.getType());
		}

		@Override
		public List<StoryBean> getStory() {
			return typed(super.getStory(), new TypeToken<List<StoryBean>>() {
			}.getType());
		}

		public static class BedsBean extends Beds {
		}

		/** 认证: applyType 1 = 实拍, 2 = 验证 */
		public static class CheckBean {
			private int applyType;

			public int getApplyType() {
				return applyType;
			}
		}

		public static class StoryBean extends GuShiBean {
		}
	}

	/** One day of the price calendar: isRent 1 = not bookable. */
	public static class ListDayPriceBean {
		private long dateTime;
		private int isRent;
		private String price;

		public long getDateTime() {
			return dateTime;
		}

		public int getIsRent() {
			return isRent;
		}

		public String getPrice() {
			return price;
		}
	}
}
