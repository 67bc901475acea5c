package com.eldatix.clean.view;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.eldatix.clean.activity.CleanAppApplication;

/**
 * Downloads the apk of a self-served entry through the system's download manager, which shows
 * its progress in the notification bar.
 */
public class SelfPushView {

    public void startDownload(String downUrl, String apkName, String packName, String icon, String verName,
                              String verCode, String classCode, String pageKey) {
        Context context = CleanAppApplication.getInstance();
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downUrl));
        request.setTitle(apkName);
        request.setDescription(packName + " " + verName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, packName + "_" + verCode + ".apk");
        manager.enqueue(request);
    }
}
