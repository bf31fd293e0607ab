// Stand-in for Alipay's PayTask, the payment service (a billing service, not rebuilt): it takes no
// money and answers unpaid (resultStatus "4000"). Only a test may set it paid: it then answers
// "9000" and, as the service does, tells the merchant's server at the order string's notify_url.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean paid;

    public PayTask(Activity activity) {
    }

    /** orderInfo: out_trade_no=..&total_amount=..&notify_url=.. (URL-encoded values). Blocks: call off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "4000");
        if (paid) {
            try {
                Map<String, String> order = new HashMap<>();
                for (String pair : orderInfo.split("&")) {
                    order.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(("{\"out_trade_no\":\"" + order.get("out_trade_no") + "\",\"total_amount\":\"" + order.get("total_amount")
                        + "\",\"trade_status\":\"TRADE_SUCCESS\"}").getBytes("UTF-8"));
                out.close();
                conn.getResponseCode();
            } catch (Exception e) {
                result.put("resultStatus", "6002");
            }
        }
        return result;
    }
}
