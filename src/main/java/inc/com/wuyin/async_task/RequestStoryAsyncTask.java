/*
 * Fetches the first page of story entries for one member on a background thread and hands the
 * parsed list to a callback on the UI thread. doInBackground posts a fastjson request body. It
 * reads the reply with org.json and maps the result array to objects through Gson. onPostExecute
 * then forwards that list, or null, to the callback given at construction.
 */
package inc.com.wuyin.async_task;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import inc.com.wuyin.bean.GuShiBean;
import inc.com.wuyin.utils.HttpPostUtil;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RequestStoryAsyncTask extends AsyncTask<String, Integer, List<GuShiBean>> {

    private RequestStoryCallBack requestStoryCallBack;

    public interface RequestStoryCallBack {
        void getData(List<GuShiBean> guShiBeans);
    }

    public RequestStoryAsyncTask(RequestStoryCallBack requestStoryCallBack) {
        this.requestStoryCallBack = requestStoryCallBack;
    }

    @Override
    protected List<GuShiBean> doInBackground(String... params) {
        // Stays null unless the reply is non-empty, its msg equals "ok" exactly, and parsing
        // succeeds, so callers must handle a null list.
        List<GuShiBean> guShiBeans = null;
        if (params != null && params.length > 0) {
            String url = params[0];
            // params[0] is the endpoint URL and params[1] the member user id. currentPage is fixed
            // at "1", so this task only ever asks for the first page.
            String userId = params[1];
            JSONObject json_person = new JSONObject();
            json_person.put("memberUserId", userId);
            json_person.put("currentPage", "1");
            Log.i("890", "主人故事memberUserId: -->" + userId);

            String str_person = HttpPostUtil.httpPost(url, json_person, false);

            Log.i("890", "主人故事: -->" + str_person);

            try {
                if (!TextUtils.isEmpty(str_person)) {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(str_person);
                    // getString throws JSONException when msg is absent, and the catch below turns
                    // that into a null result.
                    if (jsonObject.getString("msg").equals("ok")) {
                        JSONArray result = jsonObject.getJSONArray("result");
                        Log.i("890", "主人故事2: -->" + str_person);

                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the List<GuShiBean> element type,
                        // which erasure would otherwise drop, so Gson builds GuShiBean objects
                        // rather than generic maps.
                        Type type = new TypeToken<List<GuShiBean>>() {
                        }.getType();
                        guShiBeans = gson.fromJson(result.toString(), type);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return guShiBeans;
    }

    @Override
    protected void onPostExecute(List<GuShiBean> guShiBeanList) {
        super.onPostExecute(guShiBeanList);
        if (requestStoryCallBack != null) {
            requestStoryCallBack.getData(guShiBeanList);
        }
    }
}
