/*
 * Settings screen that shows and clears the size of an external cache folder, shows the app's
 * version name, opens the password-change screen, and signs the user out. FileCalculateAsyncTask
 * measures the folder and writes the formatted size into huancun. Clearing runs
 * FileDeleteAsyncTask on the same folder behind a confirmation dialog and then measures it again.
 * Sign-out wipes the app cache and writes a few keys back. It then removes the ShareSDK accounts
 * for Sina Weibo, QQ and WeChat, logs out of the NIM AuthService, and closes the screen.
 */
package inc.com.wuyin.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.custom_view.CustomAlertDialog;
import inc.com.wuyin.utils.FileCalculateAsyncTask;
import inc.com.wuyin.utils.FileDeleteAsyncTask;
import inc.com.wuyin.utils.FileUtils;
import inc.com.wuyin.utils.OnResponseListener;
import inc.com.wuyin.utils.StringUtils;

import java.io.File;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView title;
    private ImageView back;

    private RelativeLayout changepas_relative;

    private RelativeLayout clear_relative;
    private TextView huancun;
    /**
     * Last size reported by the calculate task, parsed from its result string and shown in the
     * clear dialog.
     */
    private long mExternCacheSize;
    /**
     * Folder that both the size task and the delete task work on; getCacheSize sets it.
     */
    private File mExternalCacheFile;
    private LayoutInflater mInflater;
    private RelativeLayout banben_relative;
    private TextView tv_current_version;

    private TextView outbutton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // ShareSDK is initialised here so the sign-out branch can look up its platforms.
        ShareSDK.initSDK(this);
        initView();
    }

    private void initView() {
        changepas_relative = (RelativeLayout) findViewById(R.id.setting_changepas_relative);
        clear_relative = (RelativeLayout) findViewById(R.id.setting_clear_relative);
        huancun = (TextView) findViewById(R.id.setting_huancun);
        // Starts measuring early. It has to follow the lookup of huancun, because the result
        // callback writes into it.
        getCacheSize();
        banben_relative = (RelativeLayout) findViewById(R.id.setting_banben_relative);
        tv_current_version = (TextView) findViewById(R.id.current_version);
        String str = getVersionName();
        tv_current_version.setText(str);
        outbutton = (TextView) findViewById(R.id.setting_outbutton);

        title = (TextView) findViewById(R.id.tv_title);
        title.setText("设置");
        back = (ImageView) findViewById(R.id.close);

        back.setOnClickListener(this);
        changepas_relative.setOnClickListener(this);
        clear_relative.setOnClickListener(this);
        banben_relative.setOnClickListener(this);
        outbutton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.setting_changepas_relative:
                startActivity(new Intent(SettingActivity.this, NewChangePasWActivity.class));
                break;
            case R.id.setting_clear_relative:
                // Skips the dialog and only shows a toast when the shown size text is exactly 0B.
                if(huancun.getText().equals("0B")){
                    StringUtils.showToast(SettingActivity.this,"还没有缓存",0);
                }else {
                    clearCache();
                }
                break;
            case R.id.setting_outbutton:
                // clear() removes every cached key. isFirst is then written back so StartActivity
                // opens the home screen, not the guide, and nickName and touxiang are reset to
                // empty strings.
                MyApplication.acache.clear();
                MyApplication.acache.put("isFirst","false");
                MyApplication.acache.put("nickName","");
                MyApplication.acache.put("touxiang","");
                Platform sinaWeibo=ShareSDK.getPlatform(SinaWeibo.NAME);
                Platform qq=ShareSDK.getPlatform(QQ.NAME);
                Platform wechat=ShareSDK.getPlatform(Wechat.NAME);
                // The account of each of the three share platforms is removed as part of sign-out.
                sinaWeibo.removeAccount(true);
                qq.removeAccount(true);
                wechat.removeAccount(true);
                ShareSDK.removeCookieOnAuthorize(true);

                // The NIM session is logged out before the screen closes.
                NIMClient.getService(AuthService.class).logout();
                finish();
                break;
        }
    }

    /**
     * Builds a confirmation dialog whose text includes the last measured size; its negative button
     * has an empty handler.
     */
    private void clearCache() {
        mInflater = LayoutInflater.from(this);
        TextView tView = (TextView) mInflater.inflate(R.layout.clean, null);
        tView.setText("确定清除" + FileUtils.formatSize(mExternCacheSize) + "缓存吗？");

        final CustomAlertDialog dialog = new CustomAlertDialog(this)
                .builder(0.65)
                .setTitle("清除缓存")
                .setView(tView)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes mExternalCacheFile in the background. When it responds, the dialog is
                // dismissed, a toast is shown, and getCacheSize runs again so huancun shows the
                // size after deletion.
                FileDeleteAsyncTask task = new FileDeleteAsyncTask(
                        SettingActivity.this);
                task.execute(mExternalCacheFile);
                task.setOnResponseListener(new OnResponseListener() {
                    @Override
                    public void onResponse(String resultString) {
                        dialog.dismiss();
                        StringUtils.showToast(SettingActivity.this, "清除完成", 1000);
                        getCacheSize();
                    }
                });
            }
        });
        // setCancelable(false) keeps Back and outside taps from closing the dialog.
        dialog.setCancelable(false);
        dialog.show();

    }

    private void getCacheSize() {
        //外置空间缓存

        FileCalculateAsyncTask task = new FileCalculateAsyncTask(this);
        // Fixed path under /sdcard; each call replaces the File object with a new one.
        mExternalCacheFile = new File("/sdcard/WuYin/");
        task.execute(mExternalCacheFile);
        task.setOnResponseListener(new OnResponseListener() {
            @Override
            public void onResponse(String resultString) {
                try {
                    // The size arrives as a string. A result that is not a number is caught and
                    // printed, and huancun keeps its old text.
                    mExternCacheSize = Long.valueOf(resultString);
                    SettingActivity.this.huancun.setText(FileUtils.formatSize(mExternCacheSize));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //	版本名
    protected String getVersionName() {
        // Returns an empty string when the package lookup throws; otherwise returns versionName
        // prefixed with V, so 1.2 becomes V1.2.
        String strVer = "";
        try {
            PackageManager pckMan = getPackageManager();
            PackageInfo packInfo = pckMan.getPackageInfo(getPackageName(), 0);
            strVer = "V" + packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strVer;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Back finishes the screen; false is returned for every key.
        return false;
    }

}
