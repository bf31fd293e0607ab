package inc.com.wuyin.custom_view;

import android.content.Context;

import inc.com.wuyin.dailog_library.SweetAlertDialog;

/**
 * A spinning bar with a line of text, shown while a request runs.
 */
public class ShapeLoadingDialog extends SweetAlertDialog {

    public ShapeLoadingDialog(Context context) {
        super(context, PROGRESS_TYPE);
    }

    public void setLoadingText(String text) {
        setTitleText(text);
    }
}
