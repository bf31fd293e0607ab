/*
 * Edits a personal signature limited to 20 characters, shows a live character count, and returns
 * the text to the caller. The TextWatcher records the current text in onTextChanged and, in
 * afterTextChanged, either updates the count or trims the excess before the cursor. Confirming
 * rejects empty text and text flagged by StringUtils.isEmojiCharacter with a toast. Otherwise it
 * returns the text under the extra "sign" with result code -1, which is RESULT_OK.
 */
package inc.com.wuyin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import inc.com.wuyin.R;
import inc.com.wuyin.utils.StringUtils;

public class SignActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText editlable;
    private TextView title;
    private ImageView back;
    private TextView save;

    /**
     * Shows how many characters are typed, capped at 20.
     */
    private TextView editNumber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        initView();
    }

    private void initView() {
        editlable= (EditText) findViewById(R.id.ed_sign);
        title= (TextView) findViewById(R.id.tv_title);
        title.setText("个性签名");
        back= (ImageView) findViewById(R.id.close);
        save= (TextView) findViewById(R.id.title_action);
        editNumber= (TextView) findViewById(R.id.edit_number);
        save.setText("确定");

        editlable.addTextChangedListener(mTextWatcher);
        back.setOnClickListener(this);
        save.setOnClickListener(this);
    }

    TextWatcher mTextWatcher= new TextWatcher() {
        // Latest text seen by onTextChanged; afterTextChanged uses its length.
        private CharSequence temp;
        private int editStart;
        private int editEnd;
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            temp=s;
        }
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void afterTextChanged(Editable s) {
            editStart=editlable.getSelectionStart();
            editEnd=editlable.getSelectionEnd();
            // Above 20 characters, the characters over the limit before the cursor are removed.
            // With 21 characters and the cursor at 21, it deletes range 20 to 21.
            if ( temp.length() > 20) {
                editNumber.setText("20");
                // Moves back from the cursor by the overflow. For example, pasting 5 characters at
                // position 10 into 18 gives 23 with the cursor at 15. The overflow is 3, so range
                // 12 to 15 is deleted and the first 2 pasted characters stay.
                int tempSelection = editStart - (temp.length() - 20);
                s.delete(tempSelection, editEnd);
                // Both the delete and setText change the text again, so the watcher runs again.
                // With at most 20 characters it takes the count branch.
                editlable.setText(s);
                // setText moves the cursor, so it is put back where the deletion started.
                editlable.setSelection(tempSelection);
            }else{
                editNumber.setText(temp.length()+"");
            }
        }
    };
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close:
                finish();
                break;
            case R.id.title_action:
                String sign=editlable.getText().toString();
                if(sign!=null&&sign.length()>0) {
                    Boolean biaoqing=StringUtils.isEmojiCharacter(sign.subSequence(0,sign.length()));
                    if(biaoqing){
                        Log.e("发布的表情是:",sign);
                        StringUtils.showToast(getApplicationContext(), "暂时不支持表情输入", 1000);
                    }else{
                        Intent intent = new Intent();
                        intent.putExtra("sign", sign);
                        // -1 equals RESULT_OK, so callers checking RESULT_OK receive the
                        // signature.
                        setResult(-1, intent);
                        finish();
                    }


                }else{
                    StringUtils.showToast(getApplicationContext(),"签名不能为空",1000);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            finish();
        }
        return false;
    }

}
