/*
 * Copies the entry's fields into one task, subscribes to EventBus, then hands the task to the
 * download manager. Events for that same task object are watched until it reaches success, failure
 * or cancel; the subscription then ends, and success opens the installer. If adding the task
 * throws a database error, the subscription ends at once and the error is logged.
 */
package com.eldatix.clean.view;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;

import org.xutils.ex.DbException;

import de.greenrobot.event.EventBus;

/**
 * Downloads the apk of a self-served entry with the app's DownloadManager and opens the system
 * installer on it when the download is done.
 */
public class SelfPushView {

    /**
     * One task per instance; events are matched against it by identity, so each download needs its
     * own SelfPushView.
     */
    private final DownloadTaskInfo task = new DownloadTaskInfo();

    public void startDownload(String downUrl, String apkName, String packName, String icon, String verName,
                              String verCode, String classCode, String pageKey) {
        task.setDownUrl(downUrl);
        task.setAppName(apkName);
        task.setPackName(packName);
        task.setIcon(icon);
        task.setVerName(verName);
        task.setVerCode(verCode);
        task.setClassCode(classCode);
        task.setSource(pageKey);
        // Registering before the task is added means no event for it can arrive while this object
        // is not yet subscribed.
        EventBus.getDefault().register(this);
        try {
            DownloadManager.getInstance().addNewDownload(task);
        } catch (DbException e) {
            EventBus.getDefault().unregister(this);
            Logger.iCatch(Logger.TAG, "download", downUrl, e);
        }
    }

    /** The task's end: installs it when it succeeded. */
    public void onEventMainThread(DownloadTaskInfo info) {
        DownloadState state = info.getState();
        // Events for other tasks, and progress states such as waiting or loading, are ignored.
        if (info != task || (state != DownloadState.SUCCESS && state != DownloadState.FAILURE && state != DownloadState.CANCEL)) {
            return;
        }
        // Unsubscribes on all three end states, so a failed or cancelled download also stops
        // listening.
        EventBus.getDefault().unregister(this);
        if (state == DownloadState.SUCCESS) {
            AppUtil.installApk(CleanAppApplication.getInstance(), info);
        }
    }
}
