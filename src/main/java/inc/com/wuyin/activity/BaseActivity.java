/*
 * Base activity with shared helpers: SweetAlertDialog progress, success, hint and error dialogs, a
 * short toast, starting another activity, device id and version lookup, and toolbar setup. The
 * progress and success dialogs share the pDialog field, so hideSimpleProgress cancels whichever of
 * the two was shown last. The hint and error dialogs are local variables and are not tracked.
 */
package inc.com.wuyin.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Toast;

import inc.com.wuyin.dailog_library.SweetAlertDialog;

/**
 * activity基类
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Holds only the latest progress or success dialog; showing a new one replaces the reference
     * without closing the previous dialog.
     */
    private SweetAlertDialog pDialog;
    protected long waitTime = 2000;
    protected long touchTime = 0;
    protected Toast exitToast;



    public void showSimpleProgress() {
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);

        pDialog.getProgressHelper().setBarColor(Color
                .parseColor("#A5DC86"));

        pDialog.setTitleText("请稍候......");
        // Not cancelable, so the user cannot dismiss it with back; a call to hideSimpleProgress is
        // the way it closes.
        pDialog.setCancelable(false);
        pDialog.show();
    }

    public void hideSimpleProgress() {
        // The null check lets hideSimpleProgress be called before any dialog was shown.
        if (pDialog != null) {
            pDialog.cancel();
        }
    }



    /**
     * 获取设备id
     *
     */
    protected String getDeviceId_2() {
        TelephonyManager tm = (TelephonyManager) this.getBaseContext()
                .getSystemService(Context.TELEPHONY_SERVICE);

        String device_id = tm.getDeviceId();
        // When the telephony id is null or empty, the value under the ANDROID_ID key is returned
        // instead.
        if (device_id == null || device_id.equals("")) {
            device_id = android.provider.Settings.System.getString(
                    this.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
        }

        return device_id;
    }
    /**
     * 获取软件的版本号
     */
    protected String getVersionName() {
        // Returns "" when the package lookup throws, so callers get an empty string rather than an
        // exception.
        String version = "";
        try {
            PackageManager pm = this.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            version = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取当前系统的api_version
     */
    protected int getCurrentapiVersion() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        return currentapiVersion;
    }


    protected void showSimpleSuccessDialog(String message) {
        pDialog = new SweetAlertDialog(BaseActivity.this,
                SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setTitleText(message);
        pDialog.show();
    }

    protected void showSimpleHintDialog(String message) {// 提示提示
        SweetAlertDialog sd = new SweetAlertDialog(this);
        sd.setCancelable(true);
        sd.setTitleText(message);
        sd.setCanceledOnTouchOutside(true);
        sd.show();
    }

    protected void showSimpleErrorDialog(String message) {
        SweetAlertDialog sd = new SweetAlertDialog(BaseActivity.this,
                SweetAlertDialog.ERROR_TYPE);
        sd.setTitleText(message).show();
    }

    /**
     * 显示一个Toast
     */
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 下一个页面
     */
    public void nextIntent(Class cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    /**
     * 设置ToolBar标题和返回键
     *
     * @param isBack 是否有后退键
     */
    public void initToolBar(Toolbar toolbar, String title, boolean isBack) {
        toolbar.setTitle(title);
        // setSupportActionBar must run before getSupportActionBar, so the action bar returned
        // below is this toolbar.
        setSupportActionBar(toolbar);
        if (isBack) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Tapping the navigation icon runs onBackPressed, the same path as the system back
            // button.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }
}
