/*
 * Fragment for an Alipay withdrawal request. A click on the withdraw button reads the account,
 * amount and real-name fields into instance strings and checks them in order, stopping at the
 * first failure with a toast. When every check passes, an AsyncTask posts the values as JSON on a
 * background thread. It then shows the server's outcome in a dialog, with the progress dialog
 * inherited from BaseFragment shown before the request and hidden after it.
 */
package inc.com.wuyin.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.utils.StringUtils;

public class AlipayFragment extends BaseFragment implements View.OnClickListener{
    private EditText et_zhanghao;
    private EditText et_jine;
    private EditText et_name;
    private TextView tv_tixian;
    /**
     * These fields are filled on the UI thread in onClick and read later by TiXianAsyncTask on its
     * worker thread.
     */
    private String str_zhanghao;
    private String str_jine;
    private String str_name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alipay,container,false);
        et_zhanghao = (EditText) view.findViewById(R.id.fragement_alipay_zhanghao);
        et_jine = (EditText) view.findViewById(R.id.fragement_alipay_jine);
        et_name = (EditText) view.findViewById(R.id.fragement_alipay_name);
        tv_tixian = (TextView) view.findViewById(R.id.withdrawals_alipaybutton);
        tv_tixian.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.withdrawals_alipaybutton:
                str_zhanghao = et_zhanghao.getText().toString();
                str_jine = et_jine.getText().toString();
                str_name = et_name.getText().toString();
                if (TextUtils.isEmpty(str_zhanghao)){
                    Toast.makeText(getActivity(), "请输入支付宝账号",Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(str_jine)){
                    Toast.makeText(getActivity(), "请输入提现金额",Toast.LENGTH_SHORT).show();
                    break;
                }
                try {
                    // The parsed value is discarded; this call only rejects non-numeric text such
                    // as "abc". Float.valueOf also accepts forms such as "1e3" or "5f".
                    Float.valueOf(str_jine);
                } catch (NumberFormatException e) {
                    Toast.makeText(getActivity(), "请输入正确的提现金额",Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(str_name)){
                    Toast.makeText(getActivity(), "请输入支付宝真实姓名",Toast.LENGTH_SHORT).show();
                    break;
                }
                // Reached only after all three inputs are non-empty and the amount is a number.
                new TiXianAsyncTask().execute();
                break;
            default:
                break;
        }
    }

    class TiXianAsyncTask extends AsyncTask<String, Integer, String>{
        @Override
        protected String doInBackground(String... params) {
            JSONObject json_TiXian = new JSONObject();
            // The user id comes from the application's cache under the key "UserId". It may be
            // null if nothing was stored there.
            json_TiXian.put("id", MyApplication.acache.getAsString("UserId"));
            if(str_jine!=null&&str_jine.length()>0){
                // The amount is sent as a float, so "12.5" is sent as 12.5.
                json_TiXian.put("balance", Float.valueOf(str_jine));
            }else{
                // When the amount string is null or empty, a balance of 0 is sent.
                json_TiXian.put("balance", 0);
            }
            json_TiXian.put("origin",0);
            json_TiXian.put("alipay", str_zhanghao);
            json_TiXian.put("realName", str_name);
            // Runs off the UI thread. The raw response string is handed to onPostExecute.
            String str_TiXian = HttpPostUtil.httpPost(App.TiXian, json_TiXian, false);
            Log.i("125", "str_TiXian: -->"+str_TiXian);
            return str_TiXian;
        }

        @Override
        protected void onPostExecute(String str_result) {
            super.onPostExecute(str_result);
            // Hides the progress dialog shown in onPreExecute, whatever the result.
            hideSimpleProgress();
            Log.e("123", "提现返回结果:" + str_result);
            // If StringUtils.request_Judge rejects the response, a generic failure dialog is shown
            // and the JSON is never parsed.
            Boolean bb=  StringUtils.request_Judge(str_result,getActivity());
            if(!bb){
                showSimpleHintDialog("提现失败,请重新提交");
            }else {
                JSONObject object= JSONObject.parseObject(str_result);
                String msg=object.getString("msg");
                String des=object.getString("des");
                // Only a msg of exactly "ok" counts as success. In that case des is shown in both
                // a dialog and a toast; any other msg puts des after a failure prefix.
                if("ok".equals(msg)){
                    showSimpleHintDialog(des);
                    Toast.makeText(getActivity(), des,Toast.LENGTH_SHORT).show();
                }else {
                    showSimpleHintDialog("提现失败: "+des);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the non-cancelable progress dialog
            // blocks input during the request.
            showSimpleProgress();
        }
    }
}
