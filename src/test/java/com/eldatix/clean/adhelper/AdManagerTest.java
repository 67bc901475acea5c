/*
 * Covers AdManager's answers through AdCallback. isShowAd answers from the config AdConfigManager
 * keeps, or from the server's config for that code. showAd asks the SDK named by the config's
 * resource and answers with the ads AdInventory holds for it. The callback is a dynamic proxy that
 * writes each call into answers as one string, so a test can compare the whole call sequence at
 * once. The inventory is cleared after each test, and the last test covers AdLimitManager's
 * per-URL click limit.
 */
package com.eldatix.clean.adhelper;

import static com.eldatix.clean.MainLooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.eldatix.clean.ad.AdConfigManager;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.http.HttpClientController;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import adstandin.AdInventory;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AdManagerTest {

    /**
     * Filled in call order by the proxy below. JUnit makes a new test instance for each test, so
     * each test starts with an empty list.
     */
    private final List<String> answers = new ArrayList<>();
    /** Writes each answer as "method success size-of-list". */
    private final AdCallback callback = (AdCallback) Proxy.newProxyInstance(AdCallback.class.getClassLoader(),
            new Class[]{AdCallback.class}, (proxy, method, args) -> {
                // args[0] is printed as given. args[1] is printed as its size if it is a list, as
                // "null" if it is null, and as "info" otherwise. For example, a GDT success with
                // two ads records "GDTAdRequest true 2".
                answers.add(method.getName() + " " + args[0] + " " + (args[1] instanceof List ? ((List<?>) args[1]).size() : args[1] == null ? "null" : "info"));
                return null;
            });

    @After
    public void clearInventory() {
        AdInventory.clear();
    }

    private static AdControllerInfo config(String code, int resource, int adType, String adsIds) {
        return new Gson().fromJson("{detail:{adsCode:'" + code + "',resource:" + resource + ",adType:" + adType
                + ",commonSwitch:[" + adsIds + "]}}", AdControllerInfo.class);
    }

    @Test
    public void isShowAdAnswersFromTheKeptConfig() {
        // The bottom-ad code has one commonSwitch entry and the spcp code has none, which gives
        // true and then false. Both answers come without waiting, because the configs are already
        // saved.
        AdConfigManager.getInstance().saveAdConfig("clean_main_page_bottom_ad", config("clean_main_page_bottom_ad", 2, 3, "{appId:'a',adsId:'p'}"));
        AdConfigManager.getInstance().saveAdConfig("clean_spcp_ad", config("clean_spcp_ad", 2, 3, ""));

        AdManager.getInstance().isShowAd("clean_main_page_bottom_ad", null, callback);
        AdManager.getInstance().isShowAd("clean_spcp_ad", null, callback);

        assertEquals("[IsADShow true info, IsADShow false info]", answers.toString());
    }

    @Test
    public void isShowAdFetchesTheConfigTheServerServes() throws Exception {
        // The server's data file decides these answers. They arrive from other threads, so the
        // test waits until two have come.
        StubServer server = StubServer.start(0, StubServer.DATA);
        HttpClientController.setBaseUrl(server.getUrl());
        try {
            AdManager.getInstance().isShowAd("clean_main_page_bottom_ad", null, callback);
            AdManager.getInstance().isShowAd("clean_code_without_ad", null, callback);
            await(() -> answers.size() >= 2);
        } finally {
            server.stop();
            HttpClientController.setBaseUrl(null);
        }
        assertTrue(answers.contains("IsADShow true info"));
        // There is one answer per call. The code with no ad is checked only through this count,
        // and the last line shows the fetched config was saved with the GDT resource.
        assertEquals(2, answers.size());
        assertEquals(AdManager.RESOURCE_GDT, AdConfigManager.getInstance().getAdConfig("clean_main_page_bottom_ad").getDetail().getResource());
    }

    /** Each SDK's slot, as resource and ad type, with the callback it answers by. */
    private static final int[][] SLOTS = {{AdManager.RESOURCE_GDT, 3}, {AdManager.RESOURCE_BAIDU, 3},
            {AdManager.RESOURCE_TOUTIAO, 3}, {AdManager.RESOURCE_TOUTIAO, AdManager.AD_TYPE_TEMPLATE}};
    /**
     * The lists are matched by index: SLOTS[i] is expected to be answered through CALLBACKS[i].
     */
    private static final String[] CALLBACKS = {"GDTAdRequest", "BaiduAdRequest", "ToutiaoAdRequest", "TouTiaoTempAdRequest"};

    private void assertEachSdkAnswers(String answer) {
        // The activity is only built, not set up; showAd just receives it.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        for (int i = 0; i < SLOTS.length; i++) {
            // The list is cleared for each slot, so each assertion sees only that slot's single
            // answer.
            answers.clear();
            AdManager.getInstance().showAd(config("slot", SLOTS[i][0], SLOTS[i][1], "{appId:'a',adsId:'p'}"), activity, null, callback);
            // Idling runs any answer that is posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("[" + CALLBACKS[i] + " " + answer + "]", answers.toString());
        }
    }

    @Test
    public void showAdAnswersWithTheAdsOfTheSdkTheConfigNames() {
        for (String network : new String[]{AdInventory.GDT, AdInventory.BAIDU, AdInventory.TOUTIAO}) {
            AdInventory.add(network, new AdInventory.Ad("t1", "d1", "img", "icon", null, null));
            // Each network gets two ads, the second with a package name, so every SDK answers
            // "true 2".
            AdInventory.add(network, new AdInventory.Ad("t2", "d2", "img", "icon", "com.app", null));
        }
        assertEachSdkAnswers("true 2");
    }

    @Test
    public void showAdWithAnEmptyInventoryAnswersFailure() {
        // Nothing is added to the inventory, so each SDK answers failure with a null list.
        assertEachSdkAnswers("false null");
    }

    @Test
    public void aUrlIsDroppedOnceItReachedItsClickLimit() {
        AdLimitManager limits = AdLimitManager.getInstance();
        // One add under limit 2 is not yet limited. The second add reaches the limit, and
        // checkUrlLimt then returns true. Another URL is not affected.
        limits.addUrlToTemp("http://a", 2);
        assertFalse(limits.checkUrlLimt("http://a", 2));
        limits.addUrlToTemp("http://a", 2);
        assertTrue(limits.checkUrlLimt("http://a", 2));
        assertFalse(limits.checkUrlLimt("http://b", 2));
    }
}
