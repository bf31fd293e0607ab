/*
 * Colours the indeterminate spinner of a ProgressBar.
 */
package inc.com.wuyin.dailog_library;

import android.graphics.PorterDuff;
import android.widget.ProgressBar;

/**
 * Colours the spinner of a SweetAlertDialog.
 */
public class ProgressHelper {
    private final ProgressBar bar;

    ProgressHelper(ProgressBar bar) {
        this.bar = bar;
    }

    public void setBarColor(int color) {
        // SRC_IN keeps the spinner's shape and paints it entirely in the given colour.
        bar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
