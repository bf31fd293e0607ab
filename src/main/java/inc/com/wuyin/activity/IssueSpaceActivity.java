/*
 * Drives the screen where a user assembles a space listing and either saves it as a draft or
 * submits it, with every listing field kept in the static members of IssueSpaceConstants rather
 * than in the activity. Most rows open a separate editing activity, and onResume re-reads the
 * shared fields through getJudgeMsg to mark finished rows and show the photos. When an id extra is
 * present, MyDraftRequest loads the draft into the shared fields. SaveImageToSdcard then downloads
 * its photos to local files, and once all have arrived a Handler message converts them to Base64
 * strings. MyRequest posts the whole listing as JSON; on an "ok" reply, and also on close or back,
 * cleanMsg and deleteFolder run before finish.
 */
package inc.com.wuyin.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.util.LogUtils;
import com.zzti.fengyongge.imagepicker.util.FileUtils;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.bean.Beds;
import inc.com.wuyin.custom_view.Kanner;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.AppBase64EncryTool;
import inc.com.wuyin.utils.DialogUtil;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.utils.IssueSpaceConstants;
import inc.com.wuyin.utils.LogUtil;
import inc.com.wuyin.utils.StringUtils;
import inc.com.wuyin.utils.Submit_Img_Voice;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 发布空间--全流程
 */
public class IssueSpaceActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Status labels of the editor rows; getJudgeMsg sets each one to "已完成" once its shared fields
     * are filled, and no shown code sets them to any other text.
     */
    private TextView tv_issue_area, tv_issue_house, tv_issue_bed, tv_issue_setting, tv_issue_money, tv_issue_describe, tv_issue_notice, tv_issue_require;
    /**
     * Built in initView with this activity; ioImgToBase64 uses it to decode a file into a Bitmap
     * and to scale that Bitmap down.
     */
    private Submit_Img_Voice util = null;
    /**
     * Base64 strings of the photos, one per entry of headImage in the same order; it starts empty
     * and is replaced only by the message-400 handler, so submitAudit compares its length with
     * headImage to see whether encoding has caught up.
     */
    private String[] ImageList = new String[]{};//图片base64数组
    /**
     * Status code sent with the listing: onClick sets "4" for saving a draft and "0" for
     * submitting, just before MyRequest runs and reads it.
     */
    private String postStatus;
    private TextView title, preview, titleContent, imageNumber, compileTitle, compileAddress, addressContent, compileMoney, saveDraft, submitAudit;
    private ImageView close;
    private RelativeLayout kannerLayout, image_layout, issueAreaLayout, issueHouseLayout, issueBedLayout, issueSettingLayout, issueMoneyLayout, issueDescribeLayout, issuNoticeLayout, issueRequireLayout, issueTypeLayout;
    private Kanner image_kanner;
    /**
     * Room id from the launching Intent; when non-empty the screen works on a draft,
     * MyDraftRequest uses it as the query key and MyRequest sends it back as "id".
     */
    private String id;
    /**
     * Comma-separated photo paths from the loaded draft; getJudgeMsg appends each entry to
     * App.PICTURE to form a download URL.
     */
    private String imageUrl;
    /**
     * Static markers; the only code here that touches them is cleanMsg, which resets both to -1.
     */
    public static int flag=-1;
    public static int chose=-1;
    /**
     * Last Bitmap decoded or scaled by ioImgToBase64; being static, it stays referenced after the
     * activity finishes until the next conversion overwrites it.
     */
    public static Bitmap photo;
    /**
     * Created with the activity, so it is bound to the main thread's Looper. SaveImageToSdcard
     * posts message 400 once every draft photo is on disk, and the Base64 conversion of all of
     * headImage then runs on the main thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 400:
                    ImageList = base64(IssueSpaceConstants.headImage);
                    break;
                default:
                    break;
            }
        }

        ;
    };
    // 草稿图片是否已开始下载：0 未下载，1 已下载
    private int isDown = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_space);
        // Clears the download marker so getJudgeMsg starts the draft photo downloads once imageUrl
        // is known.
        isDown=0;
        initView();

    }

    //控件初始化
    private void initView() {
        // A missing extra gives null, which TextUtils.isEmpty treats like an empty string, so the
        // screen then runs without a draft.
        id = getIntent().getStringExtra("id");
        util = new Submit_Img_Voice(IssueSpaceActivity.this);

        // Starting the draft request before the views are looked up works because onPostExecute is
        // delivered on the main thread after onCreate returns, by which time the view fields below
        // are set.
        if (!TextUtils.isEmpty(id)) {
            MyDraftRequest myDraftRequest = new MyDraftRequest();
            myDraftRequest.execute();
        }


        close = (ImageView) findViewById(R.id.close);


        title = (TextView) findViewById(R.id.tv_title);
        preview = (TextView) findViewById(R.id.title_action);
        title.setText("发布空间");
        preview.setText("预览");

        titleContent = (TextView) findViewById(R.id.titleContent);
        image_kanner = (Kanner) findViewById(R.id.image_kanner);
        imageNumber = (TextView) findViewById(R.id.imageNumber);
        image_layout = (RelativeLayout) findViewById(R.id.image_layout);

        kannerLayout = (RelativeLayout) findViewById(R.id.kannerLayout);
        compileTitle = (TextView) findViewById(R.id.compileTitle);
        compileAddress = (TextView) findViewById(R.id.compileAddress);
        addressContent = (TextView) findViewById(R.id.addressContent);
        compileMoney = (TextView) findViewById(R.id.compileMoney);


        issueAreaLayout = (RelativeLayout) findViewById(R.id.issue_area_layout);
        issueHouseLayout = (RelativeLayout) findViewById(R.id.issue_house_layout);
        issueBedLayout = (RelativeLayout) findViewById(R.id.issue_bed_layout);
        issueSettingLayout = (RelativeLayout) findViewById(R.id.issue_setting_layout);
        issueMoneyLayout = (RelativeLayout) findViewById(R.id.issue_money_layout);
        issueDescribeLayout = (RelativeLayout) findViewById(R.id.issue_describe_layout);
        issuNoticeLayout = (RelativeLayout) findViewById(R.id.issue_notice_layout);
        issueRequireLayout = (RelativeLayout) findViewById(R.id.issue_require_layout);
        // 房屋状态
        issueTypeLayout = (RelativeLayout) findViewById(R.id.issue_type_layout);
        // The housing-state row is hidden here, so its click listener below is registered but
        // cannot be tapped while the row stays GONE.
        issueTypeLayout.setVisibility(View.GONE);

        tv_issue_area = (TextView) findViewById(R.id.tv_issue_area);
        tv_issue_house = (TextView) findViewById(R.id.tv_issue_house);
        tv_issue_bed = (TextView) findViewById(R.id.tv_issue_bed);
        tv_issue_setting = (TextView) findViewById(R.id.tv_issue_setting);
        tv_issue_money = (TextView) findViewById(R.id.tv_issue_money);
        tv_issue_describe = (TextView) findViewById(R.id.tv_issue_describe);
        tv_issue_notice = (TextView) findViewById(R.id.tv_issue_notice);
        tv_issue_require = (TextView) findViewById(R.id.tv_issue_require);
        saveDraft = (TextView) findViewById(R.id.saveDraft);
        submitAudit = (TextView) findViewById(R.id.submitAudit);


        // Every control routes to onClick, which dispatches on the view id.
        close.setOnClickListener(this);
        preview.setOnClickListener(this);
        image_layout.setOnClickListener(this);
        compileTitle.setOnClickListener(this);
        compileAddress.setOnClickListener(this);
        compileMoney.setOnClickListener(this);
        issueAreaLayout.setOnClickListener(this);
        issueHouseLayout.setOnClickListener(this);
        issueBedLayout.setOnClickListener(this);
        issueSettingLayout.setOnClickListener(this);
        issueMoneyLayout.setOnClickListener(this);
        issueDescribeLayout.setOnClickListener(this);
        issuNoticeLayout.setOnClickListener(this);
        issueRequireLayout.setOnClickListener(this);
        issueTypeLayout.setOnClickListener(this);
        saveDraft.setOnClickListener(this);
        submitAudit.setOnClickListener(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so whatever the shared IssueSpaceConstants
        // fields hold after another screen closes is shown without further calls.
        getJudgeMsg();
    }

    //单击响应
    @Override
    public void onClick(View v) {

        Intent intent;
        // Most cases just open one editor activity; none uses startActivityForResult, so this
        // screen picks up changes only by reading the shared fields again in onResume.
        switch (v.getId()) {

            case R.id.close: //关闭键
                // Same teardown as the back key and a successful post: the shared listing fields
                // are reset before the activity finishes.
                cleanMsg();
                deleteFolder();
                finish();
                break;

            case R.id.image_layout://点击相册
                // Marks the flow as "2" before opening the picture list; submitAudit treats "2"
                // like "1" and validates without waiting for Base64 encoding.
                IssueSpaceConstants.ru = "2";
                intent = new Intent(IssueSpaceActivity.this, HousingPictureListActivity.class);
                startActivity(intent);
                break;

            case R.id.compileTitle: //标题
                intent = new Intent(IssueSpaceActivity.this, CompileTitleActivity.class);
                startActivity(intent);
                break;

            case R.id.compileAddress: //地址
                intent = new Intent(IssueSpaceActivity.this, CompileAddressActivity.class);
                startActivity(intent);
                break;

            case R.id.issue_area_layout: // 房源类型
                intent = new Intent(IssueSpaceActivity.this, ResourcesTypeActivity.class);
                startActivity(intent);
                break;

            case R.id.issue_house_layout: // 住房信息
                intent = new Intent(IssueSpaceActivity.this, BianJiRSActivity.class);
                startActivity(intent);
                break;

            case R.id.issue_bed_layout: // 床铺信息
                intent = new Intent(IssueSpaceActivity.this, HousingInformationActivity.class);  // 房屋信息
                startActivity(intent);
                break;

            case R.id.issue_setting_layout:// 配套设施
                intent = new Intent(IssueSpaceActivity.this, PeiTaoSheShiActivity.class);
                startActivity(intent);
                break;

            case R.id.issue_money_layout: // 住房价格
                intent = new Intent(IssueSpaceActivity.this, BianJiJGActivity.class);
                startActivity(intent);
                break;

            case R.id.issue_describe_layout://房源描述
                intent = new Intent(IssueSpaceActivity.this, OtherResourcesDescribeActivity.class);
                startActivity(intent);
                break;

            case R.id.issue_notice_layout:// 退订需知
                intent = new Intent(IssueSpaceActivity.this, UnsubNoticeActivity.class);
                startActivity(intent);
                break;

            case R.id.issue_require_layout:// 入住要求
                intent = new Intent(IssueSpaceActivity.this, OccupancyRequireActivity.class);
                startActivity(intent);
                break;

            case R.id.issue_type_layout:// 房屋状态
                intent = new Intent(IssueSpaceActivity.this, HousingStateActivity.class);
                startActivity(intent);
                break;

            case R.id.saveDraft:
                // Draft saving skips msgJudge entirely, so a draft may be posted with any field
                // empty or null.
                postStatus = "4";
                DialogUtil.ShowDialog(IssueSpaceActivity.this, "正在保存草稿,请稍后...");
                MyRequest myRequest = new MyRequest();
                myRequest.execute();
                break;
            case R.id.submitAudit://发布
                postStatus = "0";
                // The value of ru picks the path: "1" or "2" go straight to validation, "0" first
                // requires every photo to be encoded, and any other value, null included, makes
                // the button do nothing.
                if ("1".equals(IssueSpaceConstants.ru)||"2".equals(IssueSpaceConstants.ru)){
                    msgJudge();

                }else if ("0".equals(IssueSpaceConstants.ru)) { //全新发布
                    // Example: with 6 photos in headImage, the lengths match only once the
                    // message-400 conversion has produced all 6 strings; with no photos both are
                    // 0, so msgJudge runs and rejects the post for having fewer than six images.
                    if (IssueSpaceConstants.headImage.size() == ImageList.length) {
                        LogUtils.e("       转换Base64的结果长度    " + ImageList.length);

                        // Publishes the encoded array to the shared field that MyRequest sends as
                        // "images".
                        IssueSpaceConstants.ImageList = ImageList;  //图片base64数组
                        msgJudge();
                    } else {
                        // Shown while encoding is still pending; pressing the button again later
                        // repeats the length check.
                        Toast.makeText(this, "还未获取玩图片数据,请稍后重新发送", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.title_action://预览
                Intent yulanintent = new Intent(this, YuLanActivity.class);
                yulanintent.putExtra("kanner",IssueSpaceConstants.headImage);

                // Concatenating with "" turns a null field into the text "null", so the preview
                // receives "null" rather than a missing value for any unset field; city and area
                // are passed as is and may be null.
                yulanintent.putExtra("homePrice", "" + IssueSpaceConstants.homePrice);
                yulanintent.putExtra("postTitle", "" + IssueSpaceConstants.postTitle);
                yulanintent.putExtra("peopleNum", "" + IssueSpaceConstants.peopleNum);
                yulanintent.putExtra("homeTypeRoom", "" + IssueSpaceConstants.homeTypeRoom);
                // Only the first bed's count is passed; with no beds the extra is null.
                yulanintent.putExtra("beds", IssueSpaceConstants.beds.isEmpty() ? null : IssueSpaceConstants.beds.get(0).getBedNum());
                yulanintent.putExtra("homeTypeBathroom", "" + IssueSpaceConstants.homeTypeBathroom);
                yulanintent.putExtra("type", "" + IssueSpaceConstants.type);
                yulanintent.putExtra("isAdd", "" + IssueSpaceConstants.isAdd);
                yulanintent.putExtra("postExcerpt", "" + IssueSpaceConstants.postExcerpt);
                yulanintent.putExtra("city", IssueSpaceConstants.city);
                yulanintent.putExtra("area", IssueSpaceConstants.area);
                yulanintent.putExtra("address", "" + IssueSpaceConstants.address);
                yulanintent.putExtra("traffic", "" + IssueSpaceConstants.traffic);
                yulanintent.putExtra("around", "" + IssueSpaceConstants.around);
                yulanintent.putExtra("equipment", "" + IssueSpaceConstants.equipment);
                yulanintent.putExtra("houseArea", "" + IssueSpaceConstants.houseArea);
                yulanintent.putExtra("shortDay", "" + IssueSpaceConstants.shortDay);
                yulanintent.putExtra("longDay", "" + IssueSpaceConstants.longDay);
                yulanintent.putExtra("depositPrice", "" + IssueSpaceConstants.depositPrice);
                yulanintent.putExtra("otherPrice", "" + IssueSpaceConstants.otherPrice);
                yulanintent.putExtra("cleaningPrice", "" + IssueSpaceConstants.cleaningPrice);
                yulanintent.putExtra("otherDemand", "" + IssueSpaceConstants.otherDemand);
                yulanintent.putExtra("unsubscribeNotice", "" + IssueSpaceConstants.unsubscribeNotice);

                startActivity(yulanintent);



                break;

            default:
                break;
        }

    }



    //判断空间信息
    private void msgJudge() {
        // Checks run in a fixed order and stop at the first failure with a toast naming that
        // field; the request starts only when every check passes. A null headImage skips the photo
        // check, while fewer than six paths fails it.
        if (IssueSpaceConstants.headImage != null && IssueSpaceConstants.headImage.size() < 6) {
            Toast.makeText(this, "请设置房屋图片,最少六张", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(IssueSpaceConstants.postTitle)) {
            Toast.makeText(this, "请填写标题", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(IssueSpaceConstants.province)) {
            Toast.makeText(this, "请填写省区", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(IssueSpaceConstants.city)) {
            Toast.makeText(this, "请填写城市", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(IssueSpaceConstants.area)) {
            Toast.makeText(this, "请填写区域", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(IssueSpaceConstants.address)) {
            Toast.makeText(this, "请填写详细地址", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(IssueSpaceConstants.type)) {
            Toast.makeText(this, "请填写房源类型", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(IssueSpaceConstants.houseArea)) {
            Toast.makeText(this, "请填写住宅面积", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(IssueSpaceConstants.peopleNum)) {
            Toast.makeText(this, "请填写宜居人数", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(IssueSpaceConstants.homeTypeRoom)) {
            Toast.makeText(this, "请填写房源类型--室", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(IssueSpaceConstants.homeTypeOffice)) {
            Toast.makeText(this, "请填写房源类型--客厅", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(IssueSpaceConstants.homeTypeBathroom)) {
            Toast.makeText(this, "请填写房源类型--卫生间", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(IssueSpaceConstants.homeTypeKitchen)) {
            Toast.makeText(this, "请填写房源类型--厨", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(IssueSpaceConstants.homeTypeBalcony)) {
            Toast.makeText(this, "请填写房源类型--阳台", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(IssueSpaceConstants.homePrice)) {
            Toast.makeText(this, "请填写房屋日常价格", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(IssueSpaceConstants.postExcerpt)) {
            Toast.makeText(this, "请填写房源描述", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(IssueSpaceConstants.unsubscribeNotice)) {
            Toast.makeText(this, "请填写退订须知", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(IssueSpaceConstants.shortDay)) {
            Toast.makeText(this, "请填写入住最短天数", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(IssueSpaceConstants.longDay)) {
            Toast.makeText(this, "请填写入住最长天数", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(IssueSpaceConstants.receptionForeigner)) {
            Toast.makeText(this, "请填写是否接待外籍人士", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(IssueSpaceConstants.occupancyFastTime)) {
            Toast.makeText(this, "请填写最早入住时间", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(IssueSpaceConstants.occupancySlowTime)) {
            Toast.makeText(this, "请填写最晚入住时间", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(IssueSpaceConstants.refundTime)) {
            Toast.makeText(this, "请填写退房时间", Toast.LENGTH_SHORT).show();
        } else if (IssueSpaceConstants.beds.size() <= 0) {
            Toast.makeText(this, "请填写床铺信息", Toast.LENGTH_SHORT).show();
        } else {
            // The progress dialog opened here is dismissed at the start of
            // MyRequest.onPostExecute, whatever the reply.
            DialogUtil.ShowDialog(IssueSpaceActivity.this, "正在提交,请稍后...");
            MyRequest myRequest = new MyRequest();
            myRequest.execute();
        }

    }


    //设置单击响应信息
    private void getJudgeMsg() {
        // Without a draft id, photos come from headImage with the shared ImageNumber as the count;
        // with an id, the draft's imageUrl and isDown decide whether to start downloads or only
        // redraw.
        if (TextUtils.isEmpty(id)) {

            if (IssueSpaceConstants.headImage != null && IssueSpaceConstants.headImage.size() > 0) {

                image_layout.setVisibility(View.INVISIBLE);
                image_kanner.setImagesUrlRoom(IssueSpaceConstants.headImage, false);
                imageNumber.setText(IssueSpaceConstants.ImageNumber + " 张");
            }
        } else {


            // First pass after the draft loads: isDown is still 0, so one SaveImageToSdcard task
            // starts per URL. Example: imageUrl "a.png,b.png" gives App.PICTURE + "a.png" and
            // App.PICTURE + "b.png", and isDown becomes 1 so later onResume calls do not download
            // them again.
            if (!TextUtils.isEmpty(imageUrl) && isDown == 0) {
                LogUtils.e("     下载      ");
                IssueSpaceConstants.imageUrls = imageUrl.split(",");


                for (int i = 0; i < IssueSpaceConstants.imageUrls.length; i++) {
                    // Set inside the loop, so it stays 0 only if the split produced no entries, as
                    // with an imageUrl of just ",".
                    isDown = 1;
                    new SaveImageToSdcard().execute(App.PICTURE + IssueSpaceConstants.imageUrls[i]);
                }
                // The downloads have only just been queued, so this shows whatever paths headImage
                // held beforehand; the full set is drawn by SaveImageToSdcard when the last file
                // arrives.
                if (IssueSpaceConstants.headImage.size() > 0) {
                    image_layout.setVisibility(View.INVISIBLE);
                    imageNumber.setText(IssueSpaceConstants.headImage.size() + "张");
                    image_kanner.setImagesUrlRoom(IssueSpaceConstants.headImage, false);
                }

            } else if (!TextUtils.isEmpty(imageUrl) && isDown==1) {
                // Later resumes only redraw from the paths downloaded so far.
                image_layout.setVisibility(View.INVISIBLE);
                imageNumber.setText(IssueSpaceConstants.headImage.size() + "张");
                image_kanner.setImagesUrlRoom(IssueSpaceConstants.headImage, false);
            }
        }


        // Each row is marked independently; an empty field leaves its label untouched.
        if (!TextUtils.isEmpty(IssueSpaceConstants.postTitle)) {
            titleContent.setText(IssueSpaceConstants.postTitle);
        }
        if (!TextUtils.isEmpty(IssueSpaceConstants.city) && !TextUtils.isEmpty(IssueSpaceConstants.address)) {
            // Example: city "A" and address "B 1" are shown as "AB 1"; no separator is inserted.
            addressContent.setText(IssueSpaceConstants.city + IssueSpaceConstants.address);
        }
        if (!TextUtils.isEmpty(IssueSpaceConstants.houseArea)) tv_issue_area.setText("已完成");
        // The house row counts as done only when all six room and capacity fields are non-empty.
        if (!(TextUtils.isEmpty(IssueSpaceConstants.peopleNum) ||
                TextUtils.isEmpty(IssueSpaceConstants.homeTypeRoom) ||
                TextUtils.isEmpty(IssueSpaceConstants.homeTypeOffice) ||
                TextUtils.isEmpty(IssueSpaceConstants.homeTypeBathroom) ||
                TextUtils.isEmpty(IssueSpaceConstants.homeTypeKitchen) ||
                TextUtils.isEmpty(IssueSpaceConstants.homeTypeBalcony))) {

            tv_issue_house.setText("已完成");
        }
        if (IssueSpaceConstants.beds.size() > 0) {
            tv_issue_bed.setText("已完成");
        }
        if (!TextUtils.isEmpty(IssueSpaceConstants.equipment)) tv_issue_setting.setText("已完成");
        if (!TextUtils.isEmpty(IssueSpaceConstants.homePrice)) tv_issue_money.setText("已完成");
        if (!TextUtils.isEmpty(IssueSpaceConstants.postExcerpt)) tv_issue_describe.setText("已完成");
        if (!TextUtils.isEmpty(IssueSpaceConstants.unsubscribeNotice))
            tv_issue_notice.setText("已完成");
        // The requirement row needs all six stay fields, including both check-in time bounds.
        if (!(TextUtils.isEmpty(IssueSpaceConstants.shortDay) ||
                TextUtils.isEmpty(IssueSpaceConstants.longDay) ||
                TextUtils.isEmpty(IssueSpaceConstants.receptionForeigner) ||
                TextUtils.isEmpty(IssueSpaceConstants.refundTime) ||
                TextUtils.isEmpty(IssueSpaceConstants.occupancySlowTime)||
                TextUtils.isEmpty(IssueSpaceConstants.occupancyFastTime))) {
            tv_issue_require.setText("已完成");
        }


    }

    //清空空间信息
    private void cleanMsg() {
        // Nulls every scalar field and empties beds and headImage in place, so the shared lists
        // stay non-null for later readers; ru is not touched here.
        IssueSpaceConstants.ImageList = null;

        IssueSpaceConstants.imageUrls =null;
        IssueSpaceConstants.beds.clear();//床铺
        IssueSpaceConstants.postTitle = null;//标题
        IssueSpaceConstants.province=null;
        IssueSpaceConstants.city = null;
        IssueSpaceConstants.area = null;
        IssueSpaceConstants.address = null;
        IssueSpaceConstants.houseNumber = null;
        IssueSpaceConstants.longitude = null;
        IssueSpaceConstants.latitude = null;
        IssueSpaceConstants.traffic = null;
        IssueSpaceConstants.around = null;

        IssueSpaceConstants.homePrice = null;
        IssueSpaceConstants.homeWeekendPrice = null;
        IssueSpaceConstants.sevenDiscountPrice = null;
        IssueSpaceConstants.thirtyDiscountPrice = null;
        IssueSpaceConstants.depositPrice = null;
        IssueSpaceConstants.isAdd = null;
        IssueSpaceConstants.otherPrice = null;
        IssueSpaceConstants.cleaningPrice = null;
        IssueSpaceConstants.addGuestPrice = null;
        IssueSpaceConstants.type = null;
        // The two static markers are reset together with the listing data.
        flag=-1;
        chose=-1;
        IssueSpaceConstants.houseArea = null;
        IssueSpaceConstants.peopleNum = null;
        IssueSpaceConstants.homeType = null;
        IssueSpaceConstants.homeTypeRoom = null;
        IssueSpaceConstants.homeTypeOffice = null;
        IssueSpaceConstants.homeTypeBathroom = null;
        IssueSpaceConstants.homeTypeKitchen = null;
        IssueSpaceConstants.homeTypeBalcony = null;
        IssueSpaceConstants.equipment = null;
        IssueSpaceConstants.postExcerpt = null;
        IssueSpaceConstants.unsubscribeNotice = null;
        IssueSpaceConstants.longDay = null;
        IssueSpaceConstants.shortDay = null;
        IssueSpaceConstants.receptionForeigner = null;
        IssueSpaceConstants.refundTime = null;

        IssueSpaceConstants.otherDemand = null;

        IssueSpaceConstants.headImage.clear();
        IssueSpaceConstants.ImageNumber = 0;
        IssueSpaceConstants.occupancyFastTime = null;
        IssueSpaceConstants.occupancySlowTime = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back performs the same teardown as the close button before the default key handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cleanMsg();
            deleteFolder();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    //删除图片文件夹
    private void deleteFolder() {
        // Passes each local photo path in headImage to FileUtils.DeleteFolder; with an empty list
        // nothing is passed.
        for (int i = 0; i < IssueSpaceConstants.headImage.size(); i++) {
            FileUtils.DeleteFolder(IssueSpaceConstants.headImage.get(i));
        }
    }

    /**
     * 以最简单的形式生成文件名
     */
    public String GenerateFileName() {
        // Names are a 17-digit timestamp ordered year, month, day, hour, minute, second,
        // millisecond, followed by ".png".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String name = sdf.format(new Date()) + ".png";
        return name;
    }

    /**
     * 异步从服务器获取图片
     */
    class SaveImageToSdcard extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Files go into a "WuYin" folder at the root of external storage, created on first
            // use.
            File file = new File(Environment.getExternalStorageDirectory(), "WuYin");
            LogUtils.e("       图片存储路径         " + file);
            if (!file.exists()) {
                file.mkdirs();
            }
            FileOutputStream fileOutputStream = null;
            try {
                URL url = new URL(params[0]);

                // A plain GET with an 8 s connect timeout and a 5 s read timeout; any exception, a
                // timeout included, is printed and the task returns null.
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(false);
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(8000);
                conn.setReadTimeout(5000);
                conn.connect();

                // Only status 200 writes a file; any other code falls through to return null
                // without creating one.
                if (conn.getResponseCode() == 200) {

                    InputStream is = conn.getInputStream();
                    String newFileName = file.getPath()
                            + "/" + GenerateFileName();
                    fileOutputStream = new FileOutputStream(newFileName);
                    // Copies the body in 4 KB chunks until read returns -1 at the end of the
                    // stream.
                    byte[] buff = new byte[4 * 1024];
                    int temp;
                    while ((temp = is.read(buff)) != -1) {
                        fileOutputStream.write(buff, 0, temp);
                    }

                    // The finally block still closes the output stream after this return.
                    return newFileName;
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A file that arrives after the screen was closed is not added to the cleared lists.
            if (!TextUtils.isEmpty(s) && !isFinishing()) {

                // Paths are appended in completion order, which can differ from the order of the
                // URLs in imageUrl.
                IssueSpaceConstants.headImage.add(s);
                image_layout.setVisibility(View.INVISIBLE);

                // Completion is detected by count: when headImage holds as many paths as imageUrls
                // has entries, the carousel is redrawn and message 400 starts the Base64 encoding.
                // A download that returned null is not added to headImage.
                if (IssueSpaceConstants.headImage.size() == IssueSpaceConstants.imageUrls.length) {
                    imageNumber.setText(IssueSpaceConstants.headImage.size() + "张");
                    image_kanner.setImagesUrlRoom(IssueSpaceConstants.headImage, false);
                    Message msg = new Message();
                    msg.what = 400;
                    handler.sendMessage(msg);

                }

            }
        }
    }


    /**
     * 函数转换为base64
     */
    public String[] base64(List<String> list) {
        // Encodes each path in list order, so str[i] belongs to list.get(i); an empty list gives
        // an empty array.
        String[] str = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {

            str[i] = ioImgToBase64(list.get(i));
        }
        return str;
    }

    private String txStr = null;

    /**
     * IO流转为base64
     */
    public String ioImgToBase64(String imagname) {
        if (imagname.contains("file://")) {
            imagname = imagname.replace("file://", "");
        }
        // The decoded Bitmap also sizes the stream below: width × height × 4 bytes, the size of a
        // four-byte-per-pixel buffer.
        photo = util.getBitmapFromFilepath(imagname);
        //bitmap转为base64
        int ret = photo.getWidth() * photo.getHeight() * 4;
        // 创建一个字节数组输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream(ret);
        // 设置位图的压缩格式，质量为100%，并放入字节数组输出流中
        photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // 将字节数组输出流转化为字节数组byte[]
        byte[] imagedata = baos.toByteArray();
        // length is in whole kilobytes because the int division happens before widening to double.
        // The loop shrinks the image until its PNG is at most 1024 KB, dividing each side by the
        // square root of the size ratio so the pixel count drops by about that ratio. Example:
        // 2,000,000 bytes gives 1953 KB, ratio about 1.907, sides divided by about 1.381.
        double length = imagedata.length / 1024;
        double MAX_SIZE = 1024.0;
        while (length > MAX_SIZE) {
            double ratio = length / MAX_SIZE;
            photo = util.zoomImage(photo, photo.getWidth() / (Math.sqrt(ratio)), photo.getHeight() / (Math.sqrt(ratio)));
            int photoByteCount = photo.getWidth() * photo.getHeight() * 4;
            baos = new ByteArrayOutputStream(photoByteCount);
            photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
            imagedata = baos.toByteArray();
            length = imagedata.length / 1024;
        }
        // 将字节数组imagedata转化为base64的字符串，即最终的字符串数据类型
        txStr = AppBase64EncryTool.encode(imagedata);
        // Also stored in txStr, which only ever holds the most recent result.
        return txStr;
    }


    /**
     * Posts the listing to App.InsertRoom for both draft saving and submission; the only
     * difference between them is the postStatus value read when the task runs.
     */
    class MyRequest extends AsyncTask<Integer, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Integer... params) {
            JSONObject json_add = new JSONObject();
            // id is null without a draft and the draft id otherwise; origin is always 2.
            json_add.put("id", id);
            json_add.put("origin", 2);
            json_add.put("postStatus", postStatus);


            // images is the Base64 array published in submitAudit, and beds is the shared list
            // itself, serialized by fastjson.
            json_add.put("images", IssueSpaceConstants.ImageList);
            json_add.put("beds", IssueSpaceConstants.beds);
            json_add.put("postTitle", IssueSpaceConstants.postTitle);
            json_add.put("province", IssueSpaceConstants.province);
            json_add.put("city", IssueSpaceConstants.city);
            json_add.put("area", IssueSpaceConstants.area);
            json_add.put("address", IssueSpaceConstants.address);
            json_add.put("houseNumber", IssueSpaceConstants.houseNumber);
            json_add.put("longitude", IssueSpaceConstants.longitude);
            json_add.put("latitude", IssueSpaceConstants.latitude);
            // The traffic field is sent under the key "feature".
            json_add.put("feature", IssueSpaceConstants.traffic);
            json_add.put("around", IssueSpaceConstants.around);

            json_add.put("homePrice", IssueSpaceConstants.homePrice);
            json_add.put("homeWeekendPrice", IssueSpaceConstants.homeWeekendPrice);
            json_add.put("sevenDiscountPrice", IssueSpaceConstants.sevenDiscountPrice);
            json_add.put("thirtyDiscountPrice", IssueSpaceConstants.thirtyDiscountPrice);
            json_add.put("depositPrice", IssueSpaceConstants.depositPrice);
            json_add.put("isAdd", IssueSpaceConstants.isAdd);
            json_add.put("otherPrice", IssueSpaceConstants.otherPrice);
            json_add.put("cleaningPrice", IssueSpaceConstants.cleaningPrice);
            json_add.put("addGuestPrice", IssueSpaceConstants.addGuestPrice);
            json_add.put("type", IssueSpaceConstants.type);

            json_add.put("houseArea", IssueSpaceConstants.houseArea);
            json_add.put("peopleNum", IssueSpaceConstants.peopleNum);

            json_add.put("homeType", IssueSpaceConstants.homeType);
            json_add.put("homeTypeRoom", IssueSpaceConstants.homeTypeRoom);
            json_add.put("homeTypeOffice", IssueSpaceConstants.homeTypeOffice);
            json_add.put("homeTypeBathroom", IssueSpaceConstants.homeTypeBathroom);
            json_add.put("homeTypeKitchen", IssueSpaceConstants.homeTypeKitchen);
            json_add.put("homeTypeBalcony", IssueSpaceConstants.homeTypeBalcony);

            json_add.put("equipment", IssueSpaceConstants.equipment);
            json_add.put("postExcerpt", IssueSpaceConstants.postExcerpt);
            json_add.put("unsubscribeNotice", IssueSpaceConstants.unsubscribeNotice);

            //入住
            json_add.put("longDay", IssueSpaceConstants.longDay);
            json_add.put("shortDay", IssueSpaceConstants.shortDay);

            //入住时间
            if (TextUtils.isEmpty(IssueSpaceConstants.occupancyFastTime) && TextUtils.isEmpty(IssueSpaceConstants.occupancySlowTime)) {
                // startTime packs the check-in window as "earliest,latest". Example: "14:00" and
                // "22:00" give "14:00,22:00"; only a latest time gives ",22:00"; only an earliest
                // gives "14:00,"; neither gives null. MyDraftRequest splits this back apart.
                json_add.put("startTime", null);
            } else if (TextUtils.isEmpty(IssueSpaceConstants.occupancyFastTime) && !TextUtils.isEmpty(IssueSpaceConstants.occupancySlowTime)) {
                json_add.put("startTime", "," + IssueSpaceConstants.occupancySlowTime);
            } else if (!TextUtils.isEmpty(IssueSpaceConstants.occupancyFastTime) && TextUtils.isEmpty(IssueSpaceConstants.occupancySlowTime)) {
                json_add.put("startTime", IssueSpaceConstants.occupancyFastTime + ",");
            } else if (!TextUtils.isEmpty(IssueSpaceConstants.occupancyFastTime) && !TextUtils.isEmpty(IssueSpaceConstants.occupancySlowTime)) {
                json_add.put("startTime", IssueSpaceConstants.occupancyFastTime + "," + IssueSpaceConstants.occupancySlowTime);
            }


            //退房时间
            json_add.put("endTime", IssueSpaceConstants.refundTime);

            //接待外籍人士
            json_add.put("receptionForeigner", IssueSpaceConstants.receptionForeigner);


            json_add.put("otherDemand", IssueSpaceConstants.otherDemand);
            // The poster's user id is read from the app cache key "UserId" at send time.
            json_add.put("memberUserId", MyApplication.acache.getAsString("UserId"));

            // Runs on the worker thread; the reply string is handled in onPostExecute on the main
            // thread.
            String s = HttpPostUtil.httpPost(App.InsertRoom, json_add, false);
            LogUtils.e("        发布房源      " + App.InsertRoom + "    " + json_add);
            return s;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog opened by either button is dismissed before the reply is checked,
            // including when the reply is empty.
            DialogUtil.DismissDialog();
            if (!TextUtils.isEmpty(s)) {
                LogUtil.e("       发布房源      " + s);
                // request_Judge gates further parsing; after it, only a "msg" of "error" or "ok"
                // leads to any action.
                Boolean bb = StringUtils.request_Judge(s, IssueSpaceActivity.this);
                if (bb) {
                    JSONObject json = JSONObject.parseObject(s);
                    String msg = json.getString("msg");

                    if ("error".equals(msg)) {
                        // The toast shows the literal text "error".
                        Toast.makeText(IssueSpaceActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if ("ok".equals(msg)) {


                        // Success runs the same teardown as the close button and closes the
                        // screen.
                        cleanMsg();
                        deleteFolder();

                        finish();

                    }
                }
            }
        }
    }

    //获取草稿
    class MyDraftRequest extends AsyncTask<Integer, Integer, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Integer... params) {

            // Queries App.QueryRoomByRoomId with only the id.
            JSONObject json_add = new JSONObject();
            json_add.put("id", id);
            String s = HttpPostUtil.httpPost(App.QueryRoomByRoomId, json_add,false);

            Log.e("123", App.QueryRoomByRoomId + "    " + json_add);
            return s;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (!TextUtils.isEmpty(s)) {
                LogUtil.e("       房源信息      "+s);
                Boolean bb = StringUtils.request_Judge(s,IssueSpaceActivity.this);
                if (bb) {
                    JSONObject json = JSONObject.parseObject(s);

                    String msg = json.getString("msg");
                    if ("error".equals(msg)) {
                        Toast.makeText(IssueSpaceActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if ("ok".equals(msg)) {
                        // Copies each result field into the shared IssueSpaceConstants fields that
                        // getJudgeMsg and MyRequest read.
                        JSONObject results = json.getJSONObject("result");

                        IssueSpaceConstants.addGuestPrice = results.getString("addGuestPrice");
                        IssueSpaceConstants.address = results.getString("address");
                        IssueSpaceConstants.area = results.getString("area");
                        IssueSpaceConstants.around = results.getString("around");
                        // The draft holds one flat set of bed fields, turned into a single Beds
                        // object appended to the shared list without removing what it already
                        // held.
                        Beds bed = new Beds();

                        bed.setBedHeight(results.getString("bedHeight"));
                        bed.setBedNum(results.getString("bedNum"));
                        bed.setBedType(results.getString("bedType"));
                        bed.setBedWidth(results.getString("bedWidth"));
                        IssueSpaceConstants.beds.add(bed);
                        IssueSpaceConstants.city = results.getString("city");
                        IssueSpaceConstants.cleaningPrice = results.getString("cleaningPrice");
                        IssueSpaceConstants.depositPrice = results.getString("depositPrice");
                        IssueSpaceConstants.equipment = results.getString("equipment");
                        IssueSpaceConstants.homePrice = results.getString("homePrice");
                        IssueSpaceConstants.homeType = results.getString("homeType");
                        IssueSpaceConstants.homeTypeBalcony = results.getString("homeTypeBalcony");
                        IssueSpaceConstants.homeTypeBathroom = results.getString("homeTypeBathroom");
                        IssueSpaceConstants.homeTypeKitchen = results.getString("homeTypeKitchen");
                        IssueSpaceConstants.homeTypeOffice = results.getString("homeTypeOffice");
                        IssueSpaceConstants.homeTypeRoom = results.getString("homeTypeRoom");
                        IssueSpaceConstants.homeWeekendPrice = results.getString("homeWeekendPrice");
                        IssueSpaceConstants.houseArea = results.getString("houseArea");
                        IssueSpaceConstants.houseNumber = results.getString("houseNumber");
                        IssueSpaceConstants.isAdd= results.getString("isAdd");
                        IssueSpaceConstants.latitude = results.getString("latitude");
                        IssueSpaceConstants.longitude = results.getString("longitude");
                        IssueSpaceConstants.longDay = results.getString("longDay");
                        IssueSpaceConstants.memberUserId= results.getString("memberUserId");
                        IssueSpaceConstants.otherDemand = results.getString("otherDemand");
                        IssueSpaceConstants.otherPrice= results.getString("otherPrice");
                        IssueSpaceConstants.peopleNum = results.getString("peopleNum");
                        IssueSpaceConstants.postExcerpt = results.getString("postExcerpt");
                        IssueSpaceConstants.postTitle = results.getString("postTitle");
                        IssueSpaceConstants.province = results.getString("province");
                        IssueSpaceConstants.receptionForeigner = results.getString("receptionForeigner");
                        IssueSpaceConstants.sevenDiscountPrice= results.getString("sevenDiscountPrice");
                        IssueSpaceConstants.shortDay = results.getString("shortDay");
                        IssueSpaceConstants.thirtyDiscountPrice= results.getString("thirtyDiscountPrice");
                        IssueSpaceConstants.traffic= results.getString("traffic");
                        IssueSpaceConstants.type = results.getString("type");
                        IssueSpaceConstants.unsubscribeNotice = results.getString("unsubscribeNotice");
                        // endTime from the server fills refundTime, the same pairing MyRequest
                        // uses when sending.
                        IssueSpaceConstants.refundTime = results.getString("endTime");

                        imageUrl = results.getString("imageUrl");
                        // Reverses the startTime packing. Example: "14:00,22:00" sets both times;
                        // "14:00," gives one element because split drops trailing empty strings,
                        // so only the earliest is set; ",22:00" gives "" and "22:00", so the
                        // earliest becomes empty and the latest "22:00". Three or more parts set
                        // neither.
                        String time = results.getString("startTime");
                        if (!TextUtils.isEmpty(time)) {
                            String[] strings = time.split(",");
                            if (strings.length == 1) {
                                IssueSpaceConstants.occupancyFastTime = strings[0];
                            } else if (strings.length == 2) {
                                IssueSpaceConstants.occupancyFastTime = strings[0];
                                IssueSpaceConstants.occupancySlowTime = strings[1];
                            }

                        }

                        // onResume has already run before this reply arrives, so this call is the
                        // one that sees imageUrl, starts the photo downloads and marks the filled
                        // rows.
                        getJudgeMsg();
                    }
                }
            }
        }


    }

}
