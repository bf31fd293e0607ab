/*
 * Inserts three place names through one DBManager and reads the history back through a second one
 * on the same context.
 */
package inc.com.wuyin.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    @Test
    public void keepsTheHistoryNewestFirstAcrossInstances() {
        Context context = RuntimeEnvironment.getApplication();
        DBManager first = new DBManager(context);
        first.insertData("广州市天河区");
        first.insertData("深圳市");
        // Inserting a name already present leaves one copy and moves it first, so the expected
        // list has two entries.
        first.insertData("广州市天河区");
        DBManager second = new DBManager(context);
        second.queryDatas();
        assertEquals(Arrays.asList("广州市天河区", "深圳市"), second.history);
    }
}
