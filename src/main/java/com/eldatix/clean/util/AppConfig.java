package com.eldatix.clean.util;

import com.eldatix.clean.activity.CleanAppApplication;

import java.io.File;

/**
 * Where the app keeps its files.
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** The folder downloaded apks go to, ending in "/". */
    public String getApkDownloadPath() {
        File dir = CleanAppApplication.getInstance().getExternalFilesDir("apk");
        // getExternalFilesDir gives null when shared storage isn't available; the internal files
        // folder is used then.
        if (dir == null) {
            dir = new File(CleanAppApplication.getInstance().getFilesDir(), "apk");
        }
        // The result is ignored; a folder that already exists is fine.
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
