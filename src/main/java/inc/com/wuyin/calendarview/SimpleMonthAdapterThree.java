package inc.com.wuyin.calendarview;

/**
 * The months of the room pages' picker: the range rules of SimpleMonthAdapter.
 */
public class SimpleMonthAdapterThree extends SimpleMonthAdapter {

    SimpleMonthAdapterThree(DayPickerView.DataModel dataModel, DatePickerController controller) {
        super(dataModel, controller);
    }
}
