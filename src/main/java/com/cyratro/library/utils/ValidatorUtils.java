/*
 * Regex format checks that return false for null input.
 */
package com.cyratro.library.utils;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class ValidatorUtils {

    /**
     * Exactly 11 digits, the first being 1; no spaces, dashes or + prefix.
     */
    private static final String REGEX_MOBILE = "^1\\d{10}$";
    /**
     * After the @ there must be a dot followed by a letters-only ending of at least 2 chars.
     */
    private static final String REGEX_EMAIL = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";

    public static boolean isMobile(String mobile) {
        return mobile != null && Pattern.matches(REGEX_MOBILE, mobile);
    }

    public static boolean isEmail(String email) {
        return email != null && Pattern.matches(REGEX_EMAIL, email);
    }
}
