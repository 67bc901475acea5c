package com.eldatix.clean.stimulate.widget;

import android.app.Activity;
import android.widget.Toast;

/**
 * Tells the user, over the system settings page a permission task opens, which switch to turn
 * on. Made ready by the screen that opens the settings, let go when it is destroyed.
 */
public class CleanPermissionRepairGuideHelper {

    private Activity activity;
    private Toast guide;

    public void ready(Activity activity) {
        this.activity = activity;
    }

    public void show(String tip) {
        // Any earlier guide is cancelled first, so only one shows at a time.
        dismiss();
        // Before ready or after destory, show only cancels the old guide.
        if (activity != null) {
            // Uses the application context, so the toast holds no reference to the activity.
            guide = Toast.makeText(activity.getApplicationContext(), tip, Toast.LENGTH_LONG);
            guide.show();
        }
    }

    public void dismiss() {
        if (guide != null) {
            guide.cancel();
            guide = null;
        }
    }

    public void destory(Activity activity) {
        // Only the activity that readied the helper clears it, so an older screen's destroy leaves
        // a newer screen's ready in place.
        if (this.activity == activity) {
            this.activity = null;
        }
    }
}
