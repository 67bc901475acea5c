package com.eldatix.clean.cleandone.util;

import android.app.Activity;
import android.content.Intent;

import com.eldatix.clean.cleandone.activity.CleanFinishDoneNewsListActivity;

/**
 * Opens the clean-finish page of a job ("clean_content"), coming from a screen
 * ("clean_comefrom"), with the size it cleaned.
 */
public class DumpPageUtil {

    public static void dealDumpPageAction(Activity activity, String content, String comeFrom, long size, Object extra,
                                          boolean fromNotify) {
        open(activity, content, comeFrom, size);
    }

    /** The same page when the phone is offline, so it shows no news. */
    public static void noNetActivity(Activity activity, String content, String comeFrom, long size, float percent,
                                     String count) {
        open(activity, content, comeFrom, size);
    }

    private static void open(Activity activity, String content, String comeFrom, long size) {
        Intent intent = new Intent(activity, CleanFinishDoneNewsListActivity.class);
        intent.putExtra("clean_content", content);
        intent.putExtra("clean_comefrom", comeFrom);
        intent.putExtra("garbageSize", size);
        activity.startActivity(intent);
    }
}
