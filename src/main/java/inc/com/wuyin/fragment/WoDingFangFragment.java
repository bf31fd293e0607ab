/*
 * Shows the logged-in user's room orders as a paged, pull-to-refresh list and runs the actions
 * tapped on each row. When a "UserId" is cached, initData (called from both onCreateView and
 * onResume) first fetches the server time with MyTimeRequest. Only an "ok" reply to that starts
 * MyRequest, which loads page currentPage, stamps each item with the time and fills orderItem, the
 * list instance the adapter shares. The adapter posts messages to handler carrying an action code
 * and a row index; handler copies that row's ids into fields, then opens a screen, starts
 * MyCheckOutRequest to change the order type, or asks for confirmation before MyDeleteRequest.
 * Each task handles its reply in onPostExecute on the main thread, so orderItem is only changed
 * there.
 */
package inc.com.wuyin.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.activity.FaRoomDiscussActivity;
import inc.com.wuyin.activity.OrderStateActivity;
import inc.com.wuyin.adapter.MyOrderItemAdapter;
import inc.com.wuyin.bean.OrderItem;
import inc.com.wuyin.custom_view.CustomAlertDialog;
import inc.com.wuyin.custom_view.ShapeLoadingDialog;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.FileDeleteAsyncTask;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.utils.LogUtil;
import inc.com.wuyin.utils.OnResponseListener;
import inc.com.wuyin.utils.StringUtils;
import inc.com.wuyin.view.PullToRefreshView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 我订房
 */
public class WoDingFangFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    /**
     * Root view inflated in onCreateView; findView looks up every child widget inside it.
     */
    private View roomView;
    /**
     * This is static and shown when the view is created. It is dismissed when MyRequest gets a
     * non-empty response, when the list cannot be loaded, or when the view is destroyed.
     */
    public static ShapeLoadingDialog mDialog;
    private PullToRefreshView mPullToRefreshView;
    /**
     * The one list instance handed to the adapter; handler indexes it by msg.arg1 and the item
     * click listener by adapter position, so rows must stay in step with what is displayed.
     */
    private List<OrderItem> orderItem = new ArrayList<>();
    private MyOrderItemAdapter myOrderItemAdapter;
    private RecyclerView recyclerView;
    /**
     * Last page count from the server. onFooterRefresh compares currentPage against it to decide
     * whether another page exists.
     */
    private int totalPage;
    /**
     * One-based page sent to the server; initData and header refresh reset it to 1, and footer
     * refresh raises it by one.
     */
    private int currentPage = 1;
    /**
     * Server time string from MyTimeRequest, passed to OrderStateActivity and parsed with
     * Long.valueOf into each loaded item.
     */
    private String systemTime;
    /**
     * roomId, orderId and memberUserId are copied from the row last handled by handler;
     * MyCheckOutRequest reads them when its background work runs.
     */
    private int roomId;
    private String orderId;
    /**
     * Target order type chosen by handler per action ("4", "6" or "8") just before a
     * MyCheckOutRequest is created.
     */
    private String orderType;
    private String memberUserId;
    /**
     * Message shown instead of the list when no user id is cached.
     */
    private TextView unLogin_tv;
    /**
     * Row index from the last handler message; MyCheckOutRequest reads it once, at construction,
     * to pick its target row.
     */
    private int position;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout is attached by the fragment manager rather than
        // here.
        roomView = inflater.inflate(R.layout.wo_ding_fang_fragment, null);
        // The dialog is built and shown before initData, so the logged-out branch and the request
        // callbacks can dismiss it.
        mDialog = new ShapeLoadingDialog(getActivity());
        mDialog.setLoadingText("正在加载...");
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        // findView must run before initData, because initData calls findView again only while the
        // adapter is still null.
        findView();
        initData();

        return roomView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 each time the fragment resumes, so a return from an order screen
        // shows updated rows. On the first display this runs after the call in onCreateView.
        initData();
    }

    @Override
    public void onDestroyView() {
        // Clearing the static reference makes the null checks in later callbacks skip the
        // dismissed dialog.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        super.onDestroyView();
    }

    /**
     * Wires the list only when a user id is cached; otherwise recyclerView, mPullToRefreshView and
     * the adapter stay null until initData calls this again after a login.
     */
    private void findView() {
        unLogin_tv = (TextView) roomView.findViewById(R.id.unLogin_tv);
        // A user counts as logged in when the cached "UserId" is non-null and non-empty; initData
        // uses the same test.
        if (MyApplication.acache.getAsString("UserId") != null && MyApplication.acache.getAsString("UserId").length() > 0){
            recyclerView = (RecyclerView) roomView.findViewById(R.id.order_recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            mPullToRefreshView = (PullToRefreshView) roomView.findViewById(R.id.pullToRefreshView);
            mPullToRefreshView.setOnFooterRefreshListener(this);
            mPullToRefreshView.setOnHeaderRefreshListener(this);

            // The adapter gets handler so that row buttons can post the 400 to 405 action
            // messages.
            myOrderItemAdapter = new MyOrderItemAdapter(getActivity(), handler);
            // Rows left from an earlier view of this fragment are dropped. Either way the adapter
            // receives the same list object that MyRequest later fills.
            if (orderItem.size()>0){
                orderItem.clear();
                myOrderItemAdapter.setOrderItem(orderItem);
            }else {
                myOrderItemAdapter.setOrderItem(orderItem);
            }
            recyclerView.setAdapter(myOrderItemAdapter);
        }
    }

    /**
     * Entry point for loading. When logged in, it resets to page 1 and starts the time request,
     * which chains to the order request. When logged out, it shows the notice and closes the
     * loading dialog.
     */
    public void initData() {
        if (MyApplication.acache.getAsString("UserId") != null && MyApplication.acache.getAsString("UserId").length() > 0){
            // The adapter is still null when the view was created while logged out, so the list is
            // wired now.
            if (myOrderItemAdapter == null) {
                findView();
            }
            unLogin_tv.setVisibility(View.GONE);
            currentPage = 1;
            // The time is fetched before the orders, because MyRequest stamps every item with
            // systemTime and is started only from this task's "ok" reply.
            MyTimeRequest myTimeRequest = new MyTimeRequest();
            myTimeRequest.execute();

            // Attaches the row click listener each time data is loaded.
            getItemListener();
        }else {
            unLogin_tv.setVisibility(View.VISIBLE);
            // No request runs in this branch, so the loading dialog would otherwise stay on
            // screen.
            if (mDialog != null) { mDialog.dismiss(); }
        }
    }

    /**
     * 订单操作
     */
    Handler handler =  new Handler() {
        // Runs one row action per message: what is the action code and arg1 the row index. The
        // row's ids are stored first, so every case, and any code not listed, still updates these
        // fields.
        @Override
        public void handleMessage(Message msg) {
            // arg1 is the row index into orderItem. The id fields set here are the ones the
            // check-out task reads when it runs; the delete task keeps its own copy of the order.
            OrderItem item = orderItem.get(msg.arg1);
            position = msg.arg1;
            memberUserId = item.getMemberUserId();
            roomId = item.getRoomId();
            orderId = item.getOrderId();
            Intent intent;
            switch(msg.what) {
                case 400:
                    // Code 400 opens the same order state screen that a row tap opens.
                    intent = new Intent(getActivity(), OrderStateActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("systemTime", systemTime);
                    intent.putExtra("type","1");
                    startActivity(intent);
                    break;
                case 401://退房
                    // orderType must be set before the task is constructed, because the task
                    // copies it into newType at that moment.
                    orderType = "4";
                    // The row's type changes in the list only when the server answers "ok"; on
                    // "error" the list keeps the old value.
                    MyCheckOutRequest myCheckOutRequest = new MyCheckOutRequest();
                    myCheckOutRequest.execute();
                    break;
                case 402://完成
                    orderType = "6";
                    MyCheckOutRequest myCheckOutRequest1 = new MyCheckOutRequest();
                    myCheckOutRequest1.execute();
                    break;
                case 403://评论
                    intent = new Intent(getActivity(), FaRoomDiscussActivity.class);
                    // The room id is stored as an int and sent to the discussion screen as a
                    // String extra.
                    intent.putExtra("roomId", String.valueOf(roomId));
                    intent.putExtra("orderId",orderId);
                    startActivity(intent);
                    break;
                case 404://删除
                    // The confirmation text is a TextView inflated from the clean layout and used
                    // as the dialog body.
                    TextView tView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.clean,null);
                    tView.setText("确定要删除订单吗?");
                    // Final copies keep the order chosen here, even if handler processes another
                    // row before the user confirms.
                    final String deleteId = orderId;
                    final OrderItem deleteItem = item;
                    final CustomAlertDialog dialog = new CustomAlertDialog(getActivity()).builder(0.65).setTitle("删除订单").setView(tView).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    // Confirming does not delete directly: a FileDeleteAsyncTask runs first, and
                    // its onResponse starts MyDeleteRequest.
                    dialog.setPositiveButton("确定", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            FileDeleteAsyncTask task = new FileDeleteAsyncTask(getActivity());
                            task.setOnResponseListener(new OnResponseListener() {
                                @Override
                                public void onResponse(String resultString) {
                                    MyDeleteRequest myDeleteRequest = new MyDeleteRequest();
                                    myDeleteRequest.deleteId = deleteId;
                                    myDeleteRequest.deleteItem = deleteItem;
                                    myDeleteRequest.execute();
                                    // The dialog closes only once the file task has answered, not
                                    // when the button is pressed.
                                    dialog.dismiss();
                                }
                            });
                            task.execute(new File(""));// no folder to delete: its reply starts the request
                        }
                    });
                    // With cancel disabled, the dialog closes only through its buttons.
                    dialog.setCancelable(false);
                    dialog.show();
                    break;
                case 405:
                    orderType = "8";
                    MyCheckOutRequest myCheckOutRequest8 = new MyCheckOutRequest();
                    myCheckOutRequest8.execute();
                    break;
            }
        }
    };

    /**
     * 点击事件
     */
    private void getItemListener() {
        myOrderItemAdapter.setOnItemClickListener(new MyOrderItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position parameter here is the adapter position; it hides the field of the
                // same name, which this listener leaves unchanged.
                OrderItem orderParameter = orderItem.get(position);
                String order_type = orderParameter.getOrderType();
                String orderId = orderParameter.getOrderId();
                Intent intent;
                if ("1".equals(order_type)) {
                    intent = new Intent(getActivity(), OrderStateActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("systemTime", systemTime);
                    intent.putExtra("type","1");
                    startActivity(intent);
                } else if ("2".equals(order_type)) {
                    intent = new Intent(getActivity(), OrderStateActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("systemTime", systemTime);
                    intent.putExtra("type","1");
                    startActivity(intent);
                } else if ("3".equals(order_type)) {
                    intent = new Intent(getActivity(), OrderStateActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("systemTime", systemTime);
                    intent.putExtra("type","1");
                    startActivity(intent);
                } else if ("4".equals(order_type)) {
                    intent = new Intent(getActivity(), OrderStateActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("systemTime", systemTime);
                    intent.putExtra("type","1");
                    startActivity(intent);
                } else if ("5".equals(order_type)) {
                    intent = new Intent(getActivity(), OrderStateActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("systemTime", systemTime);
                    intent.putExtra("type","1");
                    startActivity(intent);
                } else if ("6".equals(order_type)) {
                    intent = new Intent(getActivity(), OrderStateActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("systemTime", systemTime);
                    intent.putExtra("type","1");
                    startActivity(intent);
                } else if ("7".equals(order_type)) {
                    intent = new Intent(getActivity(), OrderStateActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("systemTime", systemTime);
                    intent.putExtra("type","1");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The page advances before the bounds check. For example, with totalPage 3 and currentPage
        // 3, it becomes 4, no request is sent, the spinners stop and it steps back to 3.
        currentPage++;
        // The one second delay lets the footer spinner show before the page check and the request.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentPage>totalPage){
                    currentPage--;
                    Toast.makeText(getActivity(),"已加载完!", Toast.LENGTH_SHORT).show();
                    // Both spinners are stopped because no MyRequest will run to stop them.
                    mPullToRefreshView.onHeaderRefreshComplete();
                    mPullToRefreshView.onFooterRefreshComplete();
                }else {
                    MyRequest myRequest = new MyRequest();
                    myRequest.execute();
                }
            }
        },1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // After the same one second delay as the footer, the list is reloaded.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page resets before the request. MyRequest clears orderItem when page 1
                // arrives, so the list is then rebuilt from page 1.
                currentPage = 1;
                MyRequest myRequest = new MyRequest();
                myRequest.execute();
            }
        },1000);
    }

    /**
     * 系统时间
     */
    class MyTimeRequest extends AsyncTask<Integer, Integer, String> {
        /**
         * Posts an empty JSON body to App.SystemDate and returns the raw reply.
         */
        @Override
        protected String doInBackground(Integer... params) {
            JSONObject json_add = new JSONObject();
            String response = HttpPostUtil.httpPost(App.SystemDate, json_add, false);
            Log.e("123", App.SystemDate + "    " + json_add);
            return response;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // An empty reply skips parsing and falls through to dismiss the loading dialog.
            if (!TextUtils.isEmpty(result)) {
                LogUtil.e("       系统时间     " + result);
                // The body is parsed only when StringUtils.request_Judge accepts the reply.
                Boolean bb = StringUtils.request_Judge(result,getActivity());
                if (bb){
                    JSONObject object = JSONObject.parseObject(result);
                    String msg = object.getString("msg");
                    if ("error".equals(msg)) {
                        Toast.makeText(getActivity(),msg, Toast.LENGTH_SHORT).show();
                    } else if ("ok".equals(msg)) {
                        // The time is kept as the raw "result" string; MyRequest parses it per
                        // item.
                        systemTime = object.getString("result");
                        //我订的房
                        MyRequest myRequest = new MyRequest();
                        myRequest.execute();
                        // Returning here leaves the dialog open; MyRequest dismisses it when its
                        // reply arrives.
                        return;
                    }
                }
            }
            // Reached on an empty reply, a rejected reply, "error" or any other msg, so the dialog
            // never stays up after a failed time request.
            if (mDialog != null) { mDialog.dismiss(); }
        }
    }

    /**
     * 我订的房
     */
    class MyRequest extends AsyncTask<Integer, Integer, String> {
        /**
         * Sends the cached user id and the current page to App.QueryMyOrder.
         */
        @Override
        protected String doInBackground(Integer... params) {
            JSONObject json_add = new JSONObject();
            json_add.put("memberUserId", MyApplication.acache.getAsString("UserId"));
            json_add.put("currentPage", currentPage);
            String response = HttpPostUtil.httpPost(App.QueryMyOrder, json_add, false);
            Log.e("123", App.QueryMyOrder + "    " + json_add);
            return response;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!TextUtils.isEmpty(result)) {
                // Any non-empty reply ends the loading dialog and both pull spinners, whether or
                // not it holds orders.
                if (mDialog != null) { mDialog.dismiss(); }
                LogUtil.e("       我订的房      " + result);
                mPullToRefreshView.onFooterRefreshComplete();
                mPullToRefreshView.onHeaderRefreshComplete();
                Boolean bb = StringUtils.request_Judge(result,getActivity());
                if (bb){
                    JSONObject object = JSONObject.parseObject(result);
                    // The top-level "currentPage" value is stored first; on "ok" it is replaced by
                    // result.totalPage, so only an "error" reply leaves this value in place.
                    totalPage = object.getIntValue("currentPage");
                    String msg = object.getString("msg");
                    if ("error".equals(msg)) {
                        Toast.makeText(getActivity(),msg, Toast.LENGTH_SHORT).show();
                    } else if ("ok".equals(msg)) {
                        JSONObject results = object.getJSONObject("result");
                        totalPage = results.getIntValue("totalPage");
                        // dataList is turned back into a JSON string so that Gson can build a
                        // typed List<OrderItem> from it.
                        String list = results.getJSONArray("dataList").toString();
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<OrderItem>>() {}.getType();
                        List<OrderItem> temp = gson.fromJson(list, type);
                        for (int i = 0; i < temp.size(); i++) {
                            // Items are stamped only when the server time was received; otherwise
                            // they keep whatever systemTime Gson gave them.
                            if (!TextUtils.isEmpty(systemTime)){
                                temp.get(i).setSystemTime(Long.valueOf(systemTime));
                            }
                        }
                        // Pages are appended in request order, so after n footer refreshes the
                        // list holds pages 1 to n; page 1 replaces what a reload left.
                        if (currentPage == 1) {
                            orderItem.clear();
                        }
                        orderItem.addAll(temp);
                        // The adapter is given the same list again before notifyDataSetChanged
                        // redraws all rows.
                        myOrderItemAdapter.setOrderItem(orderItem);
                        myOrderItemAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 退房或完成
     */
    class MyCheckOutRequest extends AsyncTask<Integer, Integer, String> {
        /**
         * Both finals are read on the main thread when handler creates the task, so the reply
         * updates the row and type chosen then, even if position or orderType change later.
         */
        private final OrderItem target = orderItem.get(position);
        private final String newType = orderType;

        @Override
        protected String doInBackground(Integer... params) {
            JSONObject json_add = new JSONObject();
            // These shared fields are read when the background work starts, not at construction.
            json_add.put("id", orderId);
            json_add.put("memberUserId", memberUserId);
            json_add.put("roomId", roomId);
            json_add.put("orderType", orderType);
            String response = HttpPostUtil.httpPost(App.UpdateOrderType, json_add, false);
            Log.e("123", App.UpdateOrderType + "    " + json_add);
            return response;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!TextUtils.isEmpty(result)) {
                LogUtil.e("       退房或完成    " + result);
                Boolean bb = StringUtils.request_Judge(result,getActivity());
                if (bb){
                    String msg = JSONObject.parseObject(result).getString("msg");
                    if ("error".equals(msg)) {
                        Toast.makeText(getActivity(),msg, Toast.LENGTH_SHORT).show();
                    } else if ("ok".equals(msg)) {
                        // Only this row's type changes; a refresh redraws it, and with type "8" a
                        // tap on the row no longer opens the state screen.
                        target.setOrderType(newType);
                        myOrderItemAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 删除订单
     */
    class MyDeleteRequest extends AsyncTask<Integer, Integer, String> {
        /**
         * Both fields are set by the confirmation callback before execute and are not changed
         * afterwards.
         */
        private String deleteId;
        private OrderItem deleteItem;

        @Override
        protected String doInBackground(Integer... params) {
            JSONObject json_add = new JSONObject();
            json_add.put("id", deleteId);
            // The "isDelete" flag is sent with the fixed value "0" on every delete.
            json_add.put("isDelete", "0");
            String response = HttpPostUtil.httpPost(App.UpdateOrder, json_add, false);
            Log.e("123", App.UpdateOrder + "    " + json_add);
            return response;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!TextUtils.isEmpty(result)) {
                // The log tag matches the check-out task's tag, so delete replies show up under
                // that label too.
                LogUtil.e("       退房或完成    " + result);
                Boolean bb = StringUtils.request_Judge(result,getActivity());
                if (bb){
                    String msg = JSONObject.parseObject(result).getString("msg");
                    if ("error".equals(msg)) {
                        Toast.makeText(getActivity(),msg, Toast.LENGTH_SHORT).show();
                    } else if ("ok".equals(msg)) {
                        // deleteItem is the row chosen when the delete was asked for, so that row
                        // is removed.
                        orderItem.remove(deleteItem);
                        myOrderItemAdapter.setOrderItem(orderItem);
                        // The adapter is set on the RecyclerView again before notifying, so the
                        // list redraws from the updated orderItem.
                        recyclerView.setAdapter(myOrderItemAdapter);
                        myOrderItemAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
