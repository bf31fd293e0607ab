/*
 * Queries App.MyShenHeFangYuan with the cached "UserId" as memberUserId and the first argument as
 * id. The reply text goes to MyShenHeFangCallBack on the UI thread.
 */
package inc.com.wuyin.async_task;

import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.HttpPostUtil;

/**
 * 我通过审核的房源
 */

public class MyShenHeFangYuAsyncTask extends AsyncTask<String, Integer, String> {

    private MyShenHeFangCallBack myShenHeFangCallBack;

    public MyShenHeFangYuAsyncTask(MyShenHeFangCallBack myShenHeFangCallBack) {
        this.myShenHeFangCallBack = myShenHeFangCallBack;
    }

    @Override
    protected String doInBackground(String... params) {
        // The first argument, held in memberUserId, is sent under the key "id". The memberUserId
        // key takes the cached user id instead.
        String memberUserId = params[0];
        JSONObject json_add = new JSONObject();
        // Read from the cache each time the task runs.
        json_add.put("memberUserId", MyApplication.acache.getAsString("UserId"));
        json_add.put("id", memberUserId);
        String result = HttpPostUtil.httpPost(App.MyShenHeFangYuan, json_add, false);
        Log.e("123", "我通过审核的房源-->" + result);
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        if (myShenHeFangCallBack != null) {
            myShenHeFangCallBack.getData(result);
        }
    }

    public interface MyShenHeFangCallBack {
        void getData(String result);
    }
}
