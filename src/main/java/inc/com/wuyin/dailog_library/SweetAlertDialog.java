/*
 * Builds the dialog's layout once in the constructor and shows or hides the spinner, icon and
 * confirm button by type. Any type value other than the four constants behaves like NORMAL_TYPE.
 * The confirm button only dismisses the dialog.
 */
package inc.com.wuyin.dailog_library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import inc.com.wuyin.R;

/**
 * A small message dialog of one of four kinds: a plain message, an error (red ✕), a success
 * (green ✓), each closed with its 确定 button, or a progress spinner that its owner closes.
 */
public class SweetAlertDialog extends Dialog {
    public static final int NORMAL_TYPE = 0, ERROR_TYPE = 1, SUCCESS_TYPE = 2, PROGRESS_TYPE = 5;
    private final ProgressHelper progressHelper;

    public SweetAlertDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_sweet);
        ProgressBar bar = (ProgressBar) findViewById(R.id.sweet_progress);
        // Only PROGRESS_TYPE shows the spinner, which ProgressHelper can then colour.
        bar.setVisibility(alertType == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        progressHelper = new ProgressHelper(bar);
        TextView icon = (TextView) findViewById(R.id.sweet_icon);
        icon.setVisibility(alertType == ERROR_TYPE || alertType == SUCCESS_TYPE ? View.VISIBLE : View.GONE);
        // The text and colour are set for every type, but the icon shows only for ERROR_TYPE and
        // SUCCESS_TYPE; ERROR_TYPE gets the red ✕.
        icon.setText(alertType == SUCCESS_TYPE ? "✓" : "✕");
        icon.setTextColor(alertType == SUCCESS_TYPE ? Color.parseColor("#A5DC86") : Color.parseColor("#F27474"));
        View confirm = findViewById(R.id.sweet_confirm);
        // A progress dialog has no confirm button, so its owner must close it with dismiss().
        confirm.setVisibility(alertType == PROGRESS_TYPE ? View.GONE : View.VISIBLE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public ProgressHelper getProgressHelper() {
        return progressHelper;
    }

    /**
     * Returns the dialog so calls can be chained.
     */
    public SweetAlertDialog setTitleText(String text) {
        ((TextView) findViewById(R.id.sweet_title)).setText(text);
        return this;
    }
}
