package inc.com.wuyin.utils;

/** The account of the logged-in IM user, set on login and when the news tab opens. */
public class MyCache {

    private static String account;

    public static void setAccount(String account) {
        MyCache.account = account;
    }
}
