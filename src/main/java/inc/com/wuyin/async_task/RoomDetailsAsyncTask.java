/*
 * Posts a detail request for one id on a background thread and passes the raw reply string to the
 * callback on the UI thread. The request is tagged with the current user id, which is read from
 * MyApplication.acache under "UserId".
 */
package inc.com.wuyin.async_task;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.util.LogUtils;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.HttpPostUtil;

public class RoomDetailsAsyncTask extends AsyncTask<String, Integer, String> {

    private RoomDetailsCallBack roomDetailsCallBack;

    public interface RoomDetailsCallBack {
        void getData(String s);
    }

    public RoomDetailsAsyncTask(RoomDetailsCallBack roomDetailsCallBack) {
        this.roomDetailsCallBack = roomDetailsCallBack;
    }

    @Override
    protected String doInBackground(String... params) {
        String str = null;
        if (params != null && params.length > 0) {
            String id = params[0];

            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("currentPage", "1");
            // The user id comes from the cache at the moment the task runs, not from params.
            // currentPage is pinned to "1".
            json.put("memberUserId", MyApplication.acache.getAsString("UserId"));

            str = HttpPostUtil.httpPost(App.RoomDetail, json, false);

            LogUtils.e("           房源详情: -->         " + App.RoomDetail + "     " + str);
        }
        return str;
    }

    @Override
    protected void onPostExecute(String str_result) {
        super.onPostExecute(str_result);
        // Without a callback the reply is dropped, because the task keeps no copy of it.
        if (roomDetailsCallBack != null) {
            roomDetailsCallBack.getData(str_result);
        }
    }
}
