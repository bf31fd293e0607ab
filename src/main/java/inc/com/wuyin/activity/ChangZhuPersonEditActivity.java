/*
 * Shows a paged list of resident persons for the user id held in MyApplication.acache, and lets
 * the user add, delete and reload them. initData fetches page 1 and replaces allList, while
 * downMore appends a later page; both share allList with ChangZhuAdapter, so each change to it is
 * followed by notifyDataSetChanged. currentPage and totalPage track paging: header pulls and a
 * successful return from AddInformationActivity reset to page 1, footer pulls step forward, and
 * undoPage steps back when a later page fails. A long press asks for confirmation, posts the
 * delete on a worker thread and lets handler drop the row once the server replies "ok".
 */
package inc.com.wuyin.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.async_task.ChangZhuRenAsyncTask;
import inc.com.wuyin.bean.CheckInforBean;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.DateUtil;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.utils.StringUtils;
import inc.com.wuyin.view.PullToRefreshView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangZhuPersonEditActivity extends AppCompatActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private ImageView backView;
    private TextView headView;
    private TextView saveView;
    private RelativeLayout addRela;
    private ListView mListView;
    /**
     * Backing list of the adapter: this same list object is handed to ChangZhuAdapter, so it must
     * be changed in place (clear, addAll, remove) rather than reassigned, or the adapter would
     * keep showing the old list.
     */
    private List<CheckInforBean> allList = new ArrayList<>();
    /**
     * Holds only the last page parsed from a reply; it is replaced on each reply and then copied
     * into allList.
     */
    private List<CheckInforBean> currentList = new ArrayList<>();
    private PullToRefreshView pullToRefreshView;
    /**
     * Page count from the latest reply's result.totalPage; it stays 0 until a reply arrives, so a
     * footer pull before then moves page 1 to 2, finds 2 > 0 and reports that everything is
     * loaded.
     */
    private int totalPage;
    /**
     * 1-based page last requested; it is sent to the server as a string.
     */
    private int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chang_zhu_person_edit);

        initView();


    }

    private void initView() {

        currentPage = 1;
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.rela_changzhu_edit_pull);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setOnFooterRefreshListener(this);
        backView = (ImageView) findViewById(R.id.close);
        headView = (TextView) findViewById(R.id.tv_title);
        saveView = (TextView) findViewById(R.id.title_action);
        saveView.setTextColor(getResources().getColor(R.color.color_06BEBD));
        headView.setText("常住人管理");
        addRela = (RelativeLayout) findViewById(R.id.rela_changzhu_edit_add);
        mListView = (ListView) findViewById(R.id.lv_changzhu_edit);
        adapter = new ChangZhuAdapter(this, allList);
        mListView.setAdapter(adapter);
        // Loads page 1 at once; the list stays empty until the async reply fills allList.
        initData(MyApplication.acache.getAsString("UserId"), currentPage + "");
        backView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        addRela.setOnClickListener(this);

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The bean is captured when the dialog opens, so the delete request and the later
                // removal both act on the person that was pressed.
                final CheckInforBean bean = allList.get(position);
                AlertDialog.Builder builder = new AlertDialog.Builder(ChangZhuPersonEditActivity.this).setTitle("是否删除")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int whichButton){
                                // The delete request runs off the main thread. Its reply is left
                                // in delete_str, and the pressed person travels in obj for the
                                // handler to remove.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run () {
                                        // The request body carries only the person's id.
                                        com.alibaba.fastjson.JSONObject object=new com.alibaba.fastjson.JSONObject();
                                        object.put("id",bean.getId());
                                        delete_str=HttpPostUtil.httpPost(App.DeleteUserManage,object,false);
                                        Message mes2=new Message();
                                        mes2.obj=bean;
                                        mes2.what=1;
                                        handler.sendMessage(mes2);
                                    }
                                }).start();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int whichButton){
                                dialog.dismiss();
                            }
                        });
                AlertDialog dialog=builder.create();
                dialog.show();
                // Button colours are set after show() because AlertDialog creates its buttons only
                // when shown.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_FF718D));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color_DBDBDB));

                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

    }
    /**
     * Last delete reply, written by the worker thread and read by handler; a null or empty reply
     * leaves the list unchanged.
     */
    String delete_str;

    private ChangZhuAdapter adapter;
    /**
     * Created on the main thread, so its messages run there and it may touch allList and the
     * adapter. A reply whose msg is "ok" removes the bean sent in msg.obj from allList; any other
     * msg does nothing, and a reply that is not JSON or lacks msg is only logged.
     */
    private Handler handler=new Handler() {
        @Override
        public void handleMessage (Message msg) {
            if(delete_str!=null&&delete_str.length()>0){
                try{
                    JSONObject reciver=new JSONObject(delete_str);
                    if(reciver.getString("msg").equals("ok")){
                        allList.remove(msg.obj);
                        adapter.notifyDataSetChanged();
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                }

            }
        }
    };
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.rela_changzhu_edit_add:
                Intent intent = new Intent(ChangZhuPersonEditActivity.this, AddInformationActivity.class);
                // Request code 1; onActivityResult reloads page 1 on RESULT_OK without checking
                // the request code.
                startActivityForResult(intent, 1);
                break;

        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resets paging and reloads page 1, which replaces the whole list. The refresh indicator
        // is closed right away, before the async reply arrives.
        currentPage = 1;
        initData(MyApplication.acache.getAsString("UserId"), currentPage + "");
        pullToRefreshView.onHeaderRefreshComplete();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {

        // Waits 3000 ms before loading the next page. The page counter is incremented before it is
        // compared. With totalPage = 2, a pull on page 2 moves it to 3, shows the "done" toast and
        // steps back to 2.
        pullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage++;
                if (currentPage > totalPage) {
                    currentPage--;
                    Toast.makeText(ChangZhuPersonEditActivity.this, "已加载完!", Toast.LENGTH_SHORT).show();
                    pullToRefreshView.onHeaderRefreshComplete();
                    pullToRefreshView.onFooterRefreshComplete();
                } else {
                    downMore(MyApplication.acache.getAsString("UserId"), currentPage + "");
                    pullToRefreshView.onHeaderRefreshComplete();
                    pullToRefreshView.onFooterRefreshComplete();
                }

            }
        }, 3000);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            currentPage = 1;
            initData(MyApplication.acache.getAsString("UserId"), currentPage + "");
            pullToRefreshView.onHeaderRefreshComplete();
        }
    }

    /**
     * Adapter over the list it is given; it keeps that reference, so it sees the activity's
     * changes to allList once notified.
     */
    class ChangZhuAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater mInflater;
        private List<CheckInforBean> item = new ArrayList<CheckInforBean>();

        public ChangZhuAdapter(Context context, List<CheckInforBean> item) {
            this.context = context;
            this.item = item;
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
            // The id is the row position, so it changes for later rows after a deletion.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row is inflated only when no recycled view is offered; its four TextViews are
            // cached in a ViewHolder kept as the view's tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.changzhu_information_item, null);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.changzhu_infor_item_infor_name);
                viewHolder.idView = (TextView) convertView.findViewById(R.id.changzhu_infor_item_infor_id);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.changzhu_infor_item_infor_time);
                viewHolder.genderView = (TextView) convertView.findViewById(R.id.changzhu_infor_item_infor_gender);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.nameView.setText("姓名:" + item.get(position).getRealName());
            viewHolder.idView.setText("身份证：" + item.get(position).getCardNum());
            // Birth is a timestamp string formatted by DateUtil; when it is empty the text is
            // cleared so a recycled row does not keep the previous person's birthday.
            if (!TextUtils.isEmpty(item.get(position).getBirth())) {
                viewHolder.timeView.setText("生日:" + DateUtil.timeStampToDateStr2(item.get(position).getBirth()));
            } else {
                viewHolder.timeView.setText("");
            }
            viewHolder.genderView.setText("性别：" + item.get(position).getSex());

            return convertView;
        }

        private class ViewHolder {
            private TextView nameView;
            private TextView idView;
            private TextView timeView;
            private TextView genderView;

        }
    }

    /**
     * Fetches one page for UserId and, when request_Judge accepts the reply and msg is "ok",
     * replaces allList with the parsed dataList and updates totalPage. A different msg shows a
     * connection-failed toast; currentPage is not changed here.
     */
    private void initData(String UserId, String currentP) {
        new ChangZhuRenAsyncTask(new ChangZhuRenAsyncTask.ChangZhuCallBack() {
            @Override
            public void getData(String string_back) {
                Boolean bb = StringUtils.request_Judge(string_back, getApplicationContext());
                if (bb) {
                    Log.e("********", string_back);
                    com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(string_back);
                    if (object.getString("msg").equals("ok")) {
                        com.alibaba.fastjson.JSONObject obj = object.getJSONObject("result");
                        totalPage = obj.getIntValue("totalPage");
                        String list = obj.getJSONArray("dataList").toString();
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<CheckInforBean>>() {
                        }.getType();
                        // The TypeToken lets Gson build a List of CheckInforBean rather than a
                        // list of generic maps.
                        currentList = gson.fromJson(list, type);
                        allList.clear();
                        allList.addAll(currentList);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(ChangZhuPersonEditActivity.this, "连接服务器失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }).execute(UserId, currentP);
    }

    /**
     * Same request and parsing as initData, but the page is appended to allList. If request_Judge
     * rejects the reply or msg is not "ok", undoPage rolls currentPage back so the next footer
     * pull asks for the same page again.
     */
    private void downMore(String d1AppUserSid2, String currentPage2) {
        new ChangZhuRenAsyncTask(new ChangZhuRenAsyncTask.ChangZhuCallBack() {
            @Override
            public void getData(String string_back) {
                Boolean bb = StringUtils.request_Judge(string_back, getApplicationContext());
                if (bb) {
                    Log.e("********", string_back);
                    com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(string_back);
                    if (object.getString("msg").equals("ok")) {
                        com.alibaba.fastjson.JSONObject obj = object.getJSONObject("result");
                        totalPage = obj.getIntValue("totalPage");
                        String list = obj.getJSONArray("dataList").toString();
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<CheckInforBean>>() {
                        }.getType();
                        currentList = gson.fromJson(list, type);
                        allList.addAll(currentList);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(ChangZhuPersonEditActivity.this, "连接服务器失败", Toast.LENGTH_SHORT).show();
                        undoPage(currentPage2);
                    }
                } else {
                    undoPage(currentPage2);
                }
            }
        }).execute(d1AppUserSid2, currentPage2);

    }


    /**
     * Steps back only if currentPage still equals the page that failed. For example, page "3"
     * fails while currentPage is 3, so it becomes 2; if a header refresh has meanwhile set
     * currentPage to 1, "3" no longer matches and 1 is kept.
     */
    private void undoPage(String failedPage) {
        if ((currentPage + "").equals(failedPage)) {
            currentPage--;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity; returning false does not claim the key event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
