package com.eldatix.clean.download;

/**
 * Where an app's download stands. NOEXIST, INSTALLED and NEEDUPDATE come from the phone
 * (AppUtil.getSate); the others are the steps of a DownloadManager task.
 */
public enum DownloadState {
    /** Neither downloaded nor installed. */
    NOEXIST,
    /** Queued, not yet started. */
    WAITING,
    /** Connecting to the server. */
    STARTED,
    /** Receiving the file. */
    LOADING,
    /** Stopped by the user; can be resumed. */
    CANCEL,
    /** Broken off by an error; can be retried. */
    FAILURE,
    /** The file is complete and can be installed. */
    SUCCESS,
    /** Installed at the offered version or newer. */
    INSTALLED,
    /** Installed at an older version than the offered one. */
    NEEDUPDATE
}
