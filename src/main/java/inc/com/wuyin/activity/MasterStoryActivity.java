/*
 * Shows stories fetched for the cached user id in a pull-to-refresh list, opens a story's detail
 * screen on tap, and deletes stories. RequestStory posts the user id and currentPage in the
 * background, then on the UI thread reads totalPage and turns dataList into MasterStory rows
 * appended to the list that MSAdapter displays. onResume and header pulls reset to page 1 and
 * empty the list before loading, and footer pulls step currentPage up while it is below totalPage.
 * A delete starts with a message from the adapter to handler, passes through a confirm dialog and
 * FileDeleteAsyncTask, and ends in MyDeleteRequest, which removes the row whose id matches sid.
 */
package inc.com.wuyin.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.util.LogUtils;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.adapter.MSAdapter;
import inc.com.wuyin.bean.MasterStory;
import inc.com.wuyin.custom_view.CustomAlertDialog;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.DialogUtil;
import inc.com.wuyin.utils.FileDeleteAsyncTask;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.utils.LogUtil;
import inc.com.wuyin.utils.OnResponseListener;
import inc.com.wuyin.utils.StringUtils;
import inc.com.wuyin.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 *主人故事
 */
public class MasterStoryActivity extends AppCompatActivity implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    private ImageView back;
    private TextView newadd;
    private ListView listView;
    private MSAdapter adapter;
    /**
     * Backing rows shared with MSAdapter through setList; RequestStory appends to it, and
     * refreshes and deletes change it in place on the UI thread.
     */
    private List<MasterStory> list = new ArrayList<>();
    private PullToRefreshView pullToRefreshView;
    /**
     * Page numbers start at 1 and are sent to the server as they are; onHeaderRefresh and onResume
     * reset this to 1.
     */
    private int currentPage = 1;
    /**
     * Page count from the latest list response; it stays 0 until one arrives, so a footer pull
     * before then finds no more pages.
     */
    private int totalPage;
    /**
     * Written just before MyDeleteRequest runs; the request sends it, and its onPostExecute uses
     * it to find the row to drop.
     */
    private String sid;//故事id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_story);
        // This loading dialog is dismissed in RequestStory.onPostExecute.
        DialogUtil.ShowDialog(this, "正在加载,请稍后...");
        initView();

    }

    /**
     * 获取主人故事
     */

    @Override
    protected void onResume() {
        // onResume also runs on return from AddMasterStoryActivity and the detail screen, so the
        // list is emptied first and page 1 reloaded; the reload then fills it without duplicate rows.
        currentPage = 1;
        if (list.size() > 0) {
            list.clear();
            adapter.notifyDataSetChanged();
        }
        // The screen's first load also happens here, since onResume follows onCreate; onCreate
        // itself only shows the dialog and binds the views.
        RequestStory story = new RequestStory();
        story.execute();
        super.onResume();
    }

    /**
     * 获得控件id，监听事件
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.masterstory_back);
        newadd = (TextView) findViewById(R.id.masterstory_add);
        listView = (ListView) findViewById(R.id.masterstory_listview);

        pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
        pullToRefreshView.setOnFooterRefreshListener(this);
        pullToRefreshView.setOnHeaderRefreshListener(this);

        // The adapter is given handler, whose messages carry a row position in arg1 and use what
        // 400 to ask for a delete.
        adapter = new MSAdapter(this, handler);
        adapter.setList(list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list directly, because the adapter is bound to this same list.
                MasterStory story = list.get(position);
                Intent intent = new Intent(MasterStoryActivity.this, GuShiXiangQingActivity.class);
                intent.putExtra("storyId", story.getSid());
                intent.putExtra("storyCover", story.getHeadImg());
                intent.putExtra("storyName", story.getTitle());
                intent.putExtra("nickName", story.getName());
                intent.putExtra("postHits", story.getBrowses());
                intent.putExtra("commentNum", story.getComments());
                intent.putExtra("createTime", story.getTime());
                intent.putExtra("currentUserId", story.getMemberUserId());
                startActivity(intent);
            }
        });

        back.setOnClickListener(this);
        newadd.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.masterstory_back://返回
                finish();
                break;
            case R.id.masterstory_add://添加故事
                //跳到编辑故事界面
                Intent intent = new Intent(this, AddMasterStoryActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    /**
     * 上拉加载监听
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {

        pullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Runs 3 seconds after the pull, and loads more only while currentPage <
                // totalPage: with totalPage 3, pulls at pages 1 and 2 fetch pages 2 and 3, and a
                // pull at page 3 comes here. Both indicators are ended in this branch because no
                // request will run to end them.
                if (currentPage < totalPage) {
                    currentPage++;
                    RequestStory story = new RequestStory();
                    story.execute();
                } else {
                    pullToRefreshView.onFooterRefreshComplete();
                    pullToRefreshView.onHeaderRefreshComplete();
                    Toast.makeText(MasterStoryActivity.this, "没有更多数据了！", Toast.LENGTH_SHORT).show();
                }
            }
        }, 3000);

    }

    /**
     * 下拉刷新监听
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The same reset as onResume, delayed 3 seconds: the list is emptied before the
                // request so page 1 is not appended to the old rows.
                currentPage = 1;
                if (list.size() > 0) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                RequestStory story = new RequestStory();
                story.execute();
            }
        }, 3000);
    }

    /**
     * Runs on the main thread. The row is looked up by msg.arg1 before the switch, so every
     * message must carry a valid position.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            final MasterStory story = list.get(msg.arg1);
            switch (msg.what) {
                case 400:
                    // For what 400, the confirm dialog's body is a text view inflated from a
                    // layout; only the positive button goes on to delete.
                    final TextView tView = (TextView) LayoutInflater.from(MasterStoryActivity.this).inflate(R.layout.clean, null);
                    tView.setText("确定要删除主人故事吗?");

                    final CustomAlertDialog dialog = new CustomAlertDialog(MasterStoryActivity.this)
                            .builder(0.65).setTitle("删除故事").setView(tView).setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                    dialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final FileDeleteAsyncTask task = new FileDeleteAsyncTask(MasterStoryActivity.this);
                            task.setOnResponseListener(new OnResponseListener() {
                                @Override
                                public void onResponse(String resultString) {
                                    // sid is set only once FileDeleteAsyncTask replies, because
                                    // MyDeleteRequest reads the field instead of taking a
                                    // parameter; story is the row captured when the message
                                    // arrived.
                                    sid = story.getSid();
                                    MyDeleteRequest myDeleteRequest = new MyDeleteRequest();
                                    myDeleteRequest.execute();
                                    dialog.dismiss();
                                }
                            });
                            task.execute(new java.io.File(""));// no folder to delete: its reply starts the request


                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();

                    break;

                default:
                    break;
            }
        }
    };


    /**
     * Sends the delete for the story in sid and, once request_Judge accepts the reply, acts on its
     * msg field.
     */
    class MyDeleteRequest extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(Integer... params) {
            JSONObject json_add = new JSONObject();
            json_add.put("id", sid);
            json_add.put("isDelete", "0");
            String s = HttpPostUtil.httpPost(App.DeleteStoryByid, json_add, false);
            Log.e("123", App.DeleteStoryByid + "    " + json_add);
            return s;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!TextUtils.isEmpty(result)) {
                LogUtil.e("       删除主人故事    " + result);
                Boolean bb = StringUtils.request_Judge(result, MasterStoryActivity.this);
                if (bb) {
                    com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(result);
                    String msg = object.getString("msg");
                    // For "error" the server's des text is shown; only "ok" removes the row, and
                    // any other msg does nothing.
                    if ("error".equals(msg)) {
                        String dsc = object.getString("des");
                        Toast.makeText(MasterStoryActivity.this, dsc, Toast.LENGTH_SHORT).show();
                    } else if ("ok".equals(msg)) {

                        // Removal finds the row by the stored story id, and the adapter is
                        // re-bound to the same list to refresh the rows.
                        for (int i = 0; i < list.size(); i++) {
                            if (TextUtils.equals(sid, list.get(i).getSid())) {
                                list.remove(i);
                                break;
                            }
                        }
                        adapter.setList(list);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    }
                }
            }
        }
    }

    /**
     * Loads the page that currentPage holds when doInBackground runs, and appends that page's rows
     * to list.
     */
    class RequestStory extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(Integer... params) {


            JSONObject json = new JSONObject();
            // The user id is read from MyApplication.acache under the key "UserId".
            json.put("memberUserId", MyApplication.acache.getAsString("UserId"));
            json.put("currentPage", currentPage);
            String s = HttpPostUtil.httpPost(App.NewStoryList, json, false);

            LogUtils.e("        加载主人故事       " + App.NewStoryList + " " + json);

            return s;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(String result) {
            // The loading dialog and both refresh indicators are ended for every response, empty
            // or not.
            DialogUtil.DismissDialog();
            pullToRefreshView.onFooterRefreshComplete();
            pullToRefreshView.onHeaderRefreshComplete();
            if (!TextUtils.isEmpty(result)) {

                LogUtil.e("         主人故事列表        " + result);
                Boolean bb = StringUtils.request_Judge(result, getApplicationContext());
                if (bb) {
                    com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(result);
                    String msg = object.getString("msg");
                    JSONObject results = object.getJSONObject("result");
                    // totalPage is taken from result.totalPage before msg is checked, so
                    // onFooterRefresh compares against the latest response.
                    totalPage = results.getInteger("totalPage");
                    LogUtil.e("          msg       " + msg + "        totalPage        " + totalPage);
                    if ("ok".equals(msg)) {
                        JSONArray dataList = results.getJSONArray("dataList");

                        // An empty dataList adds nothing and skips the adapter refresh.
                        if (dataList.size() > 0) {

                            for (int i = 0; i < dataList.size(); i++) {
                                String headImg = dataList.getJSONObject(i).getString("storyCover");
                                String id = dataList.getJSONObject(i).getString("id");
                                String nickname = dataList.getJSONObject(i).getString("nickName");
                                String text = dataList.getJSONObject(i).getString("storyContent");
                                String time = dataList.getJSONObject(i).getString("createTime");
                                String imageurls = dataList.getJSONObject(i).getString("storyImageUrl");
                                // storyImageUrl is split on commas and only the first entry
                                // becomes the row image; for example, "a.jpg,b.jpg" gives "a.jpg".
                                // An empty field leaves the image unset.
                                String[] images = imageurls.split(",");
                                String title = dataList.getJSONObject(i).getString("storyName");
                                String browses = dataList.getJSONObject(i).getString("postHits");
                                String comments = dataList.getJSONObject(i).getString("commentNum");
                                String memberUserId = dataList.getJSONObject(i).getString("memberUserId");


                                MasterStory story = new MasterStory();
                                story.setMemberUserId(memberUserId);
                                story.setName(nickname);
                                story.setContent(text);
                                story.setTime(time);
                                if (imageurls.length() > 0) {
                                    story.setImageUrl(images[0]);
                                }
                                story.setBrowses(browses);
                                story.setComments(comments);
                                story.setTitle(title);
                                story.setSid(id);
                                story.setHeadImg(headImg);
                                // Rows are appended, so a page-2 response lands after page 1's
                                // rows; each reset clears the list before its request.
                                list.add(story);
                            }
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();

                        }

                    } else {
                        // A msg other than "ok" and a rejection by request_Judge both show the
                        // same network-failure toast.
                        Toast.makeText(MasterStoryActivity.this, "连接服务器失败，请检查网络！", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(MasterStoryActivity.this, "连接服务器失败，请检查网络！", Toast.LENGTH_SHORT).show();
                }

                super.onPostExecute(result);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes the screen directly, and false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
