/*
 * Posts a caller-built JSON body unchanged to App.XiuGaiMiMa on a background thread and returns
 * the raw reply to the callback on the UI thread.
 */
package inc.com.wuyin.async_task;

import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.HttpPostUtil;

public class XiuGaiMiMaAsyncTask extends AsyncTask<JSONObject, Integer, String> {

    private XiuGaiMiMaCallBack xiuGaiMiMaCallBack;

    public interface XiuGaiMiMaCallBack {
        void getData(String s);
    }

    public XiuGaiMiMaAsyncTask(XiuGaiMiMaCallBack xiuGaiMiMaCallBack) {
        this.xiuGaiMiMaCallBack = xiuGaiMiMaCallBack;
    }

    @Override
    protected String doInBackground(JSONObject... params) {
        String str = null;
        if (params != null && params.length > 0) {
            // Only the first object is sent. Unlike UpDataPersonInfoAsyncTask, no user id is
            // added, so the caller must put every needed field into it.
            JSONObject json_first = params[0];

            str = HttpPostUtil.httpPost(App.XiuGaiMiMa, json_first, false);

            Log.i("125", "修改密码: -->" + str);
        }
        return str;
    }

    @Override
    protected void onPostExecute(String str_result) {
        super.onPostExecute(str_result);
        if (xiuGaiMiMaCallBack != null) {
            xiuGaiMiMaCallBack.getData(str_result);
        }

    }
}
