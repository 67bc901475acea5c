/*
 * Drives the lock screen, news lock screen and splash activities under Robolectric and checks what
 * they show and which activity each one starts. Ads come from AdInventory and ad configs from
 * AdConfigManager. Activities opened through open are kept so the @After step can tear them down
 * and empty the inventory, which keeps one test's screens and ads out of the next. The screens
 * load off the main thread, so each check first waits in settle, which alternates short real
 * sleeps with moving the main looper's clock on.
 */
package com.eldatix.clean.lockScreen;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.eldatix.clean.AppLauncher;
import com.eldatix.clean.ServerRule;
import com.eldatix.clean.ad.AdConfigManager;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.headlinenews.adapter.HeadlineNewsListBrvahAdapter;
import com.eldatix.clean.receiver.CleanAppBroadcastReceiver;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.google.gson.Gson;
import com.mc.clean.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import adstandin.AdInventory;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    @Rule
    public ServerRule server = new ServerRule(StubServer.DATA);

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /**
     * Each activity is finished before pause, stop and destroy. Clearing AdInventory afterwards
     * keeps ads stocked by one test from being handed out in the next.
     */
    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> controller : opened) {
            controller.get().finish();
            controller.pause().stop().destroy();
        }
        AdInventory.clear();
    }

    /**
     * setup runs the activity through create, start and resume with the given intent, and the
     * controller is kept for closeScreens.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Runs the main looper's clock on in 50 ms steps, letting other threads work, until done (at most 5 s). */
    private static void settle(Callable<Boolean> done) throws Exception {
        // done is checked before every step. After 100 steps the loop just stops without failing,
        // having moved the clock 5 s, and the caller's own assertion then reports it. A task
        // posted with a 120 ms delay runs in the third step, when the clock reaches 150 ms.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Gson's fromJson parses leniently, so the tests' unquoted names and single-quoted strings are
     * accepted. The config is stored under the adsCode found inside detail, so that key decides
     * which placement it serves.
     */
    private static void keepAdConfig(String json) {
        AdControllerInfo info = new Gson().fromJson(json, AdControllerInfo.class);
        AdConfigManager.getInstance().saveAdConfig(info.getDetail().getAdsCode(), info);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each started activity is seen once,
     * and null means none is left.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The same broadcast is sent twice with only the auto charge switch changed between them, so
     * the start can come from that switch alone.
     */
    @Test
    public void screenOffOpensTheLockScreenOnlyWithItsSwitchOn() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted());

        PrefsCleanUtil.getInstance().putBoolean("clean_setting_auto_charge_state", true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LockScreenAdActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(CleanAppBroadcastReceiver.lockScreenTime > 0);
    }

    @Test
    public void lockScreenShowsBatteryFromItsEventAndMemoryLevel() throws Exception {
        // 1000 of 4000 free means 3000 in use: 3000 / 4000 = 75%, the memory level asserted at the
        // end.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4000;
        memory.availMem = 1000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        final LockScreenAdActivity lock = open(LockScreenAdActivity.class, new Intent());
        settle(() -> !text(lock, R.id.tv_memory_num).isEmpty() && !text(lock, R.id.tv_battery_num).isEmpty());
        // Paused, the screen stops polling the battery, so what it shows next is the event's.
        opened.get(0).pause();
        // A condition that is never true runs all 100 steps, 5 s of looper time, so work queued
        // before the pause drains before the battery event goes out.
        settle(() -> false);

        // Level 37 of scale 100 is the 37% expected below.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 37).putExtra(BatteryManager.EXTRA_SCALE, 100));
        settle(() -> "37%".equals(text(lock, R.id.tv_battery_num)));
        opened.get(0).resume();

        assertEquals("37%", text(lock, R.id.tv_battery_num));
        // 1000 mAh by the host's power profile, 370 held, 53.3 mAh a minute: 11 minutes.
        assertEquals("充满还需11分钟", text(lock, R.id.tv_battery_charge_time));
        assertEquals("75%", text(lock, R.id.tv_memory_num));
    }

    @Test
    public void standInAdFillsAnAdPage() throws Exception {
        // Only this GDT ad is stocked and the config has one commonSwitch entry, so exactly one ad
        // page is expected, showing this ad's title and desc.
        AdInventory.add(AdInventory.GDT, new AdInventory.Ad("清理大师", "一键清理", "", "", null, null));
        keepAdConfig("{detail:{adsCode:'clean_spcp_ad',resource:2,adType:3,commonSwitch:[{appId:'a',adsId:'p'}]}}");
        final LockScreenAdActivity lock = open(LockScreenAdActivity.class, new Intent());
        final ViewPager pager = lock.findViewById(R.id.vp_bottom_viewpagerr);
        // tv_ad_title exists only once an ad page is built; until then text() below would fail on
        // a null view.
        settle(() -> pager.getAdapter().getCount() > 0 && lock.findViewById(R.id.tv_ad_title) != null);

        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("清理大师", text(lock, R.id.tv_ad_title));
        assertEquals("一键清理", text(lock, R.id.tv_ad_desc));
    }

    @Test
    public void lockScreenDestroyedWithoutFinishingEndsItsRefreshLoop() throws Exception {
        Robolectric.buildActivity(LockScreenAdActivity.class, new Intent()).setup().pause().stop().destroy();
        // Gives a loop on another thread up to 5 s of looper time to notice the destroy and
        // return.
        settle(() -> !runsCodeOf(LockScreenAdActivity.class));
        assertFalse(runsCodeOf(LockScreenAdActivity.class));
    }

    /** Whether some thread runs code of the type's inner classes, such as its refresh loop's Runnable. */
    private static boolean runsCodeOf(Class<?> type) {
        // getAllStackTraces covers every live thread, this one included. The '$' limits the match
        // to nested and anonymous classes, so the activity's own methods never count, while a
        // thread asleep inside such a Runnable does.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(type.getName() + "$")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void chargingOpensTheNewsLockScreenListingTheFeedWhoseSlideOpensTheSplash() throws Exception {
        PrefsCleanUtil.getInstance().putBoolean("clean_setting_auto_charge_state", true);
        PrefsCleanUtil.getInstance().putBoolean("clean_charging_lockscreen_switch", true);
        // Stocked in this order, which the list is expected to keep; each entry reads
        // title/author, the author being the item's desc.
        AdInventory.add(AdInventory.BAIDU_NEWS, new AdInventory.Ad("今日新闻", "新华社", null, null, null, null));
        AdInventory.add(AdInventory.BAIDU_NEWS, new AdInventory.Ad("明日天气", "气象台", null, null, null, null));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = nextStarted();
        // This intent is reused to open the news screen, so the activity gets the charging extra
        // as a real start would give it.
        assertEquals("charging", started.getStringExtra("clean_comefrom"));

        final LockScreenBaiduNewsActivity news = open(LockScreenBaiduNewsActivity.class, started);
        final RecyclerView list = news.findViewById(R.id.rv_list);
        // The loading background going to GONE is taken as the cue that the feed is in the
        // adapter.
        settle(() -> news.findViewById(R.id.iv_news_loading_bg).getVisibility() == View.GONE);

        List<String> titles = new ArrayList<>();
        for (IBasicCPUData item : ((HeadlineNewsListBrvahAdapter) list.getAdapter()).getData()) {
            titles.add(item.getTitle() + "/" + item.getAuthor());
        }
        assertEquals("[今日新闻/新华社, 明日天气/气象台]", titles.toString());

        // Its slide hands on to the splash page with the charging splash code from the project's data.
        settle(() -> AdConfigManager.getInstance().getAdConfig("clean_chargingsp_kp_ad") != null);
        AppLauncher.slide(news, news.findViewById(R.id.ll_bottom_scroll));
        assertTrue(news.isFinishing());
        Intent splash = nextStarted();
        assertEquals(CleanFlashPageOtherTaskActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("clean_chargingsp_kp_ad", splash.getStringExtra("clean_action"));
    }

    @Test
    public void slideClosesTheLockScreenIntoTheSplashWhichShowsItsMainAdThenCloses() throws Exception {
        AdInventory.add(AdInventory.GDT, new AdInventory.Ad("省电助手", "快来试试", null, null, null, null));
        LockScreenAdActivity lock = open(LockScreenAdActivity.class, new Intent());
        settle(() -> AdConfigManager.getInstance().getAdConfig("clean_sp_kp_ad") != null); // from the project's data files
        AppLauncher.slide(lock, lock.findViewById(R.id.ll_bottom_scroll));
        assertTrue(lock.isFinishing());
        Intent started = nextStarted();
        assertEquals(CleanFlashPageOtherTaskActivity.class.getName(), started.getComponent().getClassName());

        final CleanFlashPageOtherTaskActivity splash = open(CleanFlashPageOtherTaskActivity.class, started);
        settle(() -> !text(splash, R.id.tv_ad_title).isEmpty());
        assertEquals("省电助手", text(splash, R.id.tv_ad_title));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tv_skip).getVisibility());
        assertTrue(text(splash, R.id.tv_skip).startsWith("跳过"));
        // Waits up to 5 s of looper time for the splash to close on its own; the skip button is
        // never clicked.
        settle(splash::isFinishing);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWhoseMainAdFailsShowsTheFirstBackup() throws Exception {
        // Only Baidu and Toutiao are stocked, Baidu first. Expecting Toutiao's '第一备用' means the
        // splash's backup order comes from the clean_sp_kp_ad config, not from the order the ads
        // were added.
        AdInventory.add(AdInventory.BAIDU, new AdInventory.Ad("第二备用", "", null, null, null, null));
        AdInventory.add(AdInventory.TOUTIAO, new AdInventory.Ad("第一备用", "", null, null, null, null));
        // The splash is opened directly, not through a lock screen, so the config for its
        // clean_action is requested here.
        AdConfigManager.getInstance().loadAdConfig("clean_sp_kp_ad");
        final CleanFlashPageOtherTaskActivity splash = open(CleanFlashPageOtherTaskActivity.class, new Intent().putExtra("clean_action", "clean_sp_kp_ad"));
        settle(() -> !text(splash, R.id.tv_ad_title).isEmpty());
        assertEquals("第一备用", text(splash, R.id.tv_ad_title));
        assertFalse(splash.isFinishing());
    }
}
