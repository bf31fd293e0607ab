/*
 * Stores a string under a key, reads it back through a fresh ACache.get call, then clears and
 * expects null.
 */
package inc.com.wuyin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ACacheTest {

    @Test
    public void valuesOutliveTheInstanceUntilClear() {
        Context context = RuntimeEnvironment.getApplication();
        ACache.get(context).put("UserId", "1001");
        assertEquals("1001", ACache.get(context).getAsString("UserId"));
        // After clear the key must read as null, not the old value.
        ACache.get(context).clear();
        assertNull(ACache.get(context).getAsString("UserId"));
    }
}
