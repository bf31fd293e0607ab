/*
 * A row of a "-" button, a number field and a "+" button. Each tap reads the field, steps the
 * number by one while keeping it between 0 and goods_storage, and writes it back.
 */
package inc.com.wuyin.custom_view;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A count from 0 up to the given stock, typed in or stepped with "-" and "+".
 */
public class AmountView extends LinearLayout implements View.OnClickListener {
    private final Button btnDecrease, btnIncrease;
    private final EditText etAmount;
    /**
     * The ceiling for "+". Until it is set it is 0, so "+" changes nothing.
     */
    private int goods_storage;

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        btnDecrease = addButton("-");
        etAmount = new EditText(context);
        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        etAmount.setGravity(Gravity.CENTER);
        etAmount.setMinEms(2);
        addView(etAmount);
        btnIncrease = addButton("+");
    }

    private Button addButton(String text) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(this);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    public void setContent(String content) {
        etAmount.setText(content);
    }

    public String getETContent() {
        return etAmount.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // An empty field counts as 0.
        int amount = TextUtils.isEmpty(getETContent()) ? 0 : Integer.parseInt(getETContent());
        // A typed number above goods_storage is not lowered here; "+" just will not raise it
        // further.
        if (v == btnDecrease && amount > 0) {
            amount--;
        } else if (v == btnIncrease && amount < goods_storage) {
            amount++;
        }
        // Writes back even when the number did not change, so an empty field becomes "0".
        setContent(String.valueOf(amount));
    }
}
