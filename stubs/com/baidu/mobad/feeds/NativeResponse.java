package com.baidu.mobad.feeds;

import android.view.View;

/** Stand-in for the Baidu ad SDK, which can't be had here: one native ad that the app draws itself. */
public interface NativeResponse {
    String getTitle();

    String getDesc();

    String getImageUrl();

    String getIconUrl();

    String getAppPackage();

    boolean isDownloadApp();

    void recordImpression(View view);

    /** Opens the ad's page. */
    void handleClick(View view);
}
