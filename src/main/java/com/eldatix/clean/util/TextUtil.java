/*
 * Treats null and a zero-length string alike as empty.
 */
package com.eldatix.clean.util;

import android.text.TextUtils;

/** Text helpers. */
public class TextUtil {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
