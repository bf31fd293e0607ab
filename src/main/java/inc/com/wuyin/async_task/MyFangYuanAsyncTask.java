/*
 * Fetches one page of the member's rooms from App.MyRoom, with member id and page string taken
 * from the arguments. The raw reply text goes to MyFangYuanCallBack on the UI thread.
 */
package inc.com.wuyin.async_task;

import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.HttpPostUtil;

/**
 * 我的房源
 */

public class MyFangYuanAsyncTask extends AsyncTask<String, Integer, String> {

    private MyFangYuanCallBack myFangYuanCallBack;

    public MyFangYuanAsyncTask(MyFangYuanCallBack myFangYuanCallBack) {
        this.myFangYuanCallBack = myFangYuanCallBack;
    }

    /**
     * Does nothing before the request starts.
     */
    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(String... params) {
        // There is no null or length check here, so both the member id and the page must be
        // present.
        String memberUserId = params[0];
        String current = params[1];
        JSONObject json_add = new JSONObject();
        json_add.put("memberUserId", memberUserId);
        // The page stays a string in the JSON.
        json_add.put("currentPage", current);
        String result = HttpPostUtil.httpPost(App.MyRoom, json_add, false);

        Log.e("123", "我的房源-->" + result);
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        if (myFangYuanCallBack != null) {
            myFangYuanCallBack.getData(result);
        }
    }

    public interface MyFangYuanCallBack {
        void getData(String result);
    }
}
