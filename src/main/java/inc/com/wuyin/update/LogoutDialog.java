package inc.com.wuyin.update;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import inc.com.wuyin.R;

/**
 * A dialog with a title, a message and two buttons (ids btn_logout_cancle and
 * btn_logout_confirm), both handed to the listener, which tells them apart by id.
 */
public class LogoutDialog extends Dialog {

    public LogoutDialog(Context context) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_alert);
    }

    public void setOnLogoutClickListener(final OnLogoutClickListener listener, String message, String title) {
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        TextView text = new TextView(getContext());
        text.setText(message);
        ((ViewGroup) findViewById(R.id.dialog_content)).addView(text);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.logoutOnClick(v);
            }
        };
        findViewById(R.id.btn_logout_cancle).setOnClickListener(click);
        findViewById(R.id.btn_logout_confirm).setOnClickListener(click);
    }

    public interface OnLogoutClickListener {
        void logoutOnClick(View v);
    }
}
