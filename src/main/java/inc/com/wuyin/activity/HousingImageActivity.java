/*
 * Lets the user build an ordered set of images, each taken with the camera or picked from the
 * gallery and then cropped to 1024 by 1024, and hands the result back through static fields of
 * IssueSpaceConstants. The list housingImages is seeded from IssueSpaceConstants.headImage and
 * shown in a four-column grid where the first entry fills a whole row. Entries other than the last
 * can be reordered by long-press drag. Picking runs showPhotoDialog, then openCamera or
 * openPhones, then onActivityResult, which routes each result into startPhotoZoom and appends the
 * cropped file once the crop returns. Saving writes the paths back to headImage and stores the
 * utils.ioImgToBase64 result of each in ImageList.
 */
package inc.com.wuyin.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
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

import com.lidroid.xutils.util.LogUtils;

import inc.com.wuyin.R;
import inc.com.wuyin.adapter.HousingImageAdapter;
import inc.com.wuyin.bean.HousingImage;
import inc.com.wuyin.utils.DialogUtil;
import inc.com.wuyin.utils.IssueSpaceConstants;
import inc.com.wuyin.utils.Submit_Img_Voice;
import inc.com.wuyin.view.CallbackWrap;
import inc.com.wuyin.view.OnTouchListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 *  添加图片
 */
public class HousingImageActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView close;//关闭目前界面
    private TextView tv_title;//标题
    private TextView titleAction;//保存按钮

    private RecyclerView recyclerView;//添加图片之后的recyclerView
    private RelativeLayout imageLayout;//没有添加图片的那个layout容器
    private TextView ImageRules;//查看图片规则
    private TextView addImageButton;//添加图片

    private HousingImageAdapter housingImageAdapter;
    /**
     * Backing list for the adapter. When built in this class, entry 0 has type 0 and every later
     * entry has type 2, and the grid gives type 0 all four spans.
     */
    private List<HousingImage> housingImages = new ArrayList<>();

    /**
     * File name in the external cache dir that the camera or crop writes to. It is kept in the
     * saved instance state so onActivityResult can still find the file if the activity is
     * recreated while the camera is open.
     */
    private String tempImgName;//拍照之后的照片名称

    private  Dialog  dialog; //选择提醒dialog
    private Map<String,String> hasmap = null;
    private Submit_Img_Voice utils = null;

    /**
     * Message 400 carries in obj the image string of an entry to remove. The first match is
     * removed, the new head is promoted to type 0 so it takes the full-width row, and setMsg
     * rebuilds the adapter and touch handling.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 400://图片

                    for (int i = 0; i < housingImages.size(); i++) {
                        if (msg.obj.equals(housingImages.get(i).getImage())) {
                            housingImages.remove(i);
                            break;
                        }
                    }
                    // Guard needed because removing the only entry leaves nothing to promote.
                    if(housingImages.size()>0){
                        housingImages.get(0).setType(0);
                    }
                    setMsg();
                    housingImageAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Read from the intent extra "falg" with default 0; with 0, saving requires at least two
     * entries.
     */
    private int falg =0 ;

    private ItemTouchHelper touchHelper;
    private OnTouchListener touchListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housing_image);
        falg = getIntent().getIntExtra("falg",0);
        if (savedInstanceState != null) {
            tempImgName = savedInstanceState.getString("tempImgName");
        }
        initView();
        setMsg();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tempImgName", tempImgName);
    }

    private void initView() {

        close = (ImageView) findViewById(R.id.close);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("添加图片");
        titleAction = (TextView) findViewById(R.id.title_action);
        titleAction.setText("保存");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        imageLayout = (RelativeLayout) findViewById(R.id.imageLayout);
        ImageRules = (TextView) findViewById(R.id.ImageRules);
        addImageButton = (TextView) findViewById(R.id.addImageButton);

        utils = new Submit_Img_Voice(HousingImageActivity.this);
        // Seeds the list only when headImage has entries. If imageUrls is also non-empty,
        // headImage must hold at least as many entries as imageUrls, otherwise nothing is loaded;
        // for example 3 paths and 2 urls load three entries, while 2 paths and 3 urls load none.
        if(IssueSpaceConstants.headImage!=null&&IssueSpaceConstants.headImage.size()>0
                &&IssueSpaceConstants.imageUrls!=null&&IssueSpaceConstants.imageUrls.length>0){
            if(IssueSpaceConstants.headImage.size()>=IssueSpaceConstants.imageUrls.length){
                for (int i=0;i<IssueSpaceConstants.headImage.size();i++){
                    // The first path becomes the type-0 head and switches the view from the empty
                    // placeholder to the grid; the rest become type-2 tiles.
                    if(i==0){
                        HousingImage bean = new HousingImage();
                        bean.setType(0);
                        bean.setImage(IssueSpaceConstants.headImage.get(i).toString());
                        housingImages.add(bean);
                        recyclerView.setVisibility(View.VISIBLE);
                        imageLayout.setVisibility(View.GONE);
                    }else{
                        if(i>0){

                            HousingImage bean = new HousingImage();
                            bean.setType(2);
                            bean.setImage(IssueSpaceConstants.headImage.get(i).toString());
                            housingImages.add(bean);

                        }
                    }
                }
            }
        }else{
            // Same seeding as above, for the case where imageUrls is null or empty.
            if((IssueSpaceConstants.headImage!=null&&IssueSpaceConstants.headImage.size()>0)&&(IssueSpaceConstants.imageUrls==null||IssueSpaceConstants.imageUrls.length<1)){
                for (int i=0;i<IssueSpaceConstants.headImage.size();i++){
                    if(i==0){
                        HousingImage bean = new HousingImage();
                        bean.setType(0);
                        bean.setImage(IssueSpaceConstants.headImage.get(i).toString());
                        housingImages.add(bean);
                        recyclerView.setVisibility(View.VISIBLE);
                        imageLayout.setVisibility(View.GONE);
                    }else{
                        if(i>0){

                            HousingImage bean = new HousingImage();
                            bean.setType(2);
                            bean.setImage(IssueSpaceConstants.headImage.get(i).toString());
                            housingImages.add(bean);

                        }
                    }
                }
            }
        }
        close.setOnClickListener(this);
        titleAction.setOnClickListener(this);
        ImageRules.setOnClickListener(this);
        addImageButton.setOnClickListener(this);

    }

    /**
     * Builds a fresh layout manager, adapter and drag helper on each call; it runs at creation and
     * after every removal through the handler.
     */
    private void setMsg() {

        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Type 0 spans all four columns, so the head image gets its own row and the others
                // sit four to a row.
                HousingImage bean = housingImages.get(position);
                return bean.getType() == 0 ? 4 : 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        housingImageAdapter = new HousingImageAdapter(HousingImageActivity.this,handler);
        housingImageAdapter.setHousingImages(housingImages);
        recyclerView.setAdapter(housingImageAdapter);

        // Detaches the previous helper and touch listener first, so repeated calls do not stack
        // several drag handlers on the same RecyclerView.
        if (touchHelper != null) {
            touchHelper.attachToRecyclerView(null);
            recyclerView.removeOnItemTouchListener(touchListener);
        }
        final ItemTouchHelper helper = new ItemTouchHelper(new CallbackWrap(housingImageAdapter));
        helper.attachToRecyclerView(recyclerView);
        touchHelper = helper;


        recyclerView.addOnItemTouchListener(touchListener = new OnTouchListener(recyclerView) {

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                // A long press on the last layout position does not start a drag; any other
                // position does.
                if (vh.getLayoutPosition() != housingImages.size()-1) {
                    helper.startDrag(vh);
                }
            }
        });

        housingImageAdapter.setOnItemLongClickListener(new HousingImageAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                LogUtils.e("          适配器点击事件   ----->  4     ");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close://只是关闭界面
                // Clearing drops the unsaved list; IssueSpaceConstants is left as it was.
                housingImages.clear();
                finish();
                break;
            case R.id.ImageRules:
                Intent intent =new Intent(HousingImageActivity.this,PictureBrowseActivity.class);
                startActivity(intent);
                break;
            case R.id.addImageButton://添加图片

                showPhotoDialog();

                break;
            case R.id.title_action://保存并关闭界面
                // With falg 0 and fewer than 2 entries, only the toast is shown and the screen
                // stays open so more images can be added.
                if(housingImages.size()<2 && falg==0){
                    Toast.makeText(HousingImageActivity.this,"最少添加六张图片",0).show();
                    break;
                }else{
                    DialogUtil.ShowDialog(HousingImageActivity.this,"请稍后");
                    // Copies the non-null image strings in their current, possibly dragged, order
                    // into the shared headImage, replacing its content, and stores the count.
                    if(housingImages!=null && housingImages.size()>0){
                        IssueSpaceConstants.headImage.clear();
                        for (int i=0;i<housingImages.size();i++){
                            if(housingImages.get(i).getImage()!=null){
                                IssueSpaceConstants.headImage.add(housingImages.get(i).getImage());
                            }
                        }

                        IssueSpaceConstants.ImageNumber = IssueSpaceConstants.headImage.size(); //图片数量
                    }
                    // imgList2jihe passes each headImage entry through utils.ioImgToBase64. If
                    // housingImages was empty, headImage was not cleared above, so its previous
                    // content is what gets encoded.
                    IssueSpaceConstants.ImageList = imgList2jihe(IssueSpaceConstants.headImage);//IssueSpaceConstants.ImageList  图片list
                    housingImages.clear();
                    DialogUtil.DismissDialog();
                }
                // Reached in every save path except the too-few-images toast, which breaks out
                // before it.
                finish();
                break;
            // These three ids belong to the dialog view from showPhotoDialog, which registers this
            // activity as their listener.
            case R.id.openPhones://选择本地图片
                openPhones();
                break;
            case R.id.openCamera://打开照相机
                openCamera();
                break;
            case R.id.cancel:
                // dialog is assigned in showPhotoDialog, so these cases rely on it having run
                // first.
                dialog.cancel();
                break;
        }
    }

    /**
     * Inflates a fresh chooser on each call and shows it as a full-width sheet that closes on an
     * outside touch.
     */
    private void showPhotoDialog() {

        View view = getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
        view.findViewById(R.id.openCamera).setOnClickListener(this);
        view.findViewById(R.id.openPhones).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        dialog = new Dialog(HousingImageActivity.this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();

        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the display height pushes the window toward the bottom edge.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();

        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    private void openPhones() {
        dialog.dismiss();
        // The gallery result comes back under REQUEST_CODE_OPENPICS, with the picked content Uri
        // in data.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, HousingImageActivity.REQUEST_CODE_OPENPICS);
    }

    private void openCamera() {
        dialog.dismiss();
       Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A new name is generated before launch so the camera writes the full-size photo into the
        // external cache dir; the REQUEST_CODE_CAMERA branch reads the same name back.
        tempImgName = getImageSaveName();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getExternalCacheDir(), tempImgName)));
        startActivityForResult(intent, HousingImageActivity.REQUEST_CODE_CAMERA);

    }

    /**
     * 使用当前系统时间作为上传图片的名称
     *
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String getImageSaveName() {
        // Each name is a 17-digit timestamp down to milliseconds plus ".png", so two calls in the
        // same millisecond return the same name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String name = sdf.format(new Date()) + ".png";
        return name;
    }

    public void startPhotoZoom(Uri uri) {

       // Starts the crop action on the given image with a new tempImgName as its output. This
       // replaces the camera file name, and REQUEST_CODE_ZOOM then reads the cropped file.
       Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // outputX outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 1024);
        intent.putExtra("outputY", 1024);
        tempImgName = getImageSaveName();
        intent.putExtra("output", Uri.fromFile(new File(getExternalCacheDir(),
                tempImgName)));
        startActivityForResult(intent, REQUEST_CODE_ZOOM);//设置裁剪

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_OPENPICS://跳转到图片选择

                    // Both source branches end in startPhotoZoom, so an image is added only after
                    // a crop completes.
                    Uri uri = data.getData();
                    startPhotoZoom(uri);
                    break;
                case REQUEST_CODE_CAMERA:
                    File file = new File(getExternalCacheDir(), tempImgName);

                    startPhotoZoom(Uri.fromFile(file));

                    break;
                case REQUEST_CODE_ZOOM:
                    File filezoom = new File(getExternalCacheDir(), tempImgName);
                    recyclerView.setVisibility(View.VISIBLE);
                    imageLayout.setVisibility(View.GONE);
                    housingImageAdapter.notifyDataSetChanged();
                    HousingImage bean = new HousingImage();
                    // The first image added to an empty list becomes the full-row head of type 0,
                    // and later ones become type-2 tiles. Each entry holds the file Uri string of
                    // the cropped file.
                    if(housingImages.size()==0){
                        bean.setType(0);
                        bean.setImage(Uri.fromFile(filezoom).toString());
                        housingImages.add(bean);

                    }else{
                        bean.setType(2);
                        bean.setImage(Uri.fromFile(filezoom).toString());
                        housingImages.add(bean);

                    }
                    break;
            }

        }
    }

    // 图片集合转字符
    private String[] imgList2jihe(List<String> list){
        // The output keeps list order, so index i holds the result for path i; an empty list gives
        // an empty array.
        String[] encoded = new String[list.size()];
        for (int i=0;i < list.size();i++){

            Log.e("333imgList2jihe", list.get(i));
            encoded[i] = utils.ioImgToBase64(list.get(i));
        }
        return encoded;
    }
    //添加图片
    public static final int REQUEST_CODE_OPENPICS = 11;
    /**
     * Request codes that link each launched intent to its branch in onActivityResult.
     */
    public static final int REQUEST_CODE_CAMERA = 12;
    public static final int REQUEST_CODE_ZOOM = 13;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back discards the unsaved list and finishes, and the default key handling still runs
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按下的如果是BACK
            housingImages.clear();
            finish();
        }
return   super.onKeyDown(keyCode, event);
    }
}
