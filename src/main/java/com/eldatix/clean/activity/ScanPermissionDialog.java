package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.eldatix.clean.controler.FocusControlListener;
import com.eldatix.clean.view.DialogWithTitle;
import com.mc.clean.R;

/**
 * Before a scan, offers to open the usage-access settings (the scan then starts when the user
 * comes back) or to scan at once, which tells the listener dismiss(0).
 */
public class ScanPermissionDialog extends DialogWithTitle {

    public ScanPermissionDialog(final Activity activity, final FocusControlListener listener) {
        super(activity, new DialogListener() {
            @Override
            public void sure() {
                activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            }

            @Override
            public void cancel() {
                listener.dismiss(0);
            }
        });
        setDialogTitle(activity.getString(R.string.scan_permission_title));
        setDialogContent(activity.getString(R.string.scan_permission_content));
        setButtonTexts(R.string.scan_permission_open, R.string.scan_permission_skip);
    }
}
