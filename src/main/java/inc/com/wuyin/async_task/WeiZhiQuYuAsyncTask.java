/*
 * Sends a city name to App.WeiZhiQuYu on a background thread and passes the raw reply to the
 * callback on the UI thread.
 */
package inc.com.wuyin.async_task;

import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.HttpPostUtil;

public class WeiZhiQuYuAsyncTask extends AsyncTask<String, Integer, String> {

    private WeiZhiQuYuCallBack weiZhiQuYuCallBack;

    public interface WeiZhiQuYuCallBack {
        void getData(String s);
    }

    public WeiZhiQuYuAsyncTask(WeiZhiQuYuCallBack weiZhiQuYuCallBack) {
        this.weiZhiQuYuCallBack = weiZhiQuYuCallBack;
    }

    @Override
    protected String doInBackground(String... params) {
        String str = null;
        if (params != null && params.length > 0) {
            String city = params[0];

            JSONObject object = new JSONObject();
            // Only params[0] is used, and it goes out as cityName without a null check, so a null
            // city is put into the body as-is.
            object.put("cityName", city);

            str = HttpPostUtil.httpPost(App.WeiZhiQuYu, object, false);

            // The guard is needed because Log.i throws on a null message.
            if (str != null) {
                Log.i("str_weizhiquyu-->", str);
            }
        }
        return str;
    }

    @Override
    protected void onPostExecute(String str_result) {
        super.onPostExecute(str_result);
        // A null callback means the reply is discarded.
        if (weiZhiQuYuCallBack != null) {
            weiZhiQuYuCallBack.getData(str_result);
        }
    }
}
