/*
 * Holds one record of listing data as plain mutable fields, each read and written through a
 * matching getter and setter with no logic between them. The class declares no constructor, so the
 * implicit no-argument one leaves every String, Object and List field null, every int 0, the
 * double 0.0 and both booleans false until a setter runs. Setters may be called in any order and
 * any number of times, and the last call wins. No setter checks ranges, nulls or whether fields
 * agree with each other. Several values are kept as Object or List<?>, so their real types are
 * fixed by whoever fills the bean, not by this class.
 */
package inc.com.wuyin.bean;

import java.util.List;

/**
 * Without equals or hashCode overrides, two instances holding identical values are still unequal
 * under equals, so hash-based collections treat each instance by identity.
 */
public class ShenHeFaYbean {

    /**
     * The price fields (addGuestPrice, cleaningPrice, depositPrice, homePrice, homeWeekendPrice,
     * servicePrice and the two discount prices) are ints with no range check, so zero or negative
     * values pass through their setters unchanged.
     */
    private int addGuestPrice;
    private String address;
    private String area;
    private String around;
    private String bathroomType;
    private String city;
    private int cleaningPrice;
    /**
     * Kept apart from the comments list; setting one never updates the other, so a count of 5 can
     * sit beside a null or empty list.
     */
    private int commentCount;
    private int commentStatus;
    /**
     * Reads 0 when never set, and nothing here ties it to commentCount or to the size of comments.
     */
    private int currentPage;
    private int depositPrice;
    private String equipment;
    private String feature;
    private int homePrice;
    private String homeType;
    /**
     * These five counts and the String homeType are independent fields; setting the counts does
     * not rewrite homeType, nor the reverse.
     */
    private int homeTypeBalcony;
    private int homeTypeBathroom;
    private int homeTypeKitchen;
    private int homeTypeOffice;
    private int homeTypeRoom;
    private int homeWeekendPrice;
    private int houseArea;
    private String houseNumber;
    private String houseType;
    private int id;
    private String imageUrl;
    private String intakeAstrictDay;
    /**
     * These flags are ints rather than booleans, so any int value is accepted and an unset flag
     * reads 0.
     */
    private int isAdd;
    private int isCollected;
    private int isRent;
    private int isValidated;
    private int islongRent;
    private int isnewHouse;
    private int isquickOrder;
    private int isrealShort;
    /**
     * Unlike the int flags above, istop and recommended are real booleans and default to false.
     */
    private boolean istop;
    private int latitude;
    private int listorder;
    private int longitude;
    private int memberUserId;
    private String otherDemand;
    private String otherPrice;
    private int parentId;
    private String peopleNum;
    private int postAuthor;
    private String postContent;
    private String postContentFiltered;
    /**
     * Typed as Object, like postModified, startTime, endTime and user, so the getter hands back
     * whatever was set and callers must check the runtime type before casting.
     */
    private Object postDate;
    private String postExcerpt;
    private int postHits;
    private String postKeywords;
    private String postMimeType;
    private Object postModified;
    private int postParent;
    private int postStatus;
    private String postTitle;
    private String province;
    private int receptionForeigner;
    private String recommendType;
    private boolean recommended;
    private int servicePrice;
    private int sevenDiscountPrice;
    private String smeta;
    private int thirtyDiscountPrice;
    /**
     * The only floating-point field; unset it reads 0.0, which looks the same as a real score of
     * zero.
     */
    private double totalScore;
    private String traffic;
    private String type;
    private String unsubscribeNotice;
    private String videoUrl;
    private String headImg;
    private Object startTime;
    private Object endTime;
    private Object user;
    /**
     * The wildcard lets any List be stored, but readers see elements only as Object and cannot add
     * non-null elements through this reference.
     */
    private List<?> comments;

    public String getUnsubscribeNotice() {
        return unsubscribeNotice;
    }

    /**
     * Stores the reference without trimming or checking, so an empty string and null stay
     * distinct.
     */
    public void setUnsubscribeNotice(String unsubscribeNotice) {
        this.unsubscribeNotice = unsubscribeNotice;
    }

    public int getAddGuestPrice() {
        return addGuestPrice;
    }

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

    /**
     * Does not touch comments, so the caller keeps the two in step if they must agree.
     */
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

    /**
     * Returns the very object stored by setEndTime, not a copy, so if that object is mutable a
     * caller's changes to it are also seen through this bean.
     */
    public Object getEndTime() {
        return endTime;
    }

    /**
     * Nothing links endTime to startTime; an end before the start, or either one null, is accepted
     * as is.
     */
    public void setEndTime(Object endTime) {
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

    /**
     * Returns 0 when never set, which cannot be told apart from an explicit id of 0.
     */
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

    /**
     * Kept as a String, so nothing here parses it; non-numeric text is stored and returned
     * unchanged.
     */
    public String getIntakeAstrictDay() {
        return intakeAstrictDay;
    }

    public void setIntakeAstrictDay(String intakeAstrictDay) {
        this.intakeAstrictDay = intakeAstrictDay;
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
     * The is prefix on a boolean getter makes JavaBeans introspection report a property named
     * istop, not isIstop.
     */
    public boolean isIstop() {
        return istop;
    }

    public void setIstop(boolean istop) {
        this.istop = istop;
    }

    public int getLatitude() {
        return latitude;
    }

    public void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    public int getListorder() {
        return listorder;
    }

    public void setListorder(int listorder) {
        this.listorder = listorder;
    }

    public int getLongitude() {
        return longitude;
    }

    public void setLongitude(int longitude) {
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

    /**
     * Unlike the int price fields, this one is a String, so it can hold text that is not a number
     * and is never summed with them here.
     */
    public String getOtherPrice() {
        return otherPrice;
    }

    public void setOtherPrice(String otherPrice) {
        this.otherPrice = otherPrice;
    }

    public int getParentId() {
        return parentId;
    }

    /**
     * parentId and postParent are separate fields; setting one leaves the other at its old value.
     */
    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    /**
     * Stored as text, so a value such as "2-4" is kept whole, and any numeric use needs parsing by
     * the caller.
     */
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

    /**
     * Hands back the stored Object as is; a null result means either never set or set to null.
     */
    public Object getPostDate() {
        return postDate;
    }

    public void setPostDate(Object postDate) {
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

    public Object getPostModified() {
        return postModified;
    }

    public void setPostModified(Object postModified) {
        this.postModified = postModified;
    }

    public int getPostParent() {
        return postParent;
    }

    public void setPostParent(int postParent) {
        this.postParent = postParent;
    }

    /**
     * Any int is accepted; which values count as valid is not decided in this class.
     */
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

    /**
     * Follows the same is-prefix rule as isIstop, giving the property name recommended.
     */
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

    /**
     * Held apart from homePrice; nothing here derives one from the other, so each discount price
     * must be set explicitly or it reads 0.
     */
    public int getSevenDiscountPrice() {
        return sevenDiscountPrice;
    }

    public void setSevenDiscountPrice(int sevenDiscountPrice) {
        this.sevenDiscountPrice = sevenDiscountPrice;
    }

    public String getSmeta() {
        return smeta;
    }

    public void setSmeta(String smeta) {
        this.smeta = smeta;
    }

    /**
     * Returns the same Object reference set by setStartTime, with no conversion to a date or time
     * type.
     */
    public Object getStartTime() {
        return startTime;
    }

    public void setStartTime(Object startTime) {
        this.startTime = startTime;
    }

    public int getThirtyDiscountPrice() {
        return thirtyDiscountPrice;
    }

    public void setThirtyDiscountPrice(int thirtyDiscountPrice) {
        this.thirtyDiscountPrice = thirtyDiscountPrice;
    }

    /**
     * Returns the stored double unchanged, with no rounding or clamping to a score range.
     */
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

    /**
     * The stored value is untyped, so code reading it must know the concrete class that the filler
     * put there.
     */
    public Object getUser() {
        return user;
    }

    public void setUser(Object user) {
        this.user = user;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Returns the stored list itself, so additions made elsewhere through another reference to
     * that list show up here.
     */
    public List<?> getComments() {
        return comments;
    }

    /**
     * Accepts null as well as an empty list, so readers of getComments must handle both cases.
     */
    public void setComments(List<?> comments) {
        this.comments = comments;
    }


}
