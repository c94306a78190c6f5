package com.elsaro.musicalmemory.mvc.apptools;

import java.util.regex.Pattern;

/**
 * The account form checks of the log-in and sign-up screens.
 */
public class AppCommonTools {
    /** name@domain.tld: letters, digits and . _ % + - before the @, a dotted domain after it. */
    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /** 6 to 16 letters or digits. */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /** The sign-up form's check: the same rule as isEmail. */
    public static boolean checkEmail(String email) {
        return isEmail(email);
    }

    public static boolean isCorrectPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
