package com.eldatix.clean.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the app's web page with the url and options in the intent's extras ("webView" is the
 * url).
 */
public class WebViewLauncher {

    private static final WebViewLauncher INSTANCE = new WebViewLauncher();

    public static WebViewLauncher getInstance() {
        return INSTANCE;
    }

    public void openUrl(Context context, Intent intent) {
        // Replaces any component the intent already named.
        intent.setClass(context, CleanWebViewActivity.class);
        if (!(context instanceof Activity)) {
            // Starting from a non-Activity context needs a new task, or startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
