/*
 * Holds one housing listing as plain mutable data. Every field is private and is read or assigned
 * directly by its getter and setter, with no validation, copying or derived values. The class
 * declares no constructor, so instances come from the implicit no-argument one: Strings and lists
 * start as null, numbers as 0 and booleans as false, and setters fill in the rest. Related values
 * are stored independently and never kept in step here, such as the comment count and the comment
 * list, or the base and weekend prices.
 */
package inc.com.wuyin.bean;

import java.util.List;

/**
 * 和公寓bean
 */
public class HeHousing {
	/**
	 * Text fields such as address, area and city hold whatever string the caller sets. An empty
	 * string and null are kept apart, and each stays null until its setter runs.
	 */
	private String address;
	private String area;
	private String around;
	private String bathroomType;
	private String city;
	/**
	 * Money amounts like cleaningPrice are ints, so they hold whole units only. The default of 0
	 * cannot be told apart from a price that was deliberately set to zero.
	 */
	private int cleaningPrice;
	/**
	 * commentCount is a separate counter that setComments does not touch, so it can differ from
	 * the size of the comments list.
	 */
	private int commentCount;
	private int commentStatus;
	/**
	 * List fields use the wildcard List<?>. Code reading them gets elements as Object and must
	 * cast, and nothing but null can be added through these references.
	 */
	private List<?> beds;
	private List<?> check;
	private List<?> comments;

	/**
	 * currentPage and currentUserId are stored like any other field, with no range check, so
	 * negative values are kept as given.
	 */
	private int currentPage;
	private int currentUserId;
	private int depositPrice;
	/**
	 * endTime, like startTime, is kept as text and never parsed here, so its format is whatever
	 * the caller fills in.
	 */
	private String endTime;
	private String equipment;
	private String feature;
	private String headImg;
	/**
	 * homePrice and homeWeekendPrice are independent ints, and neither is computed from the other.
	 */
	private int homePrice;
	private String homeType;
	/**
	 * The five homeType* ints are stored apart from the homeType string, and setting one leaves
	 * the rest unchanged.
	 */
	private int homeTypeBalcony;
	private int homeTypeBathroom;
	private int homeTypeKitchen;
	private int homeTypeOffice;
	private int homeTypeRoom;
	private int homeWeekendPrice;
	/**
	 * houseArea is an int while area is a String, and this class does not relate the two.
	 */
	private int houseArea;
	private String houseNumber;
	private String houseType;
	/**
	 * id is an int defaulting to 0, so an instance whose id was never set reports 0.
	 */
	private int id;
	private String imageUrl;
	private List<?> images;
	/**
	 * Flags named is* are ints, not booleans, so any int is accepted; the class does not restrict
	 * them to 0 and 1.
	 */
	private int isAdd;
	private int isAttent;
	private int isCollected;
	private int isRent;
	private int isValidated;
	private int islongRent;
	private int isnewHouse;
	private int isquickOrder;
	private int isrealShort;
	/**
	 * istop and recommended are real booleans, so their getters use the boolean form isIstop and
	 * isRecommended instead of get.
	 */
	private boolean istop;
	/**
	 * Coordinates are doubles with no range check, so values outside normal latitude or longitude
	 * bounds are stored unchanged.
	 */
	private double latitude;
	/**
	 * listorder is a plain int, and this class does not sort or compare listings by it.
	 */
	private int listorder;
	private int longDay;
	private double longitude;
	/**
	 * memberUserId and currentUserId are separate ints that the class never compares.
	 */
	private int memberUserId;
	private String otherDemand;
	/**
	 * otherPrice is a String, unlike the int price fields, so the caller must parse it before
	 * using it in arithmetic.
	 */
	private String otherPrice;
	private int parentId;
	/**
	 * peopleNum is also stored as a String rather than a number.
	 */
	private String peopleNum;
	private int postAuthor;
	private String postContent;
	private String postContentFiltered;
	/**
	 * postDate and postModified are longs with 64-bit range, whereas the other post* numbers are
	 * 32-bit ints.
	 */
	private long postDate;
	private String postExcerpt;
	private int postHits;
	private String postKeywords;
	private String postMimeType;
	private long postModified;
	private int postParent;
	private int postStatus;
	private String postTitle;
	private List<?> priceVoList;
	private String province;
	private int receptionForeigner;
	private String recommendType;
	private boolean recommended;
	private int servicePrice;
	/**
	 * sevenDiscountPrice and thirtyDiscountPrice are set directly and not derived from homePrice,
	 * so changing the base price does not adjust them.
	 */
	private int sevenDiscountPrice;
	private int shortDay;
	private String smeta;
	private String startTime;
	private List<?> story;
	private int thirtyDiscountPrice;
	/**
	 * totalScore is a double, so a fractional score such as 4.5 is held exactly as set.
	 */
	private double totalScore;
	private String traffic;
	private String type;
	private String unsubscribeNotice;
	private String userName;
	private String videoUrl;

	/**
	 * These accessors use addGuestPrice before its declaration further down. Java allows that
	 * inside method bodies, and the field starts at 0 like the other ints.
	 */
	public int getAddGuestPrice() {
		return addGuestPrice;
	}

	public void setAddGuestPrice(int addGuestPrice) {
		this.addGuestPrice = addGuestPrice;
	}

	private int addGuestPrice;//加客价格

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAround() {
		return around;
	}

	public void setAround(String around) {
		this.around = around;
	}

	public String getBathroomType() {
		return bathroomType;
	}

	public void setBathroomType(String bathroomType) {
		this.bathroomType = bathroomType;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getCleaningPrice() {
		return cleaningPrice;
	}

	public void setCleaningPrice(int cleaningPrice) {
		this.cleaningPrice = cleaningPrice;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getCommentStatus() {
		return commentStatus;
	}

	public void setCommentStatus(int commentStatus) {
		this.commentStatus = commentStatus;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getCurrentUserId() {
		return currentUserId;
	}

	public void setCurrentUserId(int currentUserId) {
		this.currentUserId = currentUserId;
	}

	public int getDepositPrice() {
		return depositPrice;
	}

	public void setDepositPrice(int depositPrice) {
		this.depositPrice = depositPrice;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getEquipment() {
		return equipment;
	}

	public void setEquipment(String equipment) {
		this.equipment = equipment;
	}

	public String getFeature() {
		return feature;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public int getHomePrice() {
		return homePrice;
	}

	public void setHomePrice(int homePrice) {
		this.homePrice = homePrice;
	}

	public String getHomeType() {
		return homeType;
	}

	public void setHomeType(String homeType) {
		this.homeType = homeType;
	}

	public int getHomeTypeBalcony() {
		return homeTypeBalcony;
	}

	public void setHomeTypeBalcony(int homeTypeBalcony) {
		this.homeTypeBalcony = homeTypeBalcony;
	}

	public int getHomeTypeBathroom() {
		return homeTypeBathroom;
	}

	public void setHomeTypeBathroom(int homeTypeBathroom) {
		this.homeTypeBathroom = homeTypeBathroom;
	}

	public int getHomeTypeKitchen() {
		return homeTypeKitchen;
	}

	public void setHomeTypeKitchen(int homeTypeKitchen) {
		this.homeTypeKitchen = homeTypeKitchen;
	}

	public int getHomeTypeOffice() {
		return homeTypeOffice;
	}

	public void setHomeTypeOffice(int homeTypeOffice) {
		this.homeTypeOffice = homeTypeOffice;
	}

	public int getHomeTypeRoom() {
		return homeTypeRoom;
	}

	public void setHomeTypeRoom(int homeTypeRoom) {
		this.homeTypeRoom = homeTypeRoom;
	}

	public int getHomeWeekendPrice() {
		return homeWeekendPrice;
	}

	public void setHomeWeekendPrice(int homeWeekendPrice) {
		this.homeWeekendPrice = homeWeekendPrice;
	}

	public int getHouseArea() {
		return houseArea;
	}

	public void setHouseArea(int houseArea) {
		this.houseArea = houseArea;
	}

	public String getHouseNumber() {
		return houseNumber;
	}

	public void setHouseNumber(String houseNumber) {
		this.houseNumber = houseNumber;
	}

	public String getHouseType() {
		return houseType;
	}

	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getIsAdd() {
		return isAdd;
	}

	public void setIsAdd(int isAdd) {
		this.isAdd = isAdd;
	}

	public int getIsAttent() {
		return isAttent;
	}

	public void setIsAttent(int isAttent) {
		this.isAttent = isAttent;
	}

	public int getIsCollected() {
		return isCollected;
	}

	public void setIsCollected(int isCollected) {
		this.isCollected = isCollected;
	}

	public int getIsRent() {
		return isRent;
	}

	public void setIsRent(int isRent) {
		this.isRent = isRent;
	}

	public int getIsValidated() {
		return isValidated;
	}

	public void setIsValidated(int isValidated) {
		this.isValidated = isValidated;
	}

	public int getIslongRent() {
		return islongRent;
	}

	public void setIslongRent(int islongRent) {
		this.islongRent = islongRent;
	}

	public int getIsnewHouse() {
		return isnewHouse;
	}

	public void setIsnewHouse(int isnewHouse) {
		this.isnewHouse = isnewHouse;
	}

	public int getIsquickOrder() {
		return isquickOrder;
	}

	public void setIsquickOrder(int isquickOrder) {
		this.isquickOrder = isquickOrder;
	}

	public int getIsrealShort() {
		return isrealShort;
	}

	public void setIsrealShort(int isrealShort) {
		this.isrealShort = isrealShort;
	}

	public boolean isIstop() {
		return istop;
	}

	public void setIstop(boolean istop) {
		this.istop = istop;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public int getListorder() {
		return listorder;
	}

	public void setListorder(int listorder) {
		this.listorder = listorder;
	}

	public int getLongDay() {
		return longDay;
	}

	public void setLongDay(int longDay) {
		this.longDay = longDay;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public int getMemberUserId() {
		return memberUserId;
	}

	public void setMemberUserId(int memberUserId) {
		this.memberUserId = memberUserId;
	}

	public String getOtherDemand() {
		return otherDemand;
	}

	public void setOtherDemand(String otherDemand) {
		this.otherDemand = otherDemand;
	}

	public String getOtherPrice() {
		return otherPrice;
	}

	public void setOtherPrice(String otherPrice) {
		this.otherPrice = otherPrice;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public String getPeopleNum() {
		return peopleNum;
	}

	public void setPeopleNum(String peopleNum) {
		this.peopleNum = peopleNum;
	}

	public int getPostAuthor() {
		return postAuthor;
	}

	public void setPostAuthor(int postAuthor) {
		this.postAuthor = postAuthor;
	}

	public String getPostContent() {
		return postContent;
	}

	public void setPostContent(String postContent) {
		this.postContent = postContent;
	}

	public String getPostContentFiltered() {
		return postContentFiltered;
	}

	public void setPostContentFiltered(String postContentFiltered) {
		this.postContentFiltered = postContentFiltered;
	}

	public long getPostDate() {
		return postDate;
	}

	public void setPostDate(long postDate) {
		this.postDate = postDate;
	}

	public String getPostExcerpt() {
		return postExcerpt;
	}

	public void setPostExcerpt(String postExcerpt) {
		this.postExcerpt = postExcerpt;
	}

	public int getPostHits() {
		return postHits;
	}

	public void setPostHits(int postHits) {
		this.postHits = postHits;
	}

	public String getPostKeywords() {
		return postKeywords;
	}

	public void setPostKeywords(String postKeywords) {
		this.postKeywords = postKeywords;
	}

	public String getPostMimeType() {
		return postMimeType;
	}

	public void setPostMimeType(String postMimeType) {
		this.postMimeType = postMimeType;
	}

	public long getPostModified() {
		return postModified;
	}

	public void setPostModified(long postModified) {
		this.postModified = postModified;
	}

	public int getPostParent() {
		return postParent;
	}

	public void setPostParent(int postParent) {
		this.postParent = postParent;
	}

	public int getPostStatus() {
		return postStatus;
	}

	public void setPostStatus(int postStatus) {
		this.postStatus = postStatus;
	}

	public String getPostTitle() {
		return postTitle;
	}

	public void setPostTitle(String postTitle) {
		this.postTitle = postTitle;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public int getReceptionForeigner() {
		return receptionForeigner;
	}

	public void setReceptionForeigner(int receptionForeigner) {
		this.receptionForeigner = receptionForeigner;
	}

	public String getRecommendType() {
		return recommendType;
	}

	public void setRecommendType(String recommendType) {
		this.recommendType = recommendType;
	}

	public boolean isRecommended() {
		return recommended;
	}

	public void setRecommended(boolean recommended) {
		this.recommended = recommended;
	}

	public int getServicePrice() {
		return servicePrice;
	}

	public void setServicePrice(int servicePrice) {
		this.servicePrice = servicePrice;
	}

	public int getSevenDiscountPrice() {
		return sevenDiscountPrice;
	}

	public void setSevenDiscountPrice(int sevenDiscountPrice) {
		this.sevenDiscountPrice = sevenDiscountPrice;
	}

	public int getShortDay() {
		return shortDay;
	}

	public void setShortDay(int shortDay) {
		this.shortDay = shortDay;
	}

	public String getSmeta() {
		return smeta;
	}

	public void setSmeta(String smeta) {
		this.smeta = smeta;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public int getThirtyDiscountPrice() {
		return thirtyDiscountPrice;
	}

	public void setThirtyDiscountPrice(int thirtyDiscountPrice) {
		this.thirtyDiscountPrice = thirtyDiscountPrice;
	}

	public double getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(double totalScore) {
		this.totalScore = totalScore;
	}

	public String getTraffic() {
		return traffic;
	}

	public void setTraffic(String traffic) {
		this.traffic = traffic;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUnsubscribeNotice() {
		return unsubscribeNotice;
	}

	public void setUnsubscribeNotice(String unsubscribeNotice) {
		this.unsubscribeNotice = unsubscribeNotice;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	/**
	 * Returns the stored list reference itself, not a copy, so calling clear or remove on the
	 * result changes this object's list. It is null if setBeds was never called.
	 */
	public List<?> getBeds() {
		return beds;
	}

	/**
	 * Stores the caller's list as is, so any later change the caller makes to that list shows
	 * through getBeds.
	 */
	public void setBeds(List<?> beds) {
		this.beds = beds;
	}

	/**
	 * getCheck follows the same pattern: it returns the stored list uncopied, or null.
	 */
	public List<?> getCheck() {
		return check;
	}

	public void setCheck(List<?> check) {
		this.check = check;
	}

	public List<?> getComments() {
		return comments;
	}

	public void setComments(List<?> comments) {
		this.comments = comments;
	}

	public List<?> getImages() {
		return images;
	}

	public void setImages(List<?> images) {
		this.images = images;
	}

	/**
	 * Like the other list getters, this hands back the stored reference unchanged, which may be
	 * null.
	 */
	public List<?> getPriceVoList() {
		return priceVoList;
	}

	public void setPriceVoList(List<?> priceVoList) {
		this.priceVoList = priceVoList;
	}

	public List<?> getStory() {
		return story;
	}

	public void setStory(List<?> story) {
		this.story = story;
	}
}
