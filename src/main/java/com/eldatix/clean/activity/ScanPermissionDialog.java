package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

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
                // This only opens the settings. The listener is not told here, so the scan waits
                // for the user's return.
                activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            }

            @Override
            public void cancel() {
            }
        });
        setDialogTitle(activity.getString(R.string.scan_permission_title));
        setDialogContent(activity.getString(R.string.scan_permission_content));
        ((TextView) findViewById(R.id.btn_dialog_sure)).setText(R.string.scan_permission_open);
        TextView skip = findViewById(R.id.btn_dialog_cancel);
        skip.setText(R.string.scan_permission_skip);
        // A view holds one click listener, so this replaces any listener set on the cancel button
        // before.
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The dialog is closed before the listener is told, so the scan starts with the
                // dialog gone.
                listener.dismiss(0);
            }
        });
    }
}
