/*
 * Reports which of the cleaning jobs' runtime permissions the app still lacks by asking the
 * platform about each one against the application instance. The private missing filters a group
 * down to its ungranted entries, and every public check is built on it, so storage gaps always
 * come before phone-state gaps in the combined array. No result is cached, so each call asks
 * again.
 */
package com.eldatix.clean.sdk23permission;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.eldatix.clean.activity.CleanAppApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The runtime permissions the cleaning jobs need: storage first (primary), then phone state
 * (secondary).
 */
public class PermissionChecker {

    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Same array object as STORAGE_PERMISSIONS, so both names always hold the same entries.
     */
    public static final String[] PRIMARY_PERMISSIONS = STORAGE_PERMISSIONS;
    public static final String[] SECONDARY_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    public static boolean isGrantedStoragePermission() {
        return missing(PRIMARY_PERMISSIONS).isEmpty();
    }

    public static boolean isGrantedPhonePermission() {
        return missing(SECONDARY_PERMISSIONS).isEmpty();
    }

    public static boolean isGrantedCleanNecessaryPermission() {
        // True only when both groups have nothing missing; storage granted but phone state not
        // gives a one-element array and false.
        return getCleanSurplusNecessaryPermission().length == 0;
    }

    /** The permissions of the cleaning jobs not granted yet. */
    public static String[] getCleanSurplusNecessaryPermission() {
        List<String> list = missing(PRIMARY_PERMISSIONS);
        // missing builds a new list on every call, so appending to it changes no shared state.
        list.addAll(missing(SECONDARY_PERMISSIONS));
        return list.toArray(new String[0]);
    }

    private static List<String> missing(String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            // Any result other than granted, denied included, counts the permission as missing.
            if (ContextCompat.checkSelfPermission(CleanAppApplication.getInstance(), permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        return list;
    }
}
