package com.eldatix.clean.redpacket.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldatix.clean.activity.CleanAppApplication;

/**
 * Settings of the red-packet and charging features, kept in their own preferences file.
 */
public class RedPacketConfig {

    private static SharedPreferences prefs() {
        // Looked up on every call. The platform keeps one SharedPreferences object per name, so
        // only the first lookup loads the file.
        return CleanAppApplication.getInstance().getSharedPreferences("clean_red_packet_config", Context.MODE_PRIVATE);
    }

    public static float getFloat(String key, float defValue) {
        // Throws ClassCastException when the key holds a value that is not a float.
        return prefs().getFloat(key, defValue);
    }

    /**
     * A missing key reads false.
     */
    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }
}
