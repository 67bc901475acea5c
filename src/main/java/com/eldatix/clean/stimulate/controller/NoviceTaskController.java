package com.eldatix.clean.stimulate.controller;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.stimulate.entity.TaskConfigEntity;
import com.eldatix.clean.stimulate.paket.PacketActivity;
import com.eldatix.clean.stimulate.widget.CleanPermissionRepairGuideHelper;
import com.eldatix.clean.umeng.UmengEvents;

/**
 * The novice tasks, once per user, by type: 1 the red packet (PacketActivity), 13 / 14 / 15 the
 * phone, storage and location permissions (asked through the fragment, request 1002), 16 MIUI's
 * auto-start (the app's settings page, request 1001). A done task is claimed through a reward
 * video and doubled through another; paid ones leave the list.
 */
public class NoviceTaskController {

    /**
     * These are the server's taskType numbers and must match NewUserTaskListBean.getTaskType.
     */
    static final int TYPE_HONG_BAO = 1;
    public static final int TYPE_PHONE = 13;
    public static final int TYPE_STORAGE = 14;
    public static final int TYPE_LOCATION = 15;
    static final int TYPE_AUTO_START = 16;

    public static final String[] CLEAN_PHONE_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
    public static final String[] CLEAN_STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] CLEAN_LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /** The type of the permission task last started, -1 for none. */
    public static int clickType = -1;

    /**
     * Gives the permissions of a permission task, or null for any other type; callers read null as
     * "not a permission task".
     */
    private static String[] permissions(int taskType) {
        return taskType == TYPE_PHONE ? CLEAN_PHONE_PERMISSIONS : taskType == TYPE_STORAGE ? CLEAN_STORAGE_PERMISSIONS
                : taskType == TYPE_LOCATION ? CLEAN_LOCATION_PERMISSIONS : null;
    }

    public static void getCoin(TaskConfigEntity.NewUserTaskListBean bean, Activity activity) {
        if (bean != null) {
            HttpController.getCoin(bean.getId(), false, CoinPayout.payout(activity, bean, false, null));
        }
    }

    public static void getDoubleCoin(TaskConfigEntity.NewUserTaskListBean bean, Activity activity) {
        if (bean != null) {
            HttpController.getCoin(bean.getId(), true, CoinPayout.payout(activity, bean, true, null));
        }
    }

    public static void insertDoubleAd(Context context, TaskConfigEntity.NewUserTaskListBean bean) {
        CoinPayout.insertAd(context, "clean_earncoins_newordaily_jl_jlad");
    }

    public static void clickNoviceTaskButton(TaskConfigEntity.NewUserTaskListBean bean, Activity activity, Fragment fragment, CleanPermissionRepairGuideHelper helper) {
        // Status 1 (done, not paid) is claimed through a reward video. Only status 0 starts the
        // task; 2 or any other value does nothing.
        if (bean.getStatusX() == 1) {
            CoinPayout.insertAd(activity, "clean_earncoins_newordaily_jlad");
            return;
        } else if (bean.getStatusX() != 0) {
            return;
        }
        int type = bean.getTaskType();
        if (type == TYPE_HONG_BAO) {
            activity.startActivity(new Intent(activity, PacketActivity.class).putExtra("extra_user_hong_bao", new TaskConfigEntity.NewUserHongBao()));
        } else if (type == TYPE_AUTO_START) {
            clickType = type;
            // The guide is shown before the settings page opens, so it shows over that page.
            helper.show("请找到“自启动”并打开");
            fragment.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)), 1001);
        } else if (permissions(type) != null) {
            clickType = type;
            // If the permissions are already granted, no dialog is needed and the task is reported
            // done at once.
            if (checkPermission(permissions(type))) {
                openPermissionUMReport(type);
            } else {
                // Asked through the fragment, so the answer comes to the fragment's
                // onRequestPermissionsResult under request 1002.
                fragment.requestPermissions(permissions(type), 1002);
            }
        }
    }

    /** Whether the permission task is done: its permissions granted (auto-start can't be read, so once visited). */
    public static boolean getPermissionTask(int taskType) {
        // && binds tighter than ||, so auto-start is always true and any other type needs all its
        // permissions; an unknown type gives false.
        return taskType == TYPE_AUTO_START || permissions(taskType) != null && checkPermission(permissions(taskType));
    }

    /** Reports the permission task done, to the analytics and the server. */
    public static void openPermissionUMReport(int taskType) {
        UmengEvents.onEvent("clean_earncoins_permission_open_" + taskType);
        // CoinPayout.complete is given the task type, not the task id.
        CoinPayout.complete(taskType);
    }

    public static boolean checkPermission(String[] permissions) {
        for (String permission : permissions) {
            // Checked against the application context, so no activity is needed. Every permission
            // must be granted; an empty array counts as granted.
            if (ContextCompat.checkSelfPermission(CleanAppApplication.getInstance(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Whether a task of this status stays in the list (paid ones don't). */
    public static boolean getPermissionStatus(int status) {
        return status != 2;
    }

    /** The auto-start task is MIUI's only. */
    public static boolean isMiUi(int taskType) {
        // True means the auto-start task on a device whose maker isn't Xiaomi. Any other task type
        // gives false.
        return taskType == TYPE_AUTO_START && !"Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Below Android 6 permissions are granted at install, so there is nothing to ask. */
    public static boolean isTargetLow23Type(int taskType) {
        // Only the three permission types can be true; the red packet and auto-start always give
        // false.
        return permissions(taskType) != null && Build.VERSION.SDK_INT < 23;
    }

    /** From Android 11 the storage permission no longer opens the storage, so its task is left out. */
    public static boolean isHeightVision(int taskType) {
        return taskType == TYPE_STORAGE && Build.VERSION.SDK_INT >= 30;
    }
}
