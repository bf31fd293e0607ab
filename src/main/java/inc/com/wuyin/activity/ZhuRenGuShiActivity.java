/*
 * Shows a story page in a WebView and, at the same time, sends a story-list query on a background
 * thread whose result is only logged. onCreate binds the views, attaches a WebViewClient through
 * Resource, then calls showWebView to set up JavaScript, back-key handling and the page load. The
 * back key has two handlers: the WebView's key listener steps back through page history when it
 * can, and the activity's onKeyDown closes the screen otherwise. onResume also steps back one page
 * whenever history exists.
 */
package inc.com.wuyin.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.R;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.HttpPostUtil;

public class ZhuRenGuShiActivity extends AppCompatActivity {

    private ImageView image_all_back;
    private WebView zhurengushi_webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhu_ren_gu_shi);
        image_all_back = (ImageView) findViewById(R.id.image_all_back);
        zhurengushi_webview = (WebView) findViewById(R.id.zhurengushi_webview);
        Resource();
        showWebView();
        // The request runs on its own thread because Android does not allow network calls on the
        // main thread; nothing here passes the result back to the UI.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //创建json对象
                JSONObject object = new JSONObject();
                //传递数据
                object.put("contactId", 4);
                object.put("currentPage", 1);//当前页数
                String result = HttpPostUtil.httpPost(App.QueryStoryList, object, false);
                Log.i("123","故事详情result--->"+result);
            }
        }).start();



    }

    private void Resource() {
        // Setting a WebViewClient makes links open inside this WebView instead of handing them to
        // a browser; both overrides only call super.
        zhurengushi_webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes back to the foreground with page history, it steps back one
        // page, for example after a link opened a second page.
        if (zhurengushi_webview.canGoBack()) {
            zhurengushi_webview.goBack();
        }
    }

    private void showWebView() {

        try {
            // Key events go to the focused view, so focus is requested so the key listener below
            // receives the back key.
            zhurengushi_webview.requestFocus();
            zhurengushi_webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                }
            });
            zhurengushi_webview.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only ACTION_DOWN is acted on, so one press steps back one page and not two.
                    // Returning true consumes the press so the activity's onKeyDown does not close
                    // the screen. Returning false passes every other key on.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_DOWN
                            && zhurengushi_webview.canGoBack()) {
                        zhurengushi_webview.goBack(); // goBack()表示返回webView的上一页面
                        return true;
                    }
                    return false;
                }
            });
            WebSettings webSettings = zhurengushi_webview.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            // The setting wuyin.story gives the page another address (as App.PREFIX takes wuyin.prefix).
            zhurengushi_webview.loadUrl(System.getProperty("wuyin.story", "http://203.0.113.64:8080/minsu_s/story.html?storyId=1&userId=0"));
        } catch (Exception e) {
            // If setup fails, the stack trace is printed and the screen stays open without the
            // page.
            e.printStackTrace();
        }
    }

    /**
     * Closes the screen when the back image is tapped.
     */
    public void backOnclick(View view) {
        finish();
    }

    /**
     * Reached only when the WebView's listener did not consume the key, so a back press with no
     * page history closes the screen. It returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
