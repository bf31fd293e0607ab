/*
 * Requests one page of comments for an id on a background thread and delivers the raw response
 * string to a callback on the UI thread. Nothing is parsed here; the callback receives exactly
 * what HttpPostUtil.httpPost returned.
 */
package inc.com.wuyin.async_task;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.util.LogUtils;

import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.HttpPostUtil;

public class RoomCommentAsyncTask extends AsyncTask<String, Integer, String> {

    private RoomCommentCallBack roomCommentCallBack;

    public interface RoomCommentCallBack {
        void getData(String s);
    }

    public RoomCommentAsyncTask(RoomCommentCallBack roomCommentCallBack) {
        this.roomCommentCallBack = roomCommentCallBack;
    }

    @Override
    protected String doInBackground(String... params) {
        String str = null;
        if (params != null && params.length > 0) {
            // params[0] is the id and params[1] the page number, both sent as strings. The
            // endpoint is fixed to App.RequestCommentByRoomId rather than taken from the caller.
            String id = params[0];
            String currentPage = params[1];

            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("currentPage", currentPage);

            str = HttpPostUtil.httpPost(App.RequestCommentByRoomId, json, false);

            LogUtils.e("                房源详情评价: -->         " + App.RequestCommentByRoomId + "       " + str);
        }
        return str;
    }

    @Override
    protected void onPostExecute(String str_result) {
        super.onPostExecute(str_result);
        if (roomCommentCallBack != null) {
            roomCommentCallBack.getData(str_result);
        }
    }
}
