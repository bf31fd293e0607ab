/*
 * Fetches home-page data. The URL comes from the first argument. The body always carries slide_cid
 * 3 and the cached user id under the key userId, not the memberUserId key used by most tasks in
 * this package. The reply text is handed to FirstCallBack on the UI thread.
 */
package inc.com.wuyin.async_task;

import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.utils.HttpPostUtil;

/**
 * 首页
 */

public class FirstAsyncTask extends AsyncTask<String, Integer, String> {

    private FirstCallBack firstCallBack;

    public FirstAsyncTask(FirstCallBack firstCallBack) {
        this.firstCallBack = firstCallBack;
    }

    @Override
    protected String doInBackground(String... params) {
        String str_result = null;

        if (params != null && params.length > 0) {
            String url = params[0];

            JSONObject json_first = new JSONObject();
            // A fixed value that callers cannot change.
            json_first.put("slide_cid", 3);
            json_first.put("userId", MyApplication.acache.getAsString("UserId"));

            str_result = HttpPostUtil.httpPost(url, json_first, false);
            Log.i("125", "str_first: -->" + str_result);
        }
        // Null when called with no arguments.
        return str_result;
    }

    @Override
    protected void onPostExecute(String str_result) {
        super.onPostExecute(str_result);

        if (firstCallBack != null) {
            firstCallBack.getData(str_result);
        }
    }

    public interface FirstCallBack {
        void getData(String result);
    }
}
