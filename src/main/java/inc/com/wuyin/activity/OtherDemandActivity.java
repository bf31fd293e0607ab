/*
 * Edits one free-text demand, prefilled from IssueSpaceConstants.otherDemand. Saving writes into
 * OccupancyRequireActivity.occupancyOther rather than back into IssueSpaceConstants, and closing
 * discards the edit.
 */
package inc.com.wuyin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import inc.com.wuyin.R;
import inc.com.wuyin.utils.IssueSpaceConstants;

/**
 * 其它要求: the stay's other demands, handed to OccupancyRequireActivity, which keeps them in
 * IssueSpaceConstants.otherDemand when it resumes.
 */
public class OtherDemandActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText et_demand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compile_title);
        ((TextView) findViewById(R.id.tv_title)).setText("其它要求");
        TextView save = (TextView) findViewById(R.id.title_action);
        save.setText("保存");
        et_demand = (EditText) findViewById(R.id.et_demand);
        // Shows the value already stored, so reopening this screen continues from the last saved
        // text.
        et_demand.setText(IssueSpaceConstants.otherDemand);
        findViewById(R.id.close).setOnClickListener(this);
        save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_action) {
            // Only the save button stores the text; both buttons then finish.
            OccupancyRequireActivity.occupancyOther = et_demand.getText().toString();
        }
        finish();
    }
}
