/*
 * Adds two occupants on the select screen through ChangZhuPersonEditActivityTest.add and checks
 * that each appears once in the list.
 */
package inc.com.wuyin.activity;

import android.widget.ListView;

import inc.com.wuyin.R;
import inc.com.wuyin.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SelectPeopleActivityTest {

    @Test
    public void listsEachAddedOccupantOnce() {
        Screens.login("13800006004");
        SelectPeopleActivity screen = Screens.start(SelectPeopleActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.lv_select);
        ChangZhuPersonEditActivityTest.add(screen, R.id.rela_select_add, "张三", "110101199003071234");
        // The adapter may still be null before the first load.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        ChangZhuPersonEditActivityTest.add(screen, R.id.rela_select_add, "李四", "11010119920506234X");
        // Waits for at least 2, so a duplicated row fails the exact assert below instead of timing
        // out.
        Screens.waitFor(() -> list.getAdapter().getCount() >= 2);
        assertEquals(2, list.getAdapter().getCount());
    }
}
