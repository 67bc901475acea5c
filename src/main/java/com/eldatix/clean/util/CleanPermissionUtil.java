package com.eldatix.clean.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

import com.eldatix.clean.activity.CleanAppApplication;

/**
 * Special permissions that the system grants in its settings rather than by a runtime dialog.
 */
public class CleanPermissionUtil {

    /** Whether the user gave this app usage access (Settings, usage access). */
    public static boolean checkUserAppUseStatePermission() {
        Context context = CleanAppApplication.getInstance();
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow gives MODE_DEFAULT when the user never chose; that counts as not granted
        // here.
        return appOps != null && appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
