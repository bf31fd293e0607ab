/*
 * Lets the user compose a story from a title, a cover image, an ordered list of text and image
 * entries and an optional bound listing, then posts it as JSON. Text arrives through the static
 * addText field, which onResume turns into an entry and then clears. Images go through a
 * pick-or-capture dialog and then the crop activity, and onActivityResult routes each cropped file
 * by isType: "1" means cover, "2" means content entry. Each entry is stored twice, once with the
 * local file for display and once with Base64 PNG data for upload. Publishing checks the inputs,
 * shows a progress dialog and runs MyRequest off the UI thread.
 */
package inc.com.wuyin.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.util.LogUtils;
import com.squareup.picasso.Picasso;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.adapter.AddMasterStoryAdapter;
import inc.com.wuyin.bean.AddMasterStory;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.AppBase64EncryTool;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.utils.LogUtil;
import inc.com.wuyin.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddMasterStoryActivity extends AppCompatActivity implements View.OnClickListener {
   private TextView addMasterStory_back,addMasterStory_release;
   private RelativeLayout headImage,BindingLayout;
    private ImageView masterImage;
    private EditText addMasterStory_title;
    private LinearLayout addLayout;//添加文字或添加图片
    private LinearLayout addTextLayout,addImageLayout;//添加文字，添加图片
    /**
     * Display list shared by reference with the adapter. Image entries here hold the local file
     * path as their image URL.
     */
    private List<AddMasterStory> addMasterStories = new ArrayList<AddMasterStory>();
    /**
     * Upload list kept parallel to addMasterStories, with the same order and length, but image
     * entries carry Base64 PNG text instead of a path. Its size decides whether publishing is
     * allowed.
     */
    private List<AddMasterStory> sendAddMasterStories = new ArrayList<AddMasterStory>();
    private RecyclerView addMasterStory_list;
   private AddMasterStoryAdapter addMasterStoryAdapter;
    /**
     * Public static hand-off slot. onResume turns a non-empty value into a text entry and resets
     * it to empty, so each value is consumed once.
     */
    public static String addText ;
    /**
     * Serves as the request code for BindingStoryActivity and is also compared against resultCode
     * in onActivityResult. The binding data is therefore read only when that screen returns result
     * code 57.
     */
    public static final int HOUSING_MSG = 57;
    /**
     * Set once a cropped cover image exists; onResume displays it whenever it is non-null.
     */
    public  Uri headUri;
    /**
     * headPath holds the Base64 PNG text of the cover, not a file path, and publishing requires it
     * to be non-empty.
     */
    private  String storyName,headPath;
    private Dialog dialog;
    public static final int REQUEST_CODE_OPENPICS = 11;
    public static final int REQUEST_CODE_CAMERA = 12;
    public static final int REQUEST_CODE_ZOOM = 13;
    private File file2;
    /**
     * tempImgName is the file name in the external cache directory that the camera or crop screen
     * writes to. isType is "1" for cover or "2" for content image, and it is cleared after a crop
     * result is handled.
     */
    private String tempImgName,isType;
    /**
     * Set true when publishing starts and cleared by the progress dialog's cancel listener.
     */
    private boolean progressShow;
    private ProgressDialog pd = null;
    private RelativeLayout my_fangyuan_item_date_rt;//房源布局
    private ImageView my_fangyuan_item_img;//房源图片
    private TextView my_fangyuan_item_title,myHousingSite;//房源标题，房源地址
    /**
     * These stay null until a listing is bound; roomId is sent with the story even when null.
     */
    private String housingImage,postTitle,Site,roomId;//房源图片，标题，地址，房源id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_master_story);
        // Restores the pending image target and file name, so a camera or crop result can still be
        // routed after the activity is recreated.
        if (savedInstanceState != null) {
            tempImgName = savedInstanceState.getString("tempImgName");
            isType = savedInstanceState.getString("isType");
        }
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tempImgName", tempImgName);
        outState.putString("isType", isType);
    }


    private void initView() {
        addMasterStory_back = (TextView) findViewById(R.id.addMasterStory_back);//返回
        headImage = (RelativeLayout) findViewById(R.id.headImage);//编辑背景图片按钮
        masterImage = (ImageView) findViewById(R.id.masterImage);//背景图片
        addMasterStory_title = (EditText) findViewById(R.id.addMasterStory_title);//添加故事标题
        addMasterStory_release = (TextView) findViewById(R.id.addMasterStory_release);//发表故事
        addLayout = (LinearLayout) findViewById(R.id.addLayout);//点击添加内容布局
        addTextLayout = (LinearLayout) findViewById(R.id.addTextLayout);//   添加文字布局
        addImageLayout = (LinearLayout) findViewById(R.id.addImageLayout);// 添加图片布局
        BindingLayout = (RelativeLayout) findViewById(R.id.BindingLayout);//绑定房源
       //房源信息
        my_fangyuan_item_date_rt = (RelativeLayout) findViewById(R.id.my_fangyuan_item_date_rt);
        // The bound-listing card stays hidden until a binding result arrives.
        my_fangyuan_item_date_rt.setVisibility(View.GONE);
        my_fangyuan_item_img = (ImageView) findViewById(R.id.my_fangyuan_item_img);
        my_fangyuan_item_title = (TextView) findViewById(R.id.my_fangyuan_item_title);
        myHousingSite = (TextView) findViewById(R.id.myHousingSite);
        //故事内容适配器
        addMasterStory_list = (RecyclerView) findViewById(R.id.addMasterStory_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        addMasterStory_list.setLayoutManager(layoutManager);
        addMasterStoryAdapter = new AddMasterStoryAdapter(this);
        // The adapter holds the same list instance, so data() only needs to add to it and call
        // notifyDataSetChanged.
        addMasterStoryAdapter.setAddMasterStories(addMasterStories);
        addMasterStory_list.setAdapter(addMasterStoryAdapter);

        addMasterStory_back.setOnClickListener(this);
        headImage.setOnClickListener(this);
        addMasterStory_release.setOnClickListener(this);
        addLayout.setOnClickListener(this);
        addTextLayout.setOnClickListener(this);
        BindingLayout.setOnClickListener(this);
        addImageLayout.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty addText becomes a text-only entry; passing a null file skips image encoding.
        if (!TextUtils.isEmpty(addText)){

            data(addText,null);
            // Cleared so the same text is not added again on the next resume.
            addText="";
        }

        //回传的图片
        if (headUri != null){
            masterImage.setVisibility(View.VISIBLE);
            masterImage.setImageURI(headUri);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.addMasterStory_back://返回
                finish();
                break;
            case R.id.headImage://添加背景图
                // Marks the next cropped image as the cover.
                isType = "1";
                showPhotoDialog();
                break;
            case R.id.addLayout://添加文字和图片的按钮
                // Swaps the single add button for the text and image choices; picking either
                // choice swaps them back.
                addLayout.setVisibility(View.INVISIBLE);
                addTextLayout.setVisibility(View.VISIBLE);
                addImageLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.addTextLayout://添加文字
                Intent intent = new Intent(this, AddTextActivity.class);
                startActivity(intent);
                addLayout.setVisibility(View.VISIBLE);
                addTextLayout.setVisibility(View.INVISIBLE);
                addImageLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.addImageLayout://   添加图片
                // Marks the next cropped image as a content entry.
                isType = "2";
                showPhotoDialog();
                addLayout.setVisibility(View.VISIBLE);
                addTextLayout.setVisibility(View.INVISIBLE);
                addImageLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.BindingLayout://绑定房源
                Intent intent_housing = new Intent(this, BindingStoryActivity.class);
                startActivityForResult(intent_housing,HOUSING_MSG);
                break;
            case R.id.addMasterStory_release://主人故事发表
                storyName = addMasterStory_title.getText().toString();
                // Checks run in order: title, then cover, then content. The first failure shows a
                // toast and stops the publish.
                if (TextUtils.isEmpty(storyName)){
                    Toast.makeText(this,"请添加故事标题",Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(headPath)){
                    Toast.makeText(this,"请添加故事背景图",Toast.LENGTH_SHORT).show();
                    break;
                }

                // Counts entries in the upload list, so at least one text or image entry is
                // required.
                if (sendAddMasterStories.size()<1){
                    Toast.makeText(this,"请添加故事内容和图片",Toast.LENGTH_SHORT).show();
                    break;
                }
                Log.e("sendAddMasterSto.1size",sendAddMasterStories.size()+"");

                progressShow = true;
                pd = new ProgressDialog(this);
                pd.setCanceledOnTouchOutside(false);
                // Cancelling only clears the flag; the request keeps running and onPostExecute
                // still dismisses the dialog.
                pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        progressShow = false;
                    }
                });
                pd.setMessage("正在发送请稍后...");
                pd.show();

                MyRequest myRequest = new MyRequest();
                myRequest.execute();
                break;
            //相册
            case R.id.openPhones:
                openPhones();
                break;
            //相机
            case R.id.openCamera:
                openCamera();
                break;
            //取消
            case R.id.cancel:
                dialog.cancel();
                break;
        }
    }

    /**
     * Builds the story JSON on a background thread and posts it. onPostExecute then handles the
     * reply on the UI thread.
     */
    class MyRequest extends AsyncTask<Integer, Integer, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Integer... params) {
            JSONObject json_add= new JSONObject();

            json_add.put("storyName",storyName);
            // storyCover is the Base64 cover image, and storyContent is the upload list, which
            // fastjson serializes entry by entry.
            json_add.put("storyCover",headPath);
            json_add.put("memberUserId",MyApplication.acache.getAsString("UserId"));
            json_add.put("storyContent",sendAddMasterStories);
            json_add.put("roomId",roomId);
            // An empty or null reply is treated as a connection failure in onPostExecute.
            String s = HttpPostUtil.httpPost(App.AddGuShi,json_add,false);
            Log.e("123",App.AddGuShi+"    "+json_add);
            return s;

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pd.dismiss();
            if (TextUtils.isEmpty(s)){
                Toast.makeText(AddMasterStoryActivity.this,"连接服务器失败，请稍后重试",Toast.LENGTH_SHORT).show();
            } else {
                LogUtil.e("         添加主人故事       "+s);
                // The msg field is inspected only when request_Judge returns true.
                Boolean bb = StringUtils.request_Judge(s,AddMasterStoryActivity.this);
                if (bb){
                    String msg = JSONObject.parseObject(s).getString("msg");
                    // "error" shows the raw msg, and "ok" shows success and closes the screen. Any
                    // other msg shows nothing, and the screen stays open.
                    if ("error".equals(msg)){
                        Toast.makeText(AddMasterStoryActivity.this,msg,Toast.LENGTH_SHORT).show();
                    }else if ("ok".equals(msg)){
                        Toast.makeText(AddMasterStoryActivity.this,"发表成功",Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Builds one display entry and one upload entry from the same input. Text goes to both
     * entries; an image gives the display entry the file path and the upload entry Base64 data.
     * Empty text leaves the content unset.
     */
    private void data(String centent, File uri) {
        AddMasterStory addMasterStory = new AddMasterStory();
        AddMasterStory sandAddMasterStory = new AddMasterStory();
        if (!TextUtils.isEmpty(centent)) {
            addMasterStory.setStoryContent(centent);
            sandAddMasterStory.setStoryContent(centent);
        }
        if (uri != null){
            String encoded = Base64(uri);
            // When the bitmap cannot be loaded, the method returns before adding anything, so the
            // two lists stay the same length.
            if (encoded == null) {
                return;
            }
            addMasterStory.setStoryImageUrl(String.valueOf(uri));
            sandAddMasterStory.setStoryImageUrl(encoded);
        }

        addMasterStories.add(addMasterStory);
        sendAddMasterStories.add(sandAddMasterStory);
        addMasterStoryAdapter.notifyDataSetChanged();
        LogUtils.e("addMasterStories.size()"+addMasterStories.size());
    }
    //---------------选择相片框
    private void showPhotoDialog() {
        //导入布局
        View view = getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
        //获取控件
        view.findViewById(R.id.openCamera).setOnClickListener(this);
        view.findViewById(R.id.openPhones).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);


        //创建Dialog
        dialog = new Dialog(this,R.style.transparentFrameWindowStyle);
        // The dialog field is replaced on each call; openPhones, openCamera and cancel close the
        // current dialog through it.
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        //定义Dialog位置和动画
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        //设置x,y
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();

        //设置宽高
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        //加载定义好的属性
        dialog.onWindowAttributesChanged(wl);
        //设置点击外部可取消
        dialog.setCanceledOnTouchOutside(true);
        //显示对话框
        dialog.show();
    }

    //打开相册的方法
    private void openPhones() {
        // Closes the chooser first so it is not left showing when the picker returns.
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK,null);
        // The picked image's URI comes back as data.getData() and goes straight to cropping.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent,REQUEST_CODE_OPENPICS);
    }
    //打开相机
    private void openCamera() {
        dialog.dismiss();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The name is stored in a field so the camera result can rebuild the same File, because
        // the camera writes to EXTRA_OUTPUT.
        tempImgName = getImageSaveName();
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(getExternalCacheDir(), tempImgName)));
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }
    public static String getImageSaveName(){
        // The pattern gives 17 digits down to the millisecond plus ".png", so two names collide
        // only within the same millisecond.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String name = sdf.format(new Date()) + ".png";
        return name;
    }

    /**
     * 裁剪照片的方法
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // 设置输出图片宽高为660x400
        intent.putExtra("outputX", 660);
        intent.putExtra("outputY", 400);
        // A fresh name is used, so the crop writes a new file; the REQUEST_CODE_ZOOM handler reads
        // it back through tempImgName.
        tempImgName = getImageSaveName();
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(getExternalCacheDir(), tempImgName)));

        startActivityForResult(intent, REQUEST_CODE_ZOOM);
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request-code results are handled only on RESULT_OK; cancelled picks, captures or crops
        // are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_OPENPICS:
                    Uri uri = data.getData();
                    startPhotoZoom(uri);
                    break;

                case REQUEST_CODE_CAMERA:
                    // Rebuilds the capture file from tempImgName, set in openCamera or restored in
                    // onCreate.
                    File file = new File(getExternalCacheDir(), tempImgName);
                    startPhotoZoom(Uri.fromFile(file));
                    break;

                case REQUEST_CODE_ZOOM:
                   // Points at the crop output named in startPhotoZoom.
                   file2 = new File(getExternalCacheDir(), tempImgName);
                    if ("2".equals(isType)) {
                        data("", file2);
                        isType="";
                    }else if ("1".equals(isType)){
                        headUri = Uri.fromFile(file2);
                        isType = "";
                        Bitmap photo300 = getBitmapFromUri(Uri.fromFile(file2),this);
                        if (photo300 == null) {
                            break;
                        }
                        //计算最佳size
                        int size300=photo300.getWidth()*photo300.getHeight()*4;
                        ByteArrayOutputStream baos300 = new ByteArrayOutputStream(size300);
                        photo300.compress(Bitmap.CompressFormat.PNG, 100, baos300);            				//将字节数组输出流转变成字节数组byte[]
                        byte[] imagedata300 = baos300.toByteArray();
                        headPath = AppBase64EncryTool.encode(imagedata300);
                    }
                    LogUtils.e("file2"+file2);
                    break;

            }
        }
        // Switches on resultCode, independently of requestCode and of the RESULT_OK branch.
        // RESULT_OK is -1, so it never equals 57, and this branch runs only for a binding result
        // carrying data.
        switch (resultCode){
            case HOUSING_MSG://绑定房源
                housingImage = data.getStringExtra("housingImage");
                postTitle = data.getStringExtra("postTitle");
                Site = data.getStringExtra("Site");
                roomId = data.getStringExtra("roomId");
                my_fangyuan_item_date_rt.setVisibility(View.VISIBLE);//信息布局
                // Uses the image name as a path under App.PICTURE, with fillwide shown while
                // loading and on error.
                Picasso.with(this).load(App.PICTURE+housingImage)//图片
                        .placeholder(R.drawable.fillwide)
                        .error(R.drawable.fillwide)
                        .into(my_fangyuan_item_img);
                my_fangyuan_item_title.setText(postTitle);//title
                myHousingSite.setText(Site);//address
                break;
        }
    }
    //照片转节字符
    private String Base64(File file) {
        // Uses the same encoding as the cover branch and returns null when the bitmap cannot be
        // loaded, which data() treats as a reason to skip.
        Bitmap photo300 = getBitmapFromUri(Uri.fromFile(file),this);
        if (photo300 == null) {
            return null;
        }
        //计算最佳size
        int size300=photo300.getWidth()*photo300.getHeight()*4;
        ByteArrayOutputStream baos300 = new ByteArrayOutputStream(size300);
        photo300.compress(Bitmap.CompressFormat.PNG, 100, baos300);            				//将字节数组输出流转变成字节数组byte[]
        byte[] imagedata300 = baos300.toByteArray();
        String headPath = AppBase64EncryTool.encode(imagedata300);
        return headPath;
    }

    /**

     * 通过Uri获取真是的Bitmap

     * @param uri
     * <br>uri实体
     * @return
     * <p>bitmap对象
     */
    public static Bitmap getBitmapFromUri(Uri uri,Context mContext) {
        Bitmap bitmap = null;
        try {
            // Any exception is swallowed and null is returned; both callers check for null before
            // encoding.
            bitmap = android.provider.MediaStore.Images.Media.getBitmap(
                    mContext.getContentResolver(),uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly. Every key returns false without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
