/*
 * Fixed option arrays for check-in choices: counts, yes or no, and online or offline deposit
 * collection.
 */
package inc.com.wuyin.utils;

public class RuZhuTime {
    public static String[] num = {"1", "2"};
    public static String[] isCN = {"是","否"};
    public static String[] shouqu_fangshi = {"在线收取押金","线下收取押金"};
}
