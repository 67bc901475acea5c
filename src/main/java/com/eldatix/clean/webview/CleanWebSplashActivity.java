package com.eldatix.clean.webview;

import android.os.Handler;

import com.eldatix.clean.activity.CleanInterstitialActivity;
import com.eldatix.clean.adhelper.AdManager;
import com.mc.clean.R;

/**
 * Shows the splash ad of its ads code ("clean_action") as CleanInterstitialActivity shows an
 * interstitial, with the close button counting down the seconds left: the page closes when they
 * run out, or on skip, or on a click.
 */
public class CleanWebSplashActivity extends CleanInterstitialActivity {

    private static final int SECONDS = 5;
    private final Handler handler = new Handler();
    private int secondsLeft = SECONDS;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The text shows 5 down to 1, one second apart, and the page closes a second after 1,
            // about 5 s in all.
            if (secondsLeft == 0) {
                finish();
                return;
            }
            closeView.setText(getString(R.string.splash_skip, secondsLeft--));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void loadAd() {
        AdManager.getInstance().isShowAd(getIntent().getStringExtra("clean_action"), null, this);
    }

    @Override
    protected void showAd(String title, String desc) {
        super.showAd(title, desc);
        // The countdown starts only once an ad is shown. With no ad, it never runs.
        tick.run();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending tick so finish is not called after destruction.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
