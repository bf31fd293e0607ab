/*
 * Posts a member id to a URL chosen by the caller and returns the response text through
 * BiaoQianCallBack. The endpoint is not fixed here: it arrives as the first argument, so this task
 * serves whatever URL the caller passes.
 */
package inc.com.wuyin.async_task;

import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.utils.HttpPostUtil;

public class BiaoQianAsyncTask extends AsyncTask<String, Integer, String> {

    private BiaoQianCallBack biaoQianCallBack;

    public BiaoQianAsyncTask(BiaoQianCallBack biaoQianCallBack) {
        this.biaoQianCallBack = biaoQianCallBack;
    }

    @Override
    protected String doInBackground(String... params) {
        String str_result = null;

        // Expects two arguments, URL then member id, and sends nothing else.
        if (params != null && params.length > 0) {
            String url = params[0];

            String memberUserId = params[1];

            JSONObject json_first = new JSONObject();
            json_first.put("memberUserId", memberUserId);

            str_result = HttpPostUtil.httpPost(url, json_first, false);
            Log.i("125", "memberUserId: -->" + str_result);
        }
        return str_result;
    }

    @Override
    protected void onPostExecute(String str_result) {
        super.onPostExecute(str_result);

        // Skipped when no callback was given.
        if (biaoQianCallBack != null) {
            biaoQianCallBack.getData(str_result);
        }
    }

    public interface BiaoQianCallBack {
        void getData(String result);
    }
}
