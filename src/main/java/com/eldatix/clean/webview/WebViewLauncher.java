package com.eldatix.clean.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens a web page in the app's web screen: the intent's extras ("webView" the url, and the
 * page's title and options) go with it.
 */
public class WebViewLauncher {

    private static final WebViewLauncher INSTANCE = new WebViewLauncher();

    public static WebViewLauncher getInstance() {
        return INSTANCE;
    }

    public void openUrl(Context context, Intent intent) {
        intent.setClass(context, WebViewActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
