/*
 * Splash screen that draws edge to edge under a translucent status bar. After 2000 ms it opens the
 * guide if the cache has no isFirst value, or the home screen otherwise, and then closes itself.
 * The delayed message is removed in onDestroy, so leaving early launches neither screen.
 */
package inc.com.wuyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;

public class StartActivity extends AppCompatActivity{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //透明状态栏，布局不受屏幕边界限制
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags = lp.flags | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);



        setContentView(R.layout.activity_start);
        sHandler.sendEmptyMessageDelayed(1, 2000);
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there; only message 1
     * is handled.
     */
    private Handler sHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String isFirst = MyApplication.acache.getAsString("isFirst");
                    Log.i("555", "isFirst:-->" + isFirst);
                    // Sign-out in SettingActivity writes isFirst back as false, so only a cache
                    // that never had the key leads to the guide.
                    if (isFirst == null) {
                        startActivity(new Intent(StartActivity.this, GuidanceActivity.class));
                        finish();
                    } else {
                        startActivity(new Intent(StartActivity.this, HomeActivity.class));
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        sHandler.removeMessages(1);
        super.onDestroy();
    }


}
