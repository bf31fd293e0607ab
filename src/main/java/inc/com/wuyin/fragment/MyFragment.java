/*
 * Shows the signed-in user's profile screen and sends taps on its rows to other screens, asking
 * the user to log in first for most of them. The login state is the "UserId" entry in
 * MyApplication.acache. ini() reads it on create and on every resume. It then either starts
 * GetPersonInfoAsyncTask to fill the avatar, gender icon, nickname, points, invite code and tag
 * grid, or resets those views to a logged-out look. Every click lands in onClick, which builds an
 * Intent per view id and passes most of them through judge(); judge() starts the Intent only when
 * a user id is cached and otherwise shows a login prompt. The back key uses a static flag with a
 * two-second window, so only a second press inside that window closes the screen.
 */
package inc.com.wuyin.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.activity.AppLoginActivity;
import inc.com.wuyin.activity.ChangZhuPersonEditActivity;
import inc.com.wuyin.activity.CouponActivity;
import inc.com.wuyin.activity.InviteFriendsActivity;
import inc.com.wuyin.activity.MasterStoryActivity;
import inc.com.wuyin.activity.MyCollectionActivity;
import inc.com.wuyin.activity.MyDiscussActivity;
import inc.com.wuyin.activity.MyFangYuanActivity;
import inc.com.wuyin.activity.PersonDataActivity;
import inc.com.wuyin.activity.SettingActivity;
import inc.com.wuyin.activity.WalletActivity;
import inc.com.wuyin.adapter.BiaoQianAdapter;
import inc.com.wuyin.async_task.GetPersonInfoAsyncTask;
import inc.com.wuyin.bean.PersonInfoBean;
import inc.com.wuyin.custom_view.CircleImageView;
import inc.com.wuyin.custom_view.LoginDialog;
import inc.com.wuyin.custom_view.MyGridView;
import inc.com.wuyin.utils.App;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能描述：我的
 */
public class MyFragment extends Activity implements View.OnClickListener {
    /**
     * 头像
     */
    private CircleImageView headView;
    /**
     * 设置
     */
    private ImageView my_shezhiView;
    /**
     * 标签
     */
    private MyGridView lableView;
    /**
     * Replaced by a new adapter on every profile response; all of them wrap the same list
     * instance.
     */
    private BiaoQianAdapter adapter;
    /**
     * Tag texts for the grid, rebuilt on each profile response in this order: age, then
     * occupation, then each comma-separated label.
     */
    private List<String> list = new ArrayList<String>();
    /**
     * 昵称
     */
    private TextView nickNameView;
    /**
     * 性别图标
     */
    private ImageView maleView;
    /**
     * 用于判断是否退出
     */
    private static Boolean isExit = false;
    /**
     * 点评
     */
    private RelativeLayout dianpingLayout;
    /**
     * 我的收藏
     */
    private RelativeLayout collectLayout;
    /**
     * 我的房源
     */
    private RelativeLayout fangyuanLayout;
    /**
     * 房租故事
     */
    private RelativeLayout gushiLayout;
    /**
     * 钱包
     */
    private RelativeLayout qianbaoLayout;
    /**
     * 优惠券
     */
    private RelativeLayout youhuiquanLayout;
    /**
     * 常住人
     */
    private RelativeLayout changzhuLayout;
    /**
     * 邀请好友
     */
    private RelativeLayout haoyouLayout;
    /**
     * 客服
     */
    private RelativeLayout my_kefuLayout;
    /**
     * Shows the invite code from the last profile response and is set to empty text when no user
     * id is cached.
     */
    private TextView tv_inviteCode;
    /**
     * 邀请码
     */
    private String inviteCode;
    /**
     * 积分
     */
    private TextView my_jifen;
    /**
     * 点击登录按钮
     */
    private RelativeLayout rela_islogi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my);
        // initView() must run before ini(), because the logged-out branch of ini() writes to the
        // bound views straight away.
        initView();
        ini();
    }
    @Override
    public void onResume() {
        // ini() runs again on every resume, so coming back from login, settings or profile editing
        // refreshes the screen; on first launch onCreate and onResume each start one request.
        ini();
        super.onResume();
    }
    /**
     * 更新我的界面
     */
    private void ini() {
        // A missing or empty UserId counts as logged out; onClick and judge() repeat the same
        // test.
        String userId = MyApplication.acache.getAsString("UserId");
        if (userId != null && userId.length() > 0) {
            new GetPersonInfoAsyncTask(new GetPersonInfoAsyncTask.GetPersonInfoCallBack() {
                @Override
                public void getData(PersonInfoBean personInfoBean) {
                    // A null bean does nothing, so the views keep whatever they last showed.
                    if (personInfoBean != null) {
                        // 性别
                        String sex = personInfoBean.getSex();
                        if (sex != null && sex.length() > 0) {
                            // Any non-empty sex other than the exact string 男 gets the female icon
                            // and pink name colour; a null or empty value leaves the icon and
                            // colour unchanged.
                            if (sex.equals("男")) {
                                maleView.setVisibility(View.VISIBLE);
                                maleView.setImageResource(R.drawable.male);
                                nickNameView.setTextColor(getResources().getColor(R.color.color_51C1B7));
                            } else {
                                maleView.setVisibility(View.VISIBLE);
                                maleView.setImageResource(R.drawable.female);
                                nickNameView.setTextColor(getResources().getColor(R.color.color_F26D81));
                            }
                        }
                        // 头像
                        String headImg = personInfoBean.getHeadImg();
                        if (!TextUtils.isEmpty(headImg)) {
                            // Stores the raw head image value under touxiang before it is turned
                            // into a URL.
                            MyApplication.acache.put("touxiang", headImg);
                            //判断头像是否是HTTP
                            if (headImg.contains("http://") || headImg.contains("https://")) {
                                Picasso.with(MyFragment.this).load(headImg)
                                        .error(R.drawable.touxiang)
                                        .into(headView);
                            } else {
                                Picasso.with(MyFragment.this).load(App.PICTURE + headImg)
                                        .error(R.drawable.touxiang)
                                        .into(headView);
                            }
                        }
                        // 积分
                        int score = personInfoBean.getScore();
                        // getScore returns a primitive int, so the points line is shown on every
                        // response, including a score of 0.
                        my_jifen.setVisibility(View.VISIBLE);
                        my_jifen.setText("积分:" + score);
                        //昵称
                        String nickName = personInfoBean.getNickName();
                        if (nickName != null && nickName.length() > 0) {
                            MyApplication.acache.put("nickName", nickName);
                            nickNameView.setText(nickName);
                        }
                        // 邀请码
                        inviteCode = personInfoBean.getInviteCode();
                        // A null or empty code leaves the text view unchanged, but the field still
                        // takes the new value, which the invite-friends click reads.
                        if (inviteCode != null && inviteCode.length() > 0) {
                            tv_inviteCode.setText(inviteCode);
                        }

                        // The list is emptied before refilling so that repeated resumes don't
                        // stack duplicate tags.
                        if (list.size() > 0) {
                            list.clear();
                        }
                        //标签
                        String age = personInfoBean.getAge();
                        if (age != null && age.length() > 0) {
                            list.add(age);
                        }
                        String occupationName = personInfoBean.getOccupationName();
                        if (occupationName != null && occupationName.length() > 0) {
                            list.add(occupationName);
                        }
                        String label = personInfoBean.getLabel();
                        if (label != null && label.length() > 0) {
                            // The label is split on commas without trimming. "a,b" adds two tags,
                            // a trailing comma adds nothing because String.split drops trailing
                            // empty strings, and "a,,b" adds an empty middle tag.
                            String[] split_biaoqian = label.split(",");
                            for (int i = 0; i < split_biaoqian.length; i++) {
                                list.add(split_biaoqian[i]);
                            }
                        }
                        adapter = new BiaoQianAdapter(MyFragment.this, list);
                        lableView.setVisibility(View.VISIBLE);
                        lableView.setAdapter(adapter);
                    }
                }
            }).execute(new String[]{App.PersonInfo, userId});
        } else {
            // This logged-out reset undoes everything the logged-in branch may have set, including
            // the invite code field, so a resume after logout shows no earlier profile.
            headView.setImageResource(R.drawable.touxiang);
            maleView.setVisibility(View.GONE);
            nickNameView.setText("未登录");
            nickNameView.setTextColor(getResources().getColor(R.color.color_6));
            lableView.setVisibility(View.GONE);
            my_jifen.setVisibility(View.GONE);
            inviteCode = null;
            tv_inviteCode.setText("");
        }
    }

    /**
     * 组件初始化
     */
    private void initView() {
        rela_islogi = (RelativeLayout) findViewById(R.id.rela_islogi);
        nickNameView = (TextView) findViewById(R.id.my_nickname);
        my_shezhiView = (ImageView) findViewById(R.id.my_shezhi);
        headView = (CircleImageView) findViewById(R.id.my_head_img);
        maleView = (ImageView) findViewById(R.id.my_head_male);
        dianpingLayout = (RelativeLayout) findViewById(R.id.my_dingdan);
        collectLayout = (RelativeLayout) findViewById(R.id.my_collect);
        fangyuanLayout = (RelativeLayout) findViewById(R.id.my_fangyuan);
        gushiLayout = (RelativeLayout) findViewById(R.id.my_zhurengushi);
        qianbaoLayout = (RelativeLayout) findViewById(R.id.my_qianbao);
        my_jifen = (TextView) findViewById(R.id.my_jifen);
        youhuiquanLayout = (RelativeLayout) findViewById(R.id.my_youhuiquan);
        haoyouLayout = (RelativeLayout) findViewById(R.id.my_yaoqinghaoyou);
        changzhuLayout = (RelativeLayout) findViewById(R.id.my_changzhuren);
        my_kefuLayout = (RelativeLayout) findViewById(R.id.my_kefu);
        tv_inviteCode = (TextView) findViewById(R.id.tv_inviteCode);
        // 标签
        lableView = (MyGridView) findViewById(R.id.my_lable);
        my_shezhiView.setOnClickListener(this);
        // The points text is registered here, but onClick has no case for its id, so a tap on it
        // falls to default and does nothing.
        my_jifen.setOnClickListener(this);
        headView.setOnClickListener(this);
        dianpingLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        fangyuanLayout.setOnClickListener(this);
        gushiLayout.setOnClickListener(this);
        qianbaoLayout.setOnClickListener(this);
        youhuiquanLayout.setOnClickListener(this);
        changzhuLayout.setOnClickListener(this);
        haoyouLayout.setOnClickListener(this);
        my_kefuLayout.setOnClickListener(this);
        rela_islogi.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // When logged out, the login-area and head taps open AppLoginActivity directly. The dial
        // row needs no login, and the remaining rows go through judge().
        switch (view.getId()) {
            case R.id.rela_islogi:// 登录按钮
                // Once a user id is cached, tapping the login area does nothing.
                if (MyApplication.acache.getAsString("UserId") == null ||
                        MyApplication.acache.getAsString("UserId").length() <= 0) {
                    Intent intents = new Intent(MyFragment.this,AppLoginActivity.class);
                    startActivity(intents);
                }
                break;
            case R.id.my_head_img: // 个人信息详情
                if (MyApplication.acache.getAsString("UserId") != null &&
                        MyApplication.acache.getAsString("UserId").length() > 0) {
                    // A logged-in head tap opens the profile details screen; a logged-out tap goes
                    // to login with no dialog.
                    startActivity(new Intent(MyFragment.this, PersonDataActivity.class));
                } else {
                    Intent intents = new Intent(MyFragment.this,AppLoginActivity.class);
                    startActivity(intents);
                }
                break;
            case R.id.my_shezhi:// 设置
                Intent intent = new Intent(MyFragment.this, SettingActivity.class);
                judge(intent);
                break;
            case R.id.my_dingdan://点评
                Intent intent0 = new Intent(MyFragment.this, MyDiscussActivity.class);
                judge(intent0);
                break;
            case R.id.my_collect:// 我的收藏
                Intent intent1 = new Intent(MyFragment.this, MyCollectionActivity.class);
                judge(intent1);
                break;
            case R.id.my_fangyuan:// 我的房源
                Intent intent2 = new Intent(MyFragment.this, MyFangYuanActivity.class);
                judge(intent2);
                break;
            case R.id.my_zhurengushi:// 房租故事
                Intent intent3 = new Intent(MyFragment.this, MasterStoryActivity.class);
                judge(intent3);
                break;
            case R.id.my_qianbao:// 钱包
                Intent intent4 = new Intent(MyFragment.this, WalletActivity.class);
                judge(intent4);
                break;
            case R.id.my_youhuiquan:// 优惠券
                Intent intent41 = new Intent(MyFragment.this, CouponActivity.class);
                judge(intent41);
                break;
            case R.id.my_changzhuren:// 常住人
                Intent intent9 = new Intent(MyFragment.this, ChangZhuPersonEditActivity.class);
                judge(intent9);
                break;
            case R.id.my_yaoqinghaoyou:// 邀请朋友
                Intent intent5 = new Intent(MyFragment.this, InviteFriendsActivity.class);
                // The code extra is added only after a profile response has supplied a non-empty
                // invite code; otherwise InviteFriendsActivity gets no code extra.
                if (inviteCode != null && inviteCode.length() > 0) {
                    intent5.putExtra("code", inviteCode);
                }
                judge(intent5);
                break;
            case R.id.my_kefu:// 客服
                // 打开拨号界面
                Intent intent6 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:02155501234"));
                // ACTION_DIAL only opens the dialer with the number filled in; it places no call,
                // so no call permission is needed.
                startActivity(intent6);
                break;
            default:
                break;
        }
    }

    /**
     * 功能描述：判断是否登录
     *
     * @param intent void
     */
    private void judge(Intent intent) {
        // The intent is started only if a user id is cached. Otherwise the intent is dropped and a
        // LoginDialog appears: the negative button only dismisses it, and the positive button
        // dismisses it and opens AppLoginActivity. After logging in, the user has to tap the row
        // again.
        if (MyApplication.acache.getAsString("UserId") != null &&
                MyApplication.acache.getAsString("UserId").length() > 0) {
            startActivity(intent);
        } else {
            final LoginDialog loginDialog = new LoginDialog(MyFragment.this).builder(0.95);
            loginDialog.setNegativeButton("稍后再说", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loginDialog.dismiss();
                }
            });
            loginDialog.setPositiveButton("立即登录", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loginDialog.dismiss();
                    Intent intents = new Intent(MyFragment.this,AppLoginActivity.class);
                    startActivity(intents);
                }
            });
            loginDialog.setCancelable(false);
            loginDialog.show();
        }
    }

    /**
     * 作用：监听返回按键实现点击两次退出应用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Every back press goes to exitBy2Click(); no other key is handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    /**
     * 功能描述：点击返回键时退出应用
     */
    private void exitBy2Click() {
        // isExit is static, so the window is shared by every instance of this screen. The first
        // press sets it and shows a toast, and a Timer thread clears it after 2000 ms and then
        // cancels itself. Presses at 0 s and 1.5 s close the screen; presses at 0 s and 2.5 s just
        // show the toast twice.
        if (!isExit) {
            isExit = true;
            Toast.makeText(MyFragment.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            final Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                    tExit.cancel();
                }
            }, 2000);

        } else {
            // A press that arrives while isExit is still true finishes only this activity.
            finish();
        }
    }

}
