/*
 * Holds the draft of a listing being published as static fields filled in across several screens:
 * location, room counts, prices and discounts, check-in times, images, story text, facilities,
 * beds and extra fees. Most values are strings that stay null until a screen sets them.
 */
package inc.com.wuyin.utils;

import inc.com.wuyin.bean.Beds;

import java.util.ArrayList;

public class IssueSpaceConstants {
    public static String isAdd ;
    public static String city ;
    public static String address ;
    public static String longitude ;
    public static String latitude ;
    public static String houseNumber ;
    public static String homeTypeRoom ;
    public static String homeTypeOffice ;
    public static String homeTypeBathroom ;
    public static String homeTypeKitchen ;
    public static String homeTypeBalcony ;
    /**
     * List and array fields start empty rather than null, so size and length checks work before
     * anything is added.
     */
    public static ArrayList<String> headImage=new ArrayList<>();
    public static String refundTime;
    public static String longDay;
    public static String shortDay;
    public static String sevenDiscountPrice;//每周折扣
    public static String thirtyDiscountPrice;
    public static String homeWeekendPrice;//周末房价
    public static String homePrice;
    /**
     * Starts at 0 as an int default until a screen sets it.
     */
    public static int ImageNumber;
    public static String area ;
    public static String occupancyFastTime;//入住最快时间
    public static String occupancySlowTime;//入住最慢时间
    public static String type;//房源类型
    public static String memberUserId;    //用户id
    public static String unsubscribeNotice;//是否提前一天预定
    public static String homeType;//整租
    /**
     * The two arrays are separate: one holds network addresses, the other local paths, and neither
     * is derived from the other here.
     */
    public static String[] imageUrls =new String[]{};//网络地址
    public static String[] ImageList=new String[]{};//本地图片地址
    public static String postTitle;   //故事标题
    public static String postExcerpt;  //故事内容
    public static String province;   //省
    public static String equipment;  //房源配套
    public static String around;   //周边设施
    public static String traffic;  // 周边交通
    public static String receptionForeigner;  //可接待外国人
    public static String peopleNum;  //可住人数
    public static String houseArea;     //房屋面积
    public static String otherPrice;  //其他费用
    public static ArrayList<Beds> beds = new ArrayList<>();  //床位数
    /**
     * The only text field given a default, so it reads "0" rather than null until changed.
     */
    public static String ru = "0";  //入住人信息是否存在如果不存在可以导入函数

    public static String cleaningPrice;    //清洁费
    public static String addGuestPrice;    //额外人数每位加多少钱
    public static String depositPrice;     //押金
    public static String otherDemand;      //其他要求

}
