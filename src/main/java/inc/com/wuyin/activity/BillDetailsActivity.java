/*
 * Shows a paged list of wallet records fetched from a server. initView starts a BillingDetails
 * AsyncTask for page currentPager. Its onPostExecute parses the JSON reply into BillDetailsBean
 * items, appends them to listall and binds a new BillAdapter over listall. Pulling up loads the
 * next page while currentPager is below totalPager. Pulling down resets to page 1 and clears
 * listall before fetching again. Both refresh callbacks run their work 1000 ms after the pull, and
 * list holds only the latest page while listall accumulates every page loaded.
 */
package inc.com.wuyin.activity;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.bean.BillDetailsBean;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.DateUtil;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.utils.StringUtils;
import inc.com.wuyin.view.ListViewForScrollView;
import inc.com.wuyin.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class BillDetailsActivity extends Activity implements View.OnClickListener,PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener{

    private ImageView backView;
    private TextView headView;

    private ListViewForScrollView listView;

    /**
     * list is cleared and refilled on each successful reply and decides which view is visible.
     * listall keeps every page and is what the adapter displays.
     */
    private List<BillDetailsBean> list = new ArrayList<BillDetailsBean>();
    private List<BillDetailsBean> listall = new ArrayList<BillDetailsBean>();

    private BillAdapter adapter;
    private TextView imgView;
    private PullToRefreshView refreshView;

    private LinearLayout lvLayout;
    /**
     *分页
     */
    private int totalPager;
    /**
     * Page numbers start at 1 and are sent to the server as currentPage.
     */
    private int currentPager=1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bill_details);

        initView();
    }

    private void initView(){
        refreshView = (PullToRefreshView) findViewById(R.id.bill_details_refresh);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        // The first request is started before listView and the other views are bound. This works
        // because onPostExecute is delivered on the main thread, which cannot run it until
        // onCreate has returned.
        BillingDetails details = new BillingDetails();
        details.execute();

        backView = (ImageView)findViewById(R.id.close);
        headView = (TextView)findViewById(R.id.tv_title);
        headView.setText("钱包明细");

        listView = (ListViewForScrollView)findViewById(R.id.bill_details_lv);
        lvLayout = (LinearLayout)findViewById(R.id.bill_details_lv_layout);

        imgView = (TextView)findViewById(R.id.bill_details_no_data);

        backView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // currentPager is incremented before the task is created, so doInBackground reads the new
        // number: with totalPager 3 and page 1 loaded, this pull requests page 2.
        // onFooterRefreshComplete runs immediately, not when the request finishes.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(currentPager < totalPager){
                    currentPager++;
                    BillingDetails details = new BillingDetails();
                    details.execute();
                }else{
                    Toast.makeText(BillDetailsActivity.this, "已无更多数据！", Toast.LENGTH_SHORT).show();
                }
                refreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Resetting to page 1 and clearing listall before the fetch makes the reply
                // replace the list instead of appending to it. Notifying the adapter first empties
                // the visible rows while the request is in flight.
                currentPager = 1;
                listall.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                BillingDetails details = new BillingDetails();
                details.execute();
                refreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    /**
     * doInBackground reads currentPager at the moment it runs, on a background thread. It posts
     * memberUserId from MyApplication.acache together with currentPage to App.BillingDetails and
     * passes the raw response string to onPostExecute.
     */
    class BillingDetails extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(Integer... params) {
            JSONObject json_add=new JSONObject();
            json_add.put("memberUserId", MyApplication.acache.getAsString("UserId"));
            json_add.put("currentPage", currentPager);
            String response=HttpPostUtil.httpPost(App.BillingDetails,json_add,false);
            return response;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Both a reply rejected by request_Judge and a reply whose msg is not "ok" end in the
            // same network-failure toast, and neither one changes list or listall.
            Boolean isRequestOk= StringUtils.request_Judge(result, getApplicationContext());
            if (isRequestOk)
            {
                list.clear();
                Log.e("***************", result);
                JSONObject object = JSONObject.parseObject(result);
                if (object.getString("msg").equals("ok")) {
                    JSONObject resultObject = object.getJSONObject("result");
                    totalPager = resultObject.getIntValue("totalPage");
                    JSONArray arrays = resultObject.getJSONArray("dataList");
                    if (arrays.size() > 0) {
                        // For each dataList entry, price becomes the amount and type becomes the
                        // title. updateTime is converted by DateUtil.timeStampToDateStr before it
                        // is stored as the time.
                        for (int i = 0; i < arrays.size(); i++) {
                            BillDetailsBean bean = new BillDetailsBean();
                            String price = arrays.getJSONObject(i).getString("price");
                            String title = arrays.getJSONObject(i).getString("type");
                            String time = arrays.getJSONObject(i).getString("updateTime");
                            bean.setAmount(price);
                            bean.setTitle(title);
                            bean.setTime(DateUtil.timeStampToDateStr(time));
                            list.add(bean);
                        }
                    }
                    // The new page is appended to listall, and a fresh adapter over listall is set
                    // each time, so the list shows every page loaded since the last header
                    // refresh.
                    listall.addAll(list);
                    adapter = new BillAdapter(listall, BillDetailsActivity.this);
                    listView.setAdapter(adapter);

                    // Visibility is decided by list, which holds only the latest page. If a later
                    // page returns an empty dataList, lvLayout is hidden and the no-data text
                    // shown, even though listall still holds the earlier rows.
                    if (list.size() > 0) {
                        lvLayout.setVisibility(View.VISIBLE);
                        imgView.setVisibility(View.GONE);
                    } else {
                        imgView.setVisibility(View.VISIBLE);
                        lvLayout.setVisibility(View.GONE);
                    }
                }
                else{
                    Toast.makeText(BillDetailsActivity.this, "连接服务器失败，请检查网络！", Toast.LENGTH_SHORT).show();
                }
            }
            else {
                Toast.makeText(BillDetailsActivity.this, "连接服务器失败，请检查网络！", Toast.LENGTH_SHORT).show();
            }

        }
    }


    class BillAdapter extends BaseAdapter {

        private List<BillDetailsBean> item = new ArrayList<BillDetailsBean>();
        private LayoutInflater mIflater;
        private Context context;

        /**
         * The adapter keeps the reference it is given rather than a copy, so changes to listall,
         * such as the clear on header refresh, appear after notifyDataSetChanged.
         */
        public BillAdapter(List<BillDetailsBean> item, Context context) {
            this.item = item;
            this.context = context;
            this.mIflater = LayoutInflater.from(context);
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoleder mHoleder = null;
            // A row view is inflated only when there is none to recycle. Its three TextViews are
            // cached in a ViewHoleder stored as the view's tag, and later calls reuse them through
            // getTag.
            if (convertView == null) {

                mHoleder = new ViewHoleder();
                convertView = mIflater.inflate(R.layout.bill_details_item, null);

                mHoleder.titleView = (TextView) convertView.findViewById(R.id.bill_details_item_title);
                mHoleder.timeView = (TextView) convertView.findViewById(R.id.bill_details_item_time);
                mHoleder.amountView = (TextView) convertView.findViewById(R.id.bill_details_item_amount);
                convertView.setTag(mHoleder);
            } else {

                mHoleder = (ViewHoleder) convertView.getTag();
            }
            mHoleder.titleView.setText(item.get(position).getTitle());
            mHoleder.timeView.setText(item.get(position).getTime().toString());
            // The first character of the amount sets its style. A leading "-" keeps the text as it
            // is in color_3, and anything else gets a "+" prefix in color_06BEBD: "-20" shows as
            // "-20", "35" as "+35".
            if (("-").equals(item.get(position).getAmount().substring(0, 1))) {
                mHoleder.amountView.setTextColor(getResources().getColor(R.color.color_3));
                mHoleder.amountView.setText(item.get(position).getAmount());
            } else {
                mHoleder.amountView.setTextColor(getResources().getColor(R.color.color_06BEBD));
                mHoleder.amountView.setText("+" + item.get(position).getAmount());
            }


            return convertView;
        }

        private class ViewHoleder {
            TextView titleView;
            TextView timeView;
            TextView amountView;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish() closes the screen, and returning false leaves the key event marked as not
        // handled.
        if(keyCode == KeyEvent.KEYCODE_BACK){//返回
            finish();
        }
        return false;
    }

}
