/*
 * Checks the static validators on Contants_API against sample phone numbers, ID numbers and
 * passwords, each a plain pass or fail case.
 */
package wz.jiwawajinfu;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The phone, ID-number and password checks the forms rest on.
 */
public class ContantsApiTest {

    @Test
    public void phoneNumbers() {
        assertTrue(Contants_API.CHECK_PHONE("13812345678"));
        // An 86 prefix before the eleven digits is accepted, while a number starting with 12, or
        // one with ten or twelve digits, is refused.
        assertTrue(Contants_API.CHECK_PHONE("8615912345678"));
        assertFalse(Contants_API.CHECK_PHONE("12812345678"));
        assertFalse(Contants_API.CHECK_PHONE("1381234567"));
        assertFalse(Contants_API.CHECK_PHONE("138123456789"));
    }

    @Test
    public void idNumbersHaveFifteenOrEighteenDigits() {
        assertTrue(Contants_API.CHECK_SDCARD("110101199001011"));
        assertTrue(Contants_API.CHECK_SDCARD("110101199001011234"));
        assertFalse(Contants_API.CHECK_SDCARD("11010119900101123"));
        // Eighteen characters ending in X are refused here, just like the 17-digit number above.
        assertFalse(Contants_API.CHECK_SDCARD("11010119900101123X"));
    }

    @Test
    public void passwordsAreLettersAndDigits() {
        assertTrue(Contants_API.CHECK_PASSWORD("abcDEF123"));
        assertFalse(Contants_API.CHECK_PASSWORD("abc_123"));
        assertFalse(Contants_API.CHECK_PASSWORD(""));
    }
}
