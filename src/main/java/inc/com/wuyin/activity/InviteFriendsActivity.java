/*
 * Shows an invite screen whose three buttons share a promotional message with the invite code to
 * WeChat, QQ or Sina Weibo through ShareSDK. onCreate reads the code from the launching intent and
 * initialises ShareSDK before initView wires the buttons, so the SDK is set up before any click
 * can call ShareSDK.getPlatform. Every share reports to the same listener, which only shows a
 * toast for success, failure or cancel.
 */
package inc.com.wuyin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import inc.com.wuyin.R;

import java.util.HashMap;

/**
 * description:  邀请好友界面
 */
public class InviteFriendsActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView title;
    private ImageView back;
    private TextView mInvite_friends_weixin;
    private TextView mInvite_friends_qq;
    private TextView mInvite_friends_weibo;
    /**
     * Invite code taken from the intent extra "code". If the extra is absent it stays null, and
     * the string concatenation in onClick then writes the word null into the shared text.
     */
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        code = getIntent().getStringExtra("code");
        ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");//第三方的
        initView();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.tv_title);
        title.setText("邀请好友");
        back = (ImageView) findViewById(R.id.close);
        mInvite_friends_weixin = (TextView) findViewById(R.id.invite_friends_weixin);
        mInvite_friends_qq = (TextView) findViewById(R.id.invite_friends_qq);
        mInvite_friends_weibo = (TextView) findViewById(R.id.invite_friends_weibo);

        back.setOnClickListener(this);
        mInvite_friends_weixin.setOnClickListener(this);
        mInvite_friends_qq.setOnClickListener(this);
        mInvite_friends_weibo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each share branch builds that platform's own ShareParams and attaches
        // mPlatformActionListener before calling share, so the listener is in place before the SDK
        // can report a result.
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.invite_friends_weixin:
                Wechat.ShareParams sp_weixin = new Wechat.ShareParams();
                sp_weixin.setTitle("屋印，满满的印象之旅");
                sp_weixin.setText("(邀请码"+code+")我为你准备了200元屋印住宿优惠券，注册成功即可领取");
                sp_weixin.setImageUrl("http://pic10.nipic.com/20101103/5063545_000227976000_2.jpg");
                sp_weixin.setUrl("http://www.homestay.example/");
                sp_weixin.setShareType(4);
                Platform wx = ShareSDK.getPlatform(Wechat.NAME);
                wx.setPlatformActionListener(mPlatformActionListener); // 设置分享事件回调
                // 执行图文分享
                wx.share(sp_weixin);

                break;
            // The QQ branch also sets a title link, a site name from the app_name string resource
            // and a site link, which the WeChat branch does not set.
            case R.id.invite_friends_qq:
                QQ.ShareParams sp1 = new QQ.ShareParams();
                sp1.setTitle("屋印，满满的印象之旅");
                sp1.setTitleUrl("http://www.homestay.example/"); // 标题的超链接
                sp1.setText("(邀请码"+code+")我为你准备了200元屋印住宿优惠券，注册成功即可领取");
                sp1.setImageUrl("http://pic10.nipic.com/20101103/5063545_000227976000_2.jpg");
                sp1.setSite(getString(R.string.app_name));
                sp1.setSiteUrl("http://www.homestay.example/");
                Platform qzone = ShareSDK.getPlatform (QQ.NAME);
                qzone.setPlatformActionListener(mPlatformActionListener); // 设置分享事件回调
                // 执行图文分享
                qzone.share(sp1);
                break;
            // Weibo gets only the text and the image, and SSOSetting(true) is set on the platform
            // before sharing. The Weibo branch of LoginForPossWActivity sets it to false instead.
            case R.id.invite_friends_weibo:
                SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
                sp.setText("(邀请码"+code+")我为你准备了200元屋印住宿优惠券，注册成功即可领取");
                sp.setImageUrl("http://pic10.nipic.com/20101103/5063545_000227976000_2.jpg");
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                weibo.SSOSetting(true);
                weibo.setPlatformActionListener(mPlatformActionListener); // 设置分享事件回调
                weibo.share(sp);
                break;
        }
    }

    /**
     * Back finishes the activity directly. The method returns false for every key without calling
     * the superclass, so no key is reported as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * 结果回调
     */
    public PlatformActionListener mPlatformActionListener = new PlatformActionListener() {
        // The listener is created as a field initialiser, so it already exists when onClick hands
        // it to a platform. Each callback only shows a short toast and ignores the platform, the
        // action and the result map.
        @Override
        public void onComplete(Platform platform, int action,
                               HashMap<String, Object> hashMap) {
            Toast.makeText(InviteFriendsActivity.this, "分享成功了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            Toast.makeText(InviteFriendsActivity.this, "分享失败了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(Platform platform, int action) {
            Toast.makeText(InviteFriendsActivity.this, "取消分享了", Toast.LENGTH_SHORT).show();
        }
    };
}
