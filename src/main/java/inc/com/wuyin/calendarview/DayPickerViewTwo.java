package inc.com.wuyin.calendarview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The search date picker: a DayPickerView with its own adapter type.
 */
public class DayPickerViewTwo extends DayPickerView {

    public DayPickerViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    SimpleMonthAdapter newAdapter(DataModel dataModel, DatePickerController controller) {
        return new SimpleMonthAdapterTwo(dataModel, controller);
    }
}
