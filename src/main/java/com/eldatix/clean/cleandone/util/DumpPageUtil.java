package com.eldatix.clean.cleandone.util;

import android.app.Activity;
import android.content.Intent;

import com.eldatix.clean.activity.FragmentViewPagerMainActivity;

/**
 * Opens the page that follows a finished clean. Plainest form until the finish page is in:
 * back to the main page, with the content and where it came from.
 */
public class DumpPageUtil {

    public static void dealDumpPageAction(Activity activity, String content, String comeFrom, long adType, String extra, boolean flag) {
        Intent intent = new Intent(activity, FragmentViewPagerMainActivity.class);
        intent.putExtra("clean_content", content);
        intent.putExtra("clean_comefrom", comeFrom);
        activity.startActivity(intent);
    }

    /** The same when the phone is offline. */
    public static void noNetActivity(Activity activity, String content, String comeFrom, long size, float percent, String count) {
        dealDumpPageAction(activity, content, comeFrom, size, null, false);
    }
}
