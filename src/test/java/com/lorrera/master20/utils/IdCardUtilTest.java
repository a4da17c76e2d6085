/*
 * Checks IdCardUtil.isValidIdCard: 18-character ids with an upper or lower case X check character
 * and the 15-character form pass, while a wrong check character, an unknown region, month 13, a
 * birth year ahead of now, a 13-character string and null fail.
 */
package com.lorrera.master20.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.lorrera.master20.AppTestRunner;

@RunWith(AppTestRunner.class)
public class IdCardUtilTest {

    @Test
    public void acceptsOnlyIdsWithProvinceDateAndCheckCode() {
        assertTrue(IdCardUtil.isValidIdCard("11010519491231002X"));
        assertTrue(IdCardUtil.isValidIdCard("11010519491231002x"));
        // The 15-character form carries a two-digit year and no check character.
        assertTrue(IdCardUtil.isValidIdCard("110105491231002"));
        assertFalse(IdCardUtil.isValidIdCard("110105194912310021")); // wrong check code
        assertFalse(IdCardUtil.isValidIdCard("99010519491231002X")); // unknown province
        assertFalse(IdCardUtil.isValidIdCard("11010519491331002X")); // month 13
        assertFalse(IdCardUtil.isValidIdCard("11010521991231002X")); // born in the future
        assertFalse(IdCardUtil.isValidIdCard("1101051949123"));
        // Null gives false rather than an exception.
        assertFalse(IdCardUtil.isValidIdCard(null));
    }
}
