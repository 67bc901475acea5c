/*
 * Launches the home page against a local server whose data files supply the ad configuration, the
 * floating icons and the business and active entries. Each test checks what a slot shows, what it
 * opens or downloads and what it reports back. Before each test three home-page switches are set,
 * and a test may stock the ad inventory before it builds the home page. The test then lets the
 * main looper and background threads run for a fixed time so server replies arrive. Reports are
 * read back from the server by path, entry statistics are matched by entry id, and teardown
 * destroys every activity and empties the ad inventory.
 */
package com.eldatix.clean.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldatix.clean.ServerRule;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.ad.AdConfigManager;
import com.eldatix.clean.adhelper.AdLimitManager;
import com.eldatix.clean.adhelper.AdManager;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.sdk23permission.PermissionChecker;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.CleanFloatMoveView;
import com.eldatix.clean.webview.CleanWebViewActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mc.clean.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adstandin.AdInventory;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page's ad slots and self-served entries, from the server's stand-in with its data files. */
@RunWith(RobolectricTestRunner.class)
public class HomePageSlotsTest {

    /**
     * Served from StubServer.DATA; entries 11, 12, 22 and 31 below all come from these files.
     */
    @Rule
    public ServerRule server = new ServerRule(StubServer.DATA);
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void switches() {
        // Set before each launch; the entry tests below depend on these switches being on.
        PrefsCleanUtil.getInstance().putBoolean("clean_mainpage_active_switch", true);
        PrefsCleanUtil.getInstance().putBoolean("clean_tt_game_key", true);
        PrefsCleanUtil.getInstance().putBoolean("clean_main_fun", true);
    }

    @After
    public void close() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        // Clears the ads a test added, so a later test's launch finds only what it adds itself.
        AdInventory.clear();
    }

    private ActivityController<FragmentViewPagerMainActivity> launch() throws InterruptedException {
        ActivityController<FragmentViewPagerMainActivity> controller = Robolectric.buildActivity(FragmentViewPagerMainActivity.class).setup();
        controllers.add(controller);
        // The condition is never true, so this always waits the full 1500 ms: 75 rounds of a 20 ms
        // sleep and 20 ms of looper time.
        await(() -> false, 1500); // the server's replies and the icons
        return controller;
    }

    /** Runs the main looper until the condition holds, for up to the time given. */
    private static void await(BooleanSupplier condition, long millis) throws InterruptedException {
        // Runs millis / 20 rounds, so 3000 ms gives 150. It ends early once the condition holds
        // and returns quietly on timeout, leaving failure to the asserts that follow.
        for (long i = 0; i < millis / 20 && !condition.getAsBoolean(); i++) {
            // The real sleep lets network threads progress; idling then runs whatever they posted
            // to the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private List<JsonObject> reports(String path) {
        return server.server.getReports(path);
    }

    /** The statistics reported of the entry id, as their types. */
    private List<Integer> statistics(int id) {
        List<Integer> types = new ArrayList<>();
        for (JsonObject report : reports("report/statistics")) {
            // Ids are compared as strings, so a report's id matches whether it was sent as a
            // number or as text.
            if (report.get("id").getAsString().equals("" + id)) {
                // Types are kept in report order; in these tests a 7 follows an entry being shown
                // and a 5 follows its click.
                types.add(report.get("type").getAsInt());
            }
        }
        return types;
    }

    private static CleanFloatMoveView floatIcon(Activity activity) {
        ViewGroup page = activity.findViewById(R.id.rl_clean_mainpage_all);
        // Searches only the direct children of the page root.
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof CleanFloatMoveView) {
                return (CleanFloatMoveView) page.getChildAt(i);
            }
        }
        throw new AssertionError("no float icon");
    }

    private static Intent started() {
        // Reads the application's queue of started activities, not an activity's own.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** With an ad of the network and the config naming its SDK: the bottom slot shows its title, its show (in view) and click are reported. */
    private void bottomSlotShowsTheAdAndReportsItsClick(String network, int resource) throws Exception {
        // Stored under the bottom slot's code before launch, with the resource number of the
        // network under test.
        AdConfigManager.getInstance().saveAdConfig("clean_main_page_bottom_ad", new Gson().fromJson("{detail:{adsCode:'clean_main_page_bottom_ad',resource:"
                + resource + ",adType:3,commonSwitch:[{appId:'app',adsId:'bottom'}]}}", AdControllerInfo.class));
        // Only the title is set, and the slot must show it.
        AdInventory.add(network, new AdInventory.Ad("底部广告", "", null, null, null, null));
        Activity activity = launch().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_main_page_bottom_ad).getVisibility());
        assertEquals("底部广告", ((TextView) activity.findViewById(R.id.tv_ad_title)).getText().toString());
        // Scrolls far down the main scroll view to bring the slot into view before the show report
        // is awaited.
        activity.findViewById(R.id.bzsv_main).scrollTo(0, 100000);
        await(() -> !reports("report/ad_show").isEmpty(), 3000);
        assertEquals("底部广告", reports("report/ad_show").get(0).get("title").getAsString());
        // The click goes to the slot's outer layout.
        activity.findViewById(R.id.rl_ad_all).performClick();
        await(() -> !reports("report/ad_click").isEmpty(), 3000);
        assertEquals("底部广告", reports("report/ad_click").get(0).get("title").getAsString());
    }

    @Test
    public void gdtBottomAd() throws Exception {
        // Each of the three network tests runs the same helper with its inventory key and matching
        // resource number.
        bottomSlotShowsTheAdAndReportsItsClick(AdInventory.GDT, AdManager.RESOURCE_GDT);
    }

    @Test
    public void toutiaoBottomAd() throws Exception {
        bottomSlotShowsTheAdAndReportsItsClick(AdInventory.TOUTIAO, AdManager.RESOURCE_TOUTIAO);
    }

    @Test
    public void baiduBottomAd() throws Exception {
        bottomSlotShowsTheAdAndReportsItsClick(AdInventory.BAIDU, AdManager.RESOURCE_BAIDU);
    }

    @Test
    public void withNoAdTheBottomSlotStaysHidden() throws Exception {
        Activity activity = launch().get();
        // No ad in the inventory, so the slot is still GONE after launch.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_main_page_bottom_ad).getVisibility());
    }

    @Test
    public void floatIconShowsTheFirstIconRotatesOnClickAndClosesForTheDay() throws Exception {
        ActivityController<FragmentViewPagerMainActivity> controller = launch();
        CleanFloatMoveView icon = floatIcon(controller.get());
        assertEquals(View.VISIBLE, icon.getVisibility());
        // One show report for icon 11, the first icon served.
        assertEquals("[7]", statistics(11).toString());

        // Cleared so started() returns the click's intent and not one queued during launch.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        icon.performClick();
        Intent web = started();
        assertEquals(CleanWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/sign-in", web.getStringExtra("webView"));
        // The resume moves the icon on to entry 12, whose show report is awaited, while entry 11
        // has gained a click report after its show.
        controller.pause().resume(); // back from the page: the next icon
        await(() -> statistics(12).contains(7), 3000);
        assertEquals("[7, 5]", statistics(11).toString());
        // The stored icon position has advanced by one.
        assertEquals(1, PrefsCleanUtil.getInstance().getInt("icon_ad", 0));

        long now = SystemClock.uptimeMillis();
        // A down event, 1000 ms of waiting and an up event timed 1000 ms later make a long press,
        // which brings up the cancel control.
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        await(() -> false, 1000);
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(icon.isShowCancel());
        // Child 1 of the icon is the cancel control; it hides the icon, and a fresh launch keeps
        // it hidden, so the closing outlives this activity.
        icon.getChildAt(1).performClick();
        assertEquals(View.GONE, icon.getVisibility());
        assertEquals(View.GONE, floatIcon(launch().get()).getVisibility());
    }

    @Test
    public void iconWhoseUrlReachedItsClickLimitIsDroppedAndTheNextDownloadsOffWifiAfterAsking() throws Exception {
        // Three clicks recorded against icon 11's URL with a limit of 3 use up its allowance
        // before launch.
        for (int i = 0; i < 3; i++) {
            AdLimitManager.getInstance().addUrlToTemp("https://example.com/sign-in", 3);
        }
        // Storage permission is granted so the download can write the apk without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionChecker.STORAGE_PERMISSIONS);
        Activity activity = launch().get();
        // Icon 11 is skipped with no show report, and icon 12 is shown first.
        assertEquals("[]", statistics(11).toString());
        assertEquals("[7]", statistics(12).toString());

        floatIcon(activity).performClick(); // the apk of icon 12, on a mobile network
        // Off Wi-Fi the click asks before downloading, and confirming starts the download.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.btn_dialog_sure).performClick();
        // Waits up to 5 s for the task to exist and reach SUCCESS; it is null until the download
        // is queued.
        await(() -> DownloadManager.getInstance().getTask("com.standin.notes") != null
                && DownloadManager.getInstance().getTask("com.standin.notes").getState() == DownloadState.SUCCESS, 5000);
        // The saved apk is the 8192-byte file the server sends.
        assertEquals(8192, DownloadManager.getInstance().getApkFile("com.standin.notes").length());
    }

    @Test
    public void businessDownloadEntryDownloadsAtOnceOnWifi() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionChecker.STORAGE_PERMISSIONS);
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes a connected Wi-Fi network the active one, so the download starts without asking.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        Activity activity = launch().get();
        activity.findViewById(R.id.iv_main_business).performClick(); // entry 22, an apk
        await(() -> DownloadManager.getInstance().getTask("com.standin.battery") != null
                && DownloadManager.getInstance().getTask("com.standin.battery").getState() == DownloadState.SUCCESS, 5000);
        assertEquals(8192, DownloadManager.getInstance().getApkFile("com.standin.battery").length());
        // Entry 22's click is reported as type 5.
        assertTrue(statistics(22).contains(5));
    }

    @Test
    public void activeEntryShowsItsNameAndTipsOpensItsPageAndClosesForTheDay() throws Exception {
        Activity activity = launch().get();
        // Entry 31 fills the active row with its name and tip text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_item_main_active).getVisibility());
        assertEquals("幸运大转盘", ((TextView) activity.findViewById(R.id.tv_item_main_title_active)).getText().toString());
        assertEquals("送金币", ((TextView) activity.findViewById(R.id.tv_red_point_active)).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        activity.findViewById(R.id.ly_item_main_active).performClick();
        // The click opens the entry's web page, with its URL in the webView extra, and a click
        // report for 31 follows.
        assertEquals("https://example.com/lucky", started().getStringExtra("webView"));
        await(() -> statistics(31).contains(5), 3000);

        // The row's goto icon closes the entry: after 1 s the row is GONE, and a new launch keeps
        // it GONE.
        activity.findViewById(R.id.iv_item_main_goto_active).performClick();
        await(() -> false, 1000);
        assertEquals(View.GONE, activity.findViewById(R.id.ly_item_main_active).getVisibility());
        assertEquals(View.GONE, launch().get().findViewById(R.id.ly_item_main_active).getVisibility());
    }
}
