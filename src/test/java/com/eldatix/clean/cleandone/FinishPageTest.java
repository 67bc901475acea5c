/*
 * Covers CleanFinishDoneNewsListActivity as the clean-done hand-on opens it, with cards, clicks,
 * reports and downloads served from the stub server's data files. Before each test the server is
 * started and a connected WiFi network is set; network(-1) later takes the network away. The tall
 * screen qualifier lets the ListView lay out all five rows as children, so getChildAt can reach
 * each of them. states collects download states that EventBus delivers to onEvent.
 */
package com.eldatix.clean.cleandone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatix.clean.activity.CleanFinishAppListActivity;
import com.eldatix.clean.cleandone.activity.CleanFinishDoneNewsListActivity;
import com.eldatix.clean.cleandone.util.DumpPageUtil;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.http.HttpClientController;
import com.mc.clean.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;
import server.StubServer;

import static com.eldatix.clean.MainLooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The finish page as the clean-done hand-on opens it, with the server's stand-in and its data files. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class FinishPageTest {

    private StubServer server;
    /**
     * onEvent writes to it and the test's await loop reads it, which may happen on different
     * threads.
     */
    private final List<DownloadState> states = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0, StubServer.DATA);
        HttpClientController.setBaseUrl(server.getUrl());
        network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void stopServer() {
        server.stop();
        HttpClientController.setBaseUrl(null);
    }

    private static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type leaves no active network, which is how the offline test goes offline.
        // Any other type is a connected network of that type.
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    /** Hands a finished garbage clean of 1.5 MB on, and opens the page it starts. */
    private static Activity handOn() throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // 1536 * 1024 bytes is 1.5 MB, which the page shows as "已清理 1.5MB".
        DumpPageUtil.dealDumpPageAction(host, "clean_content_garbageClean", "clean_comefrom_main", 1536 * 1024L, null, false);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null); // the video config's answer
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // garbageClean has no video config on the server, so the hand-on opens the finish page
        // directly.
        assertEquals(CleanFinishDoneNewsListActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(CleanFinishDoneNewsListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_finish_cards);
        // The cards load from the server on another thread, so the test waits until the list has
        // rows.
        await(() -> list.getChildCount() > 0);
        return activity;
    }

    private static String text(Activity activity, int row, int id) {
        // The row index counts laid-out children. It matches the card order only while every row
        // is on screen.
        View view = ((ListView) activity.findViewById(R.id.lv_finish_cards)).getChildAt(row).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static void click(Activity activity, int row, int id) {
        ((ListView) activity.findViewById(R.id.lv_finish_cards)).getChildAt(row).findViewById(id).performClick();
        // Idling runs the work the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void servedCardsShowInTheirRowKindsWithTheirButtons() throws Exception {
        Activity page = handOn();
        assertEquals("垃圾清理完成", ((TextView) page.findViewById(R.id.tv_finish_title)).getText().toString());
        assertEquals("已清理 1.5MB", ((TextView) page.findViewById(R.id.tv_finish_content)).getText().toString());
        // The server's five cards appear in this order: a downloadable app, a web page, an
        // app-list card, an article and a banner. Each row shows its own kind of button.
        assertEquals(5, ((ListView) page.findViewById(R.id.lv_finish_cards)).getChildCount());
        assertEquals("便签本", text(page, 0, R.id.clean_finish_title));
        assertEquals("下载", text(page, 0, R.id.clean_finish_tv));
        assertEquals("去看看", text(page, 1, R.id.clean_finish_tv));
        assertEquals("查看详情", text(page, 2, R.id.clean_finish_tv));
        assertEquals("清理小技巧：定期清理缓存", text(page, 3, R.id.app_title_tv));
        assertEquals("每天记一笔，月底不慌", text(page, 4, R.id.news_banner_content_tv));
        assertTrue(page.findViewById(R.id.news_summary_ad).isShown());
    }

    @Test
    public void webCardOpensItsPageAndReportsTheClick() throws Exception {
        Activity page = handOn();
        click(page, 1, R.id.clean_finish_tv);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The web card passes its URL and its company short name as extras. The url_click report
        // is sent asynchronously and names the card it came from.
        assertEquals("https://example.com/weather", web.getStringExtra("webView"));
        assertEquals("示例科技", web.getStringExtra("clean_browser_company_shortname"));
        await(() -> !server.getReports("report/url_click").isEmpty());
        assertEquals("今日天气", server.getReports("report/url_click").get(0).get("name").getAsString());
    }

    @Test
    public void downloadCardDownloadsFromTheServerThenOffersInstall() throws Exception {
        Activity page = handOn();
        // Registering this test makes EventBus call onEvent with each DownloadTaskInfo; the test
        // unregisters once the download has ended.
        EventBus.getDefault().register(this);
        click(page, 4, R.id.clean_finish_tv);
        await(() -> states.contains(DownloadState.SUCCESS));
        EventBus.getDefault().unregister(this);
        assertEquals(DownloadState.WAITING, states.get(0));
        assertTrue(states.indexOf(DownloadState.LOADING) < states.indexOf(DownloadState.SUCCESS));
        // The downloaded file has the size the server serves, and the button changes to the
        // install label.
        assertEquals(8192, DownloadManager.getInstance().getApkFile("com.standin.ledger").length());
        assertEquals("安装", text(page, 4, R.id.clean_finish_tv));

        // A second click on the same button starts an ACTION_VIEW intent with the APK MIME type.
        click(page, 4, R.id.clean_finish_tv);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    public void onEvent(DownloadTaskInfo task) {
        // Keeps only the ledger package's events and drops a state equal to the last one recorded.
        // For example, WAITING, LOADING, LOADING, SUCCESS is recorded as WAITING, LOADING,
        // SUCCESS.
        if ("com.standin.ledger".equals(task.getPackName()) && (states.isEmpty() || states.get(states.size() - 1) != task.getState())) {
            states.add(task.getState());
        }
    }

    @Test
    public void appListCardOpensTheAppsOfItsClass() throws Exception {
        Activity page = handOn();
        click(page, 2, R.id.clean_finish_tv);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The app-list card passes its class code, and the list page then loads that class's two
        // apps from the server.
        assertEquals("1001", intent.getStringExtra("appRankClassCode"));
        Activity list = Robolectric.buildActivity(CleanFinishAppListActivity.class, intent).setup().get();
        await(() -> ((ListView) list.findViewById(R.id.lv_finish_cards)).getChildCount() == 2);
        assertEquals("计算器", text(list, 0, R.id.clean_finish_title));
        assertEquals("手电筒", text(list, 1, R.id.clean_finish_title));
    }

    @Test
    public void offlineHandOnShowsThePlainFinishWithoutCards() throws Exception {
        network(-1);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Offline, the hand-on starts the finish page at once, with no config request, so no await
        // is needed before reading the started intent.
        DumpPageUtil.dealDumpPageAction(host, "clean_content_antivirus", "clean_comefrom_antivirus", 0, null, false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(CleanFinishDoneNewsListActivity.class, intent).setup().get();
        assertEquals("手机已安全", ((TextView) page.findViewById(R.id.tv_finish_title)).getText().toString());
        assertEquals("风险已全部处理", ((TextView) page.findViewById(R.id.tv_finish_content)).getText().toString());
        // With no network, the card list is not shown, only the plain finish title and text.
        assertFalse(page.findViewById(R.id.lv_finish_cards).isShown());
    }
}
