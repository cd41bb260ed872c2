/*
 * Null-safe blank checks where null, empty or text that trim() reduces to nothing all count as
 * blank.
 */
package com.cyratro.library.utils;

/**
 * 字符串判空工具
 */
public class StringUtils {

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
