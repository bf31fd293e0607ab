/*
 * Posts a JSON body built entirely by the caller to App.ForgetMiMa. It uses HttpPostUtil.sendPost
 * rather than httpPost, and the reply text goes to ForgetMiMaCallBack.
 */
package inc.com.wuyin.async_task;

import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.HttpPostUtil;

public class ForgetMiMaAsyncTask extends AsyncTask<JSONObject, Integer, String> {

    private ForgetMiMaCallBack forgetMiMaCallBack;

    public ForgetMiMaAsyncTask(ForgetMiMaCallBack forgetMiMaCallBack) {
        this.forgetMiMaCallBack = forgetMiMaCallBack;
    }

    @Override
    protected String doInBackground(JSONObject... params) {
        String str_result = null;

        if (params != null && params.length > 0) {
            // Only the first JSON object is sent, and any extra arguments are ignored.
            JSONObject json_first = params[0];

            str_result = HttpPostUtil.sendPost(App.ForgetMiMa, json_first);
            Log.i("125", "忘记密码: -->" + str_result);
        }
        // Null when no JSON object was passed.
        return str_result;
    }

    @Override
    protected void onPostExecute(String str_result) {
        super.onPostExecute(str_result);

        if (forgetMiMaCallBack != null) {
            forgetMiMaCallBack.getData(str_result);
        }
    }

    public interface ForgetMiMaCallBack {
        void getData(String result);
    }
}
