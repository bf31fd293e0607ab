/*
 * Shows a paged list of the signed-in member's saved people, lets the user tick any number of
 * them, and returns the ticked ones to the caller. RequestPeopleInfor posts the cached user id and
 * currentPage, parses the page with Gson, and appends it to allList. For each new row it also
 * appends a false entry to flagList. SelectAdapter draws allList and reads flagList by position to
 * show the check mark, so the two lists must stay the same length and index-aligned, while
 * backList holds the ticked beans. Pulling down clears all three lists and reloads page 1, and
 * pulling up loads the next page after a delay until totalPage is reached.
 */
package inc.com.wuyin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.bean.CheckInforBean;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.DateUtil;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.utils.StringUtils;
import inc.com.wuyin.view.PullToRefreshView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SelectPeopleActivity extends AppCompatActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private ImageView backView;
    private RelativeLayout addRela;
    private TextView headView;
    private ListView mListView;

    private SelectAdapter adapter;

    /**
     * Every row loaded so far, in page order. The adapter holds this same list object, so
     * appending here and calling notifyDataSetChanged is how new pages appear.
     */
    private List<CheckInforBean> allList = new ArrayList<CheckInforBean>();
    /**
     * Only the rows of the most recently parsed page; each response replaces it.
     */
    private List<CheckInforBean> currentList = new ArrayList<CheckInforBean>();
    /**
     * Ticked beans in tap order, sent back as the result. Removal matches by equals against the
     * bean taken from allList at the tapped position.
     */
    private List<CheckInforBean> backList = new ArrayList<>();
    /**
     * Index-aligned with allList: entry i is true while row i is ticked.
     */
    private List<Boolean> flagList = new ArrayList<>(); //标记选中状态

    /**
     * 1-based page number that the next request sends.
     */
    private int currentPage;
    private TextView submitButton;
    private PullToRefreshView pullToRefreshView;
    /**
     * Page count from the last successful response. It stays 0 until one arrives, so a pull-up
     * before then steps the page back and requests nothing.
     */
    private int totalPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_people);
        // Set before the first task starts, because doInBackground reads currentPage on its own
        // thread.
        currentPage = 1;
        initView();
        RequestPeopleInfor peopleInfor = new RequestPeopleInfor();
        peopleInfor.execute();
    }

    private void initView() {

        pullToRefreshView = (PullToRefreshView) findViewById(R.id.rela_select_pull);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setOnFooterRefreshListener(this);
        backView = (ImageView) findViewById(R.id.close);
        headView = (TextView) findViewById(R.id.tv_title);
        headView.setText("选择入住人");
        addRela = (RelativeLayout) findViewById(R.id.rela_select_add);
        mListView = (ListView) findViewById(R.id.lv_select);
        submitButton = (TextView) findViewById(R.id.submit_select);

        backView.setOnClickListener(this);
        addRela.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Assumes a flag exists for every shown row. Flipping the flag and adding or
                // removing the bean together keeps backList in step with flagList.
                if(flagList.get(position)){
                    flagList.set(position,false);
                    backList.remove(allList.get(position));
                }else{
                    flagList.set(position,true);
                    backList.add(allList.get(position));
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.submit_select:
                // Returns only when at least one person is ticked; otherwise a toast asks for a
                // selection and the screen stays open.
                if (backList != null && backList.size() > 0) {
                    Intent intent = new Intent();
                    // The cast works because backList is an ArrayList, which is Serializable. The
                    // caller has to check for result code 55, not RESULT_OK.
                    intent.putExtra("backList", (Serializable) backList);
                    setResult(55, intent);
                    finish();
                } else {
                    Toast.makeText(SelectPeopleActivity.this, "请选择常住人", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rela_select_add:
                // Request code 1 is not checked on return; onActivityResult reacts to RESULT_OK
                // alone.
                startActivityForResult(new Intent(SelectPeopleActivity.this, AddInformationActivity.class), 1);
                break;
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Waits 3000 ms, then advances the page. With totalPage 3 and currentPage 3, the page
        // becomes 4, exceeds 3, and is stepped back to 3, so only the refresh ends. With
        // currentPage 2 it becomes 3 and page 3 is requested. Both indicators are cleared right
        // after the task starts, not when its response arrives.
        pullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                currentPage++;
                if (currentPage > totalPage) {
                    currentPage--;
                    pullToRefreshView.onHeaderRefreshComplete();
                    pullToRefreshView.onFooterRefreshComplete();
                } else {
                    new RequestPeopleInfor().execute();
                    pullToRefreshView.onHeaderRefreshComplete();
                    pullToRefreshView.onFooterRefreshComplete();

                }
            }
        }, 3000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // All three lists are cleared together so flagList and backList stay aligned with allList.
        // Notifying now stops the ListView from drawing rows that no longer exist.
        allList.clear();
        flagList.clear();
        backList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        currentPage = 1;
        new RequestPeopleInfor().execute();
        pullToRefreshView.onHeaderRefreshComplete();
        pullToRefreshView.onFooterRefreshComplete();
    }

    @Override//刷新界面
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A newly added person shows up after the list is loaded again from page 1.
        if (resultCode == RESULT_OK) {
            onHeaderRefresh(pullToRefreshView);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Back finishes the screen; false is returned for every key.
        return false;
    }

    //常住人的请求
    class RequestPeopleInfor extends AsyncTask<Integer, Integer, String> {

        @Override
        protected void onPreExecute() {
        }

        /**
         * Runs off the main thread. It builds a fastjson body from the cached UserId and the
         * currentPage read at that moment, and returns HttpPostUtil's raw response string.
         */
        @Override
        protected String doInBackground(Integer... params) {
            JSONObject json_add = new JSONObject();
            json_add.put("memberUserId", MyApplication.acache.getAsString("UserId"));
            json_add.put("currentPage", currentPage);

            String s = HttpPostUtil.httpPost(App.RequestPeopleInfor, json_add, false);
            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // StringUtils.request_Judge decides whether the result is usable before any parsing
            // starts.
            Boolean bb = StringUtils.request_Judge(result, getApplicationContext());
            if (bb) {
                Log.e("选择常住人result", result);
                JSONObject object = JSONObject.parseObject(result);
                // Only a msg of ok counts as success; any other msg shows a connection-failure
                // toast and leaves the lists unchanged.
                if (object.getString("msg").equals("ok")) {
                    JSONObject obj = object.getJSONObject("result");

                    // totalPage is updated from every successful page, so the pull-up check uses
                    // the latest count.
                    totalPage = obj.getIntValue("totalPage");
                    String list = obj.getJSONArray("dataList").toString();
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<CheckInforBean>>() {
                    }.getType();
                    // The TypeToken keeps the element type CheckInforBean, which a plain
                    // List.class would lose.
                    currentList = gson.fromJson(list, type);
                    int size=currentList.size();
                    // Each bean gets a matching false flag. For example, a page of 10 rows grows
                    // both allList and flagList from 10 to 20.
                    for(int i=0;i<size;i++){
                        allList.add(currentList.get(i));
                        flagList.add(false);
                    }
                    // The adapter is built once around allList itself; later pages only notify it.
                    if (adapter == null) {
                        adapter = new SelectAdapter(allList, SelectPeopleActivity.this);
                        mListView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }


                } else {
                    Toast.makeText(SelectPeopleActivity.this, "连接服务器失败", 0).show();
                }
            }
        }

    }

    /**
     * Adapter over the list it is given (allList here). It reads the activity's flagList by the
     * same position to show the check mark.
     */
    class SelectAdapter extends BaseAdapter {
        private List<CheckInforBean> item = new ArrayList<CheckInforBean>();
        private LayoutInflater mInflater;
        private Context context;

        public SelectAdapter(List<CheckInforBean> item, Context context) {
            this.item = item;
            this.context = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return item.size();
        }

        @Override
        public Object getItem(int position) {
            return item.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // On first use it inflates the row and caches its child views in a ViewHolder.
            // Recycled rows get the holder back from the tag instead of calling findViewById
            // again.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.check_information_item, null);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.check_infor_item_infor_name);
                viewHolder.idView = (TextView) convertView.findViewById(R.id.check_infor_item_infor_id);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.check_infor_item_infor_time);
                viewHolder.genderView = (TextView) convertView.findViewById(R.id.check_infor_item_infor_gender);
                viewHolder.checkView = (ImageView) convertView.findViewById(R.id.check_infor_item_check);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

             // Visibility is set in both branches because a recycled row may still show the
             // previous row's check state.
             if(flagList.get(position)){
                 viewHolder.checkView.setVisibility(View.VISIBLE);
             }else{
                 viewHolder.checkView.setVisibility(View.GONE);
             }

            viewHolder.nameView.setText("姓名：" + item.get(position).getRealName());
            viewHolder.idView.setText(item.get(position).getCardType() + "：" + item.get(position).getCardNum());
            // DateUtil.timeStampToDateStr2 turns the bean's birth value into the shown date text.
            viewHolder.timeView.setText("生日：" + DateUtil.timeStampToDateStr2(item.get(position).getBirth()));
            viewHolder.genderView.setText("性别：" + item.get(position).getSex());
            return convertView;
        }

        private class ViewHolder {
            private TextView nameView;
            private TextView idView;
            private TextView timeView;
            private TextView genderView;
            private ImageView checkView;
        }
    }

}
