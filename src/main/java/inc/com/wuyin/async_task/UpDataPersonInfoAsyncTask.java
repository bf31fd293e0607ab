/*
 * Submits a caller-built JSON body of profile fields to App.UpDataPersonInfo on a background
 * thread. The raw reply is returned to the callback on the UI thread.
 */
package inc.com.wuyin.async_task;

import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.HttpPostUtil;

public class UpDataPersonInfoAsyncTask extends AsyncTask<JSONObject, Integer, String> {

    private UpDataPersonInfoCallBack upDataPersonInfoCallBack;

    public interface UpDataPersonInfoCallBack {
        void getData(String s);
    }

    public UpDataPersonInfoAsyncTask(UpDataPersonInfoCallBack upDataPersonInfoCallBack) {
        this.upDataPersonInfoCallBack = upDataPersonInfoCallBack;
    }

    @Override
    protected String doInBackground(JSONObject... params) {
        String str = null;
        if (params != null && params.length > 0) {
            String id = MyApplication.acache.getAsString("UserId");
            // The caller's object is changed in place: an id key is added or overwritten with the
            // cached "UserId". Any id the caller set is replaced, and the caller sees the added
            // key afterwards.
            JSONObject json_first = params[0];
            json_first.put("id", id);
            str = HttpPostUtil.httpPost(App.UpDataPersonInfo, json_first, false);

            Log.i("125", "编辑个人信息: -->" + str);
            // This log runs after the post, so its output includes the injected id.
            Log.i("125", "编辑个人信息333: -->" + json_first.toString());

        }
        return str;
    }

    @Override
    protected void onPostExecute(String str_result) {
        super.onPostExecute(str_result);
        if (upDataPersonInfoCallBack != null) {
            upDataPersonInfoCallBack.getData(str_result);
        }
    }
}
