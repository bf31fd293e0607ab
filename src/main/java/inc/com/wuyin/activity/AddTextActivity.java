package inc.com.wuyin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import inc.com.wuyin.R;

/**
 * 添加文字: types one text block of a story; saving hands it back through
 * AddMasterStoryActivity.addText, which AddMasterStoryActivity reads on its next resume.
 */
public class AddTextActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText addText_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        addText_content = (EditText) findViewById(R.id.addText_content);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.title_action).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_action) {
            AddMasterStoryActivity.addText = addText_content.getText().toString();
        }
        finish();
    }
}
