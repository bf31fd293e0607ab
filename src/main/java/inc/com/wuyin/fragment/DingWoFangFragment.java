/*
 * Lists the orders that App.QueryOrderMyRoom returns for the cached UserId, one page at a time,
 * and lets each row's buttons change or delete an order. On each resume it fetches the server time
 * with MyTimeRequest, and only an "ok" reply starts MyRequest for page 1, which stamps that time
 * on every row. Header and footer pulls run MyRequest again after a one-second delay. Row buttons
 * post a Message to handler with the row position in arg1 and the action in what. handler copies
 * the row's ids into fields that MyCheckOutRequest and MyDeleteRequest read on their background
 * threads.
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
import inc.com.wuyin.activity.FangDongDiscussActivity;
import inc.com.wuyin.activity.OrderStateActivity;
import inc.com.wuyin.adapter.OrderItemAdapter;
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

/*
    *订我的房
 */
public class DingWoFangFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
    private RecyclerView recyclerView;
    private OrderItemAdapter orderItemAdapter;
    private PullToRefreshView mPullToRefreshView;
    /**
     * Root view from onCreateView. initView looks up every child here, so initView can only run
     * after onCreateView has set it.
     */
    private View roomView;
    /**
     * Shown on every onCreateView and dismissed when a MyRequest returns a non-empty
     * response, when MyTimeRequest starts none, or when the view is destroyed.
     */
    public static ShapeLoadingDialog mDialog;
    /**
     * Rows given to the adapter. The click listener and handler index it by position, so a
     * position must still be inside it when its tap is handled. Only main-thread callbacks change
     * it.
     */
    private List<OrderItem> orderItem = new ArrayList<>();
    /**
     * Label made visible in place of the list when no UserId is cached.
     */
    private TextView unLogin_tv;
    /**
     * Pages start at 1. A header pull or a resume resets this to 1, and a footer pull increments
     * it before comparing with totalPage.
     */
    private int currentPage = 1 ;
    /**
     * Filled from the response's "totalPage" field. It stays 0 until the first reply, so a
     * footer pull before then shows "loaded all". With totalPage 3, pulls request pages 2 and 3,
     * and the next pull makes currentPage 4, which only shows the toast.
     */
    private int totalPage ;
    /**
     * Server time string from the last "ok" MyTimeRequest reply, and null before then. MyRequest
     * parses it with Long.valueOf for each row, and row clicks pass it unchanged to
     * OrderStateActivity.
     */
    private String systemTime ;
    /**
     * These four fields are set by handler from the tapped row and read later by MyCheckOutRequest
     * or MyDeleteRequest on their background thread.
     */
    private String orderId ;
    private String orderType ;
    private String memberUserId ;
    private int roomId ;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's layout_* attributes are not applied
        // against the container.
        roomView = inflater.inflate(R.layout.wo_ding_fang_fragment, null);
        // Each view creation puts a new dialog in the static field, so any task that finishes
        // dismisses the newest fragment's dialog.
        mDialog = new ShapeLoadingDialog(getActivity());
        mDialog.setLoadingText("正在加载...");
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        initView();

        return roomView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter stays null when initView found no UserId. Each resume therefore checks the
        // login again and builds the list once a UserId is cached.
        if (orderItemAdapter == null) {
            initView();
        }
        // Every resume restarts at page 1 and MyTimeRequest's reply then loads it, so the list is
        // fetched again even when rows are already shown.
        currentPage = 1;
        MyTimeRequest myTimeRequest = new MyTimeRequest();
        myTimeRequest.execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the static field nulled, any task that finishes after this skips its dismiss.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    private void initView() {
        unLogin_tv = (TextView) roomView.findViewById(R.id.unLogin_tv);
        // Both null and an empty string count as logged out.
        if (MyApplication.acache.getAsString("UserId") != null && MyApplication.acache.getAsString("UserId").length() > 0) {

            unLogin_tv.setVisibility(View.GONE);
            recyclerView = (RecyclerView) roomView.findViewById(R.id.order_recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            mPullToRefreshView = (PullToRefreshView) roomView.findViewById(R.id.pullToRefreshView);
            mPullToRefreshView.setOnFooterRefreshListener(this);
            mPullToRefreshView.setOnHeaderRefreshListener(this);
            // The handler passed here receives the messages from the row buttons.
            orderItemAdapter = new OrderItemAdapter(getActivity(), handler);
            // Both branches hand the same list to the adapter. The clear only drops rows left from
            // an earlier view of this fragment instance.
            if (orderItem.size() > 0) {
                orderItem.clear();
                orderItemAdapter.setOrderItem(orderItem);
            }else{
                orderItemAdapter.setOrderItem(orderItem);
            }

            recyclerView.setAdapter(orderItemAdapter);
            getItemListener();

        }else{
            unLogin_tv.setVisibility(View.VISIBLE);
        }

    }

    /*
       itemListener
     */
    private void getItemListener() {
        orderItemAdapter.setOnItemClickListener(new OrderItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes orderItem directly. Types "1" through "7" each start
                // OrderStateActivity with the order id, systemTime and a "type" extra of "2". Any
                // other type, null included, does nothing.
                OrderItem parameter = orderItem.get(position);
                String order_type = parameter.getOrderType();
                String orderId = parameter.getOrderId();

                if ("1".equals(order_type)) {
                    Intent intent = new Intent(getActivity(), OrderStateActivity.class);
                    intent.putExtra("orderId",orderId) ;
                    intent.putExtra("systemTime" , systemTime) ;
                    intent.putExtra("type" , "2") ;
                    startActivity(intent);

                } else if ("2".equals(order_type)) {
                    Intent intent = new Intent(getActivity(), OrderStateActivity.class);
                    intent.putExtra("orderId",orderId) ;
                    intent.putExtra("systemTime" , systemTime) ;
                    intent.putExtra("type" , "2") ;
                    startActivity(intent);

                } else if ("3".equals(order_type)) {

                    Intent intent = new Intent(getActivity(), OrderStateActivity.class);
                    intent.putExtra("orderId",orderId) ;
                    intent.putExtra("systemTime" , systemTime) ;
                    intent.putExtra("type" , "2") ;
                    startActivity(intent);


                } else if ("4".equals(order_type)) {
                    Intent intent = new Intent(getActivity(), OrderStateActivity.class);
                    intent.putExtra("orderId",orderId) ;
                    intent.putExtra("systemTime" , systemTime) ;
                    intent.putExtra("type" , "2") ;
                    startActivity(intent);


                } else if ("5".equals(order_type)) {
                    Intent intent = new Intent(getActivity(), OrderStateActivity.class);
                    intent.putExtra("orderId",orderId) ;
                    intent.putExtra("systemTime" , systemTime) ;
                    intent.putExtra("type" , "2") ;
                    startActivity(intent);


                } else if ("6".equals(order_type)) {
                    Intent intent = new Intent(getActivity(), OrderStateActivity.class);
                    intent.putExtra("orderId",orderId) ;
                    intent.putExtra("systemTime" , systemTime) ;
                    intent.putExtra("type" , "2") ;
                    startActivity(intent);


                } else if ("7".equals(order_type)) {
                    Intent intent = new Intent(getActivity(), OrderStateActivity.class);
                    intent.putExtra("orderId",orderId) ;
                    intent.putExtra("systemTime" , systemTime) ;
                    intent.putExtra("type" , "2") ;
                    startActivity(intent);

                }

            }
        });


    }

    /*
         上拉
       */
    @Override
    public void onFooterRefresh(final PullToRefreshView view) {

        // The body runs on the main thread one second after the pull, through the view's message
        // queue.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The counter is incremented before the check and steps back when the page is
                // past the last one.
                currentPage++;
                if (currentPage > totalPage) {
                    currentPage--;
                    Toast.makeText(getActivity(), "已加载完!", Toast.LENGTH_SHORT).show();
                    // Both completions are called, as in MyRequest, so whichever indicator is
                    // active stops.
                    mPullToRefreshView.onHeaderRefreshComplete();
                    mPullToRefreshView.onFooterRefreshComplete();

                } else {
                    // A page within totalPage is fetched, and because currentPage is no longer 1
                    // the reply appends its rows.
                    MyRequest myRequest = new MyRequest();
                    myRequest.execute();
                }

            }
        }, 1000);

    }

    /*
    下拉
     */
    @Override
    public void onHeaderRefresh(final PullToRefreshView view) {

        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The list is cleared before the reload so page 1 replaces the rows instead of
                // being appended. The adapter is notified of the cleared list at once.
                currentPage = 1;
                if (orderItem.size() > 0) {
                    orderItem.clear();
                    orderItemAdapter.notifyDataSetChanged();
                }
                // Page 1 is requested into the emptied list, so a reply with no rows leaves it
                // empty.
                MyRequest myRequest = new MyRequest();
                myRequest.execute();


            }
        }, 1000);
    }


    /*
    订我的房
     */
    class MyRequest extends AsyncTask<Integer, Integer, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Integer... params) {
            // The body holds the cached UserId and currentPage as they are when this runs on the
            // background thread.
            JSONObject json_add = new JSONObject();
            json_add.put("memberUserId", MyApplication.acache.getAsString("UserId"));
            json_add.put("currentPage", currentPage);
            String s = HttpPostUtil.httpPost(App.QueryOrderMyRoom, json_add, false);
            Log.e("123", App.QueryOrderMyRoom + "    " + json_add);
            return s;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // An empty reply skips everything below, so the loading dialog and the pull indicators
            // stay as they were.
            if (!TextUtils.isEmpty(result)) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                // This is the logged-out case. initView never found the pull view, so nothing more
                // is done once the dialog closes.
                if (mPullToRefreshView == null) {
                    return;
                }
                LogUtil.e("     订我的房       " + result);
                mPullToRefreshView.onFooterRefreshComplete();
                mPullToRefreshView.onHeaderRefreshComplete();
                // The body is parsed only when StringUtils.request_Judge returns true for it.
                Boolean bb = StringUtils.request_Judge(result, getActivity());
                if (bb) {
                    JSONObject object = JSONObject.parseObject(result);
                    String msg = object.getString("msg");
                    if ("error".equals(msg)) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();

                    } else if ("ok".equals(msg)) {
                        // Reads result.totalPage and result.dataList. The TypeToken keeps the
                        // List<OrderItem> element type, so Gson builds OrderItem objects and not
                        // maps.
                        JSONObject results = object.getJSONObject("result");
                        totalPage = results.getIntValue("totalPage");
                        String list = results.getJSONArray("dataList").toString();
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<OrderItem>>() {
                        }.getType();
                        List<OrderItem> temp = gson.fromJson(list, type);
                        // A header pull has already cleared the list but a resume has not, so this
                        // clear keeps page 1 from landing after old rows.
                        if (currentPage == 1) {
                            orderItem.clear();
                        }
                        for (OrderItem item : temp) {
                            // A null or empty systemTime leaves the row's time unset, and a
                            // non-numeric one makes Long.valueOf throw.
                            if (!TextUtils.isEmpty(systemTime)) {
                                item.setSystemTime(Long.valueOf(systemTime));
                            }
                            // Rows are appended; a reply for page 1 replaces the list.
                            orderItem.add(item);
                        }
                        // The same list is handed over again, followed by a full redraw.
                        orderItemAdapter.setOrderItem(orderItem);
                        orderItemAdapter.notifyDataSetChanged();

                    }
                }
            }
        }

    }

   /*
   系统时间
    */
   class MyTimeRequest extends AsyncTask<Integer,Integer,String>{
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Integer... params) {
            JSONObject json_add = new JSONObject();
            // The time request posts an empty JSON object.
            String s = HttpPostUtil.httpPost(App.SystemDate, json_add, false);
            Log.e("123", App.SystemDate + "    " + json_add);
            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Every outcome other than "ok" falls through to the dismiss below: an empty reply,
            // request_Judge false, "error" or any other msg. "ok" returns early, so the dialog
            // stays open until MyRequest replies.
            if (!TextUtils.isEmpty(result)) {
                LogUtil.e("       系统时间     " + result);
                Boolean bb = StringUtils.request_Judge(result, getActivity());
                if (bb) {
                    JSONObject object = JSONObject.parseObject(result);
                    String msg = object.getString("msg");
                    if ("error".equals(msg)) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();

                    } else if ("ok".equals(msg)) {
                        // The raw string under "result" is stored before MyRequest starts, so the
                        // new rows can be stamped with it.
                        systemTime = object.getString("result");
                        MyRequest myRequest = new MyRequest();
                        myRequest.execute();
                        return;
                    }
                }
            }
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }

    /*
        退房或完成
    */
    class MyCheckOutRequest extends AsyncTask<Integer, Integer, String> {
        /**
         * The row object and its type from before handler changed it. Each task keeps its own
         * pair, so overlapping taps each restore their own row.
         */
        private final OrderItem target;
        private final String previousType;

        MyCheckOutRequest(OrderItem target, String previousType) {
            this.target = target;
            this.previousType = previousType;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Integer... params) {
            JSONObject json_add = new JSONObject();
            json_add.put("id", orderId);
            json_add.put("memberUserId", memberUserId);
            json_add.put("roomId", roomId);
            json_add.put("orderType", orderType);
            // The row's type was already changed locally in handler. onPostExecute reverts it on
            // "error".
            String s = HttpPostUtil.httpPost(App.UpdateOrderType, json_add, false);
            Log.e("123", App.UpdateOrderType + "    " + json_add);
            return s;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!TextUtils.isEmpty(result)) {
                LogUtil.e("       退房或完成    " + result);
                Boolean bb = StringUtils.request_Judge(result, getActivity());
                if (bb) {
                    String msg = JSONObject.parseObject(result).getString("msg");
                    // Only an "error" msg restores the type. An empty reply, a false
                    // request_Judge, "ok" or any other msg leaves the local type in place.
                    if ("error".equals(msg)) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        target.setOrderType(previousType);
                        orderItemAdapter.notifyDataSetChanged();

                    } else if ("ok".equals(msg)) {


                    }
                }
            }
        }
    }

       /*
        删除订单
         */
    class MyDeleteRequest extends AsyncTask<Integer, Integer, String> {
        /**
         * The row from the confirmed dialog, kept apart from the fields that later taps overwrite.
         */
        private final OrderItem target;

        MyDeleteRequest(OrderItem target) {
            this.target = target;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Integer... params) {
            JSONObject json_add = new JSONObject();
            // Only the order id and isDelete "0" are sent to App.UpdateOrder.
            json_add.put("id", orderId);
            json_add.put("isDelete", "0");

            String s = HttpPostUtil.httpPost(App.UpdateOrder, json_add, false);
            Log.e("123", App.UpdateOrder + "    " + json_add);
            return s;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!TextUtils.isEmpty(result)) {

                LogUtil.e("       订我的房删除    " + result);
                Boolean bb = StringUtils.request_Judge(result, getActivity());
                if (bb) {
                    String msg = JSONObject.parseObject(result).getString("msg");
                    if ("error".equals(msg)) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();

                    } else if ("ok".equals(msg)) {
                        // The row tapped for delete is removed by reference. If the list was
                        // reloaded since then, nothing is removed.
                        orderItem.remove(target);
                        orderItemAdapter.setOrderItem(orderItem);
                        // The adapter is attached to the RecyclerView again before the notify.
                        recyclerView.setAdapter(orderItemAdapter);
                        orderItemAdapter.notifyDataSetChanged();

                    }
                }
            }
        }
    }

    // 点击事件
    Handler handler = new Handler() {
        // Handles row button messages from the adapter. Codes 400, 401 and 403 set the row's type
        // to "2", "5" or "9" at once and post it with MyCheckOutRequest. 402 opens
        // FangDongDiscussActivity, and 404 asks for confirmation before deleting. Example: with
        // what=401 and arg1=3, orderItem.get(3) shows type "5" right away and the request sends
        // orderType "5". An "error" reply then restores the type read just below.
        public void handleMessage(Message msg) {
            OrderItem item = orderItem.get(msg.arg1);
            // Read before any case changes the row, so a failed update can restore it.
            final String previousType = item.getOrderType();
            // These fields are written for every message, including 402, 404 and codes that no
            // case handles.
            orderId = item.getOrderId();
            memberUserId = item.getMemberUserId();
            roomId = item.getRoomId();

            switch (msg.what) {
                case 400:  // 退房
                    orderType = "2";              //退房
                    item.setOrderType("2");
                    // The row is redrawn with its new type before the server answers.
                    orderItemAdapter.notifyDataSetChanged();
                    //  执行退房操作
                    MyCheckOutRequest myCheckOutRequest = new MyCheckOutRequest(item, previousType);
                    myCheckOutRequest.execute();
                    break;

                case 401: // 已填退房时间
                    orderType = "5";              //退房  已填退房时间
                    item.setOrderType("5");
                    orderItemAdapter.notifyDataSetChanged();
                    //  执行退房操作
                    MyCheckOutRequest myCheckOutRequest2 = new MyCheckOutRequest(item, previousType);
                    myCheckOutRequest2.execute();
                    break;

                case 403:   //  订单取消点击
                    orderType = "9";              //        取消
                    item.setOrderType("9");
                    orderItemAdapter.notifyDataSetChanged();
                    //  提交订单状态
                    MyCheckOutRequest myCheckOutRequest3 = new MyCheckOutRequest(item, previousType);
                    myCheckOutRequest3.execute();
                    break;

                case 402:   //评论

                    Intent intent1 = new Intent(getActivity(), FangDongDiscussActivity.class);
                    // roomId is an int field, sent here as a string extra.
                    intent1.putExtra("roomId", String.valueOf(roomId));
                    intent1.putExtra("orderId" , orderId) ;
                    startActivity(intent1);
                    break;

                case 404:   //  删除 点击
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    TextView tView = (TextView) inflater.inflate(R.layout.clean, null);
                    tView.setText("确定要删除订单吗?");
                    // A new dialog is built for each tap. The negative button's listener does
                    // nothing itself.
                    final CustomAlertDialog dialog = new CustomAlertDialog(getActivity())
                            .builder(0.65)
                            .setTitle("删除订单")
                            .setView(tView)
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                    // Confirming first runs a FileDeleteAsyncTask. The delete request starts from
                    // that task's listener, not here.
                    dialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final FileDeleteAsyncTask task = new FileDeleteAsyncTask(getActivity());
                            task.setOnResponseListener(new OnResponseListener() {
                                @Override
                                public void onResponse(String resultString) {
                                    // Re-read from the captured item because another tap may have
                                    // overwritten the field while the dialog was open.
                                    orderId = item.getOrderId();
                                    //  执行删除
                                    MyDeleteRequest myDeleteRequest = new MyDeleteRequest(item);
                                    myDeleteRequest.execute();
                                    // The dialog closes only when the task responds, right after
                                    // the delete request has started.
                                    dialog.dismiss();


                                }
                            });
                            task.execute(new File(""));// no folder to delete: its reply starts the request

                        }
                    });


                    dialog.setCancelable(false);
                    dialog.show();
                    break;
            }
        }
    };
}
