/*
 * Pins down StringUtils' text rules with literal inputs. The null-like checks differ in whether
 * they trim and whether the word "null" counts as empty. Masking replaces an index range with one
 * mask character per position. The ID-card helpers validate a number and read the birthday and sex
 * from an 18-digit number.
 */
package com.garneno.hol.android.jkda.common.utils;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The text rules the forms rest on: what counts as empty, masking of ID card and phone numbers,
 * and what an ID card number tells.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringUtilsTest {

    @Test
    public void emptinessRules() {
        assertTrue(StringUtils.isEmpty(null));
        // The text "NULL" counts as empty, but a lone space does not, so isEmpty does not trim.
        assertTrue(StringUtils.isEmpty("NULL"));
        assertFalse(StringUtils.isEmpty(" "));
        // isNull trims, so " null " counts; isTextEmpty does not treat the word "null" as empty.
        assertTrue(StringUtils.isNull(" null "));
        assertFalse(StringUtils.isTextEmpty("null"));
        assertEquals("", StringUtils.getText(null));
    }

    @Test
    public void masksTheMiddleOfAnIdCard() {
        String id = "110101199003071234";
        // Indices 3 up to 14 are replaced, one "*" each, giving 11 stars; "110" and "1234" are
        // kept, so the length stays 18.
        assertEquals("110***********1234", StringUtils.getReplaceText(id, 3, id.length() - 4, "*"));
    }

    @Test
    public void idCardGivesBirthdayAndSex() {
        // A trailing X check character is accepted, while a ten-digit number is rejected.
        assertTrue(StringUtils.IdCard("11010119900307123X"));
        assertFalse(StringUtils.IdCard("1101011990"));
        assertEquals("1990-03-07", StringUtils.getBirthDayByIdCard("110101199003071234"));
        // Only the 17th digit differs between the two numbers: 3 is odd and gives 男, 2 is even and
        // gives 女.
        assertEquals("男", StringUtils.getSexByIdCard("110101199003071234"));
        assertEquals("女", StringUtils.getSexByIdCard("110101199003071224"));
        // Input with no readable birthday gives "" rather than an exception.
        assertEquals("", StringUtils.getBirthDayByIdCard("abc"));
    }

    @Test
    public void phoneAndPassword() {
        assertTrue(StringUtils.idMobleNum("13800138000"));
        assertFalse(StringUtils.isMobile("1380013800"));
        assertTrue(StringUtils.isNumChars("abc123"));
        assertFalse(StringUtils.isNumChars("abc 123"));
        // The first two characters are kept, so "25岁" gives "25"; empty input gives "".
        assertEquals("25", StringUtils.substring("25岁", 2, ""));
        assertEquals("", StringUtils.substring("", 1, ""));
    }
}
