/*
 * Posts a JSON body built by the caller to App.AddGuShi with httpPost. The reply text goes to
 * GuShiCallBack once the background work finishes.
 */
package inc.com.wuyin.async_task;

import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.HttpPostUtil;

public class GuShiAsyncTask extends AsyncTask<JSONObject, Integer, String> {

    private GuShiCallBack guShiCallBack;

    public GuShiAsyncTask(GuShiCallBack guShiCallBack) {
        this.guShiCallBack = guShiCallBack;
    }

    @Override
    protected String doInBackground(JSONObject... params) {
        String str_result = null;

        if (params != null && params.length > 0) {
            // The caller fills every field; this task adds none.
            JSONObject json_first = params[0];
            str_result = HttpPostUtil.httpPost(App.AddGuShi, json_first, false);
            Log.i("125", "主人故事: -->" + str_result);
          }
        // Null when no JSON object was passed.
        return str_result;
    }

    @Override
    protected void onPostExecute(String str_result) {
        super.onPostExecute(str_result);

        if (guShiCallBack != null) {
            guShiCallBack.getData(str_result);
        }
    }

    public interface GuShiCallBack {
        void getData(String result);
    }
}
