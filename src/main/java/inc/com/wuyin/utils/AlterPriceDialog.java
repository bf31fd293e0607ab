package inc.com.wuyin.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import inc.com.wuyin.R;

/** Asks the host for a new price for the chosen days; the confirm button goes to the caller's listener. */
public class AlterPriceDialog extends Dialog {

    /** Read by HousingStateActivity when confirm is tapped. */
    public static EditText alterPrice;
    private final View.OnClickListener listener;

    public AlterPriceDialog(Context context, int themeResId, View.OnClickListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alter_price_dialog);
        alterPrice = (EditText) findViewById(R.id.alterPrice);
        findViewById(R.id.confirm).setOnClickListener(listener);
    }
}
