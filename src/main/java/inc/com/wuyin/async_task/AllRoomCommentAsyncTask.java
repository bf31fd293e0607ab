/*
 * Fetches one page of room reviews for a member. doInBackground posts the member id and page from
 * its arguments to App.AllRoomComments. onPostExecute then forwards the raw response string, or
 * null, to RoomCommentCallBack on the UI thread.
 */
package inc.com.wuyin.async_task;

import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.HttpPostUtil;

/**
 * 所有的房源评价
 */

public class AllRoomCommentAsyncTask extends AsyncTask<String, Integer, String> {

    private RoomCommentCallBack roomCommentCallBack;

    public AllRoomCommentAsyncTask(RoomCommentCallBack roomCommentCallBack) {
        this.roomCommentCallBack = roomCommentCallBack;
    }

    @Override
    protected String doInBackground(String... params) {
        String str_result = null;

        // Expects two arguments, member id then page. The page is sent as a string, with no
        // conversion to a number.
        if (params != null && params.length > 0) {

            String id = params[0];
            String currentPage = params[1];

            JSONObject json = new JSONObject();
            json.put("memberUserId", id);
            json.put("currentPage", currentPage);

            str_result = HttpPostUtil.httpPost(App.AllRoomComments, json, false);
            Log.i("125", "所有房源的评价: -->" + str_result+"---"+id+"----"+currentPage);
        }
        return str_result;
    }

    @Override
    protected void onPostExecute(String str_result) {
        super.onPostExecute(str_result);

        // A null callback simply discards the result.
        if (roomCommentCallBack != null) {
            roomCommentCallBack.getData(str_result);
        }
    }

    public interface RoomCommentCallBack {
        void getData(String result);
    }
}
