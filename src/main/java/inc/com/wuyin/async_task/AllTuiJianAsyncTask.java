/*
 * Loads one page of recommended rooms. The page number comes from the first argument and the
 * member id from the application-wide cache under "UserId". Both are posted as JSON to
 * App.MoreTuiJian, and the response text is passed to AllTuiJianCallBack when the background work
 * ends.
 */
package inc.com.wuyin.async_task;

import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.HttpPostUtil;

/**
 * 所有推荐房源
 */

public class AllTuiJianAsyncTask extends AsyncTask<String, Integer, String> {

    private AllTuiJianCallBack allTuiJianCallBack;

    public AllTuiJianAsyncTask(AllTuiJianCallBack allTuiJianCallBack) {
        this.allTuiJianCallBack = allTuiJianCallBack;
    }

    @Override
    protected String doInBackground(String... params) {
        String str_result = null;

        if (params != null && params.length > 0) {
            // Integer.valueOf throws NumberFormatException on non-numeric text, so the caller must
            // pass digits. For example, "2" is sent as the JSON number 2.
            int page = Integer.valueOf(params[0]);

            String id = MyApplication.acache.getAsString("UserId");
            JSONObject json = new JSONObject();
            json.put("memberUserId", id);
            json.put("currentPage", page);

            str_result = HttpPostUtil.httpPost(App.MoreTuiJian, json, false);
            Log.i("125", "所有推荐房源str: -->" + str_result);
        }
        // Null when called with no arguments.
        return str_result;
    }

    @Override
    protected void onPostExecute(String str_result) {
        super.onPostExecute(str_result);

        if (allTuiJianCallBack != null) {
            allTuiJianCallBack.getData(str_result);
        }
    }

    public interface AllTuiJianCallBack {
        void getData(String result);
    }
}
