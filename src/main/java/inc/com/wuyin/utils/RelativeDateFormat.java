/*
 * Turns a past Date into a short Chinese relative label by taking the milliseconds between now and
 * that date and picking the first matching band: seconds, minutes under 45, hours under a day,
 * yesterday under two days, days under 30, months under 336 days, else years. The private helpers
 * chain each unit from the one below with integer division, and every numeric band floors its
 * count to at least 1.
 */
package inc.com.wuyin.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 相对时间或日期格式化工具类
 */
public class RelativeDateFormat {
    /**
     * one second ago
     */
    private static final String ONE_SECOND_AGO = "秒前";
    /**
     * one minute ago
     */
    private static final String ONE_MINUTE_AGO = "分钟前";
    /**
     * one hour ago
     */
    private static final String ONE_HOUR_AGO = "小时前";
    /**
     * one day ago
     */
    private static final String ONE_DAY_AGO = "天前";
    /**
     * one month ago
     */
    private static final String ONE_MONTH_AGO = "月前";
    /**
     * one year ago
     */
    private static final String ONE_YEAR_AGO = "年前";

    /**
     * minute unit
     */
    private static final long ONE_MINUTE =  60 * 1000L;
    /**
     * hour unit
     */
    private static final long ONE_HOUR   =  60 * ONE_MINUTE;
    /**
     * day unit
     */
    private static final long ONE_DAY    =  24 * ONE_HOUR;
    /**
     * week unit
     */
    private static final long ONE_WEEK   =   7 * ONE_DAY;

    public static void main(String[] args) throws ParseException {
        // Single-letter m and s still accept two-digit values when parsing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
        Date date = sdf.parse("2013-11-11 18:35:35"); //填写测试时间

        System.out.println(format(date));
    }

    /**
     * format date to relative time or date
     * @param date  date
     * @return relative time or date
     */
    public static String format(Date date) {

        // A future date makes delta negative, which lands in the seconds band and shows "1秒前"; a
        // null date throws NullPointerException.
        long delta = new Date().getTime() - date.getTime();
        String formatDate = null;
        if (delta < 1L * ONE_MINUTE) {
            long seconds = toSeconds(delta);
            formatDate = (seconds <= 0 ? 1 : seconds) + ONE_SECOND_AGO;
        } else if (delta < 45L * ONE_MINUTE) {
            long minutes = toMinutes(delta);
            // Covers 1 to 44 minutes, e.g. 90 seconds gives 90/1000/60 = 1, so "1分钟前".
            formatDate = (minutes <= 0 ? 1 : minutes) + ONE_MINUTE_AGO;
        } else if (delta < 24L * ONE_HOUR) {
            long hours = toHours(delta);
            // From 45 minutes toHours gives 0, which the clamp turns into "1小时前".
            formatDate = (hours <= 0 ? 1 : hours) + ONE_HOUR_AGO;
        } else if (delta < 48L * ONE_HOUR) {
            formatDate = "昨天";
        } else if (delta < 30L * ONE_DAY) {
            long days = toDays(delta);
            // Reaches here only at 48 hours or more, so days run from 2 to 29.
            formatDate = (days <= 0 ? 1 : days) + ONE_DAY_AGO;
        } else if (delta < 336L * ONE_DAY) {
            long months = toMonths(delta);
            // 30 days gives 30/30 = 1 and 335 days gives 11, so labels run from "1月前" to "11月前".
            formatDate = (months <= 0 ? 1 : months) + ONE_MONTH_AGO;
        } else {
            long years = toYears(delta);
            // At 336 days toYears gives 336/365 = 0, clamped to "1年前"; 730 days gives 2.
            formatDate =(years <= 0 ? 1 : years) + ONE_YEAR_AGO;
        }

        return formatDate;
    }

    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toDays(date) / 365L;
    }
}
