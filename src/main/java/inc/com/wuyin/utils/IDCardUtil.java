/*
 * Validates an ID number by checking the rules in turn and stopping at the first failure; it
 * returns a Result carrying that rule's message, or a null error once every rule passes.
 */
package inc.com.wuyin.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Checks an 18-digit resident ID number: digits, birth date and check digit. */
public class IDCardUtil {

    /**
     * The weighted sum of the first 17 digits, mod 11, indexes CHECK_CODES for the expected last
     * character, e.g. remainder 2 gives 'X'.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static Result validateIDNum(String id) {
        if (id == null || id.length() != 18) {
            return new Result("身份证号码应为18位");
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            char c = id.charAt(i);
            if (c < '0' || c > '9') {
                return new Result("身份证号码前17位应为数字");
            }
            sum += (c - '0') * WEIGHTS[i];
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects dates such as month 13 or February 30 instead of rolling them
        // into later dates.
        format.setLenient(false);
        try {
            if (format.parse(id.substring(6, 14)).after(new Date())) {
                return new Result("身份证号码出生日期无效");
            }
        } catch (ParseException e) {
            return new Result("身份证号码出生日期无效");
        }
        // Upper-casing first lets a lower-case 'x' pass as well.
        if (Character.toUpperCase(id.charAt(17)) != CHECK_CODES.charAt(sum % 11)) {
            return new Result("身份证号码校验位不正确");
        }
        return new Result(null);
    }
}
