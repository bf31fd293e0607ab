/*
 * Runs a filtered listing search on a background thread and hands the raw reply to the callback on
 * the UI thread. Seventeen positional string parameters are mapped into a fastjson request body
 * and posted to App.SearchTiaoJian. Apart from the user id default, values pass through without
 * checks.
 */
package inc.com.wuyin.async_task;

import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.HttpPostUtil;

public class SearchAsyncTask extends AsyncTask<String, Integer, String> {

    private SearchCallBack searchCallBack;

    public interface SearchCallBack {
        void getData(String s);
    }

    public SearchAsyncTask(SearchCallBack searchCallBack) {
        this.searchCallBack = searchCallBack;
    }

    @Override
    protected String doInBackground(String... params) {
        String str = null;
        // Callers must pass at least seventeen values in this fixed order: keywords, user id,
        // people count, start, end, address, page, checkbox value, span value, min price, max
        // price, city, area, two nearby coordinates, sort and label type. The length > 0 check
        // alone does not ensure that.
        if (params != null && params.length > 0) {
            String keywords = params[0];
            String currentUserId = params[1];
            // A null or empty user id is replaced, so "" is sent as currentUserId "0".
            if (currentUserId == null || currentUserId.length() < 1) {
                currentUserId = "0";
            }
            String peopleNum = params[2];
            String startTime = params[3];
            String endTime = params[4];
            String address = params[5];
            String currentPage = params[6];
            String checkBoxValue = params[7];
            String spanValue = params[8];
            String minPrice = params[9];
            String maxPrice = params[10];
            String city = params[11];
            String area = params[12];
            String nearby1 = params[13];
            String nearby2 = params[14];
            String sort = params[15];
            String labelType = params[16];

            // 房源搜索
            JSONObject object = new JSONObject();
            // Concatenating with "" turns each value into a String, so a null entry goes out as
            // the text "null". peopleNum is the one value put as-is.
            object.put("keywords", keywords + "");
            object.put("address", address + "");
            object.put("peopleNum", peopleNum);
            object.put("currentUserId", currentUserId + "");
            object.put("currentPage", currentPage + "");
            object.put("startTime", startTime + "");
            object.put("endTime", endTime + "");
            object.put("minPrice", minPrice + "");
            object.put("maxPrice", maxPrice + "");
            object.put("checkBoxValue", checkBoxValue + "");
            object.put("spanValue", spanValue + "");
            object.put("city", city + "");
            object.put("area", area + "");
            // nearby1 is sent as longitude and nearby2 as latitude, so callers must pass longitude
            // first.
            object.put("longitude", nearby1 + "");
            object.put("latitude", nearby2 + "");
            object.put("sort",sort+"");

            object.put("labelType",labelType+"");

            Log.e("f房源筛选object-->", object.toJSONString());

            str = HttpPostUtil.httpPost(App.SearchTiaoJian, object, false);

            // Logging is skipped on a null reply because Log.i throws on a null message.
            if (str != null) {
                Log.i("str_serach-->", str);
                Log.i("str_serach-->address", address + "");
            }

        }
        return str;
    }

    @Override
    protected void onPostExecute(String str_result) {
        super.onPostExecute(str_result);
        if (searchCallBack != null) {
            searchCallBack.getData(str_result);
        }
    }
}
