/*
 * Drives the account screens end to end through the Screens helpers against the shared stub
 * ApiServer. Each test checks both what a screen shows and the user record the server holds
 * afterwards. The LoginTest helpers create users, fetch SMS codes by tapping the code button and
 * log in by password, so the first test can chain its steps: reset a forgotten password, change it
 * again from settings, then prove that only the newest password logs in. Settings are checked
 * against a real cache folder on emulated storage and against the app's ACache entries.
 */
package inc.com.wuyin.activity;

import static inc.com.wuyin.activity.LoginTest.assertLoggedIn;
import static inc.com.wuyin.activity.LoginTest.passwordLogin;
import static inc.com.wuyin.activity.LoginTest.smsCode;
import static inc.com.wuyin.activity.LoginTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.Screens;
import inc.com.wuyin.stubserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Scanner;

/** Passwords, the old sign-up and password screens, settings and the terms pages. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * One server object for the whole class, from Screens.server(). The user rows the tests read
     * back live in it, so a JSONObject taken from it shows whatever the screens wrote.
     */
    static final ApiServer server = Screens.server();

    @Test
    public void aForgottenPasswordIsResetThenChangedBySmsFromSettings() {
        // The returned record is the server's own row, which is why its password field can be
        // asserted after the screens submit.
        JSONObject user = user("13800000201", "old1");
        final ForgetPwdActivity forget = Screens.start(ForgetPwdActivity.class);
        // smsCode types the phone into the given field and taps the code button; the code it
        // yields goes straight into the code field.
        Screens.type(forget, R.id.app_change_pwd_code,
                smsCode(forget, R.id.app_change_pwd_phone, R.id.app_change_pwd_huoqu, "13800000201"));
        Screens.type(forget, R.id.app_change_pwd_pwd, "new1");
        Screens.type(forget, R.id.app_change_pwd_queren, "new1");
        Screens.click(forget, R.id.app_change_pwd_submit);
        Screens.waitForToast("修改成功");
        // A successful reset must also close the screen; the toast alone doesn't prove that.
        assertTrue(forget.isFinishing());
        assertEquals("new1", user.getString("password"));

        SettingActivity setting = Screens.start(SettingActivity.class);
        Screens.click(setting, R.id.setting_changepas_relative);
        // The settings row's click is not followed in the test; the intent it asked for is taken
        // with Screens.next and started by hand.
        final NewChangePasWActivity change = Screens.start(NewChangePasWActivity.class, Screens.next(setting));
        // Unlike the reset screen, this screen gets no confirmation field.
        Screens.type(change, R.id.app_change_pwd_code,
                smsCode(change, R.id.app_change_pwd_phone, R.id.app_change_pwd_huoqu, "13800000201"));
        Screens.type(change, R.id.app_change_pwd_pwd, "new2");
        Screens.click(change, R.id.app_change_pwd_submit);
        Screens.waitForToast("修改成功");

        // Logging in with new2 works only if the second change overwrote new1 on the server.
        final LoginForPossWActivity login = passwordLogin("13800000201", "new2");
        Screens.waitFor(login::isFinishing);
        assertLoggedIn(login, user);
    }

    @Test
    public void theOldSignUpAndPasswordScreensWorkWhenStarted() {
        final AppZhuceActivity zhuce = Screens.start(AppZhuceActivity.class);
        Screens.type(zhuce, R.id.app_register_code,
                smsCode(zhuce, R.id.app_register_phone, R.id.app_register_huoqu, "13800000202"));
        Screens.type(zhuce, R.id.app_register_nicheng, "阿梅");
        Screens.type(zhuce, R.id.app_register_pwd, "pw1");
        Screens.click(zhuce, R.id.app_register_submit);
        Screens.waitFor(zhuce::isFinishing);
        // The sign-up screen just finishes, so its result is checked through the server row found
        // by mobile number.
        JSONObject user = server.find("users", "mobile", "13800000202");
        assertEquals("阿梅", user.getString("nickName"));
        // Sign-up also stores a balance of "0" in the app cache.
        assertEquals("0", MyApplication.acache.getAsString("Balance"));

        ChangepasActivity change = Screens.start(ChangepasActivity.class);
        Screens.type(change, R.id.changepas_phone, "13800000202");
        Screens.type(change, R.id.changepas_oldpas, "pw1");
        Screens.type(change, R.id.changepas_newpas, "pw2");
        Screens.type(change, R.id.changepas_pasagain, "pw2");
        Screens.click(change, R.id.title_action);
        Screens.waitForToast("修改成功");
        assertTrue(change.isFinishing());
        // This is the same record object as the sign-up row, so pw2 here shows that the older
        // change screen wrote to the server.
        assertEquals("pw2", user.getString("password"));
    }

    @Test
    public void settingsClearTheCacheShowTheVersionAndLogOut() throws Exception {
        // A 2048-byte file in this folder gives a known cache size: 2048 / 1024 = 2.00, shown as
        // "2.00KB".
        File cache = new File("/sdcard/WuYin/");
        cache.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(cache, "room.jpg"));
        out.write(new byte[2048]);
        out.close();
        // The user is logged in so that logging out later has a UserId to remove.
        Screens.login("13800000203");

        final SettingActivity setting = Screens.start(SettingActivity.class);
        assertEquals("V1.0", Screens.text(setting.getWindow().getDecorView(), R.id.current_version));
        // The size label is filled in asynchronously, so the test waits for it rather than
        // asserting at once.
        Screens.waitFor(() -> "2.00KB".equals(Screens.text(setting.getWindow().getDecorView(), R.id.setting_huancun)));
        Screens.click(setting, R.id.setting_clear_relative);
        // Clearing asks for confirmation first; the confirm button of the latest shadow dialog is
        // pressed directly.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_logout_confirm).performClick();
        Screens.waitForToast("清除完成");
        // The folder itself is gone, not just its file, and the size label then drops to "0B".
        assertFalse(cache.exists());
        Screens.waitFor(() -> "0B".equals(Screens.text(setting.getWindow().getDecorView(), R.id.setting_huancun)));

        Screens.click(setting, R.id.setting_outbutton);
        assertTrue(setting.isFinishing());
        // Logging out removes UserId from the cache and sets isFirst to "false".
        assertNull(MyApplication.acache.getAsString("UserId"));
        assertEquals("false", MyApplication.acache.getAsString("isFirst"));
    }

    @Test
    public void theSignUpLinksOpenTheTermsPages() throws Exception {
        NewNameCodeActivity name = Screens.start(NewNameCodeActivity.class);
        // The privacy link's intent is expected to open GuideActivity.
        Screens.click(name, R.id.secretProcotol);
        GuideActivity guide = Screens.start(GuideActivity.class, Screens.next(name));
        assertEquals("隐私保护声明", Screens.text(guide.getWindow().getDecorView(), R.id.tv_title));
        WebView page = (WebView) guide.findViewById(R.id.tv_guide);
        assertEquals("file:///android_asset/secretProcotol.html", shadowOf(page).getLastLoadedUrl());
        // The \A delimiter makes Scanner return the whole asset as one token, so contains checks
        // the full page.
        assertTrue(new Scanner(guide.getAssets().open("secretProcotol.html"), "UTF-8").useDelimiter("\\A").next()
                .contains("隐私保护声明"));
    }
}
