/*
 * Drives the hand-on that follows a finished clean, and the ad pages it can open.
 * DumpPageUtil.dealDumpPageAction asks the local stub server for the content's video config and
 * then starts either a full-screen video page or the finish page; the tests then build those pages
 * with Robolectric. Each test starts a StubServer on port 0 with its DATA folder and points
 * HttpClientController at it, and stopServer undoes both. Timeouts run either on a TestScheduler
 * installed as RxJava's computation scheduler or by idling the main looper for set durations.
 * Reports the app sends are read back from the server by path.
 */
package com.eldatix.clean.ad;

import static com.eldatix.clean.MainLooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.agg.next.common.baserx.RxManager;
import com.eldatix.clean.activity.CleanInterstitialActivity;
import com.eldatix.clean.ad.view.GDTFullVideoAdActivity;
import com.eldatix.clean.ad.view.TtFullVideoAdActivity;
import com.eldatix.clean.cleandone.util.DumpPageUtil;
import com.eldatix.clean.adhelper.AdManager;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.adCheckLogic.CleanInterstitialAdShowUtil;
import com.eldatix.clean.webview.CleanWebSplashActivity;
import com.google.gson.Gson;
import com.mc.clean.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import adstandin.AdInventory;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import server.StubServer;

/** The clean-done hand-on with the server's ad configs (stubs/server/ad_configs.json), and the interstitial check. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenAdTest {

    /**
     * Its shadow keeps a queue of started activities; peekNextStartedActivity looks at the head
     * and getNextStartedActivity removes it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0, StubServer.DATA);
        HttpClientController.setBaseUrl(server.getUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        HttpClientController.setBaseUrl(null);
        // AdInventory is reached through static calls, so its ads stay between tests unless they
        // are cleared here.
        AdInventory.clear();
    }

    /** Lets the main looper run what the worker threads post, until an Activity is started. */
    private Intent nextStarted() throws InterruptedException {
        // await lets the main looper run what the worker threads post. The peek leaves the intent
        // queued, so the next line can still take it.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private void awaitReport(String path) throws InterruptedException {
        // Polls at most 250 times, 20 ms apart, which is about 5 s, because reports arrive from
        // other threads. It returns even when no report came, and the caller's assertion then
        // fails.
        for (int i = 0; i < 250 && server.getReports(path).isEmpty(); i++) {
            Thread.sleep(20);
        }
    }

    private Intent handOn(String content) throws InterruptedException {
        // A plain set-up Activity stands as the page whose clean just ended. The 1024 bytes passed
        // as the cleaned size come back as the video page's garbageSize extra.
        Activity cleaned = Robolectric.buildActivity(Activity.class).setup().get();
        DumpPageUtil.dealDumpPageAction(cleaned, content, "clean_comefrom_main", 1024L, null, false);
        return nextStarted();
    }

    /** The video page of the content's config plays the stand-in video; its close opens the finish page. */
    private void videoThenFinishPage(String content, Class<? extends Activity> page) throws Exception {
        Intent video = handOn(content);
        assertEquals(page.getName(), video.getComponent().getClassName());
        assertEquals(1024L, video.getLongExtra("garbageSize", 0));
        // The video page is built from the very intent the hand-on started, so it sees the same
        // extras.
        Activity videoPage = Robolectric.buildActivity(page, video).setup().get();
        // This first idle lets the page show its dialog with the ad; the second one runs the work
        // posted by the close click.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.closeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Closing the video starts the next page. It must carry the same content and must not be
        // the video page again.
        Intent finish = nextStarted();
        assertEquals(content, finish.getStringExtra("clean_content"));
        assertFalse(page.getName().equals(finish.getComponent().getClassName()));
        assertTrue(videoPage.isFinishing());
        awaitReport("report/ad_show");
        // Exactly one ad_show report per played video; a second one would mean the show was
        // reported twice.
        assertEquals(1, server.getReports("report/ad_show").size());
    }

    @Test
    public void gdtVideoPlaysBeforeTheFinishPage() throws Exception {
        // The GDT video page plays the first GDT ad in the inventory. Only the title and the
        // description are set here.
        AdInventory.add(AdInventory.GDT, new AdInventory.Ad("GDT 视频", "d", null, null, null, null));
        videoThenFinishPage("clean_content_antivirus", GDTFullVideoAdActivity.class);
    }

    @Test
    public void toutiaoVideoPlaysBeforeTheFinishPage() throws Exception {
        AdInventory.add(AdInventory.TOUTIAO, new AdInventory.Ad("头条视频", "d", null, null, null, null));
        videoThenFinishPage("clean_content_wxClean", TtFullVideoAdActivity.class);
    }

    @Test
    public void withoutAVideoConfigTheHandOnGoesStraightOn() throws Exception {
        // The server has no video config for memoryClean, so the first start is already the finish
        // page.
        Intent finish = handOn("clean_content_memoryClean");
        assertEquals("clean_content_memoryClean", finish.getStringExtra("clean_content"));
        assertFalse(GDTFullVideoAdActivity.class.getName().equals(finish.getComponent().getClassName()));
    }

    /** A video page whose code has no config leaves once: not again when its timeout ends. */
    @Test
    public void gdtPageWithoutConfigHandsOnOnce() {
        // The page is opened directly with a full-ad code that has no config, and with jump2finish
        // as its destination.
        Intent intent = new Intent(app, GDTFullVideoAdActivity.class).putExtra("clean_to_where", "jump2finish")
                .putExtra("clean_content", "clean_content_memoryClean").putExtra("key_for_full_ad_code", "clean_no_such_code");
        // The page's timeout runs only when this clock is advanced. RxJavaPlugins.reset in finally
        // restores the real schedulers for later tests.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            Robolectric.buildActivity(GDTFullVideoAdActivity.class, intent).setup();
            // Without a config the page hands on during setup, before any time passes.
            assertEquals("clean_content_memoryClean", shadowOf(app).getNextStartedActivity().getStringExtra("clean_content"));
            // This is 6 s of scheduler time, past the page's timeout. The assertion below checks
            // that the timeout starts nothing more.
            clock.advanceTimeBy(6, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /** The common Toutiao video page whose ad does not come in time still hands on to the finish page, once. */
    @Test
    public void toutiaoCommonPageHandsOnAtItsTimeout() {
        // The inventory is empty, so no ad ever loads and only the timeout can hand on.
        Intent intent = new Intent(app, TtFullVideoAdActivity.class).putExtra("clean_to_where", "jump2finish")
                .putExtra("clean_content", "clean_content_memoryClean");
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            Activity page = Robolectric.buildActivity(TtFullVideoAdActivity.class, intent).setup().get();
            clock.advanceTimeBy(6, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("clean_content_memoryClean", shadowOf(app).getNextStartedActivity().getStringExtra("clean_content"));
            assertTrue(page.isFinishing());
            // An ad-close event that comes after the timeout has already handed on must not start
            // a second finish page.
            RxManager.post("ttfull_event_ad_close", ""); // a late ad closed
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /**
     * Gson reads this lenient JSON, with unquoted names and single quotes, into an
     * AdControllerInfo. For example, config(RESOURCE_GDT, 2, "{appId:'a',adsId:'p'}") gives
     * adsCode 'c' and one commonSwitch entry, while an empty adsIds gives an empty commonSwitch
     * list.
     */
    private static AdControllerInfo config(int resource, int adType, String adsIds) {
        return new Gson().fromJson("{detail:{adsCode:'c',resource:" + resource + ",adType:" + adType + ",commonSwitch:[" + adsIds + "]}}",
                AdControllerInfo.class);
    }

    @Test
    public void interstitialOpensAfterItsDelayAndShowsItsAd() throws Exception {
        AdConfigManager.getInstance().saveAdConfig("clean_cp", config(AdManager.RESOURCE_GDT, 2, "{appId:'a',adsId:'p'}"));
        // The last argument is a 3. The checks below show the interstitial is not started at 2 s
        // but is started by 3 s.
        CleanInterstitialAdShowUtil.getInstance().checkAdLogic(app, "clean_cp", 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanInterstitialActivity.class.getName(), started.getComponent().getClassName());

        // The ad is added after the check but before the page is built, because the page fills its
        // card from the inventory during setup.
        AdInventory.add(AdInventory.GDT, new AdInventory.Ad("插屏广告", "d", null, null, null, null));
        Activity page = Robolectric.buildActivity(CleanInterstitialActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("插屏广告", ((TextView) page.findViewById(R.id.tv_ad_title)).getText().toString());
        // A click on the card finishes the page and sends one ad_click report.
        page.findViewById(R.id.ll_ad_card).performClick();
        assertTrue(page.isFinishing());
        awaitReport("report/ad_click");
        assertEquals(1, server.getReports("report/ad_click").size());
    }

    @Test
    public void interstitialCheckOpensNothingWhenTheSlotIsOff() {
        // An empty commonSwitch turns the slot off. Even after 5 s of looper time nothing is
        // started.
        AdConfigManager.getInstance().saveAdConfig("clean_cp", config(AdManager.RESOURCE_GDT, 2, ""));
        CleanInterstitialAdShowUtil.getInstance().checkAdLogic(app, "clean_cp", 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void splashShowsTheAdOfItsCodeAndClosesWhenTheCountEnds() {
        // This is a Toutiao slot of ad type 1, which the splash page reads under its clean_action
        // code.
        AdConfigManager.getInstance().saveAdConfig("clean_sp", config(AdManager.RESOURCE_TOUTIAO, 1, "{appId:'a',adsId:'p'}"));
        AdInventory.add(AdInventory.TOUTIAO, new AdInventory.Ad("开屏广告", "d", null, null, null, null));
        Activity page = Robolectric.buildActivity(CleanWebSplashActivity.class, new Intent().putExtra("clean_action", "clean_sp")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("开屏广告", ((TextView) page.findViewById(R.id.tv_ad_title)).getText().toString());
        // The skip label counts down from 5. The page is still open after 4 s and is finishing
        // after 6 s.
        assertEquals("跳过 5", ((TextView) page.findViewById(R.id.tv_ad_close)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(page.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(page.isFinishing());
    }
}
