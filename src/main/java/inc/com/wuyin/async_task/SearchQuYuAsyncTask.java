/*
 * Posts a city name to App.SearchQuYu on a background thread and returns the raw reply to the
 * callback on the UI thread. The reply is logged under two tags but not parsed.
 */
package inc.com.wuyin.async_task;

import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.HttpPostUtil;

public class SearchQuYuAsyncTask extends AsyncTask<String, Integer, String> {

    private SearchQuYuCallBack searchQuYuCallBack;

    public interface SearchQuYuCallBack {
        void getData(String s);
    }

    public SearchQuYuAsyncTask(SearchQuYuCallBack searchQuYuCallBack) {
        this.searchQuYuCallBack = searchQuYuCallBack;
    }

    @Override
    protected String doInBackground(String... params) {
        String str = null;
        if (params != null && params.length > 0) {
            String city = params[0];

            JSONObject json = new JSONObject();
            Log.i("搜索区域","city:-->"+city);
            // Only params[0] is read. It goes out under the key cityName, the same key
            // WeiZhiQuYuAsyncTask uses for its own endpoint.
            json.put("cityName",city);

            str = HttpPostUtil.httpPost(App.SearchQuYu,json,false);

            Log.i("搜索区域","str:-->"+str);
            Log.i("125", "搜索界面的位置区域: -->" + str);
        }
        return str;
    }

    @Override
    protected void onPostExecute(String str_result) {
        super.onPostExecute(str_result);
        if (searchQuYuCallBack != null) {
            searchQuYuCallBack.getData(str_result);
        }
    }
}
