/*
 * Covers VirusKillActivity's result page. open writes all 16 risk flags to PrefsUtil and the
 * scanned app list to PrefsCleanUtil's news-JSON store, then builds the page, which reads both
 * during setup. The tests check the counts per group, the hiding of a group with no flag set, the
 * one-key chain through CleanVirusAnimationActivity to the clean-done hand-on, the removal of an
 * uninstalled package, and the app card's click. Clicks sleep on the wall clock first, to get past
 * the fast-click guard.
 */
package com.eldatix.clean.antivirus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.agg.next.common.commonutils.PrefsUtil;
import com.eldatix.clean.activity.CleanAppManagerActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.google.gson.reflect.TypeToken;
import com.mc.clean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

import static com.eldatix.clean.MainLooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VirusKillActivityTest {

    private static final String[] FLAGS = {"mobile_message_whether_peep", "mobile_pay_environment_security",
            "mobile_ip_whether_leak", "mobile_address_book_whether_leak", "mobile_camera_do_not_peep",
            "mobile_microphone_prevent_eavesdrop", "mobile_photo_album_privacy_safe", "mobile_chat_message_encrypt",
            "mobile_wifi_encrypt", "mobile_dns_security", "mobile_arp_attack", "mobile_ssl_security",
            "mobile_qos_quality", "mobile_firewall_service", "mobile_ip_protect", "mobile_anti_hijacking"};

    /** Stores the flags and the app list the way the phone's checks do, then opens the page. */
    private static Activity open(List<String> flags, Intent intent, ApkInfo... apps) {
        for (String flag : FLAGS) {
            // Every flag is written on each open, and it is true only if the test listed it. The
            // page therefore never sees a flag left over from earlier puts.
            PrefsUtil.getInstance().putBoolean(flag, flags.contains(flag));
        }
        // The varargs apps become the stored list; an empty call stores an empty list.
        PrefsCleanUtil.getNewsJsonInstance().putList("mobile_scaned_virus_app_list", Arrays.asList(apps));
        return Robolectric.buildActivity(VirusKillActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent click(Activity activity, int id) throws InterruptedException {
        Thread.sleep(600); // past AppUtil.isFastClick's window since any earlier click
        activity.findViewById(id).performClick();
        // Returns null if the click started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsEachGroupAndHidesAnEmptyOne() {
        // Two privacy flags and two apps make 2 + 2 = 4 problems. None of the internet-security
        // flags is set, so that card is GONE. The total is also stored for the home page, as the
        // last line checks.
        Activity page = open(Arrays.asList("mobile_ip_whether_leak", "mobile_camera_do_not_peep"), new Intent(),
                new ApkInfo("Bank", "com.fake.bank", "木马"), new ApkInfo("Fee", "com.fee", "扣费"));
        assertEquals("发现4项严重问题", text(page, R.id.tv_problem_numbers));
        assertEquals("2项隐私风险", text(page, R.id.tv_privacy_leak));
        assertEquals("*手机IP泄露", text(page, R.id.tv_privacy_pay_danger));
        assertEquals("*摄像头防偷窥", text(page, R.id.tv_privacy_leak_danger));
        assertEquals("2项应用风险", text(page, R.id.tv_virus_app));
        assertEquals(2, ((ListView) page.findViewById(R.id.lv_virus_scan)).getAdapter().getCount());
        assertEquals(View.GONE, page.findViewById(R.id.card_intenet_security).getVisibility());
        assertEquals(4, PrefsUtil.getInstance().getInt("mobile_home_virus_kill_numbers", 0));
    }

    @Test
    public void oneKeyOptimizeRunsTheAnimationThenGoesOn() throws Exception {
        // One flag and one app give CLEAN_NUMBER 2. backHomeFromNotify makes the animation page
        // also start the main page at its end.
        Activity page = open(Arrays.asList("mobile_dns_security"), new Intent().putExtra("backHomeFromNotify", true),
                new ApkInfo("Bank", "com.fake.bank", "木马"));
        Intent started = click(page, R.id.tv_btn_text);
        assertEquals(CleanVirusAnimationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("CLEAN_NUMBER", 0));
        assertTrue(page.isFinishing());

        Activity animation = Robolectric.buildActivity(CleanVirusAnimationActivity.class, started).setup().get();
        assertEquals("正在优化2项问题", text(animation, R.id.tv_virus_number));
        // The server is started after the animation page is built, because only its end, reached
        // within 2 s of looper time, asks for the content's video config.
        StubServer server = StubServer.start(0, StubServer.DATA);
        HttpClientController.setBaseUrl(server.getUrl());
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // The hand-on first asks the server for the content's video config.
            await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getStringExtra("clean_content") != null);
        } finally {
            server.stop();
            HttpClientController.setBaseUrl(null);
        }
        // The latest start first: the hand-on (the video page the server configures), then the main page put under it.
        assertEquals("clean_content_antivirus", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("clean_content"));
        // The main page is the second start in the queue, after the hand-on start.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FragmentViewPagerMainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(animation.isFinishing());
    }

    @Test
    public void removedPackageLeavesTheListAndTheCount() {
        // com.bad is listed twice and com.other once. One removal broadcast for com.bad drops both
        // entries, which leaves 1 app + 1 flag = 2 problems and a stored list holding only
        // com.other.
        Activity page = open(Arrays.asList("mobile_dns_security"), new Intent(), new ApkInfo("Bank", "com.bad", "木马"),
                new ApkInfo("Bank", "com.bad", "扣费"), new ApkInfo("Safe", "com.other", "广告"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.bad")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ListView) page.findViewById(R.id.lv_virus_scan)).getAdapter().getCount());
        assertEquals("发现2项严重问题", text(page, R.id.tv_problem_numbers));
        List<ApkInfo> stored = PrefsCleanUtil.getNewsJsonInstance().getList("mobile_scaned_virus_app_list",
                new TypeToken<List<ApkInfo>>() {
                }.getType());
        assertEquals(1, stored.size());
        assertEquals("com.other", stored.get(0).getPackName());
    }

    @Test
    public void appCardOpensTheAppManager() throws Exception {
        Activity page = open(Arrays.asList("mobile_dns_security"), new Intent(), new ApkInfo("Bank", "com.bad", "木马"));
        // Unlike one-key optimize, this click keeps the result page open.
        Intent started = click(page, R.id.card_virus_app);
        assertEquals(CleanAppManagerActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(page.isFinishing());
    }
}
