/*
 * Edits the listing description held in IssueSpaceConstants.postExcerpt. initView loads any stored
 * text, and a TextWatcher shows the character count and cuts input past 1000 characters. Saving
 * stores the text, if it is not empty, and closes the screen.
 */
package inc.com.wuyin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import inc.com.wuyin.R;
import inc.com.wuyin.utils.IssueSpaceConstants;

/**
 * Description 发布物品-房源描述
 */
public class OtherResourcesDescribeActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backView;
    private TextView headView;
    private TextView saveView;
    private EditText requireEdit;
    private TextView editNumber;

    int MAX_LENGTH = 500; // 最多字数
    int Rest_Length = MAX_LENGTH;         //剩余字数


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resources_describe);

        initView();
    }

    private void initView() {
        backView = (ImageView) findViewById(R.id.close);
        headView = (TextView) findViewById(R.id.tv_title);
        headView.setText("房源描述");
        saveView = (TextView) findViewById(R.id.title_action);
        saveView.setText("保存");
        requireEdit = (EditText) findViewById(R.id.edit_resource_describe);
        editNumber = (TextView) findViewById(R.id.edit_number);
        // The watcher is attached before the stored text is set, so the counter shows the loaded
        // text's length from the start.
        requireEdit.addTextChangedListener(mTextWatcher);
        if (!TextUtils.isEmpty(IssueSpaceConstants.postExcerpt)) {
            requireEdit.setText(IssueSpaceConstants.postExcerpt);
        }

        backView.setOnClickListener(this);
        saveView.setOnClickListener(this);
    }

    /**
     * onTextChanged keeps the new text in temp so that afterTextChanged, which runs next for the
     * same edit, can measure its length.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;
        private CharSequence temp;

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
            // The selection is read before any deletion, because deleting and setText both move
            // it.
            editStart = requireEdit.getSelectionStart();
            editEnd = requireEdit.getSelectionEnd();

            // Past 1000 characters, the characters over the limit before the cursor are removed
            // together with any selection, and the cursor goes back to that spot. For example,
            // typing a 1001st character at the end removes [1000, 1001) and leaves the cursor at
            // 1000. The setText call runs this watcher again with the shorter text.
            if (temp.length() > 1000) {
                // Over the limit, the counter stays at 1000 instead of showing the overflowing
                // length.
                editNumber.setText("1000");
                int excess = temp.length() - 1000;
                // the cursor goes to where the removed characters began
                int tempSelection = editStart - excess;
                s.delete(tempSelection, editEnd);
                requireEdit.setText(s);
                requireEdit.setSelection(tempSelection);
            }else{
                // Within the limit, the counter shows the current length, for example "0" once the
                // field is cleared.
                editNumber.setText(temp.length()+"");
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing leaves postExcerpt unchanged.
            case R.id.close:
                finish();
                break;
            case R.id.title_action:
                // Empty text is not stored, so clearing the field and saving keeps the description
                // that was stored before.
                if(!TextUtils.isEmpty(requireEdit.getText().toString())){
                    IssueSpaceConstants.postExcerpt = requireEdit.getText().toString();
                }
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity like close, without saving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }


}
