/*
 * Holds one room record as a flat set of mutable properties, each read and written through a plain
 * getter and setter pair with no checks, derived values or links between fields. Nothing is
 * computed here: every getter returns exactly what the matching setter last stored, or the Java
 * default (0, 0.0, false or null) if it was never set. Properties can be set in any order, since
 * no setter reads another field. The four List<?> properties keep whatever list reference the
 * caller passed in, so later changes to that list show through the getter.
 */
package inc.com.wuyin.bean;

import java.util.List;

/**
 * No constructor is declared, so Java supplies a public no-argument one and a new instance starts
 * with every field at its default; a caller that reads a property it never set gets 0, 0.0, false
 * or null rather than an error.
 */
public class RoomDetailsRoBean {

    /**
     * Fields are private and reachable only through the accessors below; none is final, so every
     * value can be replaced at any time.
     */
    private int id;
    private int listorder;
    private int postStatus;
    /**
     * postDate and postModified are the only long fields; no unit or time-zone handling happens
     * here, so the number set is the number returned.
     */
    private long postDate;
    private long postModified;
    private String postTitle;
    private String postKeywords;
    private String postExcerpt;
    private String smeta;
    /**
     * istop and recommended are the only boolean fields, so their getters use the "is" prefix
     * (isIstop, isRecommended) and the JavaBeans property names are istop and recommended.
     */
    private boolean istop;
    private boolean recommended;
    private int postHits;
    private String recommendType;
    private String unsubscribeNotice;
    private String imageUrl;
    private String postContent;
    private String postContentFiltered;
    private int postAuthor;
    private String userName;
    private int parentId;
    private int postParent;
    private String postMimeType;
    private String province;
    private String city;
    private String area;
    private String address;
    /**
     * Coordinates are doubles with no range check; an unset pair reads as 0.0, 0.0, which looks
     * the same as a real value of zero.
     */
    private double longitude;
    private double latitude;
    private String around;
    private String traffic;
    /**
     * Prices are whole ints and no arithmetic is done on them here, so no rounding or overflow can
     * come from this class.
     */
    private int homePrice;
    private String homeType;
    /**
     * isRent and the other is-prefixed flags below are ints, not booleans, so any int, not only 0
     * or 1, is stored and returned unchanged, and their getters are named getIsRent and so on
     * rather than isIsRent.
     */
    private int isRent;
    private int isValidated;
    private String videoUrl;
    private String otherDemand;
    private int isnewHouse;
    private int homeWeekendPrice;
    private int islongRent;
    private int longDay;
    private int sevenDiscountPrice;
    private int thirtyDiscountPrice;
    private int isrealShort;
    private int shortDay;
    private int servicePrice;
    private int isquickOrder;
    private int cleaningPrice;
    private int depositPrice;
    private String houseType;
    /**
     * peopleNum is a String, not a number, so no parsing or numeric check is done when it is set.
     */
    private String peopleNum;
    private int isAdd;
    private int isCollected;
    /**
     * totalScore accepts any double, including negative values and NaN, since the setter does not
     * check it.
     */
    private double totalScore;
    private int memberUserId;
    private int commentCount;
    private String feature;
    private String equipment;
    private String type;
    /**
     * With the List<?> wildcard type, elements read through getCheck come back as Object, and code
     * that only has this type can add nothing but null to the list.
     */
    private List<?> check;
    private String otherPrice;
    private int receptionForeigner;
    private int commentStatus;
    private List<?> story;
    private String headImg;
    private String houseNumber;
    private int homeTypeBathroom;
    private int homeTypeRoom;
    private int homeTypeOffice;
    private int homeTypeBalcony;
    private int homeTypeKitchen;
    private int addGuestPrice;
    private String bathroomType;
    private int houseArea;
    private List<?> comments;
    private int currentPage;
    /**
     * beds, like check, comments and story, is null until its setter is called, so readers must
     * handle a null list as well as an empty one.
     */
    private List<?> beds;

    public int getAddGuestPrice() {
        return addGuestPrice;
    }

    /**
     * Stores the argument as given; zero and negative amounts are kept, as with every int setter
     * in this class.
     */
    public void setAddGuestPrice(int addGuestPrice) {
        this.addGuestPrice = addGuestPrice;
    }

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

    public int getDepositPrice() {
        return depositPrice;
    }

    public void setDepositPrice(int depositPrice) {
        this.depositPrice = depositPrice;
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

    /**
     * getIslongRent and setIslongRent make the bean property name islongRent, with a lowercase l,
     * so tools that map properties by name must use that spelling.
     */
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

    /**
     * Returns false until setIstop(true) is called, since a boolean field starts false.
     */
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

    /**
     * Any long is accepted, including 0 and negative values.
     */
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

    public double getTotalScore() {
        return totalScore;
    }

    /**
     * Whatever double is passed is stored without rounding, so a score of 4.25 reads back as 4.25.
     */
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

    public int getSevenDiscountPrice() {
        return sevenDiscountPrice;
    }

    public void setSevenDiscountPrice(int sevenDiscountPrice) {
        this.sevenDiscountPrice = sevenDiscountPrice;
    }

    public int getThirtyDiscountPrice() {
        return thirtyDiscountPrice;
    }

    public void setThirtyDiscountPrice(int thirtyDiscountPrice) {
        this.thirtyDiscountPrice = thirtyDiscountPrice;
    }

    /**
     * Returns the same list object that was passed to setBeds, not a copy, or null if setBeds was
     * never called.
     */
    public List<?> getBeds() {
        return beds;
    }

    /**
     * Keeps the caller's reference, so adding to or clearing that list later changes what getBeds
     * returns; passing null clears the property.
     */
    public void setBeds(List<?> beds) {
        this.beds = beds;
    }

    public List<?> getCheck() {
        return check;
    }

    /**
     * Stores the given reference without copying, so changes to the caller's list later show
     * through getCheck.
     */
    public void setCheck(List<?> check) {
        this.check = check;
    }

    public List<?> getComments() {
        return comments;
    }

    /**
     * Stores the given reference without copying; null is accepted and then returned by
     * getComments.
     */
    public void setComments(List<?> comments) {
        this.comments = comments;
    }

    public List<?> getStory() {
        return story;
    }

    /**
     * Stores the given reference without copying; null is accepted and then returned by getStory.
     */
    public void setStory(List<?> story) {
        this.story = story;
    }
}
