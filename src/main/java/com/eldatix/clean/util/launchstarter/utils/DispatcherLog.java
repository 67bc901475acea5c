/*
 * Sends messages to Logger with the "launchdev" tag, but only while the static debug flag, on by
 * default, is set.
 */
package com.eldatix.clean.util.launchstarter.utils;

import com.eldatix.clean.util.Logger;

public class DispatcherLog {

    private static boolean sDebug = true;



    public static void i(String msg) {
        if (sDebug) {
            Logger.i(Logger.TAG,"launchdev",msg);
        }
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }
}
