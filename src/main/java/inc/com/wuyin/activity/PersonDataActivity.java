/*
 * Shows the signed-in user's profile, stories and approved house listings, and opens their detail
 * screens. onCreate shows a loading dialog and wires the views and adapters. Each onResume then
 * starts three async requests keyed by the cached "UserId". The profile request fills the header,
 * the tag grid and the text fields. The story request and the house request append to the lists
 * that back the two galleries. Because onResume empties those lists before each reload, coming
 * back from another screen shows fresh data with no duplicates.
 */
package inc.com.wuyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.util.LogUtils;
import com.squareup.picasso.Picasso;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.adapter.BiaoQianAdapter;
import inc.com.wuyin.adapter.GalleryAdapter4;
import inc.com.wuyin.adapter.MyFangYuanGalleryAdapter;
import inc.com.wuyin.async_task.GetPersonInfoAsyncTask;
import inc.com.wuyin.async_task.MyShenHeFangYuAsyncTask;
import inc.com.wuyin.async_task.RequestStoryAsyncTask;
import inc.com.wuyin.bean.GuShiBean;
import inc.com.wuyin.bean.PersonInfoBean;
import inc.com.wuyin.bean.ShenHeFaYbean;
import inc.com.wuyin.custom_view.CircleImageView;
import inc.com.wuyin.custom_view.Kanner;
import inc.com.wuyin.custom_view.MyGridView;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.DialogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonDataActivity extends AppCompatActivity {

    private CircleImageView person_head;
    private Kanner person_kanner;
    private TextView person_name;
    private TextView person_motto;
    private MyGridView person_biaoqian;
    private TextView tv_guxiang;
    private TextView tv_diqu;
    private TextView tv_sex;
    private TextView tv_xingzuo;
    private TextView tv_xuexing;

    /**
     * Tag strings shown by the grid adapter; rebuilt on each profile response as the label
     * entries, then the occupation, then the age.
     */
    private List<String> strs = new ArrayList<>();
    private BiaoQianAdapter adapter;
    private MyGridView gridView;

    /**
     * Full banner image URLs handed to the Kanner; refilled only when the profile has a non-empty
     * background value.
     */
    private ArrayList<String> imgs_list = new ArrayList<>();

    private Gallery person_gallery;
    private Gallery person_gallery2;

    private GalleryAdapter4 galleryAdapter4;

    /**
     * Stories backing the first gallery; the adapter holds this same list, so it must be changed
     * in place and then notified.
     */
    private List<GuShiBean> list = new ArrayList<>();
    private MyFangYuanGalleryAdapter myFangYuanGalleryAdapter;

    private List<ShenHeFaYbean> shenHeFaYbean_list = new ArrayList<>();   //  通过审核的房源列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_data);
        // This dialog is dismissed in the person-info callback.
        DialogUtil.ShowDialog(this,"正在加载请稍后...");
        findView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The lists fill asynchronously and only grow in the callbacks, so they are cleared before
        // reloading. If they were not, every return to this screen would append a second copy. The
        // adapters exist already because findView ran in onCreate.
        if(list.size()>0 || shenHeFaYbean_list.size() >0){
            list.clear();
            shenHeFaYbean_list.clear();
            galleryAdapter4.notifyDataSetChanged();
            myFangYuanGalleryAdapter.notifyDataSetChanged();
        }
        DownData();

    }

    public void findView() {
        person_kanner = (Kanner) findViewById(R.id.person_kanner);
        person_head = (CircleImageView) findViewById(R.id.person_head);
        person_name = (TextView) findViewById(R.id.person_name);
        person_motto = (TextView) findViewById(R.id.person_motto);
        person_biaoqian = (MyGridView) findViewById(R.id.person_biaoqian);
        tv_guxiang = (TextView) findViewById(R.id.tv_guxiang);
        tv_diqu = (TextView) findViewById(R.id.tv_diqu);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_xingzuo = (TextView) findViewById(R.id.tv_xingzuo);
        tv_xuexing = (TextView) findViewById(R.id.tv_xuexing);
//         gallery
        person_gallery = (Gallery) findViewById(R.id.person_gallery);
        person_gallery2 = (Gallery) findViewById(R.id.person_gallery2);

        // The adapters receive the field lists themselves, so later addAll and clear calls show up
        // after notifyDataSetChanged.
        myFangYuanGalleryAdapter = new MyFangYuanGalleryAdapter(this, shenHeFaYbean_list, 0);
        person_gallery2.setAdapter(myFangYuanGalleryAdapter);

        galleryAdapter4 = new GalleryAdapter4(this, list);
        person_gallery.setAdapter(galleryAdapter4);

        // Opens the story detail screen for the tapped story. The position indexes list directly,
        // and numeric fields go out as strings such as "" + id.
        person_gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GuShiBean storyBean = list.get(position);
                Intent intent = new Intent(PersonDataActivity.this,GuShiXiangQingActivity.class);
                intent.putExtra("storyId",""+storyBean.getId());
                Log.e("主人故事界面的storyCover",""+storyBean.getStoryCover());
                intent.putExtra("storyCover",storyBean.getStoryCover());
                intent.putExtra("storyName",storyBean.getStoryName());
                intent.putExtra("nickName",storyBean.getNickName());
                intent.putExtra("postHits",""+storyBean.getPostHits());
                intent.putExtra("commentNum",""+storyBean.getCommentNum());
                intent.putExtra("createTime",""+storyBean.getCreateTime());
                intent.putExtra("currentUserId",""+storyBean.getMemberUserId());
                startActivity(intent);
            }
        });

        person_gallery2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PersonDataActivity.this,HouseDetailsActivity.class);
                // The house detail screen takes only the room id, again as a string.
                intent.putExtra("roomId",""+shenHeFaYbean_list.get(position).getId());
                startActivity(intent);
            }
        });

        gridView = (MyGridView) findViewById(R.id.person_biaoqian);
        adapter = new BiaoQianAdapter(this, strs);
        gridView.setAdapter(adapter);
    }

    /**
     * Handles the back image, which closes the screen, and the edit button. Any other id falls
     * through and does nothing.
     */
    public void btnOnClick(View view) {
        switch (view.getId()) {
            case R.id.image_all_back:
                finish();
                break;

            case R.id.btn_bianji:
                startActivity(new Intent(PersonDataActivity.this,EditPersonalInforActivity.class));
                break;
        }
    }

    /**
     * 获取个人信息数据
     */
    public void DownData() {
        // Dismisses the dialog from onCreate whether or not a profile arrived. A null bean leaves
        // every view unchanged. The two requests below are started straight after this one, so
        // their callbacks may run in any order.
        new GetPersonInfoAsyncTask(new GetPersonInfoAsyncTask.GetPersonInfoCallBack() {
            @Override
            public void getData(PersonInfoBean personInfoBean) {
                DialogUtil.DismissDialog();
                if (personInfoBean != null) {
                    String backgroundImg = personInfoBean.getBackgroundImg();
                    // The background is a comma-separated list of relative paths. For example,
                    // "a.jpg,b.jpg" becomes two URLs, App.PICTURE + "a.jpg" and App.PICTURE +
                    // "b.jpg". If the value is empty, the previous banner stays.
                    if (backgroundImg != null && backgroundImg.length() > 0) {
                        imgs_list.clear();
                        String[] split = backgroundImg.split(",");
                        for (int i = 0; i < split.length; i++) {
                            String s = split[i];
                            imgs_list.add(App.PICTURE + s);
                        }
                        person_kanner.setImagesUrl2(imgs_list, false);
                    }

                    LogUtils.e(App.PICTURE+personInfoBean.getHeadImg());
                    if (personInfoBean.getHeadImg() != null && (personInfoBean.getHeadImg().contains("http://") || personInfoBean.getHeadImg().contains("https://"))) {
                        Picasso.with(PersonDataActivity.this).load(personInfoBean.getHeadImg()).placeholder(R.drawable.touxiang).error(R.drawable.touxiang).into(person_head);
                    }else {
                        Picasso.with(PersonDataActivity.this).load(App.PICTURE+personInfoBean.getHeadImg()).placeholder(R.drawable.touxiang).error(R.drawable.touxiang).into(person_head);
                    }

//                    person_biaoqian
                    String label = personInfoBean.getLabel();
                    // strs is cleared even when the label is empty, so stale tags never survive a
                    // reload. With label "x,y", occupation "teacher" and age "25", the grid shows
                    // x, y, teacher, 25.
                    strs.clear();
                    if (label != null && label.length() > 0) {
                        String[] split_biaoqian = label.split(",");
                        List<String> biaoqians = Arrays.asList(split_biaoqian);
                        strs.addAll(biaoqians);
                        adapter.notifyDataSetChanged();
                    }
//                    person职业
                    String occupationName = personInfoBean.getOccupationName();
                    if(occupationName!=null && occupationName.length()>0){
                        strs.add(occupationName);
                    }
//                    person年龄
                    String age = personInfoBean.getAge();
                    if(age!=null && age.length()>0){
                        strs.add(age);
                    }
                    adapter.notifyDataSetChanged();
                    if (personInfoBean.getNickName() != null && personInfoBean.getNickName().length() > 0) {
                        person_name.setText(personInfoBean.getNickName());
                    } else {
                        person_name.setText("未设置");
                    }

                    // Hometown is the province followed by the city, and a null city adds nothing.
                    // The darker text colour is set only when a value exists. Without one, "未设置"
                    // keeps whatever colour the layout gives it.
                    if (personInfoBean.getUserAddressProvince() != null && personInfoBean.getUserAddressProvince().length() > 0) {
                        tv_guxiang.setTextColor(getResources().getColor(R.color.color_3));
                        tv_guxiang.setText(personInfoBean.getUserAddressProvince() + (personInfoBean.getUserAddressCity() != null ? personInfoBean.getUserAddressCity() : ""));
                    } else {
                        tv_guxiang.setText("未设置");
                    }

                    if (personInfoBean.getUserProvince() != null && personInfoBean.getUserProvince().length() > 0) {
                        tv_diqu.setTextColor(getResources().getColor(R.color.color_3));
                        tv_diqu.setText(personInfoBean.getUserProvince() + (personInfoBean.getUserCity() != null ? personInfoBean.getUserCity() : ""));
                    } else {
                        tv_diqu.setText("未设置");
                    }

                    // Each remaining field follows the same rule: null or empty text shows "未设置".
                    if (personInfoBean.getSex() != null && personInfoBean.getSex().length() > 0) {
                        tv_sex.setText(personInfoBean.getSex());
                    } else {
                        tv_sex.setText("未设置");
                    }

                    if (personInfoBean.getSign() != null && personInfoBean.getSign().length() > 0) {
                        person_motto.setText(personInfoBean.getSign());
                    } else {
                        person_motto.setText("未设置");
                    }

                    if (personInfoBean.getConstellation() != null && personInfoBean.getConstellation().length() > 0) {
                        tv_xingzuo.setText(personInfoBean.getConstellation());
                    } else {
                        tv_xingzuo.setText("未设置");
                    }

                    if (personInfoBean.getBloodType() != null && personInfoBean.getBloodType().length() > 0) {
                        tv_xuexing.setText(personInfoBean.getBloodType());
                    } else {
                        tv_xuexing.setText("未设置");
                    }
                }
            }
        }).execute(App.PersonInfo, MyApplication.acache.getAsString("UserId"));

        /**
         * 获取个人故事数据
         */
        new RequestStoryAsyncTask(new RequestStoryAsyncTask.RequestStoryCallBack() {
            @Override
            public void getData(List<GuShiBean> guShiBeanList) {
                // A null or empty result leaves the gallery as it is, which after onResume means
                // empty.
                if(guShiBeanList!=null && guShiBeanList.size() >0){
                    list.addAll(guShiBeanList);
                    galleryAdapter4.notifyDataSetChanged();
                }
            }
        }).execute(App.QueryStoryList,MyApplication.acache.getAsString("UserId"));

        /**
         * 获取已通过多房源
         */
        new MyShenHeFangYuAsyncTask(new MyShenHeFangYuAsyncTask.MyShenHeFangCallBack() {
            @Override
            public void getData(String string_back) {
                // The response is raw JSON. Entries are added only when "msg" is "ok", and
                // "result" is parsed with Gson into ShenHeFaYbean items.
                if(string_back!=null && string_back.length() >0){
                    try {
                        JSONObject jsonObject = new JSONObject(string_back);
                        if(jsonObject.getString("msg").equals("ok")){
                            String str_result = jsonObject.getJSONArray("result").toString();
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<ShenHeFaYbean>>() {
                            }.getType();
                            List<ShenHeFaYbean> temp = gson.fromJson(str_result, type);
                            shenHeFaYbean_list.addAll(temp);
                            myFangYuanGalleryAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        // A missing "msg" or "result" key, or malformed JSON, lands here and
                        // leaves the house gallery unchanged.
                        e.printStackTrace();
                    }
                }
            }
        }).execute(MyApplication.acache.getAsString("UserId"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen. Every key returns false, so no key event is reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
