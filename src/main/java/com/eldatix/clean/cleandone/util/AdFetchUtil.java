package com.eldatix.clean.cleandone.util;

import com.eldatix.clean.util.Logger;

/**
 * Asks for the ads of a finish page before it opens. Plainest form: the request is logged.
 */
public class AdFetchUtil {

    public static void dealPageAdFetch(String content, String extra) {
        Logger.i(Logger.TAG, "adfetch", content + " " + extra);
    }
}
