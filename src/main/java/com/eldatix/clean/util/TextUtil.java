package com.eldatix.clean.util;

/**
 * Null-safe string checks.
 */
public class TextUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
