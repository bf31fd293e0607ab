package inc.com.wuyin.utils;

import android.content.Context;

/** The comment lists' divider: the support library's, one line between rows. */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
