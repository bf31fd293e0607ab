/*
 * Lists received reviews, fetched page by page through ShouDiscussAsyncTask and shown in a list
 * inside a pull-to-refresh wrapper. onCreateView shows a loading dialog, wires the header and
 * footer refresh callbacks, binds the adapter to the shared list and requests page 1. Each
 * response whose msg is ok updates totalPage and then either replaces the list (page 1) or appends
 * to it. Pulling up moves currentPage forward until it reaches totalPage; pulling down clears the
 * list and reloads page 1.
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
import com.lidroid.xutils.util.LogUtils;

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
 * 功能描述：收到点评
 */

public class ShouDiscussFragment extends Fragment implements PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener {
    private ShouDiscussAdapter adapter;
    /**
     * 收到点评
     */
    private ListViewForScrollView shouListView;
    /**
     * The adapter holds this same instance, so every change must be followed by
     * notifyDataSetChanged.
     */
    private List<ShouDiscussBean> list = new ArrayList<ShouDiscussBean>();
    /**
     * Static, so one dialog is shared by every instance. onDestroyView dismisses it and sets it to
     * null, and the response callback checks for null before dismissing.
     */
    public static ShapeLoadingDialog mDialog;

    private PullToRefreshView mPullToRefreshView;// 刷新加载
    private ScrollView scrollView;
    private int currentPage, totalPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shou_discuss, container, false);
        mDialog = new ShapeLoadingDialog(getActivity());
        mDialog.setLoadingText("正在加载...");
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        totalPage = 1;
        currentPage = 1;
        // pullToRefreshView下拉更多
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.allroompullToRefreshView);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView1);
        scrollView.smoothScrollTo(0, 0);// 进入时滚动到顶部
        shouListView = (ListViewForScrollView) view.findViewById(R.id.shouListView);
        adapter = new ShouDiscussAdapter(getActivity(), list);
        shouListView.setAdapter(adapter);
        initData("1");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }


    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Acts after a one-second delay. onFooterRefreshComplete runs right after the next request
        // starts, not when its response arrives. With totalPage 3, the first two pulls request
        // pages 2 and 3, and the third shows the no-more-data toast.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // currentPage is the last requested page; totalPage is 1 until a response supplies
                // the real count.
                if (currentPage < totalPage) {
                    currentPage += 1;
                    initData(currentPage + "");
                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), "已无更多数据！", Toast.LENGTH_SHORT).show();
                }
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The old rows are cleared and the adapter notified at once, so they disappear
                // before page 1 comes back.
                list.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                initData(currentPage + "");
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }


    //获取数据
    public void initData(final String index) {
        new ShouDiscussAsyncTask(new ShouDiscussAsyncTask.ShouDiscussCallBack() {
            @Override
            public void getData(String string_back) {
                // A null or empty response is ignored and leaves the loading dialog showing.
                if (string_back != null && string_back.length() > 0) {
                    LogUtils.e("      收到的评论      "+string_back);
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    try {
                        JSONObject back_json = new JSONObject(string_back);
                        String msg = back_json.getString("msg");
                        Log.e("123msg", msg);
                        // Any msg other than ok, and any JSON error, leaves the list and totalPage
                        // unchanged.
                        if ("ok".equals(msg)) {
                            JSONObject result = back_json.getJSONObject("result");
                            // totalPage is taken from every ok response, so it can change while
                            // paging.
                            totalPage = result.getInt("totalPage");
                            String dataList = result.getJSONArray("dataList").toString();
                            // 列表数据
                            Type type_room = new TypeToken<List<ShouDiscussBean>>() {}.getType();
                            Gson gson = new Gson();
                            List<ShouDiscussBean> temp_room = gson.fromJson(dataList, type_room);
                            // Page 1 replaces the list; later pages are appended to it.
                            if ("1".equals(index)) {
                                list.clear();
                            }
                            list.addAll(temp_room);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).execute(new String[]{App.ShouDiscuss, index});
    }
}
