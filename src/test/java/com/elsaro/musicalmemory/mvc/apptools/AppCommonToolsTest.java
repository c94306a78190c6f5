/*
 * Pins the rules of AppCommonTools. An email needs one @ and a domain containing a dot, null is
 * refused, and checkEmail refuses a space. A password is 6 to 16 letters or digits, so "abc12" at
 * 5 characters fails, 17 characters fails, and spaces and symbols are refused.
 */
package com.elsaro.musicalmemory.mvc.apptools;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AppCommonToolsTest {

    @Test
    public void emailAndPasswordChecks() {
        assertTrue(AppCommonTools.isEmail("ana.lima+music@mail.example.com"));
        assertFalse(AppCommonTools.isEmail("ana.lima"));
        assertFalse(AppCommonTools.isEmail("ana@example"));
        assertFalse(AppCommonTools.isEmail("ana@@example.com"));
        assertFalse(AppCommonTools.checkEmail("ana lima@example.com"));
        assertFalse(AppCommonTools.isEmail(null));

        assertTrue(AppCommonTools.isCorrectPassword("abc123"));
        assertTrue(AppCommonTools.isCorrectPassword("ABCDEFGHIJ123456"));
        assertFalse(AppCommonTools.isCorrectPassword("abc12"));
        assertFalse(AppCommonTools.isCorrectPassword("ABCDEFGHIJ1234567"));
        assertFalse(AppCommonTools.isCorrectPassword("abc 123"));
        assertFalse(AppCommonTools.isCorrectPassword("abc-123"));
    }
}
