/*
 * Saves or removes a saved room. The room id and the isDelete value come from the arguments, and
 * the member id comes from the cached "UserId". The reply from App.FangYuanCollect is returned as
 * text to CollectAsyncTask's callback.
 */
package inc.com.wuyin.async_task;

import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.HttpPostUtil;

/**
 * 收藏或取消房源
 */

public class CollectAsyncTask extends AsyncTask<String, Integer, String> {

    private CollectCallBack collectCallBack;

    public CollectAsyncTask(CollectCallBack collectCallBack) {
        this.collectCallBack = collectCallBack;
    }

    @Override
    protected String doInBackground(String... params) {
        String str_result = null;

        // Expects two arguments: room id, then the isDelete value.
        if (params != null && params.length > 0) {

            String id = params[0];
            JSONObject json = new JSONObject();
            json.put("roomId", id);
            json.put("memberUserId", MyApplication.acache.getAsString("UserId"));
            // The second argument is forwarded as isDelete without conversion, so the caller's
            // value chooses between saving and removing.
            json.put("isDelete", params[1]);

            str_result = HttpPostUtil.httpPost(App.FangYuanCollect, json, false);
            Log.i("125", "收藏或取消房源str: -->" + str_result);
        }
        // Null when no arguments were given.
        return str_result;
    }

    @Override
    protected void onPostExecute(String str_result) {
        super.onPostExecute(str_result);

        if (collectCallBack != null) {
            collectCallBack.getData(str_result);
        }
    }

    public interface CollectCallBack {
        void getData(String result);
    }
}
