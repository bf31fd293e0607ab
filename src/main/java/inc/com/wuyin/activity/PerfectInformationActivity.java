/*
 * Shows a checklist of four profile items (phone, avatar, real identity, payout method) and asks
 * the server for their state each time the screen resumes. The start button moves on to
 * IssueSpaceActivity only when none of the four status strings equals "0". Tapping a row opens
 * that item's editing screen. For the avatar, the flow is: a bottom dialog offers the gallery or
 * the camera, the chosen image goes through the system crop screen into a cached "temp.png", and
 * that file is shown, Base64-encoded and uploaded by MyInFoRequest. MyMsgRequest fills the status
 * fields that the start button checks.
 */
package inc.com.wuyin.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.util.LogUtils;
import com.squareup.picasso.Picasso;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.custom_view.CircleImageView;
import inc.com.wuyin.custom_view.Kanner;
import inc.com.wuyin.utils.ACache;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.utils.LogUtil;
import inc.com.wuyin.utils.StringUtils;
import inc.com.wuyin.utils.Submit_Img_Voice;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PerfectInformationActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * One drawable resource handed to the banner view in initView.
     */
    private int[] images = new int[]{R.drawable.banner};
    private Kanner kanner;
    private ImageView phone_check, image_check, pay_check, idcard_check;
    private TextView phonetext, phonetext2, imagetext, imagetext2, paytext, paytext2, idcardtext, idcardtext2;
    private ImageView back;
    private RelativeLayout layoutphone, layoutimage, layoutidcard, layoutpay;
    private TextView startbutton;
    private TextView title;
    private CircleImageView circleImage;
    /**
     * Status strings copied from the MyMsgRequest response; the screen treats "0" as not
     * completed. They stay null until the first response arrives.
     */
    private String headImg,realName,mobile,alipay;
    /**
     * Replaced by a new Dialog on every showPhotoDialog call; openPhones, openCamera and the
     * cancel case use whichever dialog was shown last.
     */
    private Dialog dialog;
    /**
     * Request codes for the avatar flow; the phone and identity screens use the literal codes 0
     * and 3 instead.
     */
    public static final int REQUEST_CODE_OPENPICS = 11;
    public static final int REQUEST_CODE_CAMERA = 12;
    public static final int REQUEST_CODE_ZOOM = 13;
    /**
     * Set by openCamera before the camera starts, and read back when REQUEST_CODE_CAMERA returns
     * to rebuild the photo's path.
     */
    private String tempImgName;//临时使用的文件名称
    public Uri headUri;// 新确定的头像的路径
    private String headPath;// 上传服务器时的图片Base64数据
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_information);
        // Restores the pending camera file name if the activity was recreated while the camera app
        // was in front.
        if (savedInstanceState != null) {
            tempImgName = savedInstanceState.getString("tempImgName");
        }
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps tempImgName across recreation; without it the camera result would build a path
        // from null.
        outState.putString("tempImgName", tempImgName);
    }

    private void initView() {
        kanner = (Kanner) findViewById(R.id.perfect_information_kanner);
        this.kanner.setImagesRes2(images, false);
        this.phone_check = (ImageView) findViewById(R.id.perfect_information_phone_check);
        this.phonetext = (TextView) findViewById(R.id.perfect_information_phone);
        this.phonetext2 = (TextView) findViewById(R.id.perfect_information_phone2);

        this.image_check = (ImageView) findViewById(R.id.perfect_information_image_check);
        this.circleImage = (CircleImageView) findViewById(R.id.perfect_information_image);
        this.imagetext = (TextView) findViewById(R.id.perfect_information_imagetext);
        this.imagetext2 = (TextView) findViewById(R.id.perfect_information_imagetext2);

        this.pay_check = (ImageView) findViewById(R.id.perfect_information_pay_check);
        this.paytext = (TextView) findViewById(R.id.perfect_information_pay);
        this.paytext2 = (TextView) findViewById(R.id.perfect_information_pay2);

        this.idcard_check = (ImageView) findViewById(R.id.perfect_information_idcard_check);
        this.idcardtext = (TextView) findViewById(R.id.perfect_information_idcard);
        this.idcardtext2 = (TextView) findViewById(R.id.perfect_information_idcard2);

        this.startbutton = (TextView) findViewById(R.id.perfect_information_startbutton);

        this.title = (TextView) findViewById(R.id.tv_title);
        this.title.setText("请先完善信息");

        this.back = (ImageView) findViewById(R.id.close);
        this.layoutphone = (RelativeLayout) findViewById(R.id.perfect_information_phone_rel);
        this.layoutimage = (RelativeLayout) findViewById(R.id.perfect_information_image_rel);
        this.layoutidcard = (RelativeLayout) findViewById(R.id.perfect_information_idcard_rel);
        this.layoutpay = (RelativeLayout) findViewById(R.id.perfect_information_pay_rel);
        // Every clickable view, including the dialog buttons bound later, reports to this
        // activity's onClick, which dispatches on the view id.
        this.back.setOnClickListener(this);
        this.startbutton.setOnClickListener(this);
        this.layoutphone.setOnClickListener(this);
        this.layoutimage.setOnClickListener(this);
        this.layoutidcard.setOnClickListener(this);
        this.layoutpay.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new task is created on every resume because an AsyncTask instance can run only once.
        // This refresh is also what updates the checklist after returning from PayWayActivity,
        // which is started without a result.
        MyMsgRequest myMsgRequest=new MyMsgRequest();
        myMsgRequest.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.perfect_information_phone_rel:
                //输入新手机号
                Intent intent=new Intent(this,ChangePhoneActivity.class);
                // Code 0 is matched in onActivityResult, which reads the "phone" extra.
                startActivityForResult(intent,0);
                break;
            case R.id.perfect_information_image_rel:
                //更换头像
                showPhotoDialog();
                break;
            case R.id.perfect_information_pay_rel:
                //跳转收款方式界面
                Intent intent2=new Intent(this,PayWayActivity.class);
                startActivity(intent2);
                break;
            case R.id.perfect_information_idcard_rel:
                //身份证验证
                Intent intent3=new Intent(this,RealInformationActivity.class);
                // Code 3 is matched in onActivityResult, which reads the "name" extra.
                startActivityForResult(intent3, 3);
                break;
            case R.id.perfect_information_startbutton:
                // The checks run in a fixed order, so only the first missing item is reported,
                // e.g. a missing phone hides a missing avatar.
                if("0".equals(mobile)){
                    Toast.makeText(this, "请完善手机号", Toast.LENGTH_SHORT).show();
                }else if("0".equals(headImg)){
                    Toast.makeText(this, "请完善头像信息", Toast.LENGTH_SHORT).show();

                }else if("0".equals(realName)){
                    Toast.makeText(this, "完善真实身份", Toast.LENGTH_SHORT).show();

                }else if("0".equals(alipay)){
                    Toast.makeText(this, "完善收款方式", Toast.LENGTH_SHORT).show();
                }else if(!("0".equals(mobile)||"0".equals(headImg)||"0".equals(realName)||"0".equals(alipay))){
                    Intent intent4=new Intent(this,IssueSpaceActivity.class);
                    startActivity(intent4);
                    finish();
                }
                break;
            // These three ids belong to the photo_choose_dialog layout; their listeners are bound
            // in showPhotoDialog.
            case R.id.openPhones:
                openPhones();
                break;
            case R.id.openCamera:
                openCamera();
                break;
            case R.id.cancel:
                dialog.cancel();
                break;
        }
    }
    /**
     * 自定义方法，弹出dialog
     */
    private void showPhotoDialog() {
        // 拿到View，设置监听器
        View view = getLayoutInflater().inflate(
                R.layout.photo_choose_dialog, null);
        // Binds the dialog's buttons to the activity so they go through the same onClick switch.
        view.findViewById(R.id.openCamera).setOnClickListener(this);
        view.findViewById(R.id.openPhones).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);

        // A fresh dialog per call, stored in the field so the click handlers can close it.
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();

        // 根据x，y坐标设置窗口需要显示的位置
        wl.x = 0; // x小于0左移，大于0右移
        // Uses the display height as the y offset so the window is pushed toward the bottom edge.
        wl.y = getWindowManager().getDefaultDisplay().getHeight(); // y小于0上移，大于0下移
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Applies the edited position and size to the dialog window before it is shown.
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
    /**
     * 从相册获取
     */
    private void openPhones() {
        // Closes the chooser before the picker starts, so it is not left open on return.
        dialog.dismiss();
        // Picks from external image storage; the chosen content URI comes back through
        // data.getData() under REQUEST_CODE_OPENPICS.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, REQUEST_CODE_OPENPICS);
    }
    /**
     * 拍照获取  //保存的文件名称为当前时间
     */
    private void openCamera() {
        dialog.dismiss();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The name is kept in the field because the camera result carries no path.
        // onActivityResult rebuilds the file from getExternalCacheDir() plus this name.
        tempImgName=getImageSaveName();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                getExternalCacheDir(), tempImgName)));
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }
    /**
     * 使用系统当前日期作为照片的名称
     */
    public static String getImageSaveName() {
        // The pattern gives a 17-digit timestamp down to milliseconds, and ".png" is appended,
        // making a 21-character name. Two calls in the same millisecond return the same name.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyyMMddHHmmssSSS");
        String name = "";
        name = sdf.format(new Date()) + ".png";
        return name;
    }
    public void startPhotoZoom(Uri uri) {
        // Sends the image to the crop action registered under this action string. The crop output
        // is read back under REQUEST_CODE_ZOOM.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        tempImgName = getImageSaveName();
        // The crop always writes to the fixed cache file "temp.png", so the REQUEST_CODE_ZOOM
        // handler knows where to read it and each crop overwrites the previous one.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                getExternalCacheDir(), "temp.png")));
        startActivityForResult(intent, REQUEST_CODE_ZOOM);
    }

    /**
     * Decodes the whole image through the content resolver. Any exception is printed and null is
     * returned, so callers may receive null.
     */
    public static Bitmap getBitmapFromUri(Uri uri, Context mContext) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(
                    mContext.getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results fall through without changes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // Only the labels change here; the check mark for the phone is set by the
                    // MyMsgRequest run in onResume. An empty string leaves the row as it was.
                    String phone=data.getStringExtra("phone");
                    if(phone.length()>0){
                        phonetext.setText("手机号");
                        phonetext2.setText(phone);
                    }
                    break;
                case 3:
                    String name=data.getStringExtra("name");
                    String number=data.getStringExtra("number");
                    // Shows the returned name and marks identity as done right away, before the
                    // server refresh confirms it.
                    if(name.length()>0){
                        idcardtext.setText("真实身份");
                        idcardtext2.setText(name);
                        idcard_check.setVisibility(View.VISIBLE);
                    }
                    break;
                case REQUEST_CODE_OPENPICS:
                    // Gallery pick → crop → REQUEST_CODE_ZOOM; the picked image is never used
                    // uncropped.
                    Uri uri = data.getData();
                    startPhotoZoom(uri);
                    break;
                case REQUEST_CODE_CAMERA:
                    // Depends on tempImgName still holding the name chosen in openCamera, which is
                    // why it is saved and restored across recreation.
                    File temp = new File(getExternalCacheDir(), tempImgName);
                    Uri uri2 = Uri.fromFile(temp);
                    startPhotoZoom(uri2);
                    break;
                case REQUEST_CODE_ZOOM:
                    // Reads the crop output from the same fixed cache path that startPhotoZoom
                    // set.
                    Bitmap photo = getBitmapFromUri(Uri.fromFile(new File(getExternalCacheDir(), "temp.png")), this);
                    //设置图片
                    circleImage.setImageBitmap(photo);
                    headUri = Uri.fromFile(new File(getExternalCacheDir(), "temp.png"));
                    try {
                        String image = headUri.toString().replace("file:///", "");
                        LogUtils.e("          image        " + image);
                        headPath= Submit_Img_Voice.encodeBase64File(image);
                        LogUtils.e("          Base64           " + headPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The upload runs only when encoding produced text.
                    if(!TextUtils.isEmpty(headPath)){
                        MyInFoRequest myInFoRequest=new MyInFoRequest();
                        myInFoRequest.execute();
                    }
                    break;
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen; false is returned for every key, so no key event is reported
        // as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
    //上传更改的信息
    class MyInFoRequest extends AsyncTask<Integer, Integer, String> {
        @Override
        protected String doInBackground(Integer... p) {
            //获取提交数据
            JSONObject json_add = new JSONObject();
            json_add.put("headImg",headPath);
            // The user id comes from the application-wide cache under the key "UserId".
            json_add.put("id", MyApplication.acache.getAsString("UserId"));
            String s = HttpPostUtil.httpPost(App.UpDataPersonInfo, json_add,false);
            Log.e("123", App.UpDataPersonInfo+"    "+json_add );
            return s;
        }
        @Override
        protected void onPreExecute() {
        }
        //后台任务执行完毕后的处理
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // An empty or null response is ignored without any message.
            if(!TextUtils.isEmpty(result)){
                Log.e("123", "result     " + result);
                // The message field is read only when request_Judge returns true for the raw
                // response.
                Boolean bb= StringUtils.request_Judge(result,PerfectInformationActivity.this);
                if(bb){
                    String msg = JSONObject.parseObject(result).getString("msg");
                    if ("error".equals(msg)) {
                        Toast.makeText(PerfectInformationActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if ("ok".equals(msg)) {

                    }
                }
            }
        }
    }

    /**
     * Posts the cached user id to App.QueryRealInfoState, stores the four status strings in the
     * activity fields and redraws each checklist row from them.
     */
    class MyMsgRequest extends AsyncTask<Integer, Integer, String> {
        @Override
        protected String doInBackground(Integer... p) {
            //获取提交数据
            JSONObject json_add = new JSONObject();
            // Reads "UserId" through ACache.get on this activity, not through MyApplication.acache
            // as MyInFoRequest does.
            json_add.put("id", ACache.get(PerfectInformationActivity.this).getAsString("UserId"));
            String s = HttpPostUtil.httpPost(App.QueryRealInfoState, json_add,false);
            Log.e("123", App.QueryRealInfoState+"    "+json_add );
            return s;
        }
        @Override
        protected void onPreExecute() {
        }
        //后台任务执行完毕后的处理
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // An empty response leaves the fields and rows as they were, so the start button keeps
            // using the last known values.
            if(!TextUtils.isEmpty(result)){
                LogUtil.e("       真实信息      "+result);
                Boolean bb= StringUtils.request_Judge(result,PerfectInformationActivity.this);
                if(bb){
                    JSONObject object= JSONObject.parseObject(result);
                    String msg=object.getString("msg");
                    if("error".equals(msg)){
                        Toast.makeText(PerfectInformationActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }else if("ok".equals(msg)){
                        // The fields are updated before the rows are redrawn, so a later tap on
                        // the start button sees this response's values.
                        alipay=object.getString("alipay");
                        headImg=object.getString("headImg");
                        mobile=object.getString("mobile");
                        realName=object.getString("realName");
                        // Each of the four rows follows the same rule: "0" shows a prompt, clears
                        // the second line and hides the check mark; any other value shows the item
                        // title and the check mark.
                        if("0".equals(mobile)){
                            phonetext.setText("请完善手机号");
                            phonetext2.setText("");
                            phone_check.setVisibility(View.INVISIBLE);
                        }else{
                            //已填写
                            phonetext.setText("手机号");
                            phonetext2.setText(mobile);
                            phone_check.setVisibility(View.VISIBLE);
                        }
                        if("0".equals(headImg)){
                            imagetext.setText("请完善头像信息");
                            imagetext2.setText("");
                            image_check.setVisibility(View.INVISIBLE);
                        }else{
                            //已填写
                            imagetext.setText("头像");
                            imagetext2.setText("已上传");
                            image_check.setVisibility(View.VISIBLE);
                            // Values that already contain an http or https scheme are loaded as
                            // they are; anything else is treated as a server-relative path. For
                            // example, "a.png" becomes App.PICTURE + "a.png". The touxiang
                            // drawable is shown while loading and on error.
                            if(headImg.contains("http://") || headImg.contains("https://")){
                                Picasso.with(PerfectInformationActivity.this)
                                        .load(headImg )
                                        .placeholder(R.drawable.touxiang)
                                        .error(R.drawable.touxiang)
                                        .into(circleImage);
                            }else{
                                Picasso.with(PerfectInformationActivity.this)
                                        .load(App.PICTURE+headImg )
                                        .placeholder(R.drawable.touxiang)
                                        .error(R.drawable.touxiang)
                                        .into(circleImage);
                            }
                        }
                        if("0".equals(realName)){
                            idcardtext.setText("完善真实身份");
                            idcardtext2.setText("");
                            idcard_check.setVisibility(View.INVISIBLE);
                        }else{
                            //已填写
                            idcardtext.setText("真实身份");
                            // The second line shows a fixed label rather than the server value,
                            // unlike the phone row, which shows the number.
                            idcardtext2.setText("已上传");
                            idcard_check.setVisibility(View.VISIBLE);
                        }
                        if("0".equals(alipay)){
                            paytext.setText("完善收款方式");
                            paytext2.setText("");
                            pay_check.setVisibility(View.INVISIBLE);
                        }else{
                            //已填写
                            paytext.setText("收款方式");
                            paytext2.setText("已上传");
                            pay_check.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

}
