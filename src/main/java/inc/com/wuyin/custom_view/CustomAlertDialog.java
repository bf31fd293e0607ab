package inc.com.wuyin.custom_view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import inc.com.wuyin.R;

/**
 * A dialog with a title, a body view and two buttons, set up by chained calls. The negative
 * button closes the dialog and then runs its listener; the positive one only runs its listener,
 * which closes the dialog when its work is done.
 */
public class CustomAlertDialog {
    private final Context context;
    private final Dialog dialog;
    private final View layout;

    public CustomAlertDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.MyDialog);
        layout = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
        dialog.setContentView(layout);
    }

    /** Makes the dialog the given share of the screen's width wide. */
    public CustomAlertDialog builder(double widthRatio) {
        dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public CustomAlertDialog setTitle(String title) {
        ((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
        return this;
    }

    public CustomAlertDialog setView(TextView view) {
        ((ViewGroup) layout.findViewById(R.id.dialog_content)).addView(view);
        return this;
    }

    public CustomAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        Button button = (Button) layout.findViewById(R.id.btn_logout_cancle);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(v);
            }
        });
        return this;
    }

    public CustomAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        Button button = (Button) layout.findViewById(R.id.btn_logout_confirm);
        button.setText(text);
        button.setOnClickListener(listener);
        return this;
    }

    public CustomAlertDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
