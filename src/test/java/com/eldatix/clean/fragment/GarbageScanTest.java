/*
 * Drives the cleaner's home page through a full garbage scan on files planted in Robolectric's
 * external storage, with a server rule serving the garbage path list. Each scan test plants files,
 * writes the path list into the server's folder, launches the home page and polls until the scan
 * stores its end time. Later steps follow the started intents by hand, building each next activity
 * from them. Every activity built goes into one list so teardown can stop and destroy it, and the
 * home page stays alive while the clean runs, so its finished state can be checked afterwards.
 */
package com.eldatix.clean.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldatix.clean.ServerRule;
import com.eldatix.clean.activity.CleanScanResultListActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.cleandone.activity.CleanFinishDoneNewsListActivity;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.mc.clean.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page's garbage scan, its result list and the clean, on files planted in the storage. */
@RunWith(RobolectricTestRunner.class)
public class GarbageScanTest {

    /**
     * Path list the server returns: one cache folder and two leftover-data folders. The leftover
     * entry for com.mc.clean names the app's own package, so its folder must not count as garbage;
     * the one for com.gone does count.
     */
    private static final String PATHS = "{paths: ["
            + "{garbagetype: TYPE_CACHE, appGarbageName: '微信', appPackageName: 'com.tencent.mm', files: ['tencent/MicroMsg/CDNTemp']},"
            + "{garbagetype: TYPE_REMAIN_DATA, appGarbageName: 'Gone', appPackageName: 'com.gone', files: ['gone']},"
            + "{garbagetype: TYPE_REMAIN_DATA, appGarbageName: 'Here', appPackageName: 'com.mc.clean', files: ['here']}]}";

    @Rule
    public ServerRule server = new ServerRule();
    /**
     * Controllers of every activity built through start(), closed in start order by close().
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<?> controller : controllers) {
            // Pausing before stop and destroy walks each activity through the normal lifecycle, so
            // no activity of one test outlives it.
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start and resume and makes the view visible, so the returned
        // activity is resumed with its layout attached.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private static File plant(String path, long size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength gives the file its exact size without writing its bytes, so hundreds of
            // MiB are planted quickly; a size of 1024 gives the 1 KiB log.
            out.setLength(size);
        }
        return file;
    }

    /** Plants the garbage: 300 + 200 + 100 MiB and 1 KiB; 50 MiB of an installed app's folder is no garbage. */
    private static List<File> plantGarbage() throws IOException {
        // Planted but not returned: the clean must leave it and the scan must not count it. 50L <<
        // 20 is 50 × 1,048,576 = 52,428,800 bytes.
        plant("here/data", 50L << 20);
        // The four files sum to 600 MiB plus 1024 bytes, 629,146,624 bytes, the figure the clean
        // test reads back from the prefs.
        return Arrays.asList(plant("tencent/MicroMsg/CDNTemp/a.jpg", 300L << 20), plant("gone/data", 200L << 20),
                plant("Download/old.apk", 100L << 20), plant("logs/x.log", 1024));
    }

    /** The home page as the launcher builds it, auto-scanning (the switch a server served before), after its scan. */
    private Activity scannedHome() throws Exception {
        // The path list must be in the server's folder before the home page launches, since the
        // launch starts the scan.
        try (FileOutputStream out = new FileOutputStream(new File(server.folder.getRoot(), "garbage_paths.json"))) {
            out.write(PATHS.getBytes("UTF-8"));
        }
        // Set before launch, so the home page scans without a click.
        PrefsCleanUtil.getInstance().putBoolean("clean_auto_scan_switch", true);
        Activity home = start(FragmentViewPagerMainActivity.class, null);
        // the scan's end stores its time
        for (int i = 0; i < 300 && PrefsCleanUtil.getInstance().getLong("clean_click_scan_garbage_time", -1) == -1; i++) {
            // -1 marks no time stored yet; up to 300 rounds of 100 ms looper time, 30 s in all,
            // and the method returns even if the scan never ends, leaving the asserts to fail.
            settle(100);
        }
        return home;
    }

    private static void settle(long millis) throws InterruptedException {
        // Moves the main looper's clock forward, running posted and delayed tasks; the short real
        // sleep then gives background threads room to post their work back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(20);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int color(int res) {
        // Resolves a color resource to its int so it can be compared with getCurrentTextColor().
        return RuntimeEnvironment.getApplication().getResources().getColor(res);
    }

    @Test
    public void scanFindsThePlantedGarbageAndListsIt() throws Exception {
        plantGarbage();
        Activity home = scannedHome();
        // 600 MiB and 1 KiB: the orange band (it was blue at exactly 600 MiB)
        assertEquals("600", text(home, R.id.scan_garbagemb_tv));
        assertEquals("MB", text(home, R.id.scan_garbagesize_tv));
        assertEquals(color(R.color.clean_main_btn_txt_orange), ((TextView) home.findViewById(R.id.scan_garbage_detail_tv)).getCurrentTextColor());
        assertEquals(home.getString(R.string.check_garbage_detail), text(home, R.id.tv_main_btn_text));
        // Reports go out from background work; this waits up to 20 × 100 ms of real time for the
        // garbage report.
        for (int i = 0; i < 20 && server.server.getReports("report/garbage").isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals("clean_scan_time", server.server.getReports("report/user_time_operate").get(0).get("key").getAsString());
        // The garbage report lists three entries, while the result page below shows four rows.
        assertEquals(3, server.server.getReports("report/garbage").get(0).getAsJsonArray("list").size());

        home.findViewById(R.id.scan_garbage_detail_tv).performClick();
        // Under Robolectric the click only records the intent; the list page is then built from
        // that same intent.
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(CleanScanResultListActivity.class.getName(), list.getComponent().getClassName());
        Activity result = start(CleanScanResultListActivity.class, list);
        ViewGroup rows = result.findViewById(R.id.ll_scan_result);
        List<String> texts = new ArrayList<>();
        // Each child of the result container is one TextView row holding name, kind and size.
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts.add(((TextView) rows.getChildAt(i)).getText().toString());
        }
        // Compared as sets, so row order is not checked. The 1 KiB log shows as 1.0KB on its own
        // row, but at one decimal it vanishes from the 600.0MB total.
        assertEquals(new HashSet<>(Arrays.asList("微信（缓存垃圾）  300.0MB", "Gone（卸载残留）  200.0MB", "old.apk（无用安装包）  100.0MB",
                "日志文件（其他垃圾）  1.0KB")), new HashSet<>(texts));
        assertEquals("共发现垃圾600.0MB", text(result, R.id.tv_plain_content));
    }

    @Test
    public void cleanDeletesTheGarbageAndHomeShowsTheFinishedState() throws Exception {
        List<File> garbage = plantGarbage();
        Activity home = scannedHome();
        home.findViewById(R.id.scan_garbage_detail_tv).performClick();
        Activity result = start(CleanScanResultListActivity.class, shadowOf(home).getNextStartedActivity());
        result.findViewById(R.id.tv_scan_result_clean).performClick();
        Intent clean = shadowOf(result).getNextStartedActivity();
        // The clean button hands the cleaning page this action.
        assertEquals("scanAndClean", clean.getStringExtra("clean_action"));
        Activity cleaning = start(CleaningGarbageActivity.class, clean);
        // Polls up to 50 rounds of 10 ms looper time until the page's text switches to the cleaned
        // message.
        for (int i = 0; i < 50 && !text(cleaning, R.id.tv_plain_content).startsWith("已清理"); i++) {
            settle(10);
        }
        for (File file : garbage) {
            // Each planted garbage file must be gone; its path names it in the failure message.
            assertFalse(file.getPath(), file.exists());
        }
        // The own package's folder survives the clean.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "here/data").exists());
        assertEquals("已清理600.0MB", text(cleaning, R.id.tv_plain_content));
        // The day's total is kept in bytes, the exact planted sum of 629,146,624, while the page
        // shows it rounded to 600.0MB.
        assertEquals((600L << 20) + 1024, PrefsCleanUtil.getInstance().getLong("clean_today_total_clean_garbage", 0));
        // the home page's finished state
        assertEquals(View.VISIBLE, home.findViewById(R.id.clean_garbage_tv1).getVisibility());
        // The still-running home page has switched to its finished state, with the day's total
        // shown in whole MB.
        assertEquals("今日累计清理600MB", text(home, R.id.clean_garbage_tv1));
        assertEquals(home.getString(R.string.scan_garbage), text(home, R.id.scan_garbage_detail_tv));
        // then the finish page
        for (int i = 0; i < 40 && shadowOf(cleaning).peekNextStartedActivity() == null; i++) {
            // Up to 40 rounds of 100 ms for the cleaning page to start its next activity; peek
            // leaves the intent for the assert below to take.
            settle(100);
        }
        assertEquals(CleanFinishDoneNewsListActivity.class.getName(), shadowOf(cleaning).getNextStartedActivity().getComponent().getClassName());
        // The cleaning page finishes itself once it has started the finish page.
        assertTrue(cleaning.isFinishing());
    }

    @Test
    public void emptyStorageShowsTheSmallSizeBranch() throws Exception {
        // Nothing planted, though the path list is still served: the main button shows the done
        // text and takes no clicks, and the unit stays MB.
        Activity home = scannedHome();
        assertEquals(home.getString(R.string.clean_finish_done1), text(home, R.id.tv_main_btn_text));
        assertFalse(home.findViewById(R.id.tv_main_btn_text).isClickable());
        assertEquals("MB", text(home, R.id.scan_garbagesize_tv));
    }

    @Test
    public void memoryCleanEndsOtherAppsBackgroundProcesses() {
        // RunningAppProcessInfo takes a process name, a pid and the packages in it: one foreign
        // process, then one of the app itself.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("com.other", 2, new String[]{"com.other"});
        ActivityManager.RunningAppProcessInfo own = new ActivityManager.RunningAppProcessInfo("com.mc.clean", 1, new String[]{"com.mc.clean"});
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(Arrays.asList(other, own));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleaningGarbageActivity.class)
                .putExtra("clean_content", "clean_content_memoryClean").putExtra("clean_action", "startCleanMemory")
                .putExtra("garbageSize", 300L << 20);
        Activity cleaning = start(CleaningGarbageActivity.class, intent);
        // ShadowActivityManager keeps the last package passed to killBackgroundProcesses; it is
        // the foreign one, not the app's own.
        assertEquals("com.other", shadowOf(manager).getBackgroundPackage());
        // No scan runs here: the cleaned size comes from the garbageSize extra, 300 MiB shown as
        // 300.0MB, and the same 314,572,800 bytes land in the day's total.
        assertEquals("已清理300.0MB", text(cleaning, R.id.tv_plain_content));
        assertEquals(300L << 20, PrefsCleanUtil.getInstance().getLong("clean_today_total_clean_garbage", 0));
    }
}
