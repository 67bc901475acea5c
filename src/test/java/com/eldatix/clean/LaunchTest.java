/*
 * Robolectric checks of start-up behaviour: the main screen's three tab labels and which tab is
 * selected first, a help screen that finishes itself once started, and the dispatcher log going
 * silent after debug is switched off. The ServerRule field is a JUnit rule, applied around each
 * test.
 */
package com.eldatix.clean;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;

import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.lockScreen.CleanVivoLockScreenHelpActivity;
import com.eldatix.clean.util.launchstarter.utils.DispatcherLog;
import com.mc.clean.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void launcherShowsItsTabs() {
        // setup drives the Activity through create, start and resume, so its tabs and their
        // selection are in place before the checks.
        Activity activity = Robolectric.buildActivity(FragmentViewPagerMainActivity.class).setup().get();
        assertEquals("清理", ((TextView) activity.findViewById(R.id.tab_home)).getText().toString());
        assertEquals("赚钱", ((TextView) activity.findViewById(R.id.tab_money)).getText().toString());
        assertEquals("兑换", ((TextView) activity.findViewById(R.id.tab_mine)).getText().toString());
        // The cleaning tab is the one selected at start.
        assertTrue(activity.findViewById(R.id.tab_home).isSelected());
    }

    @Test
    public void vivoHelpScreenFinishesWhenItResumes() {
        // setup runs through resume, where the test expects the screen to have finished itself.
        Activity activity = Robolectric.buildActivity(CleanVivoLockScreenHelpActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dispatcherLogStopsAfterDebugIsOff() {
        // Clears earlier log entries so that only this test's lines are checked.
        ShadowLog.clear();
        DispatcherLog.i("first");
        DispatcherLog.setDebug(false);
        DispatcherLog.i("second");
        // Debug is switched back on, so the setting does not carry into later code in the same
        // run.
        DispatcherLog.setDebug(true);
        String logged = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged += item.msg + "\n";
        }
        // The first line must appear with a "launchdev: " prefix in its message; the second must
        // not appear at all.
        assertTrue(logged.contains("launchdev: first"));
        assertFalse(logged.contains("second"));
    }
}
