package inc.com.wuyin.calendarview;

import android.content.Context;

/**
 * The line between the months of the room pages' picker: the support library's divider.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
