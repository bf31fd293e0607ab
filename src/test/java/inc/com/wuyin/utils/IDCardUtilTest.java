/*
 * Feeds validateIDNum one valid number and three invalid ones; a null error means the number was
 * accepted.
 */
package inc.com.wuyin.utils;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class IDCardUtilTest {

    @Test
    public void checksDigitsBirthDateAndCheckDigit() {
        // A lowercase x as the check digit passes.
        assertNull(IDCardUtil.validateIDNum("11010519491231002x").getError());
        assertNotNull(IDCardUtil.validateIDNum("110105194912310021").getError());
        // Month 13 in the birth date is refused.
        assertNotNull(IDCardUtil.validateIDNum("110105194913310020").getError());
        assertNotNull(IDCardUtil.validateIDNum("1101051949123100AX").getError());
    }
}
