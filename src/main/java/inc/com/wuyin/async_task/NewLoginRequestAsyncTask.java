/*
 * Sends a mobile number and captcha from the arguments to App.NewLoginRegister. It uses
 * HttpPostUtil.sendPost rather than httpPost. The reply text reaches NewLoginRequestCallBack on
 * the UI thread.
 */
package inc.com.wuyin.async_task;

import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.HttpPostUtil;

public class NewLoginRequestAsyncTask extends AsyncTask<String, Integer, String> {

    private NewLoginRequestCallBack newLoginRequestCallBack;

    public NewLoginRequestAsyncTask(NewLoginRequestCallBack newLoginRequestCallBack) {
        this.newLoginRequestCallBack = newLoginRequestCallBack;
    }

    @Override
    protected String doInBackground(String... params) {
        String str_result = null;

        // Expects two arguments: phone number, then captcha.
        if (params != null && params.length > 0) {
            String phone = params[0];

            String yanZhengMa = params[1];

            JSONObject json_first = new JSONObject();
            json_first.put("mobile", phone);
            // The keys are "mobile" and "captcha", and no member id is sent.
            json_first.put("captcha", yanZhengMa);

            str_result = HttpPostUtil.sendPost(App.NewLoginRegister, json_first);
            Log.i("125", "新的登录注册str: -->" + str_result);
        }
        // Null when no arguments were given, and the callback then receives null.
        return str_result;
    }

    @Override
    protected void onPostExecute(String str_result) {
        super.onPostExecute(str_result);

        if (newLoginRequestCallBack != null) {
            newLoginRequestCallBack.getData(str_result);
        }
    }

    public interface NewLoginRequestCallBack {
        void getData(String result);
    }
}
