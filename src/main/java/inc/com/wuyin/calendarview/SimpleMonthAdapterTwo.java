package inc.com.wuyin.calendarview;

/**
 * The months of the search date picker: the range rules of SimpleMonthAdapter.
 */
public class SimpleMonthAdapterTwo extends SimpleMonthAdapter {

    SimpleMonthAdapterTwo(DayPickerView.DataModel dataModel, DatePickerController controller) {
        super(dataModel, controller);
    }
}
