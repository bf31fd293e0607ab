/*
 * Posts a review of a room: comment text, four star ratings and up to five photos. Photos come
 * from the camera or the gallery through a bottom dialog, then go through the system crop intent
 * into a file in the external cache dir. Each cropped file is recorded twice: as a Uri in list,
 * which feeds the GridView where a trailing null acts as an add tile, and as a file/name map in
 * imgs_path, which is used for upload. Submitting runs AddRoomComments, which Base64-encodes each
 * cached image and posts it with the text, ratings, roomId, orderId and user id. tempImgName
 * carries the current file name across the camera, crop and result round trips.
 */
package inc.com.wuyin.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.utils.StringUtils;
import inc.com.wuyin.utils.Submit_Img_Voice;
import inc.com.wuyin.utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaRoomDiscussActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes that tell onActivityResult whether a gallery pick, a camera shot or a crop has
     * returned.
     */
    public static final int REQUEST_CODE_OPENPICS = 11;
    public static final int REQUEST_CODE_CAMERA = 12;
    public static final int REQUEST_CODE_ZOOM = 13;
    private ImageView add_img, image_back;
    private EditText editText;
    private Dialog dialog;
    /**
     * tempImgName is the file name, inside getExternalCacheDir(), of the latest camera or crop
     * target. openCamera and then startPhotoZoom each overwrite it, so by REQUEST_CODE_ZOOM it
     * names the cropped output.
     */
    private String tempImgName, roomId, orderId;
    private GridView gridView;
    /**
     * Grid data: image Uris followed by at most one null add tile, so image position i lines up
     * with imgs_path entry i.
     */
    private List<Uri> list;
    private GridViewAdapter adapter;
    /**
     * One map per cropped image, with "file" as the full path and "name" as the bare file name;
     * only "name" is read at upload.
     */
    private List<Map<String, String>> imgs_path = new ArrayList<Map<String, String>>();
    private Map<String, String> hasmap = null;
    private String fabiaoText = "";
    private Submit_Img_Voice utils = null;
    private RatingBar weisheng_start, huanjing_start, weizhi_start, xiangfu_start;
    /**
     * Each rating starts at 0 and is sent as 0 if its bar is never touched.
     */
    private float clearNum = 0, environmentNum = 0, trafficNum = 0, descriptionNum = 0;
    private LinearLayout fadongtailinear;
    private View line;
    private TextView fabiao_btn;

    /**
     * tempImgName is saved because the activity can be recreated while the camera or crop app is
     * in front, and the result handler needs it; onCreate restores it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tempImgName", tempImgName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 19 the status bar is made translucent.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_fa_dong_tai);
        if (savedInstanceState != null) {
            tempImgName = savedInstanceState.getString("tempImgName");
        }
        Intent intent = getIntent();
        roomId = intent.getStringExtra("roomId");
        orderId = intent.getStringExtra("orderId");
        // Concatenating "" makes a missing orderId log as "null" instead of failing.
        Log.e("213orderId", orderId + "");
        findView();
    }

    /**
     * Each listener copies the latest value into its float field; fromUser is ignored, so
     * programmatic changes are captured too.
     */
    private void RatingBarChange() {
        weisheng_start.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                clearNum = rating;
            }
        });

        huanjing_start.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating_huanjing, boolean fromUser) {
                environmentNum = rating_huanjing;
            }
        });

        weizhi_start.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating_weizhi, boolean fromUser) {
                trafficNum = rating_weizhi;
            }
        });
        xiangfu_start.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating_xiangfu, boolean fromUser) {
                descriptionNum = rating_xiangfu;
            }
        });
    }

    public void findView() {
        list = new ArrayList<Uri>();
        utils = new Submit_Img_Voice(this);
        add_img = (ImageView) findViewById(R.id.add_img);
        image_back = (ImageView) findViewById(R.id.image_dongtai_back);
        editText = (EditText) findViewById(R.id.fadongtai_edit);
        gridView = (GridView) findViewById(R.id.fabiao_gridview);
        adapter = new GridViewAdapter(this, list);
        gridView.setAdapter(adapter);
        weisheng_start = (RatingBar) findViewById(R.id.weisheng_start);
        huanjing_start = (RatingBar) findViewById(R.id.huanjing_start);
        weizhi_start = (RatingBar) findViewById(R.id.weizhi_start);
        xiangfu_start = (RatingBar) findViewById(R.id.xiangfu_start);
        fadongtailinear = (LinearLayout) findViewById(R.id.fadongtai_linear);
        line = findViewById(R.id.henxian_fabiao);
        RatingBarChange();
        fabiao_btn = (TextView) findViewById(R.id.fabiao_button);
        add_img.setOnClickListener(this);
        image_back.setOnClickListener(this);
        fabiao_btn.setOnClickListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // 点击末尾的添加项时选择图片
                if (list.get(arg2) == null) {
                    showPhotoDialog();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_dongtai_back:
                finish();
                break;
            case R.id.add_img:
                // The cap is five images, counted by imgs_path, which grows only when a crop
                // completes.
                if (imgs_path.size() < 5) {
                    showPhotoDialog();
                } else {
                    StringUtils.showToast(this, "最多添加5张图片", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.fabiao_button:
                fabiaoText = editText.getText().toString();
                // Only the text is required; images and ratings may be left empty or at 0.
                if (fabiaoText.length() > 0) {
                    AddRoomComments addRoomComments = new AddRoomComments();
                    addRoomComments.execute();
                } else {
                    Toast.makeText(FaRoomDiscussActivity.this, "评论内容不为空！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.openPhones:
                openPhones();
                break;
            case R.id.openCamera:
                openCamera();
                break;
            case R.id.cancel:
                // Cancelling the picker shows the add button again, since getView hides it
                // whenever the grid draws.
                add_img.setVisibility(View.VISIBLE);
                dialog.cancel();
                break;
            default:
                break;
        }
    }

    private void openPhones() {
        // The chooser dialog is dismissed before the external app opens, so it is gone when the
        // user returns.
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_OPENPICS);
    }

    private void openCamera() {
        dialog.dismiss();
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        tempImgName = getImageSaveName();
        // The camera writes its full-size image to the cache file named by the new tempImgName,
        // and REQUEST_CODE_CAMERA reads it back from there.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                this.getExternalCacheDir(), tempImgName)));
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * Names are a 17-digit timestamp down to milliseconds plus ".png", 21 characters in all; two
     * calls in the same millisecond give the same name.
     */
    public static String getImageSaveName() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String name = sdf.format(new Date()) + ".png";
        return name;
    }

    private String[] imgList2jihe(List<Map<String, String>> imgs_path) {
        // Reads each recorded image from the cache dir by its "name", keeping the order of
        // imgs_path; an empty list gives an empty array.
        String[] str = new String[imgs_path.size()];//把图片转成Base64字符串数组
        for (int i = 0; i < imgs_path.size(); i++) {
            str[i] = utils.ioImgToBase64(this.getExternalCacheDir(), imgs_path.get(i).get("name"));
        }
        return str;
    }

    private void showPhotoDialog() {
        View view = getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
        // 为声明的布局中的控件添加点击事件
        view.findViewById(R.id.openCamera).setOnClickListener(this);
        view.findViewById(R.id.openPhones).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        // The dialog is pinned to the bottom: wl.y is set to the display height and the width
        // matches the parent, and a touch outside cancels it.
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as a cancelled camera, gallery or crop, adds nothing and only
        // shows the add button again.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    // The camera result carries no data of its own, so the photo is found through
                    // the file name saved in tempImgName.
                    File temp = new File(this.getExternalCacheDir(), tempImgName);
                    startPhotoZoom(Uri.fromFile(temp));
                    break;
                case REQUEST_CODE_OPENPICS:
                    Uri uri = data.getData();
                    Log.i("123", "打开相册:-->" + uri);
                    startPhotoZoom(uri);
                    break;
                case R.id.image_dongtai_back:
                    finish();
                    break;
                // Here tempImgName names the crop output that startPhotoZoom chose, not the camera
                // file.
                case REQUEST_CODE_ZOOM:
                    hasmap = new HashMap<String, String>();
                    File dcim = new File(this.getExternalCacheDir(), tempImgName);
                    String img_path = this.getExternalCacheDir() + File.separator + tempImgName;
                    hasmap.put("file", img_path);
                    hasmap.put("name", tempImgName);
                    imgs_path.add(hasmap);

                    // 列表末尾的 null 项用作添加按钮，满 5 张时去掉
                    if (list.size() == 0) {
                        list.add(Uri.fromFile(dcim));
                        list.add(null);
                    } else if (list.size() == 5) {
                        list.add(Uri.fromFile(dcim));
                        list.remove(null);
                    } else {
                        list.remove(null);
                        list.add(Uri.fromFile(dcim));
                        list.add(null);
                    }
                    adapter.notifyDataSetChanged();

                    break;

            }
        } else {
            add_img.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the crop activity for 660x400 output written to a new cache file; the source image file
     * is left in place.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("outputX", 660);
        intent.putExtra("outputY", 400);

        tempImgName = getImageSaveName();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                this.getExternalCacheDir(), tempImgName)));
        startActivityForResult(intent, REQUEST_CODE_ZOOM);
    }

    public void editTextListener(EditText edit) {
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (v.getText() != null && v.getText().length() > 0 && actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = v.getText().toString();
                    Intent intent = new Intent();
                    intent.setAction("serach_broadcast");
                    intent.putExtra("keyword", keyword);
                    flag = true;
                } else {
                    Toast.makeText(FaRoomDiscussActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                }
                return flag;
            }
        });
    }

    /**
     * Holds the same List object as the activity, so edits from either side appear after
     * notifyDataSetChanged.
     */
    public class GridViewAdapter extends BaseAdapter {
        private Context context;
        private List<Uri> listitem;

        public GridViewAdapter(Context context, List<Uri> listitem) {
            this.context = context;
            this.listitem = listitem;
        }


        @Override
        public int getCount() {
            return listitem.size();
        }

        @Override
        public Object getItem(int position) {
            return listitem.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item, null);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.add_image);
            final ImageView shanchu = (ImageView) convertView.findViewById(R.id.shanchu);
            Log.i("123", "setImageURI-->" + listitem.get(position));
            // Every bind hides the separate add button, leaving the null tile in the grid as the
            // only way to add more images.
            add_img.setVisibility(View.GONE);
            imageView.setImageURI(listitem.get(position));
            // A real image shows its delete badge; the null tile hides the badge and shows the
            // add-picture drawable instead.
            if (listitem.get(position) != null) {
                Log.i("123", "11111111-->");
                shanchu.setVisibility(View.VISIBLE);
            } else {
                Log.i("123", "222222222-->");
                shanchu.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.dongtai_tianjiatupian);
            }
            shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Size 2 means one image plus the add tile, so both lists are emptied and the
                    // separate add button comes back.
                    if (listitem.size() == 2) {
                        Log.i("123", "listitem.size() == 2");
                        listitem.clear();
                        imgs_path.clear();
                        add_img.setVisibility(View.VISIBLE);
                    } else {
                        // Removes the same index from both lists, which depends on their
                        // alignment. A null is re-appended when missing: deleting one of five
                        // images leaves four images plus the tile.
                        listitem.remove(position);
                        imgs_path.remove(position);
                        if (!listitem.contains(null)) {
                            listitem.add(null);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and drops any unsent text, ratings and images; false reports
        // the key as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * Submits the review; onPreExecute and onPostExecute bracket the request with the progress
     * indicator.
     */
    public class AddRoomComments extends AsyncTask<String, android.R.integer, String> {


        @Override
        protected String doInBackground(String... arg0) {
            JSONObject json_addStory = new JSONObject();
            json_addStory.put("memberUserId", MyApplication.acache.getAsString("UserId"));
            // The order id is sent under the key contactId.
            json_addStory.put("contactId", orderId);
            json_addStory.put("roomId", roomId);
            // The comment text goes through Utils.encode before it is put in the request.
            json_addStory.put("commentInfo", Utils.encode(fabiaoText));
            // Images are read and Base64-encoded here, inside doInBackground, so the file work
            // stays off the main thread.
            json_addStory.put("imageUrls", imgList2jihe(imgs_path));
            json_addStory.put("cleanNum", clearNum);
            json_addStory.put("environmentNum", environmentNum);
            json_addStory.put("trafficNum", trafficNum);
            json_addStory.put("descriptionNum", descriptionNum);
            String resultString = HttpPostUtil.httpPost(App.AddRoomComments, json_addStory, false);
            Log.i("发表房间评论", "resultString:-->" + resultString);
            return resultString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The progress shown in onPreExecute is hidden before any outcome is handled.
            hideSimpleProgress();
            Log.e("123", "发表房间评论提交返回结果:" + result);
            Boolean bb = StringUtils.request_Judge(result, FaRoomDiscussActivity.this);
            // When request_Judge returns false, a hint dialog appears and the screen stays open so
            // the user can resubmit.
            if (!bb) {
                showSimpleHintDialog("评论提交失败,请重新提交");
                return;
            } else {
                JSONObject object = JSONObject.parseObject(result);
                String msg = object.getString("msg");
                String des = object.getString("des");
                // The server's des text is shown in both cases, but only "ok" closes the screen.
                if ("ok".equals(msg)) {
                    Toast.makeText(FaRoomDiscussActivity.this, des, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(FaRoomDiscussActivity.this, des, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showSimpleProgress();
        }
    }


}
