/*
 * Search box that copies its full text on every edit into a static field in Constants. The text
 * goes to origin when the type extra is "1", to terminal when it is "2", and nowhere otherwise.
 * Nothing is returned through an intent; the text lives only in those static fields.
 */
package inc.com.wuyin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import inc.com.wuyin.R;
import inc.com.wuyin.utils.Constants;

public class AddressSearchActivity extends AppCompatActivity {
    private String type;
    private AutoCompleteTextView search_information;
    private ImageView close,clear_edittext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_search);
        initView();
        getTextChangedListener();

    }

    private void initView() {
        // Selects which Constants field receives the text; a missing extra is null and matches
        // neither value.
        type = getIntent().getStringExtra("type");
        close = (ImageView) findViewById(R.id.close);
        search_information = (AutoCompleteTextView) findViewById(R.id.search_information);//输入内容
        clear_edittext= (ImageView) findViewById(R.id.clear_edittext);//清空

        close.setOnClickListener(new View.OnClickListener() {//close
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getTextChangedListener() {
        search_information.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke overwrites the target field, so clearing the box stores an empty
                // string.
                String tv = search_information.getText().toString();
                if ("1".equals(type)){
                    Constants.origin = tv;
                }
                else if ("2".equals(type)){
                    Constants.terminal = tv;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly. Every key returns false without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
