/*
 * Tests the HTTP client against a local server started per test from a temporary data folder. It
 * checks that switches from a properties file land in the prefs, that a user-operation report
 * arrives with its fields and that a tourist login keeps a token the server issued. It also checks
 * that the failure callbacks fire once the server is stopped. The client's base URL points at the
 * server before each test and is reset to null after, and async callbacks are polled with a
 * main-looper wait.
 */
package com.eldatix.clean.http;


import com.eldatix.clean.stimulate.callback.SimplerLoginInterface;
import com.eldatix.clean.stimulate.login.Login;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import server.StubServer;

import static com.eldatix.clean.MainLooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpClientControllerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        File data = folder.getRoot();
        // One true and one false switch let the test see the server's values overwrite the prefs
        // in both directions.
        FileOutputStream out = new FileOutputStream(new File(data, "switches.properties"));
        out.write("clean_auto_scan_switch=true\nclean_tt_game_key=false\n".getBytes("UTF-8"));
        out.close();
        // Started on port 0 and reached through the URL it reports, which becomes the client's
        // base URL.
        server = StubServer.start(0, data);
        HttpClientController.setBaseUrl(server.getUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // Reset so later tests do not reach a stopped server.
        HttpClientController.setBaseUrl(null);
    }


    /**
     * Turns the login callback into a value the test can poll: ok on success, fail on error.
     */
    private static SimplerLoginInterface login(final AtomicReference<String> result) {
        return new SimplerLoginInterface() {
            @Override
            public void requestSuccess(Object obj) {
                result.set("ok");
            }

            @Override
            public void requestFail(String errorMsg) {
                result.set("fail");
            }
        };
    }

    @Test
    public void switchesOfTheDataFileLandInTheHomePagePrefs() {
        // Set true first so the server's false must overwrite it; the asserts run right after the
        // call, so it must update the prefs before it returns.
        PrefsCleanUtil.getInstance().putBoolean("clean_tt_game_key", true);
        HttpClientController.getCleanFinishMsgSwitchByOnce();
        assertTrue(PrefsCleanUtil.getInstance().getBoolean("clean_auto_scan_switch", false));
        assertFalse(PrefsCleanUtil.getInstance().getBoolean("clean_tt_game_key", true));
    }

    @Test
    public void reportReachesTheServerWithItsFields() throws Exception {
        HttpClientController.reportUserOperate("1", "CleanMainFragmentScrollView", "new_version_scan_btn");
        // A one-slot array lets the lambda below keep the reports it last read.
        final List<JsonObject>[] reports = new List[1];
        await(() -> {
            reports[0] = server.getReports("report/user_operate");
            return reports[0].size() > 0;
        });
        // Exactly one report, since the call sends it once.
        assertEquals(1, reports[0].size());
        JsonObject report = reports[0].get(0);
        assertEquals("1", report.get("type").getAsString());
        assertEquals("CleanMainFragmentScrollView", report.get("page").getAsString());
        assertEquals("new_version_scan_btn", report.get("key").getAsString());
    }

    @Test
    public void touristLoginKeepsTheTokenTheServerGave() throws Exception {
        final AtomicReference<String> result = new AtomicReference<String>();
        Login.getInstance().loginDefault(login(result));
        await(() -> result.get() != null);
        assertEquals("ok", result.get());
        assertTrue(Login.getInstance().isLogin());
        // The token Login keeps must be one the server issued.
        assertTrue(server.tokens.contains(Login.getInstance().getToken()));
    }

    @Test
    public void withTheServerStoppedErrorsAreCalledAndNothingSaved() throws Exception {
        // PrefsCleanUtil keeps its prefs across tests, so the state before is set or noted here.
        PrefsCleanUtil.getInstance().putBoolean("clean_auto_scan_switch", false);
        // Noted before the failed login so it can be compared after.
        String token = Login.getInstance().getToken();
        // Every call below goes to a stopped server.
        server.stop();
        HttpClientController.getCleanFinishMsgSwitchByOnce();
        assertFalse(PrefsCleanUtil.getInstance().getBoolean("clean_auto_scan_switch", false));

        final AtomicReference<String> result = new AtomicReference<String>();
        Login.getInstance().loginDefault(login(result));
        final AtomicReference<Throwable> error = new AtomicReference<Throwable>();
        // A direct post to the switches path, so the error callback receives the failure.
        HttpClientController.post("switches", HttpClientController.fields(), BaseResponseData.class, new HttpClientController.RequestResultListener() {
            @Override
            public <T extends BaseResponseData> void onSuccess(T data) {
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCache) {
                error.set(throwable);
            }
        });
        // Waits until both the login and the post have reported back.
        await(() -> result.get() != null && error.get() != null);
        assertEquals("fail", result.get());
        assertNotNull(error.get());
        // The failed login leaves the earlier token in place.
        assertEquals(token, Login.getInstance().getToken());
    }
}
