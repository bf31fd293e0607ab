/*
 * Builds a two-level OptionsPickerView in which each first-wheel option has its own list for the
 * second wheel. It preselects indexes 1, 2, 0 and shows the picker. The test then reads the
 * dialog: the second wheel must show the list of option 1, and submitting must hand the listener
 * the same indexes.
 */
package inc.com.wuyin.pickerview;

import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import inc.com.wuyin.R;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OptionsPickerViewTest {
    /**
     * Null until the listener runs on submit.
     */
    private int[] selected;

    @Test
    public void confirmReportsSelectedIndexesOfLinkedWheels() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ArrayList<String> days = new ArrayList<>(Arrays.asList("1", "2"));
        ArrayList<ArrayList<String>> ranges = new ArrayList<>();
        ranges.add(new ArrayList<>(Arrays.asList("a")));
        ranges.add(new ArrayList<>(Arrays.asList("x", "y", "z")));
        OptionsPickerView<String> picker = new OptionsPickerView<>(activity);
        picker.setPicker(days, ranges, true);
        // Option 1 links to x, y, z, so second index 2 is z; the third wheel has no data, so 0.
        picker.setSelectOptions(1, 2, 0);
        picker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                selected = new int[]{options1, option2, options3};
            }
        });
        picker.show();

        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker second = (NumberPicker) dialog.findViewById(R.id.options2);
        assertArrayEquals(new String[]{"x", "y", "z"}, second.getDisplayedValues());
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertArrayEquals(new int[]{1, 2, 0}, selected);
    }
}
