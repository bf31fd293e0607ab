/*
 * Tests the log-in screens against the shared ApiServer: SMS code sign-up and log-in, password
 * log-in, and a third-party account that binds a phone and then logs in. smsCode is also used by
 * the host tests. Each successful path is checked with assertLoggedIn, which reads the app cache
 * and Preferences. Clearing MyApplication.acache between steps logs the user out before the next
 * way of logging in.
 */
package inc.com.wuyin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.Screens;
import inc.com.wuyin.stubserver.ApiServer;
import inc.com.wuyin.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

/** The log-in screens on the server replacement: SMS code, password, third-party accounts. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Shared with the other test classes through Screens; codes and users are read back from its
     * tables.
     */
    static final ApiServer server = Screens.server();

    /** Asks the screen for an SMS code for the number and returns the code the server sent. */
    static String smsCode(Activity activity, int phoneId, int buttonId, String phone) {
        Screens.type(activity, phoneId, phone);
        // Clears earlier toasts, so the wait below needs the toast from this request.
        ShadowToast.reset();
        Screens.click(activity, buttonId);
        Screens.waitForToast("验证码已发送请等待接收!!");
        // The code is read from the server's codes table for that mobile, not from the screen.
        return server.find("codes", "mobile", phone).getString("code");
    }

    /**
     * A user row with a password and a zero balance, added to the users table so password log-in
     * can find it.
     */
    static JSONObject user(String mobile, String password) {
        JSONObject user = new JSONObject();
        user.put("id", server.nextId());
        user.put("mobile", mobile);
        user.put("password", password);
        user.put("balance", 0);
        server.table("users").add(user);
        return user;
    }

    /**
     * Returns without waiting, so each caller waits for its own outcome: a toast or the screen
     * finishing.
     */
    static LoginForPossWActivity passwordLogin(String mobile, String password) {
        LoginForPossWActivity login = Screens.start(LoginForPossWActivity.class);
        Screens.type(login, R.id.app_login_phone, mobile);
        Screens.type(login, R.id.app_login_pwd, password);
        Screens.click(login, R.id.app_login_submit);
        return login;
    }

    /** The cache holds the account and the IM stand-in took its token, as the log-in screens leave them. */
    static void assertLoggedIn(Activity activity, JSONObject user) {
        String id = user.getString("id");
        assertEquals(id, MyApplication.acache.getAsString("UserId"));
        assertEquals(user.getString("mobile"), MyApplication.acache.getAsString("Mobiles"));
        // Every user here has a zero balance, so the cached balance is always "0".
        assertEquals("0", MyApplication.acache.getAsString("Balance"));
        assertEquals(id, Preferences.getAccount(activity));
        // The token is the id written twice, then "wuyin"; for id "7" it is "77wuyin".
        assertEquals(id + id + "wuyin", Preferences.getToken(activity));
    }

    /**
     * An empty number is refused with the request button still enabled. A new number signs up
     * through NewNameCodeActivity, which sets the nickname, and the same number then logs in again
     * with a fresh code.
     */
    @Test
    public void smsSignsUpANewNumberThenLogsItIn() {
        String phone = "13800000101";
        final AppLoginActivity login = Screens.start(AppLoginActivity.class);
        Screens.click(login, R.id.app_huoqu);
        Screens.waitForToast("请输入手机号");
        assertTrue(login.findViewById(R.id.app_huoqu).isEnabled());

        Screens.type(login, R.id.app_login_yanzhengma, smsCode(login, R.id.app_login_phone, R.id.app_huoqu, phone));
        // Nothing was recorded under an empty mobile by the refused request.
        assertNull(server.find("codes", "mobile", ""));
        Screens.click(login, R.id.app_login_submit);
        Screens.waitFor(login::isFinishing);
        Intent next = Screens.next(login);
        assertEquals(NewNameCodeActivity.class.getName(), next.getComponent().getClassName());

        final NewNameCodeActivity name = Screens.start(NewNameCodeActivity.class, next);
        Screens.type(name, R.id.app_login_name, "小林");
        Screens.click(name, R.id.app_login_submit);
        Screens.waitFor(name::isFinishing);
        JSONObject user = server.find("users", "mobile", phone);
        assertEquals("小林", user.getString("nickName"));
        assertLoggedIn(name, user);

        // Clearing the cache logs out before the second log-in.
        MyApplication.acache.clear();
        final AppLoginActivity again = Screens.start(AppLoginActivity.class);
        Screens.type(again, R.id.app_login_yanzhengma, smsCode(again, R.id.app_login_phone, R.id.app_huoqu, phone));
        Screens.click(again, R.id.app_login_submit);
        Screens.waitFor(again::isFinishing);
        assertLoggedIn(again, user);
        // A known number logs in without opening the name screen.
        assertNull(Screens.next(again));
    }

    /**
     * A wrong password shows a toast, caches no UserId and keeps the screen open; the right one
     * logs in.
     */
    @Test
    public void passwordLogsInAndAWrongOneIsRefused() {
        JSONObject user = user("13800000102", "secret1");
        LoginForPossWActivity wrong = passwordLogin("13800000102", "secret2");
        Screens.waitForToast("账号或密码错误");
        assertNull(MyApplication.acache.getAsString("UserId"));
        assertFalse(wrong.isFinishing());

        final LoginForPossWActivity login = passwordLogin("13800000102", "secret1");
        Screens.waitFor(login::isFinishing);
        assertLoggedIn(login, user);
    }

    @Test
    public void anUnboundThirdPartyAccountBindsAPhoneThenLogsIn() {
        // The value of this property comes back as the openId extra on the binding screen, so it
        // is set before the button is pressed.
        System.setProperty("wuyin.sharesdk.userId", "weibo-openid-103");
        final LoginForPossWActivity login = Screens.start(LoginForPossWActivity.class);
        Screens.click(login, R.id.app_login_sina);
        Screens.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent bind = Screens.next(login);
        assertEquals(BangDingPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("weibo-openid-103", bind.getStringExtra("openId"));

        String phone = "13800000103";
        BangDingPhoneActivity binding = Screens.start(BangDingPhoneActivity.class, bind);
        Screens.type(binding, R.id.app_binding_code, smsCode(binding, R.id.app_binding_phone, R.id.app_binding_huoqu, phone));
        Screens.type(binding, R.id.app_binding_pwd, "secret3");
        Screens.click(binding, R.id.app_binding_submit);
        Screens.waitFor(() -> MyApplication.acache.getAsString("UserId") != null);
        JSONObject user = server.find("users", "mobile", phone);
        assertEquals("weibo-openid-103", user.getString("openId"));
        // After binding, the user row carries the openId and thirdLogin "3".
        assertEquals("3", user.getString("thirdLogin"));

        MyApplication.acache.clear();
        ShareSDK.getPlatform(QQ.NAME).removeAccount();
        final AppLoginActivity qq = Screens.start(AppLoginActivity.class);
        Screens.click(qq, R.id.app_login_qq);
        // A QQ log-in with the same id finds the bound user and finishes without the binding
        // screen.
        Screens.waitFor(qq::isFinishing);
        assertLoggedIn(qq, user);
        // Cleared before the password part, which does not use it.
        System.clearProperty("wuyin.sharesdk.userId");

        MyApplication.acache.clear();
        // The password typed while binding also works for a plain password log-in.
        final LoginForPossWActivity password = passwordLogin(phone, "secret3");
        Screens.waitFor(password::isFinishing);
        assertLoggedIn(password, user);
    }
}
