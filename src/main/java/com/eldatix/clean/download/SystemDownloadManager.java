/*
 * Hands a url to the system's download service, which fetches it in the background, shows a
 * notification while running and once complete, and writes the result to the given file path.
 */
package com.eldatix.clean.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Downloads through the system's download manager, with its notification, into a file.
 */
public class SystemDownloadManager {

    public static void downLoad(Context context, String url, String filePath) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Without the service nothing is downloaded and the caller is not told.
        if (manager == null) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationUri(Uri.fromFile(new File(filePath)));
        manager.enqueue(request);
    }
}
