package com.eldatix.clean.util;

import android.util.Base64;

/**
 * Decoding of the values the server sends in base64 (the exchange pages' urls).
 */
public class SimpleCryp {

    /**
     * Malformed base64 throws; the decoded bytes are read as UTF-8.
     */
    public static String base64Decrypt(String value) throws Exception {
        return new String(Base64.decode(value, Base64.DEFAULT), "UTF-8");
    }
}
