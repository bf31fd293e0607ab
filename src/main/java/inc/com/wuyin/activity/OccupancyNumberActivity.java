/*
 * Shows a seat-count picker whose value starts at 1. The plus icon raises it and the minus icon
 * lowers it, never below 1. The chosen count is handed back by writing it as a string into the
 * static SearchActivity.renNumber. This happens both when the done icon is tapped and when the
 * back key is pressed, so the value is stored either way of leaving.
 */
package inc.com.wuyin.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import inc.com.wuyin.R;

//占座人数页面
public class OccupancyNumberActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageView occupancy_number_close;//完成按钮
    private ImageView number_add;//加按钮
    private TextView number_people;//人数textView
    private ImageView number_subtract;//减按钮
    /**
     * Stays at 1 or more, because the minus branch only decrements when the count is above 1.
     */
    private int number = 1;//占用人数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status-bar flag is added only on API 19 and later, and before
        // super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_occupancy_number);
        initView();
    }

    private void initView() {
        occupancy_number_close = (ImageView) findViewById(R.id.occupancy_number_close);
        number_add = (ImageView) findViewById(R.id.number_add);
        number_people = (TextView) findViewById(R.id.number_people);
        number_subtract = (ImageView) findViewById(R.id.number_subtract);
        String number2 = String.valueOf(number);
        number_people.setText(number2);

        occupancy_number_close.setOnClickListener(this);
        number_add.setOnClickListener(this);
        number_subtract.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.occupancy_number_close://完成按钮
                // Handed back through a static field rather than an activity result; for example,
                // three taps on plus from the start store "4".
                SearchActivity.renNumber = String.valueOf(number);
                OccupancyNumberActivity.this.finish();
                break ;
            case R.id.number_add://加按钮
                // Each tap on plus adds one with no upper limit: 1 becomes 2, then 3.
                if (number>=1){
                    number++;
                    String number2 = String.valueOf(number);
                    number_people.setText(number2);
                }else if (number==0){
                    number = 1;
                    String number2 = String.valueOf(number);
                    number_people.setText(number2);
                }
                break;
            case R.id.number_subtract://减按钮
                // At 1 the tap is ignored, so the count never drops to zero.
                if (number>1){
                    number--;
                    String number2 = String.valueOf(number);
                    number_people.setText(number2);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Back stores the count the same way as the done icon, then the key is also passed to
            // super.onKeyDown.
            SearchActivity.renNumber = String.valueOf(number);
            OccupancyNumberActivity.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
