/*
 * Shows the profile page of a landlord whose user id comes in the launching intent. The activity
 * first binds its views and adapters over empty lists, then starts four background requests whose
 * callbacks fill those lists and views. The profile request sets the banner, avatar, tag grid and
 * text fields; the story and listing requests fill two horizontal galleries; the comment request
 * shows up to two comments. findView must run before DownData, because every callback writes
 * through fields that findView assigns. Tapping a gallery item opens its detail screen, and the
 * more button opens the full comment list for the same user.
 */
package inc.com.wuyin.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import inc.com.wuyin.R;
import inc.com.wuyin.adapter.AllRoomPingJiaAdapter;
import inc.com.wuyin.adapter.BiaoQianAdapter;
import inc.com.wuyin.adapter.GalleryAdapter4;
import inc.com.wuyin.adapter.MyFangYuanGalleryAdapter;
import inc.com.wuyin.async_task.AllRoomCommentAsyncTask;
import inc.com.wuyin.async_task.GetPersonInfoAsyncTask;
import inc.com.wuyin.async_task.MyShenHeFangYuAsyncTask;
import inc.com.wuyin.async_task.RequestStoryAsyncTask;
import inc.com.wuyin.bean.AllRoomCommentBean;
import inc.com.wuyin.bean.GuShiBean;
import inc.com.wuyin.bean.PersonInfoBean;
import inc.com.wuyin.bean.ShenHeFaYbean;
import inc.com.wuyin.custom_view.CircleImageView;
import inc.com.wuyin.custom_view.Kanner;
import inc.com.wuyin.custom_view.MyGridView;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.view.ListViewForScrollView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FangdongDataActivity extends AppCompatActivity implements View.OnClickListener {
    private Kanner fangdong_kanner;
    private CircleImageView fangdong_head_im;
    private TextView fangdong_name, fangdong_motto, tv_guxiang, tv_diqu, tv_sex, tv_xingzuo, tv_xuexing;
    private MyGridView fangdong_biaoqian;
    private BiaoQianAdapter adapter;
    private Button more_btn;
    private ImageView back;
    private Gallery fangdong_gallery, fangdong_gallery2;
    /**
     * Read once in onCreate; it is 0 when the extra is absent, and it is sent as a decimal string
     * to every request in DownData.
     */
    private int roomUserId; // 房东的ID
    /**
     * Story beans given to GalleryAdapter4 in findView; the story callback appends to this same
     * list object and then notifies that adapter.
     */
    private List<GuShiBean> list = new ArrayList<>();
    private GalleryAdapter4 galleryAdapter4;
    /**
     * Banner URLs, each built by prefixing App.PICTURE to one comma-separated image name; this
     * class only appends to it and never clears it.
     */
    private ArrayList<String> imgs_list = new ArrayList<>();
    private List<AllRoomCommentBean> roomCommentBeanList = new ArrayList<>();
    private AllRoomPingJiaAdapter roomPingJiaAdapter;

    private MyFangYuanGalleryAdapter myFangYuanGalleryAdapter;
    /**
     * Tag strings shown by BiaoQianAdapter; the profile callback clears and refills this same list
     * object rather than replacing it.
     */
    private List<String> strs = new ArrayList<>();
    private ListViewForScrollView fangdongtwo_pijiaLv;
    private LinearLayout linear_pinglun;

    /**
     * Listing beans shown in the second gallery; the item click handler indexes this list by the
     * tapped position to find the room id.
     */
    private List<ShenHeFaYbean> shenHeFaYbean_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fangdong_data);

        //沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The flag exists only from API 19, so older devices keep the normal status bar.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        roomUserId = getIntent().getIntExtra("roomUserId", 0);

        // Views and adapters have to exist before DownData starts, because each callback updates
        // an adapter or a view field set here.
        findView();
        DownData();
    }


    public void findView() {
        back = (ImageView) findViewById(R.id.image_all_back);
        back.setOnClickListener(this);
        fangdong_kanner = (Kanner) findViewById(R.id.fangdong_kanner);
        fangdong_head_im = (CircleImageView) findViewById(R.id.fangdong_head);
        fangdong_name = (TextView) findViewById(R.id.fangdong_name);
        fangdong_motto = (TextView) findViewById(R.id.fangdong_motto);

        fangdong_biaoqian = (MyGridView) findViewById(R.id.fangdong_biaoqian);
        // The adapter is built over the still-empty strs, and the profile callback later fills
        // that same list in place.
        adapter = new BiaoQianAdapter(FangdongDataActivity.this, strs);
        fangdong_biaoqian.setAdapter(adapter);

        tv_guxiang = (TextView) findViewById(R.id.tv_guxiang);
        tv_diqu = (TextView) findViewById(R.id.tv_diqu);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_xingzuo = (TextView) findViewById(R.id.tv_xingzuo);
        tv_xuexing = (TextView) findViewById(R.id.tv_xuexing);

        linear_pinglun = (LinearLayout) findViewById(R.id.linear_pinglun);
        fangdongtwo_pijiaLv = (ListViewForScrollView) findViewById(R.id.fangdongtwo_pijiaLv);
        roomPingJiaAdapter = new AllRoomPingJiaAdapter(FangdongDataActivity.this, roomCommentBeanList);
        fangdongtwo_pijiaLv.setAdapter(roomPingJiaAdapter);

        more_btn = (Button) findViewById(R.id.more_btn);
        more_btn.setOnClickListener(this);

        fangdong_gallery = (Gallery) findViewById(R.id.fangdong_gallery);
        fangdong_gallery2 = (Gallery) findViewById(R.id.fangdong_gallery2);

        myFangYuanGalleryAdapter = new MyFangYuanGalleryAdapter(FangdongDataActivity.this, shenHeFaYbean_list, 2);
        fangdong_gallery2.setAdapter(myFangYuanGalleryAdapter);
        fangdong_gallery2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes shenHeFaYbean_list, the list backing this gallery, and the
                // id goes to HouseDetailsActivity as a string extra under "roomId".
                int rsid = shenHeFaYbean_list.get(position).getId();
                Intent intent = new Intent(FangdongDataActivity.this, HouseDetailsActivity.class);
                intent.putExtra("roomId", rsid + "");
                startActivity(intent);
            }
        });

        galleryAdapter4 = new GalleryAdapter4(FangdongDataActivity.this, list);
        fangdong_gallery.setAdapter(galleryAdapter4);
        fangdong_gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FangdongDataActivity.this, GuShiXiangQingActivity.class);
                GuShiBean guShiBean = list.get(position);

                // Numeric and time fields are passed as strings by appending "", so an id of 12
                // arrives as "12"; currentUserId carries the story's member user id.
                intent.putExtra("storyId", guShiBean.getId() + "");
                intent.putExtra("storyCover", guShiBean.getStoryCover());
                intent.putExtra("storyName", guShiBean.getStoryName());
                intent.putExtra("nickName", guShiBean.getNickName());
                intent.putExtra("postHits", guShiBean.getPostHits() + "");
                intent.putExtra("commentNum", guShiBean.getCommentNum() + "");
                intent.putExtra("createTime", guShiBean.getCreateTime() + "");
                intent.putExtra("currentUserId", guShiBean.getMemberUserId() + "");

                startActivity(intent);
            }
        });
    }

    /**
     * Starts four independent requests one after another without waiting for any of them. Each
     * callback writes only to its own list or views, so the order in which results arrive does not
     * change the final screen.
     */
    public void DownData() {
        GetPersonInfoAsyncTask personInfoAsyncTask = new GetPersonInfoAsyncTask(new GetPersonInfoAsyncTask.GetPersonInfoCallBack() {
            @Override
            public void getData(PersonInfoBean personInfoBean) {
                // A null bean leaves every profile view exactly as the layout defined it.
                if (personInfoBean != null) {
                    String backgroundImg = personInfoBean.getBackgroundImg();
                    Log.i("890", "split:personInfoBean-->" + personInfoBean);
                    if (backgroundImg != null && backgroundImg.length() > 0) {
                        // For example, "a.jpg,b.jpg" splits into two names, giving App.PICTURE +
                        // "a.jpg" and App.PICTURE + "b.jpg"; the banner is only set when the
                        // string is non-empty.
                        String[] split = backgroundImg.split(",");
                        for (int i = 0; i < split.length; i++) {
                            Log.i("890", "split背景:-->" + split[i]);
                            imgs_list.add(App.PICTURE + split[i]);
                        }
                        fangdong_kanner.setImagesUrl2(imgs_list, true);
                    }

                    Log.i("890", "split头像:-->" + personInfoBean.getHeadImg());

                    if (personInfoBean.getHeadImg() != null && (personInfoBean.getHeadImg().contains("http://") || personInfoBean.getHeadImg().contains("https://"))){
                        Picasso.with(FangdongDataActivity.this).load(personInfoBean.getHeadImg()).placeholder(R.drawable.touxiang).error(R.drawable.touxiang).into(fangdong_head_im);
                    }else{
                        Picasso.with(FangdongDataActivity.this).load(App.PICTURE + personInfoBean.getHeadImg()).placeholder(R.drawable.touxiang).error(R.drawable.touxiang).into(fangdong_head_im);
                    }

                    String label = personInfoBean.getLabel();
                    if (label != null && label.length() > 0) {
                        String[] split_biaoqian = label.split(",");
                        // Arrays.asList gives a fixed-size view of the array, so its items are
                        // copied into strs, the list the adapter actually shows.
                        List<String> biaoqians = Arrays.asList(split_biaoqian);// array转换成list集合

                        // Clearing first means a later profile response replaces the tags instead
                        // of adding to them.
                        strs.clear();
                        strs.addAll(biaoqians);

                        adapter.notifyDataSetChanged();
                    }

                    // Each text field below follows the same rule: it shows the server value when
                    // it is non-null and non-empty, and "未设置" otherwise.
                    if (personInfoBean.getNickName() != null && personInfoBean.getNickName().length() > 0) {
                        fangdong_name.setText(personInfoBean.getNickName());
                    } else {
                        fangdong_name.setText("未设置");
                    }

                    if (personInfoBean.getUserAddressProvince() != null && personInfoBean.getUserAddressProvince().length() > 0) {
                        // Only the hometown field gets color_3 when it is set; the other fields
                        // keep their layout color.
                        tv_guxiang.setTextColor(getResources().getColor(R.color.color_3));
                        // Province and city are joined with no separator, so "A" and "B" show as
                        // "AB"; a null city adds nothing.
                        tv_guxiang.setText(personInfoBean.getUserAddressProvince() + (personInfoBean.getUserAddressCity() != null ? personInfoBean.getUserAddressCity() : ""));

                    } else {
                        tv_guxiang.setText("未设置");
                    }

                    if (personInfoBean.getUserProvince() != null && personInfoBean.getUserProvince().length() > 0) {
                        tv_diqu.setText(personInfoBean.getUserProvince() + (personInfoBean.getUserCity() != null ? personInfoBean.getUserCity() : ""));
                    } else {
                        tv_diqu.setText("未设置");
                    }
                    if (personInfoBean.getSex() != null && personInfoBean.getSex().length() > 0) {
                        tv_sex.setText(personInfoBean.getSex());
                    } else {
                        tv_sex.setText("未设置");
                    }
                    if (personInfoBean.getSign() != null && personInfoBean.getSign().length() > 0) {
                        fangdong_motto.setText(personInfoBean.getSign());
                    } else {
                        fangdong_motto.setText("未设置");
                    }
                    if (personInfoBean.getConstellation() != null && personInfoBean.getConstellation().length() > 0) {
                        tv_xingzuo.setText(personInfoBean.getConstellation());
                    } else {
                        tv_xingzuo.setText("未设置");
                    }
                    if (personInfoBean.getBloodType()!= null && personInfoBean.getBloodType().length()>0){
                        tv_xuexing.setText(personInfoBean.getBloodType());
                    }else {
                        tv_xuexing.setText("未设置");
                    }

                }
            }
        });
        // Passes the endpoint and the user id as the two string parameters.
        personInfoAsyncTask.execute(App.PersonInfo, roomUserId + "");


        RequestStoryAsyncTask requestStoryAsyncTask = new RequestStoryAsyncTask(new RequestStoryAsyncTask.RequestStoryCallBack() {
            @Override
            public void getData(List<GuShiBean> guShiBeanList) {

                // A null or empty story list leaves the gallery unchanged; any other result is
                // appended to the entries already present.
                if (guShiBeanList != null && guShiBeanList.size() > 0) {
                    list.addAll(guShiBeanList);
                    galleryAdapter4.notifyDataSetChanged();
                }
            }
        });
        requestStoryAsyncTask.execute(App.QueryStoryList, roomUserId + "");

        MyShenHeFangYuAsyncTask myShenHeFangYuAsyncTask = new MyShenHeFangYuAsyncTask(new MyShenHeFangYuAsyncTask.MyShenHeFangCallBack() {
            @Override
            public void getData(String string_back) {
                // Listings are shown only when the body parses as JSON and msg equals "ok"; a
                // missing msg or result key throws JSONException, which is caught, and the gallery
                // stays empty.
                if (string_back != null && string_back.length() > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(string_back);
                        if (jsonObject.getString("msg").equals("ok")) {
                            String str_result = jsonObject.getJSONArray("result").toString();

                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the generic type
                            // List<ShenHeFaYbean>, which Gson needs in order to build beans rather
                            // than plain maps.
                            Type type = new TypeToken<List<ShenHeFaYbean>>() {
                            }.getType();
                            List<ShenHeFaYbean> temp = gson.fromJson(str_result, type);

                            shenHeFaYbean_list.addAll(temp);
                            myFangYuanGalleryAdapter.notifyDataSetChanged();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Unlike the other tasks, this one receives only the user id and no endpoint.
        myShenHeFangYuAsyncTask.execute(roomUserId + "");

        //房东的评论
        AllRoomCommentAsyncTask allRoomCommentAsyncTask = new AllRoomCommentAsyncTask(new AllRoomCommentAsyncTask.RoomCommentCallBack() {
            @Override
            public void getData(String string_back) {
                if (string_back != null && string_back.length() > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(string_back);
                        if (jsonObject.getString("msg").equals("ok")) {
                            // Comments sit under result.dataList; if either key is missing, a
                            // JSONException is thrown and caught, and nothing is shown.
                            JSONArray dataList = jsonObject.getJSONObject("result").getJSONArray("dataList");

                            if (dataList != null && dataList.length() > 0) {
                                Type type_room = new TypeToken<List<AllRoomCommentBean>>() {
                                }.getType();
                                Gson gson = new Gson();
                                List<AllRoomCommentBean> temp_room = gson.fromJson(dataList.toString(), type_room);

                                roomCommentBeanList.clear(); //解决评论重复累加的问题

                                // At most two comments appear here. With 5 returned, the first 2
                                // are added; with 1 or 2, all are added. With 0, the section's
                                // visibility is left as the layout set it.
                                if (temp_room.size() > 2) {
                                    linear_pinglun.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < 2; i++) {
                                        roomCommentBeanList.add(temp_room.get(i));
                                        roomPingJiaAdapter.notifyDataSetChanged();
                                    }
                                } else if (temp_room.size() > 0 && temp_room.size() <= 2) {
                                    linear_pinglun.setVisibility(View.VISIBLE);

                                    roomCommentBeanList.addAll(temp_room);
                                    roomPingJiaAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        allRoomCommentAsyncTask.execute(roomUserId + "", "1");
    }

    /**
     * Back closes the screen. The more button reopens the comment list for the same landlord and
     * passes roomUserId as an int under the same key this activity reads.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_all_back:
                finish();
                break;
            case R.id.more_btn:
                Intent intent = new Intent(FangdongDataActivity.this, AllRoomCommentActivity.class);
                intent.putExtra("roomUserId", roomUserId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity, and false is returned for every key, including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        return false;
    }

}
