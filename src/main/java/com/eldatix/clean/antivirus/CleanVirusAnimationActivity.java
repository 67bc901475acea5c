/*
 * Shows which antivirus optimisation ran and how many items, then after two seconds runs handOn
 * once, which fetches the finish page's cards ahead and hands on to that page. The handler holds
 * handOn from initViewAndData until it runs or onDestroy removes it.
 */
package com.eldatix.clean.antivirus;

import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import com.agg.next.common.commonutils.PrefsUtil;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.cleandone.util.AdFetchUtil;
import com.eldatix.clean.cleandone.util.DumpPageUtil;
import com.mc.clean.R;

/**
 * Shows the antivirus optimisation it is given ("CLEAN_NUMBER" items of "clean_content") for a
 * moment, then hands on to the finish page. Opened from a notification ("backHomeFromNotify"),
 * the main page is started under the finish page, so leaving it lands at home.
 */
public class CleanVirusAnimationActivity extends BaseActivity {

    private final Handler handler = new Handler();
    /**
     * Home is started before the finish page, so the finish page lands on top of it.
     */
    private final Runnable handOn = new Runnable() {
        @Override
        public void run() {
            if (getIntent().getBooleanExtra("backHomeFromNotify", false)) {
                startActivity(new Intent(CleanVirusAnimationActivity.this, FragmentViewPagerMainActivity.class));
            }
            PrefsUtil.getInstance().putBoolean("mobile_whether_clean_virus_day", true);
            // Starting the card fetch before the finish page opens lets that page take the cards
            // through takeCards instead of asking the server again.
            AdFetchUtil.dealPageAdFetch("clean_content_antivirus", "");
            // A size of 0 and a null wxData make the finish page's header show the antivirus line
            // rather than a freed size.
            DumpPageUtil.dealDumpPageAction(CleanVirusAnimationActivity.this, "clean_content_antivirus", "clean_comefrom_antivirus", 0, null, false);
            finish();
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_virus_animation;
    }

    @Override
    public void initViewAndData() {
        String content = getIntent().getStringExtra("clean_content");
        // Any other content, including a missing extra (null), falls through to clean_virus_all.
        int label = "clean_content_antivirus_privacy".equals(content) ? R.string.clean_virus_privacy
                : "clean_content_antivirus_internet".equals(content) ? R.string.clean_virus_internet : R.string.clean_virus_all;
        ((TextView) obtainView(R.id.tv_virus_content)).setText(label);
        ((TextView) obtainView(R.id.tv_virus_number)).setText(getString(R.string.clean_virus_number, getIntent().getIntExtra("CLEAN_NUMBER", 0)));
        // The delay is 2000 ms.
        handler.postDelayed(handOn, 2000);
    }

    @Override
    protected void onDestroy() {
        // Without this, leaving within the two seconds would still start the finish page and set
        // the pref from a destroyed activity.
        handler.removeCallbacks(handOn);
        super.onDestroy();
    }
}
