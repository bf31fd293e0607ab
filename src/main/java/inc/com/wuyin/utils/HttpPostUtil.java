package inc.com.wuyin.utils;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a JSON body to the app's server and returns the reply text. When the server can't be
 * reached it returns "NetError", the offline marker that StringUtils.request_Judge and the login
 * screens check.
 */
public class HttpPostUtil {

    /** Every caller passes false; the JSON is posted the same way as sendPost does. */
    public static String httpPost(String url, JSONObject json, boolean flag) {
        return sendPost(url, json);
    }

    public static String sendPost(String url, JSONObject json) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(json.toJSONString().getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.e("HttpPostUtil " + url + " " + e);
            return "NetError";
        }
    }
}
