/*
 * Shows a titled document screen inside a WebView. It reads the string "type" extra from the
 * launching intent, looks up the views, configures the WebView, then picks a header title and page
 * from that code. The close icon and the back key both finish the activity. initView must run
 * after setContentView, because findViewById needs the inflated layout.
 */
package inc.com.wuyin.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import inc.com.wuyin.R;

public class GuideActivity extends AppCompatActivity{

    private ImageView close;
    private TextView tv_title;
    private WebView tvGuide;
    private String FKContent = "暂无";
    private String FDContent = "暂无";
    private String TKContent = "屋印服务条款";
    private String GZContent = "暂无";
    private String FWcontent = "服务条款";
    private String BMcontent = "隐私保护声明";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initView();
    }

    private void initView() {
        // The extra is a string code, "0" to "5", that selects the title and page in
        // readHtmlFormAssets.
        String type = getIntent().getStringExtra("type");
        close = (ImageView) findViewById(R.id.close);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tvGuide = (WebView) findViewById(R.id.tv_guide);
        // Must come after the findViewById calls, since it configures tvGuide and writes tv_title.
        readHtmlFormAssets(type);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    private void readHtmlFormAssets(String type) {
        WebSettings webSettings = tvGuide.getSettings();
        // Wide viewport together with overview mode scales the loaded page so its full width fits
        // the screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        /**
         * 用于设置WebView是否保存密码
         */
        webSettings.setSavePassword(false);
        /**
         * 用于设置WebView是否保存表单数据
         */
        webSettings.setSaveFormData(false);
        /**
         * 用于设置是否允许WebView使用JavaScript，默认值false
         */
        webSettings.setJavaScriptEnabled(true);
        /**
         * 用于设置WebView中的页面是否可以缩放，默认是true
         */
        webSettings.setSupportZoom(false);
        /**
         * 用于设置WebView的背景色，默认是白色
         */
        tvGuide.setBackgroundColor(0);

        // Each code sets the header text and the URL. Codes "2" and "4" load the same
        // serviceProtocol.html asset under different titles. A code matching no case leaves the
        // title and page as the layout defines them.
        switch (type) {
            case "0":
                tv_title.setText("房客指南");
                tvGuide.loadUrl("");
                break;
            case "1":
                tv_title.setText("房东指南");
                tvGuide.loadUrl("");
                break;
            case "2":
                tv_title.setText("屋印服务条款");
                tvGuide.loadUrl("file:///android_asset/serviceProtocol.html");
                break;
            case "3":
                tv_title.setText("房客规则");
                tvGuide.loadUrl("");
                break;
            case "4":
                tv_title.setText("服务条款");
                tvGuide.loadUrl("file:///android_asset/serviceProtocol.html");
                break;
            case "5":
                tv_title.setText("隐私保护声明");
                tvGuide.loadUrl("file:///android_asset/secretProcotol.html");
                break;

        }

    }

    /**
     * 监听返回键--关闭当前页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity. The method returns false for every key, so the event is
        // never reported as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

}
