/*
 * Shows a screen titled "发现" whose content is a WebView that loads App.PREFIX plus "find.html",
 * with JavaScript on and UTF-8 as the default text encoding. initView runs once from onCreate: it
 * hides the close icon, sets the title and loads the page. Each onResume moves the WebView back
 * one history entry if it has one. The back key goes to exitBy2Click, which finishes the activity
 * only after two presses within two seconds, using the static isExit flag that a Timer resets.
 */
package inc.com.wuyin.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import inc.com.wuyin.R;
import inc.com.wuyin.adapter.DiscoverAdapter;
import inc.com.wuyin.bean.DiscoverItem;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.view.PullToRefreshView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/*
    *发现
 */

public class DiscoverFragment extends Activity implements  PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
    private ListView listView ;
    private DiscoverAdapter discoverAdapter ;
    private List<DiscoverItem> discoverItem ;
    private TextView title ;
    private ImageView close ;
    private WebView web_find ;
    private PullToRefreshView mPullToRefreshView;
    private View roomView ;
    /**
     * Static, so all instances share the two-press window. It is set on the main thread and
     * cleared on the Timer's thread.
     */
    private static Boolean isExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_discover);

        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the user followed a link, left and came back, the page before that link is shown.
        // With no history nothing changes.
        if (web_find.canGoBack()) {
            web_find.goBack();
        }
    }

    /*
    * 初始化布局
    * */
   private void initView() {
       close = (ImageView) findViewById(R.id.close) ;
       close.setVisibility(View.GONE);
       title = (TextView) findViewById(R.id.tv_title) ;
       title.setText("发现");
       // onCreate runs before onResume, so the WebView is found here before onResume uses it.
       web_find = (WebView) findViewById(R.id.web_find) ;
       WebSettings webSettings = web_find.getSettings();
       webSettings.setJavaScriptEnabled(true);//支持js
       webSettings.setDefaultTextEncodingName("utf-8");
       // The address is App.PREFIX followed directly by "find.html", with no separator added here.
       web_find.loadUrl(App.PREFIX+ "find.html");


    }

    private void data() {
        DiscoverItem item = new DiscoverItem() ;
        item.setImageUrl("");
        item.setImage(R.drawable.banner1);
        item.setTitle("繁华与幽静的完美结合");
        item.setContent("体味超脱尘世的古韵民宿");
        discoverItem.add(item) ;

        DiscoverItem item2 = new DiscoverItem() ;
        item.setImageUrl("");
        item2.setImage(R.drawable.banner2);
        item2.setTitle("繁华与幽静的完美结合");
        item2.setContent("体味超脱尘世的古韵民宿");
        discoverItem.add(item2) ;

        DiscoverItem item3 = new DiscoverItem() ;
        item.setImageUrl("");
        item3.setImage(R.drawable.banner3);
        item3.setTitle("繁华与幽静的完美结合");
        item3.setContent("体味超脱尘世的古韵民宿");
        discoverItem.add(item3) ;

        DiscoverItem item4 = new DiscoverItem() ;
        item.setImageUrl("");
        item4.setImage(R.drawable.banner1);
        item4.setTitle("繁华与幽静的完美结合");
        item4.setContent("体味超脱尘世的古韵民宿");
        discoverItem.add(item4) ;

        DiscoverItem item5 = new DiscoverItem() ;
        item.setImageUrl("");
        item5.setImage(R.drawable.banner2);
        item5.setTitle("繁华与幽静的完美结合");
        item5.setContent("体味超脱尘世的古韵民宿");
        discoverItem.add(item5) ;

        discoverAdapter.setDiscoverItem(discoverItem);
        listView.setAdapter(discoverAdapter);
        discoverAdapter.notifyDataSetChanged();

    }

    /*
     上拉
    */
    @Override
    public void onFooterRefresh(final PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {

                mPullToRefreshView.onFooterRefreshComplete();
                mPullToRefreshView.onHeaderRefreshComplete();

            }
        }, 3000);
    }

    /*
   下拉
    */
    @Override
    public void onHeaderRefresh(final PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {

                mPullToRefreshView.onFooterRefreshComplete();
                mPullToRefreshView.onHeaderRefreshComplete();


            }
        }, 3000);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }

        // False is returned for every key, and super.onKeyDown is never called.
        return false;
    }
    /**
     * 双击退出函数
     */
    private void exitBy2Click() {

        // On the first press the flag is set, the toast shows, and a Timer clears the flag 2000 ms
        // later and cancels itself. A second press inside that window finds the flag true and
        // calls finish(). A press after the window starts over.
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            final Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                    tExit.cancel();
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

        } else {
            finish();

        }
    }
}
