package inc.com.wuyin.calendarview;

/**
 * What the room pages' picker (DayPickerViewThree) reports; as DatePickerController.
 */
public interface DatePickerControllerThree extends DatePickerController {
}
