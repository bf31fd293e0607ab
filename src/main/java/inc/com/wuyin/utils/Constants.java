/*
 * Holds app-wide mutable static state shared between screens: the chosen occupant list, location
 * and city text, identity fields, a list of open activities and a per-day price list. Any class
 * can overwrite these at any time, so a value is whatever was written last in this process.
 */
package inc.com.wuyin.utils;

import android.app.Activity;

import inc.com.wuyin.bean.RoomDetails;

import java.util.ArrayList;
import java.util.List;

public class Constants {
    public static List<String> SelectedItem=new ArrayList();//入住人信息选择列表
    public static String sid ;
    public static String address ;//经纬度详细地址
    public static String city ;//城市
    public static String cityHot ;//热点城市
    public static String type ;//城市
    public static String terminal;//手机终端信息
    public static String alterPrice;//修改前的的房子价格
    public static String housingPrice;//根据时间查询价钱
    public static String origin;//优惠券用的订单号
    public static String appAddress;//app信息
    public static double lat;//纬度
    public static double lng;//经度
    public static String realName;//真实姓名
    public static String IdCard;//身份证号码
    /**
     * Activities added here stay referenced by this static list until something removes them.
     */
    public static List<Activity> ac = new ArrayList<Activity>();
    public static int msg = 0;
    public static int msg2 = 0;
    public static List<RoomDetails.ListDayPriceBean> listDayPrice;
}
