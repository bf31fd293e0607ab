package inc.com.wuyin.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;

import inc.com.wuyin.R;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.utils.StringUtils;

/**
 * 支付: shows the order number and amount OrderStateActivity passes (extras orderNum, price). Paying
 * asks the server for the order (QueryOrderByOrderNum), which answers with the order string while
 * the order awaits payment, and hands that to the payment service. The service tells the server of
 * a payment itself, so the order state screen shows it as paid when it comes back.
 */
public class PaymentActivity extends AppCompatActivity implements View.OnClickListener {
    private String orderNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        orderNum = getIntent().getStringExtra("orderNum");
        ((TextView) findViewById(R.id.payment_orderNum)).setText("订单编号: " + orderNum);
        ((TextView) findViewById(R.id.payment_price)).setText("订单总额：￥" + getIntent().getStringExtra("price"));
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.payment_pay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            finish();
        } else {
            new OrderRequest().execute();
        }
    }

    /**
     * 查询订单后调起支付
     */
    class OrderRequest extends AsyncTask<Integer, Integer, String> {
        @Override
        protected String doInBackground(Integer... params) {
            JSONObject json_add = new JSONObject();
            json_add.put("orderNum", orderNum);
            return HttpPostUtil.httpPost(App.QueryOrderByOrderNum, json_add, false);
        }

        @Override
        protected void onPostExecute(String result) {
            if (StringUtils.request_Judge(result, PaymentActivity.this)) {
                JSONObject object = JSONObject.parseObject(result);
                if ("ok".equals(object.getString("msg"))) {
                    new PayRequest().execute(object.getJSONObject("result").getString("orderInfo"));
                } else {
                    Toast.makeText(PaymentActivity.this, object.getString("des"), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    class PayRequest extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... orderInfo) {
            return new PayTask(PaymentActivity.this).payV2(orderInfo[0], true).get("resultStatus");
        }

        @Override
        protected void onPostExecute(String status) {
            // "9000" is a finished payment; anything else leaves the order unpaid
            if ("9000".equals(status)) {
                Toast.makeText(PaymentActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(PaymentActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
