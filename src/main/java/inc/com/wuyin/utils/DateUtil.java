/*
 * Formats and parses dates with SimpleDateFormat, mostly from millisecond timestamps passed as
 * strings. Each method builds its own formatter per call, so no formatter is shared between
 * threads, and output uses the default time zone. The string converters call Long.parseLong first,
 * so a null or non-numeric timestamp throws NumberFormatException before any formatting.
 */
package inc.com.wuyin.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static String gelinDateToDateStr(Date date) {
        // Produces a zero-padded day, e.g. May 1 gives "2016-05-01".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = sdf.format(date);
        return dateStr;
    }
    /**
     *年
     */
    public static String timeYearStr(String timeStamp){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        // The timestamp is milliseconds since the epoch; "0" yields 1970 only in time zones at or
        // ahead of UTC.
        String dateStr = sdf.format(new Date(Long.parseLong(timeStamp)));
        return dateStr;
    }
    /**
     *月
     */
    public static String timeMonthStr(String timeStamp){
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        String dateStr = sdf.format(new Date(Long.parseLong(timeStamp)));
        return dateStr;
    }
    /**
     *日
     */
    public static String timeDayStr(String timeStamp){
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        String dateStr = sdf.format(new Date(Long.parseLong(timeStamp)));
        return dateStr;
    }
    /**
     * 时间戳转字符串
     */
    public static String timeStampToDateStr(String timeStamp){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // HH is the 24-hour clock, so 3 pm gives "15", not "03".
        String dateStr = sdf.format(new Date(Long.parseLong(timeStamp)));
        return dateStr;
    }
    /**
     * 时间戳转字符串
     */
    public static String timeStampToDateStr2(String timeStamp){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = sdf.format(new Date(Long.parseLong(timeStamp)));
        return dateStr;
    }

    public static String timeStampToDateStr4(String timeStamp){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Unlike its siblings, passes the text to the Date(String) constructor, which parses it as
        // date text rather than milliseconds and throws IllegalArgumentException when it cannot.
        String dateStr = sdf.format(new Date(timeStamp));
        return dateStr;
    }

    /**
     * 时间戳转字符串
     */
    public static String timeStampToDateStr3(String timeStamp){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        String dateStr = sdf.format(new Date(Long.parseLong(timeStamp)));
        return dateStr;
    }

    /**
     * 时间戳转字符串
     */
    public static String orderTime(String timeStamp){
        // Month and day stay zero-padded, e.g. May 1 becomes "05月01号".
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd号");
        String dateStr = sdf.format(new Date(Long.parseLong(timeStamp)));
        return dateStr;
    }
    /**
     * 我的房源的房源时间
     */
    public static String MyHousing(String timeStamp){
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
        String dateStr = sdf.format(new Date(Long.parseLong(timeStamp)));
        return dateStr;
    }
    /**
     * 字符串转Date
     */
    public static Date dateStrToDate(String dateStr){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            // The formatter is lenient by default, so "2016-13-01" rolls over to January 2017, and
            // text after a valid date is ignored.
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Returns null when parsing failed, so callers must check before use.
        return date;
    }
    /**
     * 获取当前时间的字符串
     *
     * @return 20160521
     */
    public static String timeToDataStr(){
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);
        return key;
    }

    /**
     * 获取当前时间的字符串
     *
     * @return 2016:05:21 10:33:55
     */
    public static String timeToData(){
        // Colons also separate the date parts, unlike the dash formats above.
        SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);
        return key;
    }
}
