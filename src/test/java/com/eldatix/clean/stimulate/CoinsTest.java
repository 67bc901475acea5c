/*
 * Drives the coin screens against a StubServer serving files written to a temporary folder, and
 * checks texts, dialogs and coin totals. The screens covered are the main activity's earn and
 * exchange tabs, the trade and red packet activities, and the float coin dialog. Each test starts
 * its own server and points HttpClientController at it. Events that other pages would send are
 * posted on EventBus directly, and payments made elsewhere go through HttpController. Replies
 * arrive off the main thread, so each step is followed by settle before asserting. After each test
 * the screens are destroyed, sticky events and ads are cleared, the server is stopped and the base
 * URL is reset.
 */
package com.eldatix.clean.stimulate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.stimulate.callback.IReportInterface;
import com.eldatix.clean.stimulate.callback.ITaskInterface;
import com.eldatix.clean.util.CleanEventBusTag;
import com.eldatix.clean.stimulate.controller.HttpController;
import com.eldatix.clean.stimulate.entity.TaskConfigEntity;
import com.eldatix.clean.stimulate.paket.PacketActivity;
import com.eldatix.clean.stimulate.trade.TradeActivity;
import com.eldatix.clean.stimulate.widget.FloatCoin;
import com.eldatix.clean.stimulate.widget.FloatCoinDialog;
import com.google.gson.Gson;
import com.mc.clean.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import adstandin.AdInventory;
import de.greenrobot.event.EventBus;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The coin screens as the launcher builds them, against the server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest {

    /**
     * The numbers the tests count from: a start of 60, a 20-coin daily task 6 and index task 40, a
     * 188-coin red packet, a 30-coin video task with limit 3 and interval 3, a 10000-coin good,
     * and shop item 201 at 50. Claiming task 6 makes 60 + 20 = 80, and the red packet makes 60 +
     * 188 = 248.
     */
    private static final String COINS = "{startCoin: 60, hongBaoCoin: 188, signCoins: [10, 20],"
            + " novice: [{id: 12, taskType: 1, title: '新人红包', coin: 188}],"
            + " daily: [{id: 6, title: '清理垃圾', coin: 20}],"
            + " index: [{id: 40, coin: 20}],"
            + " video: {id: 30, title: '看视频', coin: 30, limit: 3, frequency: 1, intervalTime: 3},"
            + " goods: [{id: 1, name: '话费10元', coin: 10000}],"
            + " trade: [{id: 101, name: '纸巾', actionUrl: 'aHR0cHM6Ly93d3cuZXhhbXBsZS5jb20v', startTime: '00:00:00'}],"
            + " shop: [{id: 201, name: '京东E卡5元', actionUrl: 'aHR0cHM6Ly93d3cuZXhhbXBsZS5jb20v', coin: 50, prizeShowEnable: 1}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StubServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        write("switches.properties", "");
        write("coins.json", COINS);
        // Configs for two reward-video codes: one with only an adsId, the other with appId and
        // adsId 'gdt'.
        write("ad_configs.json", "{clean_earncoins_newordaily_jlad: {resource: 10, adType: 5, commonSwitch: [{adsId: 'tt'}]},"
                + " clean_earncoins_newordaily_jl_jlad: {resource: 2, adType: 5, commonSwitch: [{appId: 'gdt', adsId: 'gdt'}]}}");
        // A fresh server over the folder for each test, so nothing a server holds carries over
        // between tests.
        server = StubServer.start(0, folder.getRoot());
        HttpClientController.setBaseUrl(server.getUrl());
    }

    @After
    public void stop() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        // Sticky events left by one test would otherwise reach the next test's subscribers when
        // they register.
        EventBus.getDefault().removeAllStickyEvents();
        AdInventory.clear();
        server.stop();
        HttpClientController.setBaseUrl(null);
    }

    private void write(String name, String text) throws Exception {
        FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), name));
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    /** Serves other coins data from now on, to the tokens already given. */
    private void serve(String coins) throws Exception {
        // coins.json is rewritten before the new server starts over the folder. The old server's
        // tokens are copied in so clients already holding one stay known, and only then is the old
        // server stopped and the base URL moved over.
        StubServer old = server;
        write("coins.json", coins);
        server = StubServer.start(0, folder.getRoot());
        server.tokens.addAll(old.tokens);
        old.stop();
        HttpClientController.setBaseUrl(server.getUrl());
    }

    /** Lets the server's replies reach the main thread. */
    private static void settle() throws InterruptedException {
        // 40 rounds of 20 ms is 0.8 s of real waiting. idle() runs only tasks due now and never
        // moves the clock, so delayed work such as a countdown needs idleFor instead.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        settle();
        return controller.get();
    }

    private FragmentViewPagerMainActivity tab(int id) throws InterruptedException {
        FragmentViewPagerMainActivity main = start(FragmentViewPagerMainActivity.class, null);
        main.findViewById(id).performClick();
        settle();
        return main;
    }

    /** The shown view whose text is the one given, or null. */
    private static TextView find(View view, String text) {
        // Searches depth first in child order and returns the first match. isShown also checks the
        // ancestors, so text on a hidden page is skipped. The whole text must match, which is why
        // the trade item is looked up as '纸巾' plus a line break plus '免费领'.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Pays the task, as another page would, and has the earn tab reload. */
    private static void payElsewhere(int id) throws InterruptedException {
        // The payment goes straight to the server, and a success posts make_money_sign_msg so the
        // earn tab reloads. A failure is dropped, so a refused payment shows only as an unchanged
        // screen.
        HttpController.getCoin(id, false, new IReportInterface() {
            @Override
            public void requestSuccess(Object obj) {
                EventBus.getDefault().post(new CleanEventBusEntity(CleanEventBusTag.make_money_sign_msg));
            }

            @Override
            public void requestFail(String errorMsg) {
            }
        });
        settle();
    }

    private static View row(View root, String title) {
        // Takes the title's grandparent as the row; a title that is not shown makes find return
        // null and this line throw.
        return (View) find(root, title).getParent().getParent();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void earnTabShowsTheServedCoinsSignInAndTasks() throws Exception {
        View root = tab(R.id.tab_money).getWindow().getDecorView();
        // The whole tab load is expected to use a single token.
        assertEquals(1, server.tokens.size());
        assertEquals("60", text(root, R.id.appbar_coin_count));
        assertNotNull(find(root, "签到领金币"));
        assertNotNull(find(root, "新人红包"));
        assertEquals("去完成", text(row(root, "清理垃圾"), R.id.tv_daily_status));
    }

    @Test
    public void aFinishedTaskIsPaidOnceWithThePayoutDialog() throws Exception {
        View root = tab(R.id.tab_money).getWindow().getDecorView();
        // Marks garbage cleaning as done, which turns the task's button from 去完成 to 领取.
        EventBus.getDefault().post(new CleanEventBusEntity("main_show_green_btn",
                new Intent().putExtra("clean_content", "clean_content_garbageClean")));
        settle();
        TextView claim = row(root, "清理垃圾").findViewById(R.id.tv_daily_status);
        assertEquals("领取", claim.getText().toString());
        claim.performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("恭喜获得20金币", text(dialog.getWindow().getDecorView(), R.id.home_back_head_view));
        // 60 + 20 = 80.
        assertEquals("80", text(root, R.id.appbar_coin_count));
        assertEquals("已完成", text(row(root, "清理垃圾"), R.id.tv_daily_status));
        dialog.dismiss();

        // A reward video finishing under clean_earncoins_newordaily_jlad after the claim must pay
        // nothing more, so the balance stays 80.
        EventBus.getDefault().post(new CleanEventBusEntity("clean_rewad_video_finish",
                new Intent().putExtra("key_for_full_ad_code", "clean_earncoins_newordaily_jlad")));
        settle();
        assertEquals("80", text(root, R.id.appbar_coin_count));
    }

    @Test
    public void aClaimsDoublingPlaysTheRewardVideoAndPaysOnlyAfterItsClose() throws Exception {
        // The GDT ad the doubling video is expected to show; no Toutiao ad is stocked.
        AdInventory.add(AdInventory.GDT, new AdInventory.Ad("翻倍视频", "", "", "", null, null));
        View root = tab(R.id.tab_money).getWindow().getDecorView();
        EventBus.getDefault().post(new CleanEventBusEntity("main_show_green_btn",
                new Intent().putExtra("clean_content", "clean_content_garbageClean")));
        settle();
        // The claim's Toutiao video finds no ad, so the claim goes on and pays at once.
        row(root, "清理垃圾").findViewById(R.id.tv_daily_status).performClick();
        settle();
        // tv_desc_1 in the payout dialog asks for the doubling.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_desc_1).performClick();
        settle();
        Dialog video = ShadowDialog.getLatestDialog();
        assertNotNull(find(video.getWindow().getDecorView(), "翻倍视频"));
        // Still 80 while the video is open; the double is paid only on close, giving 80 + 20 =
        // 100.
        assertEquals("80", text(root, R.id.appbar_coin_count));
        video.findViewById(android.R.id.closeButton).performClick();
        settle();
        assertEquals("100", text(root, R.id.appbar_coin_count));
        // Once the payout is doubled, the newest dialog no longer offers the doubling.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_desc_1).getVisibility());
    }

    @Test
    public void theFloatCoinsDoubleIsPaidAfterItsVideo() throws Exception {
        FragmentViewPagerMainActivity main = tab(R.id.tab_money);
        // Pays index task 40 first, 60 + 20 = 80, so the float coin's dialog is for an already
        // paid coin and its doubling takes the total to 100.
        payElsewhere(40);
        FloatCoin coin = new FloatCoin(main, null);
        coin.setData(new Gson().fromJson("{id: 40}", TaskConfigEntity.IndexTaskListBean.class));
        new FloatCoinDialog(main, coin.getData(), 20, false, "", coin).show();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_desc_1).performClick();
        settle();
        assertEquals("恭喜获得20金币", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.home_back_head_view));
        assertEquals("100", text(main.getWindow().getDecorView(), R.id.appbar_coin_count));
    }

    @Test
    public void exchangeTabListsGoodsAndAnExchangeDebitsOnlyWhatThereIs() throws Exception {
        View root = tab(R.id.tab_mine).getWindow().getDecorView();
        assertNotNull(find(root, "话费10元"));
        assertNotNull(find(root, "纸巾\n免费领"));
        // With 60 coins, exchanging item 201 at 50 leaves 10. The button then reads 去赚金币, and a
        // second removeCoin for 201 sent straight to the server is refused with 金币不足.
        row(root, "京东E卡5元").findViewById(R.id.tv_fake_go_money).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_sure).performClick();
        settle();
        assertEquals("去赚金币", text(row(root, "京东E卡5元"), R.id.tv_fake_go_money));

        final AtomicReference<String> refused = new AtomicReference<>();
        HttpController.removeCoin(201, new ITaskInterface() {
            @Override
            public void requestSuccess(Object obj) {
                refused.set(null);
            }

            @Override
            public void requestFail(String errorMsg) {
                refused.set(errorMsg);
            }
        });
        settle();
        assertTrue(refused.get().contains("金币不足"));
    }

    @Test
    public void aReloadWithOtherServedTasksAndGoodsShowsJustThese() throws Exception {
        View main = tab(R.id.tab_mine).getWindow().getDecorView();
        View trade = start(TradeActivity.class, null).getWindow().getDecorView();
        // Each replace must match COINS exactly; one that doesn't leaves the old task or good
        // served, and the checks below fail on it.
        serve(COINS.replace("id: 6, title: '清理垃圾'", "id: 7, title: '手机加速'")
                .replace("id: 1, name: '话费10元'", "id: 2, name: '京东E卡50元'")
                .replace("id: 201, name: '京东E卡5元'", "id: 202, name: '视频会员月卡'"));
        // Both reload events are posted; the checks then expect the old names gone from both
        // screens and the new ones present.
        EventBus.getDefault().post(new CleanEventBusEntity(CleanEventBusTag.make_money_sign_msg));
        EventBus.getDefault().post(new CleanEventBusEntity(CleanEventBusTag.trade_count_down_finish));
        settle();
        assertNull(find(main, "清理垃圾"));
        assertNotNull(find(main, "手机加速"));
        for (View root : new View[]{main, trade}) {
            assertNull(find(root, "话费10元"));
            assertNull(find(root, "京东E卡5元"));
            assertNotNull(find(root, "京东E卡50元"));
            assertNotNull(find(root, "视频会员月卡"));
        }
    }

    @Test
    public void redPacketPaysOnceAndItsButtonSelectsTheEarnTab() throws Exception {
        FragmentViewPagerMainActivity main = start(FragmentViewPagerMainActivity.class, null);
        // A default NewUserHongBao. The same intent is used twice to show that the packet pays 188
        // once and 0 the second time.
        Intent intent = new Intent().putExtra("extra_user_hong_bao", new TaskConfigEntity.NewUserHongBao());
        PacketActivity packet = start(PacketActivity.class, intent);
        assertEquals("188", text(packet.getWindow().getDecorView(), R.id.tv_coin_count));
        PacketActivity again = start(PacketActivity.class, intent);
        assertEquals("0", text(again.getWindow().getDecorView(), R.id.tv_coin_count));

        again.findViewById(R.id.tv_get_money).performClick();
        assertTrue(again.isFinishing());
        assertTrue(main.findViewById(R.id.tab_money).isSelected());
        // 60 + 188 = 248, with the earn tab selected.
        assertEquals("248", text(main.getWindow().getDecorView(), R.id.appbar_coin_count));
    }

    @Test
    public void videoTaskCountsDownThenStopsAtItsLimit() throws Exception {
        View root = tab(R.id.tab_money).getWindow().getDecorView();
        View video = root.findViewById(R.id.iv_video_init);
        video.performClick();
        settle();
        ShadowDialog.getLatestDialog().dismiss();
        assertFalse(video.isEnabled());
        assertEquals("(3)", text(root, R.id.tv_count_down).substring(0, 3));
        // idleFor moves the clock 5 s, past the countdown that began at (3), so the button is
        // enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(video.isEnabled());

        video.performClick();
        settle();
        ShadowDialog.getLatestDialog().dismiss();
        assertFalse(video.isEnabled());
        // The day's last video is paid elsewhere while the countdown runs; the reload shows the limit.
        payElsewhere(30);
        // Two plays here plus the one paid elsewhere make three, the video task's limit, so the
        // reload shows iv_limit and the end of the next countdown leaves the button disabled.
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_limit).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(video.isEnabled());
        assertNull(find(root, "(1)"));
    }
}
