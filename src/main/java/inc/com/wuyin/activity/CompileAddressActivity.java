/*
 * Edits the room's address fields, each prefilled from its static IssueSpaceConstants value, and
 * writes all nine back together on save. Those statics are the only state this screen shares;
 * closing without saving leaves them untouched. Every field, longitude and latitude included, is
 * stored as raw text with no parsing or checks.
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
 * 编辑地址: the room's province, city, area, street address, house number, position (longitude,
 * latitude), traffic and surroundings, kept in IssueSpaceConstants on save.
 */
public class CompileAddressActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The nine inputs map one-to-one onto IssueSpaceConstants fields of the same names.
     */
    private EditText province, city, area, address, houseNumber, longitude, latitude, traffic, around;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compile_address);
        ((TextView) findViewById(R.id.tv_title)).setText("编辑地址");
        TextView save = (TextView) findViewById(R.id.title_action);
        save.setText("保存");
        province = field(R.id.et_province, IssueSpaceConstants.province);
        city = field(R.id.et_city, IssueSpaceConstants.city);
        area = field(R.id.et_area, IssueSpaceConstants.area);
        address = field(R.id.et_address, IssueSpaceConstants.address);
        houseNumber = field(R.id.et_houseNumber, IssueSpaceConstants.houseNumber);
        longitude = field(R.id.et_longitude, IssueSpaceConstants.longitude);
        latitude = field(R.id.et_latitude, IssueSpaceConstants.latitude);
        traffic = field(R.id.et_traffic, IssueSpaceConstants.traffic);
        around = field(R.id.et_around, IssueSpaceConstants.around);
        findViewById(R.id.close).setOnClickListener(this);
        save.setOnClickListener(this);
    }

    /**
     * Finds an EditText by id and prefills it, so each field is bound and filled in one call; a
     * null value shows as an empty field.
     */
    private EditText field(int id, String value) {
        EditText editText = (EditText) findViewById(id);
        editText.setText(value);
        return editText;
    }

    @Override
    public void onClick(View v) {
        // Only the save button copies the fields back; both buttons then reach finish().
        if (v.getId() == R.id.title_action) {
            IssueSpaceConstants.province = province.getText().toString();
            IssueSpaceConstants.city = city.getText().toString();
            IssueSpaceConstants.area = area.getText().toString();
            IssueSpaceConstants.address = address.getText().toString();
            IssueSpaceConstants.houseNumber = houseNumber.getText().toString();
            IssueSpaceConstants.longitude = longitude.getText().toString();
            IssueSpaceConstants.latitude = latitude.getText().toString();
            IssueSpaceConstants.traffic = traffic.getText().toString();
            IssueSpaceConstants.around = around.getText().toString();
        }
        finish();
    }
}
