/*
 * Requests one page of the member's frequent-guest records from App.RequestPeopleInfor, with
 * member id and page number taken from the arguments. The raw reply goes to ChangZhuCallBack on
 * the UI thread.
 */
package inc.com.wuyin.async_task;

import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.HttpPostUtil;

public class ChangZhuRenAsyncTask extends AsyncTask<String, Integer, String> {

    private ChangZhuCallBack changZhuCallBack;

    public ChangZhuRenAsyncTask(ChangZhuCallBack changZhuCallBack) {
        this.changZhuCallBack = changZhuCallBack;
    }

    @Override
    protected String doInBackground(String... params) {
        String str_result = null;

        if (params != null && params.length > 0) {
            String id = params[0];
            // The page string must parse as an int. For example, "1" becomes the JSON number 1,
            // while other text throws NumberFormatException on the background thread.
            int page = Integer.valueOf(params[1]);

            JSONObject json = new JSONObject();
            json.put("memberUserId", id);
            json.put("currentPage", page);

            str_result = HttpPostUtil.httpPost(App.RequestPeopleInfor, json, false);
            Log.i("125", "常住人管理: -->" + str_result);
        }
        // Null if the argument array is null or empty, and the callback then receives null.
        return str_result;
    }

    @Override
    protected void onPostExecute(String str_result) {
        super.onPostExecute(str_result);

        if (changZhuCallBack != null) {
            changZhuCallBack.getData(str_result);
        }
    }

    public interface ChangZhuCallBack {
        void getData(String result);
    }
}
