/*
 * Saves the account and token pair in a private shared-preferences file and reads each back by
 * key; both getters return an empty string when nothing was saved.
 */
package inc.com.wuyin.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

    private static final String SPDATA = "SPDATA";
    private static final String ACCOUNT = "account";
    private static final String TOKEN = "token";

    public static void setSp(Context con, String account, String token) {
        SharedPreferences sp = con.getSharedPreferences(SPDATA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();//持久化存储数据工具
        editor.putString(ACCOUNT, account);//账号
        editor.putString(TOKEN, token);//令牌
        // commit writes both values in one synchronous step, blocking the calling thread until the
        // write finishes.
        editor.commit();
    }

    public static String getAccount(Context con) {
        SharedPreferences sp = con.getSharedPreferences(SPDATA, Context.MODE_PRIVATE);
        String account = sp.getString(ACCOUNT, "");
        return account;
    }

    public static String getToken(Context con) {
        SharedPreferences sp = con.getSharedPreferences(SPDATA, Context.MODE_PRIVATE);
        String token = sp.getString(TOKEN, "");
        return token;
    }
}
