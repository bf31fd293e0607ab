/*
 * Shows one story's detail screen: the header fields come from the launching intent, and four
 * lists (story body, tenant comments, the author's rooms, related stories) are loaded from the
 * server by four background tasks. Each task parses its response in onPostExecute on the UI
 * thread, appends to its own list field, hands that list to its adapter again and notifies it.
 * onResume cancels any pending tasks, empties all four lists and starts the tasks again, so the
 * screen reloads each time it comes to the front. Tapping a related story opens this same screen
 * for that story, and tapping a room opens the room detail screen.
 */
package inc.com.wuyin.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.util.LogUtils;
import com.squareup.picasso.Picasso;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.adapter.CorrelationStoryAdapter;
import inc.com.wuyin.adapter.HeHousingAdapter;
import inc.com.wuyin.adapter.StoryDetailsAdapter;
import inc.com.wuyin.adapter.TenantDiscussAdapter;
import inc.com.wuyin.bean.CorrelationStory;
import inc.com.wuyin.bean.HeHousing;
import inc.com.wuyin.bean.StoryDetails;
import inc.com.wuyin.bean.TenantDiscuss;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.DateUtil;
import inc.com.wuyin.utils.DividerItemDecoration;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 故事详情页面
 */

public class GuShiXiangQingActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_share;
    private ImageView iv_collect;
    private ImageView colse;//关闭
    private ImageView storyDetails;//故事详情图片
    /**
     * Header text views filled from intent extras in findView; commentNum is overwritten later
     * with the count from the story body response.
     */
    private TextView nickName,createTime,storyName,postHits,commentNum;

    private RecyclerView recyclerView;//正文
    private RecyclerView discussRecyclerView;//租客讨论
    private RecyclerView housingRecyclerView;//同住
    private RecyclerView correlationRecyclerView;//相关故事

    private StoryDetailsAdapter storyDetailsAdapter;//正文
    private TenantDiscussAdapter tenantDiscussAdapter;//租客讨论
    private HeHousingAdapter heHousingAdapter;//同住
    private CorrelationStoryAdapter correlationStoryAdapter;//相关故事

    private Button moreDiscuss;//更多评论


    /**
     * Backing lists for the four adapters; onResume clears each one before its request refills it,
     * so each response appends to an empty list.
     */
    private List<StoryDetails> storyDetailsList=new ArrayList<>();
    private List<TenantDiscuss> tenantDiscuss=new ArrayList<>();
    private List<HeHousing> heHousings=new ArrayList<>();
    private List<CorrelationStory> correlationStory=new ArrayList<>();
    /**
     * Tasks started by the latest onResume, kept so the next onResume can cancel them before
     * starting new ones.
     */
    private List<AsyncTask<Integer,Integer,String>> requests=new ArrayList<>();

    /**
     * Values read from the launching intent. storyId keys the body and comment requests.
     * currentUserId is sent as memberUserId in the body and related-story requests and as
     * storyUserId in the rooms request. storyCover is replaced by the cover from the body
     * response.
     */
    private String storyId,storyCover,currentUserId,tilte,name,browses,comments,time;
    private LinearLayout btn_linear;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gu_shi_xiang_qing);
        // findView must run before onResume, because onResume uses the adapters that findView
        // creates.
        findView();
    }

    @Override
    protected void onResume() {
        // cancel(false) lets a running doInBackground finish but stops onPostExecute from running,
        // so a response from an earlier resume cannot append to the lists cleared below.
        for (AsyncTask<Integer,Integer,String> task : requests) {
            task.cancel(false);
        }
        requests.clear();
        storyDetailsList.clear();
        tenantDiscuss.clear();
        heHousings.clear();
        correlationStory.clear();
        // Notifying right after clearing makes the views drop the old rows before the new
        // responses arrive.
        storyDetailsAdapter.notifyDataSetChanged();
        tenantDiscussAdapter.notifyDataSetChanged();
        heHousingAdapter.notifyDataSetChanged();
        correlationStoryAdapter.notifyDataSetChanged();
        // Click listeners are attached here, on every resume; they read the lists by position at
        // click time.
        getItemListener();
        // Each task fills only its own list, so the order in which the four responses arrive does
        // not matter.
        RequestStoryDetails detial=new RequestStoryDetails();//故事正文
        detial.execute();
        requests.add(detial);

        RequestTenantDiscuss discuss=new RequestTenantDiscuss();//租客评论
        discuss.execute();
        requests.add(discuss);

        RequestHousing housing=new RequestHousing();//同住
        housing.execute();
        requests.add(housing);

        RequestCorrelation correlation=new RequestCorrelation();//相关故事
        correlation.execute();
        requests.add(correlation);

        super.onResume();
    }

    public void findView() {
        //评论
        btn_linear = (LinearLayout) findViewById(R.id.btn_linear);
        btn_linear.setOnClickListener(this);

            // getStringExtra gives null for any extra the caller did not put.
            storyId = getIntent().getStringExtra("storyId");
            storyCover = getIntent().getStringExtra("storyCover");
            tilte = getIntent().getStringExtra("storyName");
            name = getIntent().getStringExtra("nickName");
            browses = getIntent().getStringExtra("postHits");
            comments = getIntent().getStringExtra("commentNum");
            time = getIntent().getStringExtra("createTime");
            currentUserId = getIntent().getStringExtra("currentUserId");


        colse= (ImageView) findViewById(R.id.colse);
        storyDetails= (ImageView) findViewById(R.id.storyDetails);
        iv_share= (ImageView) findViewById(R.id.iv_share);
        iv_collect= (ImageView) findViewById(R.id.iv_collect);

        moreDiscuss= (Button) findViewById(R.id.moreDiscuss);

        nickName= (TextView) findViewById(R.id.nickName);
        nickName.setText(name);
        createTime= (TextView) findViewById(R.id.createTime);
        // time is a timestamp string formatted by DateUtil; an empty or missing value leaves the
        // view's text unchanged.
        if (!TextUtils.isEmpty(time)){
            createTime.setText("" + DateUtil.timeStampToDateStr2(time));
        }

        storyName= (TextView) findViewById(R.id.storyName);
        storyName.setText(tilte);
        postHits= (TextView) findViewById(R.id.postHits);
        postHits.setText(browses);
        commentNum= (TextView) findViewById(R.id.commentNum);
        commentNum.setText(comments);


        recyclerView= (RecyclerView) findViewById(R.id.recyclerView);
        discussRecyclerView= (RecyclerView) findViewById(R.id.discussRecyclerView);
        housingRecyclerView= (RecyclerView) findViewById(R.id.housingRecyclerView);
        correlationRecyclerView= (RecyclerView) findViewById(R.id.correlationRecyclerView);


        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局
        recyclerView.setLayoutManager(layoutManager);//故事详情
        recyclerView.scrollToPosition(3);

        LinearLayoutManager layoutManager2=new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局
        discussRecyclerView.setLayoutManager(layoutManager2);//租客讨论

        LinearLayoutManager layoutManager3=new LinearLayoutManager(this);
        // Rooms and related stories scroll sideways, while the body and comments scroll
        // vertically.
        layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为水平布局
        housingRecyclerView.setLayoutManager(layoutManager3);//同住

        LinearLayoutManager layoutManager4=new LinearLayoutManager(this);
        layoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为水平布局
        correlationRecyclerView.setLayoutManager(layoutManager4);//相关故事

        storyDetailsAdapter=new StoryDetailsAdapter(this);//故事详情
        storyDetailsAdapter.setStoryDetailsList(storyDetailsList);
        recyclerView.setAdapter(storyDetailsAdapter);

        tenantDiscussAdapter=new TenantDiscussAdapter(this);//租客讨论
        tenantDiscussAdapter.setTenantDiscuss(tenantDiscuss);
        discussRecyclerView.setAdapter(tenantDiscussAdapter);

        // Only the comment list gets a divider decoration.
        discussRecyclerView.addItemDecoration(new DividerItemDecoration(this,1));

        heHousingAdapter=new HeHousingAdapter(this);//同住
        heHousingAdapter.setHeHousings(heHousings);
        housingRecyclerView.setAdapter(heHousingAdapter);

        correlationStoryAdapter=new CorrelationStoryAdapter(this);//相关故事
        correlationStoryAdapter.setCorrelationStory(correlationStory);
        correlationRecyclerView.setAdapter(correlationStoryAdapter);



        colse.setOnClickListener(this);
        iv_collect.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        moreDiscuss.setOnClickListener(this);



    }

    /**
     * Sets click handlers on three adapters; the comment handler has an empty body.
     */
    private void getItemListener() {
        tenantDiscussAdapter.setOnItemClickListener(new TenantDiscussAdapter.OnItemClickListener() {//租客讨论
            @Override
            public void onItemClick(View view, int position) {
            }
        });

        heHousingAdapter.setOnItemClickListener(new HeHousingAdapter.OnItemClickListener() {//同住
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(GuShiXiangQingActivity.this,HouseDetailsActivity.class);
                // The room id travels as a string extra, so for example id 42 is sent as "42".
                int roomId = heHousings.get(position).getId();
                intent.putExtra("roomId", "" + roomId);
                startActivity(intent);

            }
        });

        correlationStoryAdapter.setOnItemClickListener(new CorrelationStoryAdapter.OnItemClickListener() {//相关故事
            @Override
            public void onItemClick(View view, int position) {
                // Opens a new instance of this screen for the tapped story, passing the same
                // extras that findView reads. Numeric fields become strings by concatenation with
                // an empty string, and the related story's member user id becomes the new screen's
                // currentUserId.
                Intent intent = new Intent(GuShiXiangQingActivity.this, GuShiXiangQingActivity.class);
                intent.putExtra("storyId", "" + correlationStory.get(position).getId());
                intent.putExtra("storyCover", correlationStory.get(position).getStoryCover());
                intent.putExtra("storyName", correlationStory.get(position).getStoryName());
                intent.putExtra("nickName", correlationStory.get(position).getNickName());
                intent.putExtra("postHits", "" + correlationStory.get(position).getPostHits());
                intent.putExtra("commentNum", "" + correlationStory.get(position).getCommentNum());
                intent.putExtra("createTime", "" + correlationStory.get(position).getCreateTime());
                intent.putExtra("currentUserId", "" + correlationStory.get(position).getMemberUserId());

                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The comment bar and the more-comments button both open the full comment screen for the
        // same storyId.
        switch (v.getId()){
            case R.id.colse:
                finish();
                break;
            case R.id.iv_share:
                showShare();
                break;

            case R.id.btn_linear://评论
                Intent intent2=new Intent(this,GuShiAllEvaluateActivity.class);
                intent2.putExtra("storyId",storyId);
                startActivity(intent2);

                break;

            case R.id.moreDiscuss:
                Intent intent=new Intent(this,GuShiAllEvaluateActivity.class);
                intent.putExtra("storyId",storyId);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds the share sheet from the story title and a fixed text. storyCover may come from the
     * intent or, once the body response has arrived, from that response.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        //title标题
        oks.setTitle(tilte);
        oks.setTitleUrl("");
        //text是分享文本
        oks.setText("屋印好房等你来住");
        //分享网络图片
        if (storyCover != null && storyCover.length() > 0){
            // The image URL is App.PICTURE followed by the cover name; with no cover name the
            // share carries no image.
            oks.setImageUrl(App.PICTURE + storyCover);
        }
        oks.setUrl("");
        oks.setComment("故事:");
        //site是分享此内容的网站名称
        oks.setSite("屋印");
        oks.setSiteUrl("");
        // 启动分享GUI
        oks.show(this);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity; the method returns false for every key without
        // calling super.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            finish();
        }
        return false;
    }


    //相关故事
    class RequestCorrelation extends AsyncTask<Integer,Integer,String> {

        @Override
        protected String doInBackground(Integer... params) {
            JSONObject json_login = new JSONObject();
            json_login.put("memberUserId", currentUserId);
            String ss = HttpPostUtil.httpPost(App.QueryStoryById, json_login,false);
            Log.i("相关故事请求","ss:-->"+ss);
           return ss;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // An empty response is ignored. StringUtils.request_Judge then decides whether the
            // response is parsed at all.
            if (!TextUtils.isEmpty(result)){
                LogUtils.e("           相关故事      "+result);//json数据
                Boolean bb = StringUtils.request_Judge(result,GuShiXiangQingActivity.this);
                if(bb){
                    JSONObject object = JSONObject.parseObject(result);
                    String msg = object.getString("msg");
                    // For msg "error" the toast shows that message itself; any msg other than
                    // "error" or "ok" is ignored.
                    if("error".equals(msg)){
                        Toast.makeText(GuShiXiangQingActivity.this,msg,Toast.LENGTH_SHORT).show();
                    }else if ("ok".equals(msg)){
                        // Here result is a JSON array of stories, unlike the rooms and comments
                        // responses, where result is an object holding a dataList array.
                        String list = object.getJSONArray("result").toString();

                        Gson gson = new Gson();
                        // The TypeToken keeps the generic element type, so Gson builds
                        // CorrelationStory objects rather than maps.
                        Type type = new TypeToken<List<CorrelationStory>>() {}.getType();
                        List<CorrelationStory> temp = gson.fromJson(list, type);

                        for (CorrelationStory item : temp) {//获取全部数据
                            correlationStory.add(item);
                        }

                        correlationStoryAdapter.setCorrelationStory(correlationStory);
                        correlationStoryAdapter.notifyDataSetChanged();

                    }
                }
            }
        }
    }

    //他的房源
    class RequestHousing extends AsyncTask<Integer,Integer,String>{

        @Override
        protected String doInBackground(Integer... params) {
            JSONObject json_login = new JSONObject();
            // Sends the UserId string stored in MyApplication.acache as memberUserId and the
            // story's user id as storyUserId.
            json_login.put("memberUserId", MyApplication.acache.getAsString("UserId"));
            json_login.put("storyUserId", currentUserId);
            String ss = HttpPostUtil.httpPost(App.RecommendRoomByUser, json_login,false);
            Log.i("故事1111他的房源请求",currentUserId+"ss:-->"+ss);
            return ss;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!TextUtils.isEmpty(result)){
                LogUtils.e("        他的房源        "+result);//json数据
                Boolean bb = StringUtils.request_Judge(result,GuShiXiangQingActivity.this);
                if(bb){
                    JSONObject object = JSONObject.parseObject(result);
                    String msg = object.getString("msg");
                    // result is read as an object before msg is checked; on "ok" its dataList
                    // array holds the rooms.
                    JSONObject results = object.getJSONObject("result");
                    if("error".equals(msg)){
                        Toast.makeText(GuShiXiangQingActivity.this,msg,Toast.LENGTH_SHORT).show();
                    }else if ("ok".equals(msg)){
                        String list = results.getJSONArray("dataList").toString();

                        Gson gson = new Gson();
                        Type type = new TypeToken<List<HeHousing>>() {
						}.getType();
                        List<HeHousing> temp = gson.fromJson(list, type);

                        for (HeHousing item : temp) {//获取全部数据
                            heHousings.add(item);
                        }

                        heHousingAdapter.setHeHousings(heHousings);
                        heHousingAdapter.notifyDataSetChanged();

                    }
                }
            }
        }
    }

    //租客评论
    class RequestTenantDiscuss extends AsyncTask<Integer,Integer,String>{

        @Override
        protected String doInBackground(Integer... params) {
            JSONObject json_login = new JSONObject();
            // Asks for page 1 of the comments, with storyId sent as contactId.
            json_login.put("contactId", storyId);
            json_login.put("currentPage",1);
            String ss = HttpPostUtil.httpPost(App.RequestCommentByStroyId, json_login,false);
            Log.e("故事评论请求-->",storyId+"----"+ss);
            return ss;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!TextUtils.isEmpty(result)){
                Boolean bb = StringUtils.request_Judge(result,GuShiXiangQingActivity.this);
                if(bb){
                    JSONObject object = JSONObject.parseObject(result);
                    String msg = object.getString("msg");
                    JSONObject results = object.getJSONObject("result");
                    if("error".equals(msg)){
                        Toast.makeText(GuShiXiangQingActivity.this,msg,Toast.LENGTH_SHORT).show();
                    }else if ("ok".equals(msg)){
                        String list = results.getJSONArray("dataList").toString();
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<TenantDiscuss>>() {
						}.getType();
                        List<TenantDiscuss> temp = gson.fromJson(list, type);

                        // Keeps at most the first two comments as a preview. For example, 5
                        // returned gives 2 shown, 1 returned gives 1, and 0 leaves the list empty.
                        // The full list is on the screen that moreDiscuss opens.
                        if (temp.size()>0){

                            if (temp.size()>2){
                                for (int i=0;i<2;i++){//获取2数据
                                    tenantDiscuss.add(temp.get(i));
                                }
                            }else {
                                for (TenantDiscuss item : temp) {//获取全部数据
                                    tenantDiscuss.add(item);
                                }
                            }
                        }
                        // The adapter is refreshed even when no comment was added.
                        tenantDiscussAdapter.setTenantDiscuss(tenantDiscuss);
                        tenantDiscussAdapter.notifyDataSetChanged();

                    }
                }
            }
        }
    }

    //故事正文
    class RequestStoryDetails extends AsyncTask<Integer,Integer,String>{

        @Override
        protected String doInBackground(Integer... params) {
            JSONObject json_login = new JSONObject();
            // Sends storyId as id and the story's user id as memberUserId.
            json_login.put("id", storyId);
            json_login.put("memberUserId", currentUserId);
            String ss = HttpPostUtil.httpPost(App.QueryStoryList, json_login,false);
            Log.i("详情请求",storyId+"ss:-->"+ss);
            return ss;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!TextUtils.isEmpty(result)){
                LogUtils.e("        故事详情      "+result);//json数据
                Boolean bb = StringUtils.request_Judge(result,GuShiXiangQingActivity.this);
                if(bb){
                    JSONObject object = JSONObject.parseObject(result);
                    String msg = object.getString("msg");
                    if("error".equals(msg)){
                        Toast.makeText(GuShiXiangQingActivity.this,msg,Toast.LENGTH_SHORT).show();
                    }else if ("ok".equals(msg)){
                        String list = object.getJSONArray("result").toString();

                        Gson gson = new Gson();
                        Type type = new TypeToken<List<StoryDetails>>() {}.getType();
                        List<StoryDetails> temp = gson.fromJson(list, type);

                        if (temp.size()>0){
                            // The first item's comment count replaces the count passed in the
                            // intent.
                            commentNum.setText(temp.get(0).getCommentNum());
                        }

                        for (StoryDetails item : temp) {//获取全部数据
                            storyDetailsList.add(item);
                        }

                        if (temp.size()>0){
                            // Overwriting storyCover makes a later share use the cover from this
                            // response. Picasso shows the fillwide drawable while loading and on
                            // error.
                            storyCover=temp.get(0).getStoryCover();

                            Picasso.with(GuShiXiangQingActivity.this)//详情图片
                                    .load(App.PICTURE + storyCover)
                                    .placeholder(R.drawable.fillwide)
                                    .error(R.drawable.fillwide)
                                    .into(storyDetails);
                        }

                        storyDetailsAdapter.setStoryDetailsList(storyDetailsList);
                        storyDetailsAdapter.notifyDataSetChanged();

                    }
                }
            }
        }
    }


}
