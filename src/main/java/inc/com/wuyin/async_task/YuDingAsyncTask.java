/*
 * Requests details for an id on behalf of a given member from App.YuDingDetail on a background
 * thread. The raw reply is handed to the callback on the UI thread.
 */
package inc.com.wuyin.async_task;

import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.HttpPostUtil;

public class YuDingAsyncTask extends AsyncTask<String, Integer, String> {

    private YuDingCallBack yuDingCallBack;

    public interface YuDingCallBack {
        void getData(String s);
    }

    public YuDingAsyncTask(YuDingCallBack yuDingCallBack) {
        this.yuDingCallBack = yuDingCallBack;
    }


    @Override
    protected String doInBackground(String... params) {

        String str = null;

        if (params != null && params.length > 0) {
            // params[0] is the member user id and params[1] the id, so both must be present.
            // Unlike RoomDetailsAsyncTask, the user id comes from the caller rather than from the
            // cache.
            String memberUserId = params[0];
            String id = params[1];
            JSONObject json_first = new JSONObject();
            json_first.put("memberUserId", memberUserId);
            json_first.put("id", id);
            str = HttpPostUtil.httpPost(App.YuDingDetail, json_first, false);

            Log.i("125", "str_yudingyouhuiquan: -->" + str);
        }

        return str;
    }

    @Override
    protected void onPostExecute(String str_result) {
        super.onPostExecute(str_result);
        if (yuDingCallBack != null) {
            // This runs on the UI thread, so the callback may update views directly.
            yuDingCallBack.getData(str_result);
        }
    }
}
