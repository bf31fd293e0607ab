/*
 * Lets the user submit a comment tied to an order and a room, and posts it to the server. onCreate
 * reads orderId and roomId from the launching intent, and findView wires up the back and publish
 * controls. A publish click stores the non-empty edit text in fabiaoText and starts the
 * AddRoomComments task. The task sends the cached user id, orderId as contactId, roomId and the
 * encoded text on a background thread. Back on the UI thread it hides progress and toasts the
 * server's des value, finishing the screen only when msg is "ok".
 */
package inc.com.wuyin.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import inc.com.wuyin.MyApplication;
import inc.com.wuyin.R;
import inc.com.wuyin.utils.App;
import inc.com.wuyin.utils.HttpPostUtil;
import inc.com.wuyin.utils.StringUtils;
import inc.com.wuyin.utils.Utils;

public class FangDongDiscussActivity extends BaseActivity implements View.OnClickListener{
    private EditText editText;
    private ImageView image_back;
    private TextView fabiao_btn;
    private String orderId,roomId;//参数1：订单Id，参数2：房间Id；
    private String fabiaoText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag is applied only on API 19 and above.
        if (android.os.Build.VERSION.SDK_INT >= 19 ){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_fang_dong_discuss);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        // Either id may be null if its extra is absent; both are forwarded unchanged in the
        // request body.
        roomId = intent.getStringExtra("roomId");
        findView();
    }

    public void findView(){
        // These are the story-comment view ids, so activity_fang_dong_discuss must declare them or
        // the setOnClickListener calls below fail on a null view.
        image_back = (ImageView)findViewById(R.id.image_story_back);
        editText = (EditText)findViewById(R.id.story_edit);
        fabiao_btn = (TextView)findViewById(R.id.fabiao_story_button);
        image_back.setOnClickListener(this);
        fabiao_btn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_story_back:
                finish();
                break;
            case R.id.fabiao_story_button:
                fabiaoText =  editText.getText().toString();
                // Empty text shows a toast instead of sending a request, but whitespace-only input
                // passes this check.
                if (fabiaoText.length()>0){
                    AddRoomComments addRoomComments = new AddRoomComments();
                    addRoomComments.execute();
                }else {
                    Toast.makeText(this, "评论内容不为空！",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    //判断手机返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes at once, and returning false reports the key as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return false;
    }
    /**
     * Same flow as the story screen: progress is shown in onPreExecute, the request runs in
     * doInBackground, and the reply is handled in onPostExecute.
     */
    public class AddRoomComments extends AsyncTask<String, android.R.integer, String> {
        @Override
        protected String doInBackground(String... arg0) {

            String resultString = "";
            JSONObject json_addStory = new JSONObject();
            json_addStory.put("memberUserId", MyApplication.acache.getAsString("UserId"));
            // The order id is sent under the contactId key, with the room id as a separate field.
            json_addStory.put("contactId", orderId);
            json_addStory.put("roomId", roomId);
            json_addStory.put("commentInfo", Utils.encode(fabiaoText));
            resultString = HttpPostUtil.httpPost(App.AddRoomComments,json_addStory,false);
            Log.i("房东发表房间评论","resultString:-->"+resultString);
            return resultString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideSimpleProgress();
            Log.e("123","房东发表房间评论提交返回结果:"+result);
            // When request_Judge returns false, a retry dialog is shown and the response is not
            // parsed.
            Boolean bb = StringUtils.request_Judge(result,FangDongDiscussActivity.this);
            if (!bb){
                showSimpleHintDialog("评论提交失败,请重新提交");
            } else {
                JSONObject object = JSONObject.parseObject(result);
                String msg = object.getString("msg");
                String des = object.getString("des");
                // The null-safe comparison means a missing msg counts as failure; both outcomes
                // toast des, and only success closes the screen.
                if ("ok".equals(msg)) {
                    Toast.makeText(FangDongDiscussActivity.this, des, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(FangDongDiscussActivity.this, des, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showSimpleProgress();
        }
    }
}
