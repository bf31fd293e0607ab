/*
 * Creates a label for the current user. The target URL and the label name come from the arguments,
 * and the member id is read from MyApplication.acache when the task runs. The three are combined
 * into one POST, and its reply text goes to ChuangJianBiaoQianCallBack.
 */
package inc.com.wuyin.async_task;

import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.utils.HttpPostUtil;

public class ChuangJianBiaoQianAsyncTask extends AsyncTask<String, Integer, String> {

    private ChuangJianBiaoQianCallBack chuangJianbiaoQianCallBack;

    public ChuangJianBiaoQianAsyncTask(ChuangJianBiaoQianCallBack chuangJianbiaoQianCallBack) {
        this.chuangJianbiaoQianCallBack = chuangJianbiaoQianCallBack;
    }

    @Override
    protected String doInBackground(String... params) {
        String str_result = null;

        if (params != null && params.length > 0) {
            String url = params[0];

            // The member id comes from the cache rather than from the arguments, so the caller
            // supplies only the URL and the label name.
            String memberUserId = MyApplication.acache.getAsString("UserId");
            String labelName = params[1];

            JSONObject json_first = new JSONObject();
            json_first.put("labelName", labelName);
            json_first.put("memberUserId", memberUserId);

            str_result = HttpPostUtil.httpPost(url, json_first, false);
            // The log records only the reply, not the request body.
            Log.i("125", "创建标签: -->" + str_result);
        }
        // Null when no arguments were passed.
        return str_result;
    }

    @Override
    protected void onPostExecute(String str_result) {
        super.onPostExecute(str_result);

        if (chuangJianbiaoQianCallBack != null) {
            chuangJianbiaoQianCallBack.getData(str_result);
        }
    }

    public interface ChuangJianBiaoQianCallBack {
        void getData(String result);
    }
}
