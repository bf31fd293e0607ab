package inc.com.wuyin.calendarview;

/**
 * What the search picker (DayPickerViewTwo) reports; as DatePickerController.
 */
public interface DatePickerControllerTwo extends DatePickerController {
}
