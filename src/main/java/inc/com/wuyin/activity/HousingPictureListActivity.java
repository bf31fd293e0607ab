/*
 * Lets the user build an ordered image grid: it starts from the shared list in
 * IssueSpaceConstants.headImage, adds batches from PhotoSelectorActivity, removes items through
 * handler messages and reorders them by long-press drag. Picked paths come back in
 * onActivityResult, which adds them to headImage and to a per-tap bucket and then switches the
 * falg mode. onResume then appends them to housingImages according to that mode and the AddPicture
 * tap counter. Saving posts message 401, which writes the grid order back to headImage, stores an
 * array encoded by Submit_Img_Voice.ioImgToBase64 in ImageList and closes the screen.
 */
package inc.com.wuyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.zzti.fengyongge.imagepicker.PhotoSelectorActivity;

import inc.com.wuyin.R;
import inc.com.wuyin.adapter.HousingImageAdapter;
import inc.com.wuyin.bean.HousingImage;
import inc.com.wuyin.utils.DialogUtil;
import inc.com.wuyin.utils.IssueSpaceConstants;
import inc.com.wuyin.utils.Submit_Img_Voice;
import inc.com.wuyin.view.CallbackWrap;
import inc.com.wuyin.view.OnTouchListener;

import java.util.ArrayList;
import java.util.List;

/**
 *  功能描述:  添加适配器的对接界面
 */
public class HousingPictureListActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Grid that shows housingImages; it is made visible, in place of imageLayout, once a first
     * item is added.
     */
    private RecyclerView recyclerView;
    // 标题栏
    private TextView tv_title;
    // 保存操作
    private TextView titleAction;
    // 关闭按钮
    private ImageView close;
    // 上传规则
    private TextView ImageRules;
    // 上传新的图片
    private TextView addImageButton;
    // 适配器
    private HousingImageAdapter housingImageAdapter;
    // 上传图片 布局
    private RelativeLayout imageLayout;
    // 图片转换工具类对象
    private Submit_Img_Voice utils = null;
    // 适配器数据元
    private List<HousingImage> housingImages = new ArrayList<>();
    // 添加图片的次数
    private  int AddPicture = 0;
    // 选择的图片等待下一次 onResume 加入列表
    private boolean picked;
    // Paths returned by the most recent pick
    private List<String> lastPaths = new ArrayList<>();
    // Current drag helper and touch listener of the grid
    private ItemTouchHelper touchHelper;
    /**
     * Both are kept so that setMsg can detach the previous helper and listener before attaching
     * new ones on each rebuild.
     */
    private OnTouchListener touchListener;
    // 相册图片集合
    private ArrayList<String> selectedPicture1 = new ArrayList<>();
    /**
     * Buckets for later taps: selectedPicture1 to selectedPicture5 receive the paths picked while
     * AddPicture is 2 to 6; paths picked at any other AddPicture value go into no bucket.
     */
    private ArrayList<String> selectedPicture2 = new ArrayList<>();
    private ArrayList<String> selectedPicture3 = new ArrayList<>();
    private ArrayList<String> selectedPicture4 = new ArrayList<>();
    private ArrayList<String> selectedPicture5 = new ArrayList<>();
    // 更新数据
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // This handler is handed to every new HousingImageAdapter in setMsg, and onClick posts
            // 401; any other what value is ignored.
            switch (msg.what){
                // 更新数据
                case 400:
                    for (int i = 0; i < housingImages.size(); i++) {
                        // Only the first item whose path equals msg.obj is removed, so a duplicate
                        // path stays; msg.obj must be non-null or equals throws a
                        // NullPointerException.
                        if (msg.obj.equals(housingImages.get(i).getImage())) {
                            housingImages.remove(i);
                            break;
                        }
                    }
                    if(housingImages.size() > 0){
                        // Whatever item is now first becomes type 0 so it spans the full row;
                        // removing the head of [A(0), B(2), C(2)] leaves B as type 0.
                        housingImages.get(0).setType(0);
                    }
                    // setMsg builds a fresh layout manager, adapter and touch handlers around the
                    // edited list, and notifyDataSetChanged then redraws it.
                    setMsg();
                    housingImageAdapter.notifyDataSetChanged();
                    break;
                // 保存列表
                case 401:
                    // headImage and ImageNumber are rebuilt from the grid, so an empty grid clears
                    // them.
                    if(housingImages != null){
                        // 按拖动后的顺序保存
                        IssueSpaceConstants.headImage.clear();
                        for (HousingImage image : housingImages) IssueSpaceConstants.headImage.add(image.getImage());
                        // ImageNumber equals the count of saved paths.
                        IssueSpaceConstants.ImageNumber = IssueSpaceConstants.headImage.size();
                    }
                    // ImageList is filled index by index from headImage, so it follows the order
                    // just rebuilt from the grid.
                    IssueSpaceConstants.ImageList =imgList2jihe(IssueSpaceConstants.headImage);
                    housingImages.clear();
                    selectedPicture1.clear();
                    // Closes the dialog that onClick opened before posting 401.
                    DialogUtil.DismissDialog();
                    finish();
                    break;
            }
        }
    };

    /**
     * Mode given by the caller through the "falg" extra, 0 when absent; onActivityResult rewrites
     * it to 1 or 3 after each pick, and onResume and the add button branch on it.
     */
    private int falg = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housing_image);
        falg = getIntent().getIntExtra("falg",0);
        initView();
        setMsg();
    }

    /**
     * 功能描述:  初始化控件
     * */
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
        utils = new Submit_Img_Voice(HousingPictureListActivity.this);

        // Existing paths are loaded only when headImage is non-empty and either imageUrls has at
        // least one entry and no more entries than headImage, or imageUrls is null or empty; only
        // the first case also resets ImageList to null. With 2 paths and 3 imageUrls nothing is
        // loaded.
        if(IssueSpaceConstants.headImage != null && IssueSpaceConstants.headImage.size() > 0 && IssueSpaceConstants.imageUrls != null && IssueSpaceConstants.imageUrls.length > 0){
            if( IssueSpaceConstants.headImage.size() >= IssueSpaceConstants.imageUrls.length){
                IssueSpaceConstants.ImageList = null;
                // The first path becomes the full-width type 0 head and the rest become type 2, so
                // [A, B, C] gives types 0, 2, 2.
                for (int i = 0; i < IssueSpaceConstants.headImage.size(); i++) {
                    if (i == 0) {
                        housingImages.add(new HousingImage(0, IssueSpaceConstants.headImage.get(i).toString(), false));
                        recyclerView.setVisibility(View.VISIBLE);
                        imageLayout.setVisibility(View.GONE);
                    } else if (i > 0) {
                        housingImages.add(new HousingImage(2, IssueSpaceConstants.headImage.get(i).toString(), false));
                    }
                }
            }
        }else if(IssueSpaceConstants.headImage != null && IssueSpaceConstants.headImage.size() > 0 && (IssueSpaceConstants.imageUrls == null || IssueSpaceConstants.imageUrls.length == 0)){
            for (int i = 0; i < IssueSpaceConstants.headImage.size(); i++) {
                if (i == 0) {
                    housingImages.add(new HousingImage(0, IssueSpaceConstants.headImage.get(i).toString(), false));
                    recyclerView.setVisibility(View.VISIBLE);
                    imageLayout.setVisibility(View.GONE);
                } else if (i > 0) {
                    housingImages.add(new HousingImage(2, IssueSpaceConstants.headImage.get(i).toString(), false));
                }
            }
        }

        close.setOnClickListener(this);
        titleAction.setOnClickListener(this);
        ImageRules.setOnClickListener(this);
        addImageButton.setOnClickListener(this);
    }

    /**
     * 功能描述: 设置适配器
     */
    private void setMsg() {
        // Three columns: a type 0 item takes all 3 spans and fills its own row, and every other
        // item takes 1, giving three per row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup reads housingImages directly, so its positions must match the list
                // the adapter shows.
                HousingImage bean = housingImages.get(position);
                return bean.getType() == 0 ? 3 : 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // A new adapter is made on every call (from onCreate and from each 400 message), and each
        // one shares housingImages and handler.
        housingImageAdapter = new HousingImageAdapter(this, handler);
        housingImageAdapter.setHousingImages(housingImages);
        recyclerView.setAdapter(housingImageAdapter);

        // 适配器的拖拽与点击事件
        // 适配器拖拽
        if (touchHelper != null) {
            touchHelper.attachToRecyclerView(null);
        }
        // CallbackWrap is built around the new adapter, so drag moves go through it.
        final ItemTouchHelper helper = new ItemTouchHelper(new CallbackWrap(housingImageAdapter));
        helper.attachToRecyclerView(recyclerView);
        touchHelper = helper;

        // 适配器的事件处理
        if (touchListener != null) {
            recyclerView.removeOnItemTouchListener(touchListener);
        }
        touchListener = new OnTouchListener(recyclerView) {
            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                // 判断是否是最后一张icon，不是则开启拖动效果
                if (vh.getLayoutPosition() != housingImages.size() - 1) {
                    // helper is the local helper from this same call, the one stored in
                    // touchHelper.
                    helper.startDrag(vh);
                }
            }
        };
        recyclerView.addOnItemTouchListener(touchListener);

        // 给适配器添加点击事件
        housingImageAdapter.setOnItemLongClickListener(new HousingImageAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // This listener only writes a log line.
                LogUtils.e("          适配器点击事件   ----->  4     ");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 关闭
            case R.id.close:
                housingImages.clear();
                selectedPicture1.clear();
                finish();
                break;
            // 上传规则界面
            case R.id.ImageRules:
                Intent intent = new Intent(HousingPictureListActivity.this,PictureBrowseActivity.class);
                startActivity(intent);
                break;
             // 加号 上传新的图片  最多99个照片
            case R.id.addImageButton:
                // 相应  下次添加图片放在哪里
                if(falg == 2){
                    AddPicture = 2;
                }else{
                    AddPicture += 1;
                }

                LogUtils.e("      AddPicture     "+AddPicture);

                Intent gototheintent = new Intent(this, PhotoSelectorActivity.class);
                gototheintent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // For example, with 4 items the limit is 99 - 3 = 96, and with an empty grid it is
                // 100.
                gototheintent.putExtra("limit", 99-(housingImages.size() -1));//排除作为删除按钮的item
                // Request code 0 is the only one that onActivityResult handles.
                startActivityForResult(gototheintent, 0);
                break;
            // 保存
            case R.id.title_action:
                // The handler was created on this thread, so 401 is processed after onClick
                // returns, once the dialog is showing.
                DialogUtil.ShowDialog(HousingPictureListActivity.this, "请稍后");
                Message msg = new Message();
                msg.what = 401;
                handler.sendMessage(msg);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // picked is set by onActivityResult, which runs before onResume when the selector returns,
        // so a batch is appended once per pick and nothing happens on other resumes.
        if (!picked) return;
        picked = false;
        // Mode 1 appends the latest picked paths to the grid list. A path added to an empty grid
        // gets type 0 and the rest get type 2. Mode 3 appends only the batch picked by AddPicture:
        // AddPicture 1 appends all of headImage as type 2, and later batches the latest picked
        // paths.
        if(falg == 1){
            if(lastPaths.size() > 0) {
                for (int i = 0; i < lastPaths.size(); i++) {
                    // isEmpty is checked for each path, so only the first path added to an empty
                    // grid gets type 0.
                    if (housingImages.isEmpty()) {
                        housingImages.add(new HousingImage(0, lastPaths.get(i), false));
                        recyclerView.setVisibility(View.VISIBLE);
                        imageLayout.setVisibility(View.GONE);
                    } else {
                        housingImages.add(new HousingImage(2, lastPaths.get(i), false));
                    }
                }
            }
        }else if(falg == 3){
              // 第一次添加照片
              switch (AddPicture){
                  case 1:
                      // At this point headImage already holds the paths just picked, which
                      // onActivityResult appended.
                      if(IssueSpaceConstants.headImage.size() > 0){
                          for(int i = 0; i < IssueSpaceConstants.headImage.size(); i++){
                              housingImages.add(new HousingImage(2, IssueSpaceConstants.headImage.get(i), false));
                          }
                      }
                      break;
                  case 2:
                      // Cases 2 to 6 read the bucket that getNumber filled for the same AddPicture
                      // value.
                      if(selectedPicture1.size() > 0){
                          for(int i = 0; i < selectedPicture1.size(); i++){
                              housingImages.add(new HousingImage(2, selectedPicture1.get(i), false));
                          }
                      }
                      break;
                  case 3:
                      if(selectedPicture2.size() > 0){
                          for(int i = 0; i < selectedPicture2.size(); i++){
                              housingImages.add(new HousingImage(2, selectedPicture2.get(i), false));
                          }
                      }
                      break;
                  case 4:
                      if(selectedPicture3.size() > 0){
                          for(int i = 0; i < selectedPicture3.size(); i++){
                              housingImages.add(new HousingImage(2, selectedPicture3.get(i), false));
                          }
                      }
                      break;
                  case 5:
                      if(selectedPicture4.size() > 0){
                          for(int i = 0; i < selectedPicture4.size(); i++){
                              housingImages.add(new HousingImage(2, selectedPicture4.get(i), false));
                          }
                      }
                      break;
                  case 6:
                      if(selectedPicture5.size() > 0){
                          for(int i = 0; i < selectedPicture5.size(); i++){
                              housingImages.add(new HousingImage(2,  selectedPicture5.get(i), false));
                          }
                      }
                      break;
                  default:
                      // The default case covers AddPicture 0 and values above 6, and uses
                      // lastPaths from the latest pick.
                      for(int i = 0; i < lastPaths.size(); i++){
                          housingImages.add(new HousingImage(2, lastPaths.get(i), false));
                      }
                      break;
              }

        }
     }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // A null data intent leaves picked false, so onResume adds nothing.
                if(data != null){
                    // The "photos" extra holds the picked paths as a serializable list.
                    List<String> paths = (List<String>) data.getExtras().getSerializable("photos");
                    picked = true;
                    lastPaths = paths;
                    // Each path is appended to headImage and to the bucket for the current
                    // AddPicture.
                    for(int i = 0; i < paths.size(); i++){
                        IssueSpaceConstants.headImage.add(paths.get(i));
                        getNumber(paths.get(i));
                     }

                    // This sets the mode for the following onResume. Modes 1, 2 and 3 all become
                    // 3, and any other value, such as the default 0, becomes 1. So the first pick
                    // from mode 0 makes onResume append that pick to the grid.
                    if(falg == 1){
                            falg = 3;
                    }else if(falg == 2){
                        falg = 3;
                    }else if(falg == 3){
                        falg = 3;
                    }else{
                        falg = 1;
                    }

                    housingImageAdapter.notifyDataSetChanged();
                }
                    break;
        }
        // The superclass is called for every request code, after the pick is handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** 图片保存 */
    private void getNumber(String path) {
        // AddPicture 2 to 6 selects selectedPicture1 to selectedPicture5; for 0, 1 and values
        // above 6 the path is stored in no bucket.
        switch (AddPicture){
            case 2:
                selectedPicture1.add(path);
                break;
            case 3:
                selectedPicture2.add(path);
                break;
            case 4:
                selectedPicture3.add(path);
                break;
            case 5:
                selectedPicture4.add(path);
                break;
            case 6:
                selectedPicture5.add(path);
                break;
        }
    }

    /**
     * 对列表的每一项进行转码
     *
     * @param list 图片路径的集合
     * @return String数组 转码之后
     */
    private String[] imgList2jihe(List<String> list) {
        // The result has the same length and order as the input, so an empty list gives an empty
        // array.
        String[] encoded = new String[list.size()];
        for (int j = 0; j < list.size(); j++) {
            // Each entry is whatever ioImgToBase64 returns for that path.
            encoded[j] = utils.ioImgToBase64(list.get(j));
        }
        return encoded;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // deinit is called on the Submit_Img_Voice class itself, not on the utils instance.
        Submit_Img_Voice.deinit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 退出键
        if(keyCode == 4){
            housingImages.clear();
            selectedPicture1.clear();
            finish();
        }
        return super.onKeyDown(keyCode,event);
    }
}
