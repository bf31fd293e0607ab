/*
 * Loads a user's profile and turns it into a PersonInfoBean in the background, so the callback
 * receives an object rather than text. The response is parsed with org.json and its "result" field
 * is read as a string. Gson then maps that string onto PersonInfoBean. A missing argument, an
 * empty response or a JSONException yields null.
 */
package inc.com.wuyin.async_task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.util.LogUtils;

import inc.com.wuyin.bean.PersonInfoBean;
import inc.com.wuyin.utils.HttpPostUtil;

import java.lang.reflect.Type;

import org.json.JSONException;

/**
 * 个人信息
 */

public class GetPersonInfoAsyncTask extends AsyncTask<String, Integer, PersonInfoBean> {

    private GetPersonInfoCallBack getPersonInfoCallBack;

    public GetPersonInfoAsyncTask(GetPersonInfoCallBack getPersonInfoCallBack) {
        this.getPersonInfoCallBack = getPersonInfoCallBack;
    }

    @Override
    protected PersonInfoBean doInBackground(String... params) {
        // Expects the URL first and the user id second.
        if (params != null && params.length > 0) {
            String url = params[0];

            String userId = params[1];

            JSONObject json_person = new JSONObject();
            // The user id is sent under the key "id", not memberUserId.
            json_person.put("id", userId);

            String str_person = HttpPostUtil.httpPost(url, json_person, false);
            try {
                // A null or empty response skips parsing and falls through to return null.
                if (!TextUtils.isEmpty(str_person)) {
                    org.json.JSONObject jsonObject_person = new org.json.JSONObject(str_person);
                    // getString throws JSONException when "result" is absent, and the catch below
                    // handles it.
                    String result = jsonObject_person.getString("result");
                    LogUtils.e("      个人信息: -->    "+str_person);

                    Gson gson = new Gson();
                    // The TypeToken supplies the target type; for this non-generic bean it matches
                    // PersonInfoBean.class.
                    Type type = new TypeToken<PersonInfoBean>() {
                    }.getType();

                    return gson.fromJson(result, type);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Reached when arguments are missing, the response is empty or a JSONException is caught.
        return null;
    }

    @Override
    protected void onPostExecute(PersonInfoBean personInfoBean) {
        super.onPostExecute(personInfoBean);

        if (getPersonInfoCallBack != null) {
            getPersonInfoCallBack.getData(personInfoBean);
        }
    }

    public interface GetPersonInfoCallBack {
        void getData(PersonInfoBean result);
    }
}
