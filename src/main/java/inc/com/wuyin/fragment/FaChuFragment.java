/*
 * Shows a paged list of discussion entries that grows as the user pulls up and restarts from page
 * 1 when the user pulls down. The view is built and page 1 is requested when the view is created.
 * Both pull gestures run after a one-second delay and go through initData. initData sends the page
 * number to the discussion endpoint and parses the JSON reply. The parsed entries go into the list
 * the adapter was built on, and currentPage and totalPage decide whether another page can be
 * requested.
 */
package inc.com.wuyin.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import inc.com.wuyin.R;
import inc.com.wuyin.adapter.ShouDiscussAdapter;
import inc.com.wuyin.async_task.ShouDiscussAsyncTask;
import inc.com.wuyin.bean.ShouDiscussBean;
import inc.com.wuyin.custom_view.ShapeLoadingDialog;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.view.ListViewForScrollView;
import inc.com.wuyin.view.PullToRefreshView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the discussion entries page by page, with a pull-down reload of page 1 and a pull-up that
 * appends the next page.
 */
public class FaChuFragment extends Fragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    private PullToRefreshView mPullToRefreshView;
    /**
     * currentPage is the last page number requested. totalPage is the page count from the latest
     * successful response.
     */
    private int currentPage, totalPage;
    private ScrollView scrollView;
    private ListViewForScrollView shouListView;
    /**
     * The adapter holds this same list, so it is changed in place and then notifyDataSetChanged is
     * called; it is never replaced with a new list.
     */
    private List<ShouDiscussBean> list = new ArrayList<ShouDiscussBean>();
    private ShouDiscussAdapter adapter;

    public ShapeLoadingDialog mDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fa_chu, container, false);
        // The dialog is shown on every view creation and is dismissed when a response
        // arrives.
        mDialog = new ShapeLoadingDialog(getActivity());
        mDialog.setLoadingText("正在加载...");
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        // Until a response arrives totalPage stays 1, so a pull-up before then shows the "no more
        // data" toast instead of requesting page 2.
        totalPage = 1;
        // the first page is requested below
        currentPage = 1;
        mPullToRefreshView = (PullToRefreshView) view
                .findViewById(R.id.allroompullToRefreshView);

        //一定要设置footer和header的刷新监听,否则刷新没有回调
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView1);
        scrollView.smoothScrollTo(0, 0);
        shouListView = (ListViewForScrollView) view.findViewById(R.id.faListView);
        adapter = new ShouDiscussAdapter(getActivity(), list);
        shouListView.setAdapter(adapter);
        initData("1");
        return view;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The work runs one second later on the view's thread, so the refresh animation is visible
        // before anything changes.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With totalPage 3 and currentPage 1, a pull-up requests "2" and the next one
                // requests "3". The pull-up after that only shows the toast.
                if (currentPage < totalPage) {
                    currentPage++;
                    initData(currentPage+"");
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), "已无更多数据！", Toast.LENGTH_SHORT)
                            .show();
                }
                // The footer indicator stops as soon as the request is started, not when its data
                // arrives.
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The list is emptied at once so stale entries are not shown while page 1 loads;
                // the page-1 response clears it again before adding.
                list.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                initData(currentPage + "");
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    public void initData(final String index) {
        new ShouDiscussAsyncTask(new ShouDiscussAsyncTask.ShouDiscussCallBack() {
            @Override
            public void getData(String string_back) {

                // The dialog is dismissed on every callback, including empty or failed responses
                // and later page loads.
                mDialog.dismiss();
                // A null or empty response leaves the list and totalPage untouched.
                if (string_back != null && string_back.length() > 0) {
                    JSONObject back_json;
                    try {
                        back_json = new JSONObject(string_back);
                        String msg = back_json.getString("msg");
                        Log.e("123msg", msg);
                        // Only a "msg" of "ok" changes the list or totalPage. A missing key makes
                        // getString throw, and that JSONException is caught below.
                        if ("ok".equals(msg)) {



                            JSONObject result = back_json.getJSONObject("result");
                            // totalPage is read again from every page, so the pull-up limit
                            // follows the server's latest count.
                            totalPage = result.getInt("totalPage");{
                            String dataList = result.getJSONArray("dataList")
                                    .toString();
                            Type type_room = new TypeToken<List<ShouDiscussBean>>() {
                            }.getType();
                            Gson gson = new Gson();
                            List<ShouDiscussBean> temp_room = gson.fromJson(dataList, type_room);
                            // Page 1 replaces the list; later pages are appended to it.
                            if ("1".equals(index)) {
                                list.clear();
                            }
                            list.addAll(temp_room);
                            adapter.notifyDataSetChanged();
                        }  }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }).execute(App.FaDiscuss, index);
    }

}
