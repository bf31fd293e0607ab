package inc.com.wuyin.activity;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.custom_view.LoginDialog;
import inc.com.wuyin.fragment.DiscoverFragment;
import inc.com.wuyin.fragment.HomeFragment;
import inc.com.wuyin.fragment.MyFragment;
import inc.com.wuyin.fragment.NewsFragment;
import inc.com.wuyin.update.LogoutDialog;
import inc.com.wuyin.update.UpdateManager;
import inc.com.wuyin.update.Version;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.Constants;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.utils.LogUtil;
import inc.com.wuyin.utils.MyCache;
import inc.com.wuyin.utils.Preferences;
import inc.com.wuyin.utils.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Host screen with five bottom tabs, each backed by its own activity inside the TabHost. It also
 * shows unread badges on the order and news tabs, and checks the server for a newer app version on
 * start.
 */
public class HomeActivity extends TabActivity implements View.OnClickListener,
        LogoutDialog.OnLogoutClickListener {

    private LinearLayout homeMain;
    private ImageView iconHomeMain;
    private TextView tvHomeMain;
    private RelativeLayout homeOrder;
    private ImageView iconHomeOrder;
    private TextView tvHomeOrder;
    private LinearLayout homeDiscover;
    private ImageView iconHomeDiscover;
    private TextView tvHomeDiscover;
    private RelativeLayout homeNews;
    private ImageView iconHomeNews;
    private TextView tvHomeNews;
    private LinearLayout homeUser;
    private ImageView iconHomeUser;
    private TextView tvHomeUser;
    /**
     * The badge views and tab index are static, so all instances share them. The handler reads tab
     * to decide which badge stays hidden.
     */
    private static TextView homeOrderMsg;
    private TabHost tabHost;
    private static TextView homeNewsMsg;
    private static int tab;
    private String VersionNum;
    private String VersionName;
    private int msgs;
    private int msg2;
    /**
     * The first back press sets this and a timer clears it after 2000 ms. A second press while it
     * is set closes the activity.
     */
    private static Boolean isExit = false;
    public Version version = new Version();
    private String versionNum;
    private LogoutDialog dialog;
    private String upDataName = "";

    /**
     * This handler is created with the activity on the main thread, so handleMessage runs there.
     * The listener set in onResume posts here instead of touching views itself.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // When msg2 is 1, the news badge shows unless the news tab (4) is current. When
                // msgs and msg2 are both 2, the order badge is hidden on tab 2 and the news badge
                // on tab 4.
                case 400:
                    if ((msg2 == 1) && (tab != 4)) {
                        homeNewsMsg.setVisibility(View.VISIBLE);
                    } else {
                        homeNewsMsg.setVisibility(View.GONE);
                    }
                    if ((msgs == 2) && (msg2 == 2) && (tab != 2) && (tab != 4)) {
                        homeOrderMsg.setVisibility(View.VISIBLE);
                        homeNewsMsg.setVisibility(View.VISIBLE);
                    } else if ((msgs == 2) && (msg2 == 2) && (tab != 4)
                            && (tab == 2)) {
                        homeOrderMsg.setVisibility(View.GONE);
                        homeNewsMsg.setVisibility(View.VISIBLE);
                    } else if ((msgs == 2) && (msg2 == 2) && (tab != 2)
                            && (tab == 4)) {
                        homeOrderMsg.setVisibility(View.VISIBLE);
                        homeNewsMsg.setVisibility(View.GONE);
                    }
                    // initView runs again after every badge update, which looks up views, sets
                    // listeners and adds the tabs anew.
                    initView();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19 on.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // If the version name can't be read, VersionNum stays null and onPostExecute skips the
        // version comparison.
        try {
            VersionNum = getVersionName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();

        // The version check runs once per creation, and its result arrives on the main thread in
        // onPostExecute.
        MyRequest myRequest = new MyRequest();
        myRequest.execute();

    }

    @SuppressWarnings("deprecation")
    private void initView() {
        // main布局
        homeMain = (LinearLayout) findViewById(R.id.homeMain);
        iconHomeMain = (ImageView) findViewById(R.id.iconHomeMain);
        tvHomeMain = (TextView) findViewById(R.id.tvHomeMain);
        // order布局
        homeOrder = (RelativeLayout) findViewById(R.id.homeOrder);
        iconHomeOrder = (ImageView) findViewById(R.id.iconHomeOrder);
        tvHomeOrder = (TextView) findViewById(R.id.tvHomeOrder);
        // Discover布局
        homeDiscover = (LinearLayout) findViewById(R.id.homeDiscover);
        iconHomeDiscover = (ImageView) findViewById(R.id.iconHomeDiscover);
        tvHomeDiscover = (TextView) findViewById(R.id.tvHomeDiscover);
        // news布局
        homeNews = (RelativeLayout) findViewById(R.id.homeNews);
        iconHomeNews = (ImageView) findViewById(R.id.iconHomeNews);
        tvHomeNews = (TextView) findViewById(R.id.tvHomeNews);
        // user布局
        homeUser = (LinearLayout) findViewById(R.id.homeUser);
        iconHomeUser = (ImageView) findViewById(R.id.iconHomeUser);
        tvHomeUser = (TextView) findViewById(R.id.tvHomeUser);
        // 消息提醒布局
        homeOrderMsg = (TextView) findViewById(R.id.homeOrderMsg);
        homeNewsMsg = (TextView) findViewById(R.id.homeNewsMsg);

        homeMain.setOnClickListener(this);
        homeOrder.setOnClickListener(this);
        homeDiscover.setOnClickListener(this);
        homeNews.setOnClickListener(this);
        homeUser.setOnClickListener(this);

        // These tags must match the ones passed to setCurrentTabByTag in onClick.
        tabHost = getTabHost();
        tabHost.addTab(tabHost
                .newTabSpec("main")
                .setIndicator("Main")
                .setContent(
                        new Intent(HomeActivity.this,
                                HomeFragment.class)));
        tabHost.addTab(tabHost.newTabSpec("order").setIndicator("Order")
                .setContent(new Intent(HomeActivity.this, OrderActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("discover").setIndicator("Discover")
                .setContent(new Intent(HomeActivity.this, DiscoverFragment.class)));
        tabHost.addTab(tabHost.newTabSpec("news").setIndicator("News")
                .setContent(new Intent(HomeActivity.this, NewsFragment.class)));
        tabHost.addTab(tabHost.newTabSpec("user").setIndicator("User")
                .setContent(new Intent(HomeActivity.this, MyFragment.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new listener is registered on every resume. The callback stores both counts and maps
        // msg2 of 1 to tab 2 and 2 to tab 1. It then sends message 400 so the views change on the
        // main thread, whatever thread calls getStr.
        MyApplication.getUiChangedListener(new MyApplication.UiChangedListener() {

            @Override
            public void getStr(int msgs, int msg2) {
                HomeActivity.this.msgs = msgs;
                HomeActivity.this.msg2 = msg2;
                switch (msg2) {
                    case 1:
                        tab = 2;
                        break;
                    case 2:
                        tab = 1;
                        break;
                }
                Message msg = new Message();
                msg.what = 400;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 登陆判断
     */
    private void judge() {
        final LoginDialog loginDialog = new LoginDialog(this).builder(0.95);
        loginDialog.setNegativeButton("稍后再说", new View.OnClickListener() {
            public void onClick(View v) {
                loginDialog.dismiss();
            }
        });
        loginDialog.setPositiveButton("立即登录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginDialog.dismiss();
                Intent intents = new Intent(HomeActivity.this, AppLoginActivity.class);
                startActivity(intents);
            }
        });
        // The dialog can't be cancelled, so the user has to pick one of the two buttons.
        loginDialog.setCancelable(false);
        loginDialog.show();
    }

    /**
     * 单击事件处理
     */
    @Override
    public void onClick(View v) {
        // Each case sets tab before any check. For order and news, tab therefore changes even when
        // no user is logged in and the login dialog is shown instead of switching.
        switch (v.getId()) {
            case R.id.homeMain:
                // 首页
                tab = 1;
                getLocation(tab);
                tabHost.setCurrentTabByTag("main");
                break;
            case R.id.homeOrder:
                // 订单
                tab = 2;
                // The order tab needs a non-empty "UserId" in the cache. Opening it hides its
                // badge and resets Constants.msg.
                if (!TextUtils.isEmpty(MyApplication.acache.getAsString("UserId"))) {
                    homeOrderMsg.setVisibility(View.GONE);
                    Constants.msg = 0;
                    getLocation(tab);
                    tabHost.setCurrentTabByTag("order");
                } else {
                    judge();
                }
                break;
            case R.id.homeDiscover:
                // 发现
                tab = 3;
                getLocation(tab);
                tabHost.setCurrentTabByTag("discover");
                break;
            case R.id.homeNews:
                // 消息
                tab = 4;
                String account = Preferences.getAccount(getApplicationContext());
                // The same login rule applies here. Opening news hides its badge, resets
                // Constants.msg2 and hands the saved account to MyCache before switching.
                if (!TextUtils.isEmpty(MyApplication.acache.getAsString("UserId"))) {
                    homeNewsMsg.setVisibility(View.GONE);
                    Constants.msg2 = 0;
                    getLocation(tab);
                    MyCache.setAccount(account);
                    tabHost.setCurrentTabByTag("news");
                } else {
                    judge();
                }

                break;
            case R.id.homeUser:
                // 我的
                tab = 5;
                getLocation(tab);
                tabHost.setCurrentTabByTag("user");
                break;
        }
    }

    /**
     * 切换底部导航的选中状态
     *
     * @param tab
     */
    private void getLocation(int tab) {
        // Highlights the icon and label for tabs 1 to 5 and greys the other four. Any other value
        // changes nothing.
        switch (tab) {
            case 1:
                iconHomeMain.setImageResource(R.drawable.shouye2);
                tvHomeMain.setTextColor(getResources().getColor(R.color.color_51C1B7));
                iconHomeOrder.setImageResource(R.drawable.dingdan);
                tvHomeOrder.setTextColor(getResources().getColor(R.color.color_565A5C));
                iconHomeDiscover.setImageResource(R.drawable.faxian);
                tvHomeDiscover.setTextColor(getResources().getColor(R.color.color_565A5C));
                iconHomeNews.setImageResource(R.drawable.xiaoxi);
                tvHomeNews.setTextColor(getResources().getColor(R.color.color_565A5C));
                iconHomeUser.setImageResource(R.drawable.wode);
                tvHomeUser.setTextColor(getResources().getColor(R.color.color_565A5C));
                break;
            case 2:
                iconHomeMain.setImageResource(R.drawable.shouye);
                tvHomeMain.setTextColor(getResources().getColor(R.color.color_565A5C));
                iconHomeOrder.setImageResource(R.drawable.dingdan2);
                tvHomeOrder.setTextColor(getResources().getColor(R.color.color_51C1B7));
                iconHomeDiscover.setImageResource(R.drawable.faxian);
                tvHomeDiscover.setTextColor(getResources().getColor(R.color.color_565A5C));
                iconHomeNews.setImageResource(R.drawable.xiaoxi);
                tvHomeNews.setTextColor(getResources().getColor(R.color.color_565A5C));
                iconHomeUser.setImageResource(R.drawable.wode);
                tvHomeUser.setTextColor(getResources().getColor(R.color.color_565A5C));
                break;
            case 3:
                iconHomeMain.setImageResource(R.drawable.shouye);
                tvHomeMain.setTextColor(getResources().getColor(R.color.color_565A5C));
                iconHomeOrder.setImageResource(R.drawable.dingdan);
                tvHomeOrder.setTextColor(getResources().getColor(R.color.color_565A5C));
                iconHomeDiscover.setImageResource(R.drawable.faxian2);
                tvHomeDiscover.setTextColor(getResources().getColor(R.color.color_51C1B7));
                iconHomeNews.setImageResource(R.drawable.xiaoxi);
                tvHomeNews.setTextColor(getResources().getColor(R.color.color_565A5C));
                iconHomeUser.setImageResource(R.drawable.wode);
                tvHomeUser.setTextColor(getResources().getColor(R.color.color_565A5C));
                break;
            case 4:
                iconHomeMain.setImageResource(R.drawable.shouye);
                tvHomeMain.setTextColor(getResources().getColor(R.color.color_565A5C));
                iconHomeOrder.setImageResource(R.drawable.dingdan);
                tvHomeOrder.setTextColor(getResources().getColor(R.color.color_565A5C));
                iconHomeDiscover.setImageResource(R.drawable.faxian);
                tvHomeDiscover.setTextColor(getResources().getColor(R.color.color_565A5C));
                iconHomeNews.setImageResource(R.drawable.xiaoxi2);
                tvHomeNews.setTextColor(getResources().getColor(R.color.color_51C1B7));
                iconHomeUser.setImageResource(R.drawable.wode);
                tvHomeUser.setTextColor(getResources().getColor(R.color.color_565A5C));
                break;
            case 5:
                iconHomeMain.setImageResource(R.drawable.shouye);
                tvHomeMain.setTextColor(getResources().getColor(R.color.color_565A5C));
                iconHomeOrder.setImageResource(R.drawable.dingdan);
                tvHomeOrder.setTextColor(getResources().getColor(R.color.color_565A5C));
                iconHomeDiscover.setImageResource(R.drawable.faxian);
                tvHomeDiscover.setTextColor(getResources().getColor(R.color.color_565A5C));
                iconHomeNews.setImageResource(R.drawable.xiaoxi);
                tvHomeNews.setTextColor(getResources().getColor(R.color.color_565A5C));
                iconHomeUser.setImageResource(R.drawable.wode2);
                tvHomeUser.setTextColor(getResources().getColor(R.color.color_51C1B7));
                break;
        }
    }

    /**
     * 去掉字符串中第一次出现的指定子串
     */

    public String getString(String source, String target) {

        // target must occur in source, otherwise indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException. Only the first match is removed, so "1.2.3" with "."
        // gives "12.3".
        int postion = source.indexOf(target);

        int length = target.length();

        int Length = source.length();

        String newString = source.substring(0, postion)
                + source.substring(postion + length, Length);

        return newString;

    }

    private String getVersionName() throws Exception {
        // 从包manager中根据包名来获取版本信息
        PackageManager packageManager = getPackageManager();
        // getPackageName()是当前应用的包名，0代表是获取版本信息
        // PackageInfo用来描述一个已安装,卸载,或者编译的package信息
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
                0);
        String version = packInfo.versionName;
        return version;
    }

    private void updateVersion() {
        String info;
        info = upDataName;
        dialog = new LogoutDialog(this);
        // The title is "V" followed by the server's versionNum, and info is the server's version
        // description.
        dialog.setOnLogoutClickListener(this, info, "检测到新版本V" + versionNum);
        dialog.show();
    }

    @Override
    public void logoutOnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_logout_cancle:
                dialog.dismiss();
                break;
            case R.id.btn_logout_confirm:
                // The download dialog opens only when the server sent a non-empty versionDes. The
                // dialog is dismissed either way.
                if (!TextUtils.isEmpty(upDataName)) {
                    UpdateManager manager = new UpdateManager(this);
                    manager.showDownloadDialog();
                }
                dialog.dismiss();

                break;
        }
    }

    /**
     * 监听返回--是否退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click(); // 调用双击退出函数
        }
        return false;
    }

    /**
     * 双击退出函数
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // The timer thread only clears the flag, then ends. After 2000 ms, a back press starts
            // the prompt over.
            final Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                public void run() {
                    isExit = false; // 取消退出
                    tExit.cancel();
                }
            }, 2000);
        } else {
            finish();
        }
    }

    class MyRequest extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(Integer... params) {

            JSONObject json_add = new JSONObject();
            json_add.put("deviceType","Android");

            // Posts {"deviceType":"Android"} to App.FindVersion on the background thread. The raw
            // response string is passed on to onPostExecute.
            String s = HttpPostUtil.httpPost(App.FindVersion, json_add, false);

            Log.e("123",App.FindVersion+"    "+json_add);

            return s;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!TextUtils.isEmpty(result)) {

                // The body is parsed only when request_Judge accepts it. A "msg" of "error" is
                // shown as a toast.
                Boolean bb = StringUtils.request_Judge(result, HomeActivity.this);
                if (bb) {
                    JSONObject object = JSONObject.parseObject(result);
                    String msg = object.getString("msg");
                    if ("error".equals(msg)) {
                        Toast.makeText(HomeActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if ("ok".equals(msg)) {
                        JSONObject data = object.getJSONObject("result");
                        LogUtil.e("       更新APP    " + data);
                        // downloadUrl and versionDes are stored before the comparison, whether or
                        // not an update is offered.
                        Constants.appAddress = data.getString("downloadUrl");
                        upDataName = data.getString("versionDes");
                        versionNum = data.getString("versionNum");
                        // The comparison runs only when both the server and the local version are
                        // non-empty.
                        if (!TextUtils.isEmpty(versionNum) && !TextUtils.isEmpty(VersionNum)) {

                            // Each version loses its first dot and is compared as a double. Server
                            // "1.3.0" becomes 13.0 and local "1.2.5" becomes 12.5, so the update
                            // dialog is shown. A string that isn't numeric after this throws
                            // NumberFormatException.
                            String newVersionStr = getString(versionNum, ".");
                            String oldVersionStr = getString(VersionNum, ".");
                            double num = Double.valueOf(newVersionStr);
                            double num2 = Double.valueOf(oldVersionStr);
                            if (num > num2) {
                                updateVersion();
                            }

                        }

                    }

                }

            }

        }

    }


}
