/*
 * Lets the user write a comment on a story and posts it to the server. onCreate reads the story id
 * from the launching intent, and findView wires up the back and publish controls. A publish click
 * copies the edit text into fabiaoText and, if it is non-empty, starts the AddRoomComments task.
 * That task builds a JSON body from the cached user id, storyId and the encoded text on a
 * background thread. Back on the UI thread it hides the progress indicator and toasts the server's
 * des field, closing the screen only when msg is "ok"; storyId and fabiaoText must both be set
 * before execute, since the task reads them.
 */
package inc.com.wuyin.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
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

public class FaStoryDiscussActivity extends BaseActivity implements View.OnClickListener{
    private EditText editText;
    private ImageView image_back;
    private TextView fabiao_btn;
    private String storyId;
    private String fabiaoText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag exists only from API 19, so older devices skip it.
        if (android.os.Build.VERSION.SDK_INT >= 19 ){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_fa_story_discuss);
        Intent intent = getIntent();
        // This is null if the caller left out the extra; the value is sent unchanged as contactId.
        storyId = intent.getStringExtra("storyId");
        findView();
    }

    /**
     * Must run after setContentView, because findViewById looks up views in the inflated layout.
     */
    public void findView(){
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
                // The text is captured here on the UI thread, so the background task reads a plain
                // string and never touches the view.
                fabiaoText =  editText.getText().toString();
                // Only the length is checked, so whitespace-only text such as "  " (length 2) is
                // still submitted.
                if (fabiaoText.length()>0){
                    AddRoomComments addRoomComments = new AddRoomComments();
                    addRoomComments.execute();
                }else {
                    Toast.makeText(this, "评论内容不为空！",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    public void editTextListener(EditText edit){
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean b = false;
                if ((textView.getText()!=null)&&(textView.getText().length()>0)&&(actionId == EditorInfo.IME_ACTION_SEARCH)){
                    String search = textView.getText().toString();
                    Intent intent = new Intent();
                    intent.setAction("serach_broadcast");
                    intent.putExtra("keyword", search);
                    b = true;
                }else {
                    Toast.makeText(FaStoryDiscussActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                }
                return b;
            }
        });
    }
    //判断手机返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly, and returning false leaves the key reported as
        // unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return false;
    }
    /**
     * Posts the story comment: onPreExecute shows progress, doInBackground makes the HTTP call off
     * the UI thread, and onPostExecute hides progress and handles the reply. The String params are
     * not read.
     */
    public class AddRoomComments extends AsyncTask<String, android.R.integer, String> {
        @Override
        protected String doInBackground(String... arg0) {

            String resultString = "";
            JSONObject json_addStory = new JSONObject();
            json_addStory.put("memberUserId", MyApplication.acache.getAsString("UserId"));
            json_addStory.put("contactId", storyId);
            // useType 0 and commentType 2 are fixed values sent with every story comment from this
            // screen.
            json_addStory.put("useType", 0);
            json_addStory.put("commentType", 2);
            // The text goes through Utils.encode before sending, so the server receives the
            // encoded form rather than the raw input.
            json_addStory.put("commentInfo", Utils.encode(fabiaoText));
            resultString = HttpPostUtil.httpPost(App.AddStoryComments,json_addStory,false);
            Log.i("发表故事评论", storyId+"resultString:-->"+resultString);
            return resultString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideSimpleProgress();
            Log.e("123","发表评论提交返回结果:"+result);
            // request_Judge decides whether the raw response is usable; on false a retry dialog is
            // shown and the JSON is never parsed.
            Boolean bb = StringUtils.request_Judge(result,FaStoryDiscussActivity.this);
            if (!bb){
                showSimpleHintDialog("评论交失败,请重新提交");
            } else {
                JSONObject object = JSONObject.parseObject(result);
                String msg = object.getString("msg");
                String des = object.getString("des");
                // Writing the check as "ok".equals(msg) tolerates a missing msg field: a null msg
                // falls to the else branch, and the des text is still toasted.
                if ("ok".equals(msg)) {
                    Toast.makeText(FaStoryDiscussActivity.this, des, Toast.LENGTH_SHORT).show();
                    // Only a successful post closes the screen; on failure the user stays on the
                    // screen with the typed text still in place.
                    finish();
                } else {
                    Toast.makeText(FaStoryDiscussActivity.this, des, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground and pairs with hideSimpleProgress in
            // onPostExecute.
            showSimpleProgress();
        }
    }
}
