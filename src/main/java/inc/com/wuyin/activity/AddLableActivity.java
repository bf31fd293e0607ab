/*
 * Lets the user choose up to three labels, delete their own labels and open a screen that creates
 * new ones. On each resume, BiaoQianAsyncTask fetches the labels. The "default" and "result"
 * arrays are merged into `list`, reversed, and the first item is marked selected. Tapping a row
 * toggles its bean's type and adds it to or removes it from `list2`, which holds the selection. A
 * long press can delete a label, and the confirm button sends the selected ids. Both requests run
 * on worker threads and report back through `handler`, which updates the list or finishes with the
 * chosen label names as the result.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.util.LogUtils;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.async_task.BiaoQianAsyncTask;
import inc.com.wuyin.bean.BiaoQianBean;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.HttpPostUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddLableActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView title;
    private TextView save;
    private ImageView back;
    private ImageView addlable;
    private RelativeLayout add_lable_relative;
    private ListView listview;
    private lableAdapter adapter;
    /**
     * Holds every label on screen. The adapter is given this same list object, so clearing and
     * refilling it here changes what the adapter shows once notifyDataSetChanged runs.
     */
    private List<BiaoQianBean> list = new ArrayList<>();
    /**
     * The selected beans. Entries are removed with List.remove(Object), so a bean is matched by
     * its equals method.
     */
    private List<BiaoQianBean> list2 = new ArrayList<>();
    /**
     * Server ids of the selection. The list is cleared and rebuilt on each confirm.
     */
    private List<Integer> ids = new ArrayList<>();
    /**
     * Label names of the selection, rebuilt on each confirm and returned to the caller under
     * "biaoqian".
     */
    private ArrayList<String> str_ids = new ArrayList<>();
    /**
     * Reply of the update request. The worker thread writes it before sending message 1, and the
     * handler reads it there.
     */
    private String str_upBiaoQian;
    // what 0: delete result (obj = the deleted bean, data "reply" = the reply),
    // what 1: update result
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String str_delBiaoQian = msg.getData().getString("reply");
                    // An empty or null reply does nothing in this case: the row stays and no toast
                    // is shown.
                    if (null != str_delBiaoQian && str_delBiaoQian.length() > 0) {
                        try {
                            JSONObject object = new JSONObject(str_delBiaoQian);
                            Log.i("125", "handleMessage: str_delBiaoQian-->" + str_delBiaoQian);
                            // Only a "msg" of "ok" counts as success. A reply without a "msg" key
                            // throws JSONException and shows the failure toast.
                            if (object.getString("msg").equals("ok")) {
                                // The bean captured when the delete dialog was confirmed is
                                // removed from the list and from the selection.
                                list.remove(msg.obj);
                                list2.remove(msg.obj);
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(AddLableActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(AddLableActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 1:
                    Log.i("125", "str_upBiaoQian:-->" +str_upBiaoQian);
                    // Unlike the delete case, an empty or null reply here also shows the failure
                    // toast.
                    if (null != str_upBiaoQian && str_upBiaoQian.length() > 0) {
                        try {
                            JSONObject object = new JSONObject(str_upBiaoQian);
                            if (object.getString("msg").equals("ok")) {
                                Toast.makeText(AddLableActivity.this, "更新标签成功", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent();
                                // The result carries label names, not ids.
                                intent.putStringArrayListExtra("biaoqian", str_ids);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                Toast.makeText(AddLableActivity.this, "更新标签失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(AddLableActivity.this, "更新标签失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(AddLableActivity.this, "更新标签失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_lable);
        // Only the views are built here. The data is loaded in onResume, which always follows
        // onCreate.
        initView();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.tv_title);
        title.setText("添加个人标签");
        back = (ImageView) findViewById(R.id.close);
        save = (TextView) findViewById(R.id.title_action);
        save.setText("确定");
        addlable = (ImageView) findViewById(R.id.add_lable_addimage);
        add_lable_relative = (RelativeLayout) findViewById(R.id.add_lable_relative);
        listview = (ListView) findViewById(R.id.add_lable_listview);
        adapter = new lableAdapter(this);
        // The adapter keeps a reference to `list` rather than a copy.
        adapter.setList(list);
        listview.setAdapter(adapter);
        back.setOnClickListener(this);
        save.setOnClickListener(this);
        addlable.setOnClickListener(this);
        add_lable_relative.setOnClickListener(this);

    }

    private void initData() {

        // The callback parses the reply, rebuilds both lists and refreshes the view. A reply that
        // is empty or null leaves the current list untouched.
        BiaoQianAsyncTask biaoQianAsyncTask = new BiaoQianAsyncTask(new BiaoQianAsyncTask.BiaoQianCallBack() {
            @Override
            public void getData(String string_back) {
                if (null != string_back && string_back.length() > 0) {
                    try {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<BiaoQianBean>>() {
                        }.getType();
                        JSONObject json = new JSONObject(string_back);
                        // Each load rebuilds the list and the selection from the reply.
                        list.clear();
                        list2.clear();
                        // If the "default" or "result" key is missing, getJSONArray throws
                        // JSONException. The catch then leaves the already-cleared list empty and
                        // shows the load-failure toast.
                        String aDefault = json.getJSONArray("default").toString();
                        if (null != aDefault && aDefault.length() > 0) {
                            List<BiaoQianBean> tempList = gson.fromJson(aDefault, type);
                            for (BiaoQianBean Item : tempList) {
                                list.add(Item);
                            }
                        }
                        String result = json.getJSONArray("result").toString();
                        if (null != result && result.length() > 0) {
                            List<BiaoQianBean> tempList2 = gson.fromJson(result, type);
                            for (BiaoQianBean Item : tempList2) {
                                list.add(Item);
                            }
                        }
                        // For example, default [A, B] and result [C] give [A, B, C], which
                        // reverses to [C, B, A]. The labels from "result" therefore come first,
                        // and C becomes the preselected item.
                        Collections.reverse(list);
                        // The first item starts out selected.
                        if (list.size() > 0)
                            list.get(0).setType(1);
                        // `list2` was just cleared, so this runs whenever any label was loaded and
                        // makes the first item the only selection.
                        if (list2.size() <= 0 && list.size() > 0)
                            list2.add(list.get(0));
                        adapter.setList(list);
                        // Setting the adapter again rebinds every row, so each click listener
                        // picks up the new selected state.
                        listview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        adapter.notifyDataSetChanged();
                        Toast.makeText(AddLableActivity.this, "加载标签失败", Toast.LENGTH_SHORT).show();
                    }


                }
            }
        });
        // Runs on every resume, including the return from MakeLableActivity.
        biaoQianAsyncTask.execute(App.GetXiTongBiaoQian, MyApplication.acache.getAsString("UserId"));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.add_lable_relative:
                // Coming back from this screen triggers onResume and a reload, which replaces any
                // selection made before with the first item only.
                Intent intent = new Intent(this, MakeLableActivity.class);
                startActivity(intent);
                break;
            case R.id.close:
                finish();
                break;
            case R.id.title_action:
                // Only one to three selected labels are sent. With four selected, only the toast
                // is shown and no request is made.
                if (list2.size() > 0) {
                    if (list2.size() > 3) {
                        Toast.makeText(this, "最多选择3个标签", Toast.LENGTH_SHORT).show();
                    } else {
                        LogUtils.e("     list2.size()     " + list2.size());
                        str_ids.clear();
                        ids.clear();
                        for (int i = 0; i < list2.size(); i++) {
                            str_ids.add(list2.get(i).getLabelName());
                            ids.add(list2.get(i).getId());
                        }
                        // A copy is taken so the worker thread is not affected by a later
                        // ids.clear() from another confirm.
                        final List<Integer> ids_save = new ArrayList<>(ids);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                com.alibaba.fastjson.JSONObject json_save = new com.alibaba.fastjson.JSONObject();
                                json_save.put("memberUserId", MyApplication.acache.getAsString("UserId"));
                                json_save.put("ids", ids_save);
                                // The blocking POST runs off the main thread. Its reply goes into
                                // the field, and message 1 tells the handler to read it.
                                str_upBiaoQian = HttpPostUtil.httpPost(App.UpDataBiaoQian, json_save, false);
                                handler.sendEmptyMessage(1);
                            }
                        }).start();

                    }
                } else {
                    Toast.makeText(this, "您还未选择任何标签", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * Binds each BiaoQianBean to a row showing its name and a check image. The row's click and
     * long-click handlers work on the activity's `list2` and `handler`.
     */
    private class lableAdapter extends BaseAdapter {
        private List<BiaoQianBean> list = new ArrayList<>();
        private LayoutInflater inflater;
        private Context context;

        public lableAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        public void setList(List<BiaoQianBean> list) {
            // The list is stored by reference, so the adapter shows whatever the activity's list
            // holds.
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // A row's id is just its position.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            viewHolder holder;
            if (convertView == null) {
                holder = new viewHolder();
                convertView = inflater.inflate(R.layout.addlableitem, null);
                holder.text = (TextView) convertView.findViewById(R.id.addlableitem_text);
                holder.chooseimage = (ImageView) convertView.findViewById(R.id.addlableitem_image);
                holder.layout = (RelativeLayout) convertView.findViewById(R.id.addlableitem_relative);
                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }


            holder.text.setText(list.get(position).getLabelName());
            // A type of 0 means unselected and hides the check. Any other value shows it.
            if (list.get(position).getType() == 0) {
                holder.chooseimage.setVisibility(View.GONE);
            } else {
                holder.chooseimage.setVisibility(View.VISIBLE);
            }
            final viewHolder viewHolder1 = holder;
            // The listener is replaced on every bind. `choose` starts from the bean's type at bind
            // time and is kept equal to it by setType on each tap.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                int choose = list.get(position).getType();

                @Override
                public void onClick(View v) {
                    if (choose == 0) {
                        // Selecting here has no count limit. The limit of three is checked only
                        // when the confirm button is pressed.
                        list2.add(list.get(position));
                        viewHolder1.chooseimage.setVisibility(View.VISIBLE);
                        choose = 1;
                        list.get(position).setType(1);
                    } else {
                        viewHolder1.chooseimage.setVisibility(View.GONE);
                        list2.remove(list.get(position));
                        choose = 0;
                        list.get(position).setType(0);
                    }
                }
            });
            // The delete is confirmed in a dialog first. Cancel only dismisses it.
            holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new AlertDialog.Builder(AddLableActivity.this)
                            .setTitle("是否删除").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // id and the bean are captured as finals for the worker thread. The
                            // same bean is later used to remove the row.
                            final BiaoQianBean bean = list.get(position);
                            final int id = list.get(position).getId();
                            final int memberUserId = list.get(position).getMemberUserId();
                            // A memberUserId of 0 marks a default label, which is refused locally
                            // without a request.
                            if (memberUserId == 0) {
                                Toast.makeText(context, "默认标签无法删除", Toast.LENGTH_SHORT).show();
                            } else {

                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        com.alibaba.fastjson.JSONObject json_delBiaoqian = new com.alibaba.fastjson.JSONObject();
                                        json_delBiaoqian.put("memberUserId", MyApplication.acache.getAsString("UserId"));
                                        json_delBiaoqian.put("id", id);
                                        Log.i("123", "默认标签id:-->" + id);
                                        String reply = HttpPostUtil.httpPost(App.DelBiaoQian, json_delBiaoqian, false);
                                        // The reply goes in the message's data bundle and the bean
                                        // in obj. Handler case 0 reads both.
                                        Message message = new Message();
                                        message.getData().putString("reply", reply);
                                        message.obj = bean;
                                        message.what = 0;
                                        handler.sendMessage(message);

                                    }
                                }).start();
                            }

                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).show();
                    // Because the long press is not consumed, the platform may still deliver a
                    // click when the finger lifts, and that click would toggle the row.
                    return false;
                }
            });


            return convertView;
        }

        /**
         * Caches the row's views in the convertView tag so recycled rows skip findViewById.
         */
        private class viewHolder {
            private TextView text;
            private ImageView chooseimage;
            private RelativeLayout layout;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means the list is refreshed after every return to this screen, and the
        // selection is reset each time.
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key closes the screen without calling setResult, so the caller gets no
            // label names.
            finish();
        }
        return false;
    }
}
