/*
 * An activity that calls finish() each time it resumes, so it closes as soon as it comes to the
 * foreground.
 */
package com.eldatix.clean.lockScreen;

import android.app.Activity;

/**
 * 用于VIVO手机锁屏的帮助界面，恢复后立即结束
 */
public class CleanVivoLockScreenHelpActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        finish();
    }
}
