package inc.com.wuyin.custom_view;

import android.content.Context;

/**
 * The CustomAlertDialog that asks a visitor to log in; the caller gives both buttons.
 */
public class LoginDialog extends CustomAlertDialog {

    public LoginDialog(Context context) {
        super(context);
        setTitle("你还未登录，请登录");
    }

    @Override
    public LoginDialog builder(double widthRatio) {
        super.builder(widthRatio);
        return this;
    }
}
