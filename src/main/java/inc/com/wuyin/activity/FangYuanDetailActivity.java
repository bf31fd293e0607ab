/*
 * Shows a detail page in a WebView loaded from the HtmlUrl extra and exposes a JavaScript bridge
 * named jsObj to that page. iniView looks up the WebView, installs a WebViewClient through
 * Resource, and then showWebView enables JavaScript, registers the bridge and loads the URL. A
 * Back press first steps back through the WebView history and closes the activity only when there
 * is no history left. Through the bridge, the page can load another URL, go back, fetch the cached
 * sid (opening AppLoginActivity when it is empty), and hand over an order result that is unpacked
 * into a Bundle for the next screen.
 */
package inc.com.wuyin.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.utils.StringUtils;

public class FangYuanDetailActivity extends AppCompatActivity implements View.OnClickListener{
    private WebView mWebView;
    private String htmlUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fang_yuan_deatil);
        Intent intent = getIntent();
          // This is null if the extra is absent; it is passed unchanged to loadUrl in showWebView.
          htmlUrl = intent.getStringExtra("HtmlUrl");
        iniView();
    }
    /**
     * 初始化视图
     */
    private void iniView() {
        mWebView = (WebView) findViewById(R.id.fangyuan_detail_webview);
        // The client is installed before showWebView calls loadUrl, so the first load already goes
        // through it.
        Resource();
        showWebView();// 显示WebView
    }
    /**
     * 设置WebViewClient
     */
    private void Resource() {
        // Both callbacks only call super; because a WebViewClient is set, links the page follows
        // load inside this WebView.
        mWebView.setWebViewClient(new WebViewClient() {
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
        // Each time this activity resumes, the WebView steps one page back if it has history, for
        // example on return from the login screen started by JavacallGetId.
        if (mWebView.canGoBack()) {
            mWebView.goBack();// 返回前一个页面
        }

    }
    /** 显示WebView */
    private void showWebView() {
        // Any exception while configuring or loading is only printed, which can leave the WebView
        // blank or partly configured.
        try {
            mWebView.requestFocus();// 触摸焦点起作用
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {

                }
            });

            // Handles Back while the WebView has focus: on key-down with history it goes back and
            // consumes the key; otherwise it returns false so the activity's onKeyDown runs.
            mWebView.setOnKeyListener(new View.OnKeyListener() {// 设置返回键监听事件
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_DOWN
                            && mWebView.canGoBack()) {
                        mWebView.goBack();// 返回前一个页面
                        return true;
                    }
                    return false;
                }
            });
            WebSettings webSettings = mWebView.getSettings();
            // Needed for the page's scripts, including their calls into the jsObj bridge
            // registered below.
            webSettings.setJavaScriptEnabled(true);// 设置能够解析Javascript
            // 设置default 编码 否则中文乱码
            webSettings.setDefaultTextEncodingName("utf-8");
            // Page scripts reach JavascriptHandler as window.jsObj, and only methods marked
            // @JavascriptInterface can be called from them.
            mWebView.addJavascriptInterface(new JavascriptHandler(), "jsObj");
            mWebView.loadUrl(htmlUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }
    //判断手机返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reached when the WebView's key listener did not consume the key: Back steps back in
        // history or finishes, and the event is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();// 返回前一个页面
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * WebView calls these methods from a background thread, not the UI thread, so any work on the
     * WebView or other views is posted through runOnUiThread.
     */
    class JavascriptHandler {

        /**
         * Loads the URL supplied by the page into this same WebView.
         */
        @JavascriptInterface
        public void JavacallHtml(final String param) {
            //此处为 js 方法中的第一个参数
            FangYuanDetailActivity.this.runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    mWebView.loadUrl(param);
                }
            });
        }

        /**
         * Returns the cached sid to the page; if it is empty, the login screen is started and the
         * script receives null.
         */
        @JavascriptInterface


        public String JavacallGetId() {
            if(TextUtils.isEmpty(MyApplication.acache.getAsString("sid"))){
                Intent intent = new Intent(FangYuanDetailActivity.this, AppLoginActivity.class);
                startActivity(intent);
                return null;
            }else{
                return MyApplication.acache.getAsString("sid");
            }
        }
        @JavascriptInterface

        public void JavacallBack() {
            // goBack touches the WebView, so it must run on the UI thread.
            FangYuanDetailActivity.this.runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    mWebView.goBack();
                }
            });
        }
        @JavascriptInterface
        public void JavacallSubmit(final  String result) {
            FangYuanDetailActivity.this.runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    // The result is checked with request_Judge first; a false result ends here
                    // with nothing shown.
                    Boolean bb = StringUtils.request_Judge(result,getApplicationContext());
                    if (bb){
                        Log.e("交互*******",result);
                        JSONObject object = JSONObject.parseObject(result);
                        String msg = object.getString("msg");
                        String orderNub;
                        double totalPrice;
                        int ticketNub,type;
                        String phoneNub,addressDtl,name;
                        if(msg.equals("ok")){
                            // On "ok" the order fields come from the nested result object;
                            // getDoubleValue and getIntValue give 0 when a field is missing.
                            JSONObject orderMsg = object.getJSONObject("result");
                            orderNub= orderMsg.getString("orderNumber");
                            totalPrice = orderMsg.getDoubleValue("amount");
                            ticketNub = orderMsg.getIntValue("buyCount");//票数
                            name = orderMsg.getString("userName");
                            type = orderMsg.getIntValue("sendType");//送货方式
                            phoneNub = orderMsg.getString("userPhone");
                            addressDtl = orderMsg.getString("address");
                            // sendType 1 maps to type 0, and every other value maps to 3,
                            // including a missing field read as 0.
                            if (type==1){
                                type = 0;
                            }else {
                                type = 3;
                            }
                            // Packs the order details with payOrder 2 and a fixed title into a
                            // Bundle and starts AppLoginActivity with it.
                            Intent intent = new Intent(FangYuanDetailActivity.this, AppLoginActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("payOrder", 2);
                            bundle.putString("orderNub", orderNub);//订单号
                            bundle.putInt("type", type);//配送方式
                            bundle.putString("name",name);//名字
                            bundle.putString("phoneNub",phoneNub);//电话
                            bundle.putString("addressDtl",addressDtl);//详细地址
                            bundle.putString("title","SNOOPY RUN|史努比路跑票");
                            bundle.putDouble("totalPrice", totalPrice);//总价
                            bundle.putInt("ticket",ticketNub);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }else {
                            // A msg other than "ok" shows a long toast asking the user to add it
                            // again.
                            Toast.makeText(FangYuanDetailActivity.this,"添加失败，请重新添加",Toast.LENGTH_LONG).show();
                        }
                    }

                }
            });
        }
    }
}
