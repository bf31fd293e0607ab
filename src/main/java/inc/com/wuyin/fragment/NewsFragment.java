/*
 * Shows the signed-in user's chat list in a RecyclerView and opens a one-to-one chat when a row is
 * tapped. onCreate binds the adapter to the newsItem list once. Each onResume starts a
 * ChatLogRequest, which posts the stored UserId to App.FindChatLog off the main thread. When the
 * reply's msg is "ok", it refills the list's contents in place and tells the adapter to redraw.
 */
package inc.com.wuyin.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.adapter.NewsItemAdapter;
import inc.com.wuyin.bean.NewsItem;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息: the user's conversations (chat/findChatLog), newest first; a row opens the chat with that
 * account. An Activity, as HomeActivity's news tab starts it; reloads on every resume.
 */
public class NewsFragment extends Activity {

    private List<NewsItem> newsItem = new ArrayList<NewsItem>();
    private NewsItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_news);
        findViewById(R.id.close).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText("消息");
        RecyclerView list = (RecyclerView) findViewById(R.id.news_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewsItemAdapter(this);
        adapter.setNewsItem(newsItem);
        adapter.setOnItemClickListener(new NewsItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes newsItem, the list handed to the adapter; the item's
                // account names the peer of the P2P chat.
                NimUIKit.startChatting(NewsFragment.this, newsItem.get(position).getAccount(), SessionTypeEnum.P2P, null);
            }
        });
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the front, including the first show after onCreate, so the
        // list is fetched again each time.
        new ChatLogRequest().execute();
    }

    class ChatLogRequest extends AsyncTask<Void, Integer, String> {

        @Override
        protected String doInBackground(Void... params) {
            JSONObject json = new JSONObject();
            json.put("memberUserId", MyApplication.acache.getAsString("UserId"));
            return HttpPostUtil.httpPost(App.FindChatLog, json, false);
        }

        @Override
        protected void onPostExecute(String result) {
            // request_Judge gates the reply; only when it passes is the text parsed as JSON.
            if (StringUtils.request_Judge(result, NewsFragment.this)) {
                JSONObject object = JSONObject.parseObject(result);
                if ("ok".equals(object.getString("msg"))) {
                    List<NewsItem> temp = new Gson().fromJson(object.getString("result"), new TypeToken<List<NewsItem>>() {
                    }.getType());
                    // The list is emptied first so the reply's items replace the old ones instead
                    // of being added after them.
                    newsItem.clear();
                    newsItem.addAll(temp);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
