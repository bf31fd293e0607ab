/*
 * Submits a room order in the background. The caller's seven string arguments and the cached
 * "UserId" are packed into one JSON body and posted to App.AddOrder. The raw response text is
 * handed back on the UI thread through AddOrderCallBack. The guest list arrives as a JSON array
 * string and is parsed into CheckInforBean objects, so it is sent as a nested array rather than as
 * one quoted string.
 */
package inc.com.wuyin.async_task;

import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.util.LogUtils;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.bean.CheckInforBean;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.HttpPostUtil;

import java.util.List;

/**
 * 提交订单
 */

public class AddOrderAsyncTask extends AsyncTask<String, Integer, String> {

    /**
     * Receives the response text; when null, the result is dropped.
     */
    private AddOrderCallBack addOrderCallBack;

    public AddOrderAsyncTask(AddOrderCallBack addOrderCallBack) {
        this.addOrderCallBack = addOrderCallBack;
    }

    @Override
    protected String doInBackground(String... params) {
        String str_result = null;

        // Only a null or empty argument array is guarded. The reads below expect seven values in
        // this order: room id, start time, end time, guest list JSON, the value sent as couponId
        // and isComment, price and total price.
        if (params != null && params.length > 0) {
            String id = MyApplication.acache.getAsString("UserId");
            String roomId = params[0];
            String startTime = params[1];
            String endTime = params[2];
            String orderUserList  = params[3];
            Log.i("125", "入住人集合"+orderUserList);
            List<CheckInforBean> strs = JSONObject.parseArray(orderUserList, CheckInforBean.class);
            String isComment = params[4];
            String price = params[5];
            String totalPrice = params[6];

            JSONObject json_first = new JSONObject();
            json_first.put("roomId", roomId);
            json_first.put("startTime", startTime);
            json_first.put("endTime", endTime);
            json_first.put("memberUserId", id);
            json_first.put("orderUserList", strs);
            // params[4] fills both couponId and isComment.
            json_first.put("couponId", isComment);
            json_first.put("isComment", isComment);
            json_first.put("price", price);
            // The seventh argument goes out under the key rentPrice.
            json_first.put("rentPrice", totalPrice);

            str_result = HttpPostUtil.httpPost(App.AddOrder, json_first, false);
            LogUtils.e("    提交订单str: -->   " + App.AddOrder +"        "+json_first);
        }
        // Null when no arguments were given, and the callback then receives null.
        return str_result;
    }

    @Override
    protected void onPostExecute(String str_result) {
        super.onPostExecute(str_result);

        if (addOrderCallBack != null) {
            addOrderCallBack.getData(str_result);
        }
    }

    public interface AddOrderCallBack {
        void getData(String result);
    }
}
