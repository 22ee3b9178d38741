/*
 * Checks StringTools' helpers: phone numbers split by their length and prefix, distances and money
 * formatted in the default locale, and EUC-KR bytes decoded up to a zero byte.
 */
package com.cysavan.food.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.Charset;
import java.util.Locale;

import org.junit.Test;

public class StringToolsTest {

    @Test
    public void phoneNumbersAreSplitByTheirLength() {
        // A 02 prefix keeps two digits and the middle group takes three or four as the length
        // allows; other numbers keep three prefix digits; 1234 comes back as the digits followed
        // by two empty groups.
        assertEquals("02-123-4567", StringTools.formatPhoneNumber("021234567"));
        assertEquals("02-1234-5678", StringTools.formatPhoneNumber("0212345678"));
        assertEquals("031-123-4567", StringTools.formatPhoneNumber("0311234567"));
        assertEquals("010-1234-5678", StringTools.formatPhoneNumber("01012345678"));
        assertEquals("050-1234-5678", StringTools.formatPhoneNumber("05012345678"));
        assertEquals("1234--", StringTools.formatPhoneNumber("1234"));
    }

    @Test
    public void distancesPickTheirUnitBeforeRounding() {
        Locale locale = Locale.getDefault();
        // Forced to US so that the grouping comma and decimal point are fixed; restored in finally
        // so that later tests keep their own locale.
        Locale.setDefault(Locale.US);
        try {
            // 999.96 rounds to 1,000 yet stays in metres because the unit is picked from the raw
            // value, which is below 1000; 1534.2 m becomes 1.534 km, shown with one decimal.
            assertEquals("1,000 m", StringTools.formatDistance(999.96, 1));
            assertEquals("1.5 km", StringTools.formatDistance(1534.2, 1));
            assertEquals("12,000", StringTools.formatMoney(12000));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void euckrTextEndsAtItsNul() {
        // The data array is laid out as one leading byte, the encoded text with its trailing
        // space, a zero byte, then x. Reading from 1 stops at the zero and drops the space;
        // reading from the zero, or from the end, gives an empty string.
        byte[] text = "가나 ".getBytes(Charset.forName("EUC-KR"));
        byte[] data = new byte[text.length + 3];
        System.arraycopy(text, 0, data, 1, text.length);
        data[text.length + 2] = 'x';
        assertEquals("가나", StringTools.getString(data, 1));
        assertEquals("", StringTools.getString(data, text.length + 1));
        assertEquals("", StringTools.getString(data, data.length));
        // A null array gives null with an offset but an empty string from the one-argument form.
        assertNull(StringTools.getString(null, 0));
        assertEquals("가나", StringTools.getString(text));
        assertEquals("", StringTools.getString(null));
    }
}
