/*
 * Drives DayPickerView alone. setUp gives it a 13-month model with default tag "¥100" and a
 * controller that records each reported range as "yyyy-MM-dd tag" strings and counts failed
 * selections. days() binds one month as the picker's adapter would and returns its day cells in
 * week order. A cell's index is therefore the month's first-weekday column plus the day minus 1.
 * Tests click those cells and read the recorded range and failure count.
 */
package inc.com.wuyin.calendarview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DayPickerViewTest {
    /**
     * Filled only by onDateRangeSelected, one entry per day of the range.
     */
    private final List<String> range = new ArrayList<>();
    /**
     * Counts alertSelectedFail calls.
     */
    private int fails;
    private DayPickerView picker;
    private DayPickerView.DataModel dataModel;

    @Before
    public void setUp() {
        picker = new DayPickerView(Robolectric.buildActivity(Activity.class).setup().get(), null);
        dataModel = new DayPickerView.DataModel();
        dataModel.yearStart = 2024;
        dataModel.monthStart = Calendar.FEBRUARY;
        dataModel.monthCount = 13;
        // Shown under every day's number unless dataModel.tags holds that day.
        dataModel.defTag = "¥100";
        picker.setParameter(dataModel, new DatePickerController() {
            @Override
            public void onDayOfMonthSelected(SimpleMonthAdapter.CalendarDay calendarDay) {
            }

            @Override
            public void onDateRangeSelected(List<SimpleMonthAdapter.CalendarDay> selectedDays) {
                for (SimpleMonthAdapter.CalendarDay day : selectedDays) {
                    range.add(new SimpleDateFormat("yyyy-MM-dd").format(day.getDate()) + " " + day.getTag());
                }
            }

            @Override
            public void alertSelectedFail(DatePickerController.FailEven even) {
                fails++;
            }
        });
    }

    /** The 42 day cells of the month at that position, bound as the picker binds them. */
    @SuppressWarnings("unchecked")
    private List<TextView> days(int position) {
        RecyclerView.Adapter adapter = picker.getAdapter();
        // A fresh holder on each call, so the cells show the model as it is at this call.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(picker, 0);
        adapter.bindViewHolder(holder, position);
        ViewGroup month = (ViewGroup) holder.itemView;
        List<TextView> cells = new ArrayList<>();
        // Day rows start at child 2; the rows before it are skipped.
        for (int week = 2; week < month.getChildCount(); week++) {
            for (int day = 0; day < 7; day++) {
                cells.add((TextView) ((ViewGroup) month.getChildAt(week)).getChildAt(day));
            }
        }
        return cells;
    }

    @Test
    public void laysOutMonthsFromTheirFirstWeekday() {
        List<TextView> february2024 = days(0);
        // 1 February 2024 is a Thursday; the leap year gives 29 days.
        assertEquals("", february2024.get(3).getText().toString());
        assertEquals("1\n¥100", february2024.get(4).getText().toString());
        // With day 1 at index 4, day 29 sits at 4 + 28 = 32, and index 33 is blank.
        assertEquals("29\n¥100", february2024.get(32).getText().toString());
        assertEquals("", february2024.get(33).getText().toString());
        // 1 February 2025 is a Saturday, and that February has 28 days.
        List<TextView> february2025 = days(12);
        // Day 1 at index 6 puts day 28 at 6 + 27 = 33.
        assertEquals("1\n¥100", february2025.get(6).getText().toString());
        assertEquals("28\n¥100", february2025.get(33).getText().toString());
        assertEquals("", february2025.get(34).getText().toString());
    }

    @Test
    public void reportsARangeAsAllItsDaysWithTheirTags() {
        // A tag added after setParameter must still replace the default for that day.
        SimpleMonthAdapter.CalendarDay dear = new SimpleMonthAdapter.CalendarDay("2024-02-28");
        dear.setTag("¥120");
        dataModel.tags.add(dear);
        // Index 30 is day 27 (30 - 4 + 1), and index 5 of the next month is its day 1, so the
        // range spans 4 days.
        days(0).get(30).performClick();
        days(1).get(5).performClick();
        assertEquals("[2024-02-27 ¥100, 2024-02-28 ¥120, 2024-02-29 ¥100, 2024-03-01 ¥100]", range.toString());
        assertEquals(0, fails);
    }

    @Test
    public void refusesRangesTheDataModelForbids() {
        dataModel.busyDays.add(new SimpleMonthAdapter.CalendarDay("2024-02-28"));
        dataModel.leastDaysNum = 2;
        // The busy day 28 at index 31 has no click listener, so performClick returns false.
        assertFalse(days(0).get(31).performClick());
        days(0).get(30).performClick();
        // A range across the busy day is refused: the first failure, with nothing recorded.
        days(1).get(5).performClick();
        assertEquals(1, fails);
        // One day is fewer than leastDaysNum, and a range may not run backwards.
        days(1).get(5).performClick();
        // Clicking one cell twice is the second failure; an end cell before the start (6 then 5)
        // is the third.
        days(1).get(5).performClick();
        days(1).get(6).performClick();
        days(1).get(5).performClick();
        assertEquals(3, fails);
        assertTrue(range.isEmpty());
    }
}
