/*
 * Loads one page of entries for the cached current user from a caller-supplied URL on a background
 * thread. The raw reply is forwarded to the callback on the UI thread.
 */
package inc.com.wuyin.async_task;

import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.utils.HttpPostUtil;

public class ShouDiscussAsyncTask extends AsyncTask<String, Integer, String> {

    private ShouDiscussCallBack shouDiscussCallBack;

    public interface ShouDiscussCallBack {
        void getData(String s);
    }

    public ShouDiscussAsyncTask(ShouDiscussCallBack shouDiscussCallBack) {
        this.shouDiscussCallBack = shouDiscussCallBack;
    }

    @Override
    protected String doInBackground(String... params) {
        String str = null;

        if (params != null && params.length > 0) {
            String url = params[0];
            // params[1] must be a decimal integer, or Integer.valueOf throws
            // NumberFormatException. For example, "2" becomes 2 and is sent as a JSON number,
            // unlike the string page values other tasks send.
            int currentPage = Integer.valueOf(params[1]);

            JSONObject object = new JSONObject();
            // The user id is read from MyApplication.acache under "UserId" when the task runs, not
            // passed in by the caller.
            object.put("memberUserId", MyApplication.acache.getAsString("UserId"));
            object.put("currentPage", currentPage);

            str = HttpPostUtil.httpPost(url, object, false);

            Log.e("125", "收到的评论str: -->" + str);

        }

        return str;
    }

    @Override
    protected void onPostExecute(String str_result) {
        super.onPostExecute(str_result);
        if (shouDiscussCallBack != null) {
            shouDiscussCallBack.getData(str_result);
        }
    }
}
