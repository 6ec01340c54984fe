/*
 * Checks the VIN and phone format checks in PasswordUtils, each with one valid input and invalid
 * inputs close to it.
 */
package com.honeywell.cardiagnose.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PasswordUtilsTest {

    @Test
    public void vinIs17CharactersWithoutIOQ() {
        assertTrue(PasswordUtils.isVin("LSVAB4187C2123456"));
        // 16 characters, one short.
        assertFalse(PasswordUtils.isVin("LSVAB4187C212345"));
        // 17 characters, but it ends in O.
        assertFalse(PasswordUtils.isVin("LSWRQ7996U492307A"));
        // The valid VIN in lowercase is refused.
        assertFalse(PasswordUtils.isVin("lsvab4187c2123456"));
    }

    @Test
    public void phoneIsAnElevenDigitMobileNumber() {
        assertTrue(PasswordUtils.isPhone("13812345678"));
        // Ten digits, one short.
        assertFalse(PasswordUtils.isPhone("1381234567"));
        // Eleven digits, but starting with 12 is refused.
        assertFalse(PasswordUtils.isPhone("12812345678"));
        assertFalse(PasswordUtils.isPhone("2381234567a"));
    }
}
