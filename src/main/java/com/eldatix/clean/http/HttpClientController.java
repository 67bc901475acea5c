package com.eldatix.clean.http;

import android.os.Handler;
import android.os.Looper;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.ReportInfo;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.google.gson.Gson;
import com.mc.clean.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's client for its server. Each call posts its fields as JSON to a path under the base
 * URL (the string resource server_base_url, unless setBaseUrl names another) and reads the JSON
 * reply, off the main thread; listeners hear on the main thread.
 */
public class HttpClientController {

    /**
     * One Gson instance can be shared by every worker thread.
     */
    private static final Gson GSON = new Gson();
    private static String baseUrl;

    public interface RequestResultListener {
        <T extends BaseResponseData> void onSuccess(T data);

        void onError(Throwable throwable, boolean isOnCache);
    }

    /** The server's reply to "switches": switch name to value. */
    static class Switches extends BaseResponseData {
        Map<String, Boolean> switches;
    }

    /** Points the calls at another server (a run or test on this machine); null = the resource. */
    public static void setBaseUrl(String url) {
        // Paths are appended with no slash, so the URL must end with "/". "…/api/" plus "switches"
        // gives "…/api/switches".
        baseUrl = url;
    }

    /**
     * Posts the body as JSON to the path and returns the reply read as type. Blocks: call it off
     * the main thread. No server, an HTTP error, a reply that is no JSON or one whose code is not
     * 0 all throw.
     */
    public static <T extends BaseResponseData> T post(String path, Object body, Class<T> type) throws IOException {
        String base = baseUrl != null ? baseUrl : CleanAppApplication.getInstance().getString(R.string.server_base_url);
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        try {
            // 5 s to connect, 10 s per read. A slow server fails with SocketTimeoutException, an
            // IOException.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            // On HttpURLConnection, enabling output turns the request into a POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(GSON.toJson(body).getBytes("UTF-8"));
            out.close();
            // getInputStream throws for an HTTP status of 400 or more, so an error page is never
            // parsed.
            Reader in = new InputStreamReader(connection.getInputStream(), "UTF-8");
            // An empty reply gives null, which is handled below. Malformed JSON throws Gson's
            // unchecked JsonSyntaxException rather than IOException, so callers catch Exception.
            T data = GSON.fromJson(in, type);
            in.close();
            if (data == null || data.code != 0) {
                throw new IOException(path + ": " + (data == null ? "empty reply" : data.code + " " + data.msg));
            }
            return data;
        } finally {
            connection.disconnect();
        }
    }

    /** The same on a worker thread; the listener, when there is one, hears on the main thread. */
    public static void post(final String path, final Object body, final Class<? extends BaseResponseData> type, final RequestResultListener listener) {
        // The path in the task name tells the requests apart.
        ThreadTaskUtil.executeNormalTask("-HttpClientController-" + path, new Runnable() {
            @Override
            public void run() {
                BaseResponseData data = null;
                Exception error = null;
                try {
                    data = post(path, body, type);
                } catch (Exception e) {
                    Logger.iCatch(Logger.TAG, "http", path, e);
                    error = e;
                }
                // Without a listener the call is fire-and-forget: sent once, and a failure is only
                // logged.
                if (listener == null) {
                    return;
                }
                final BaseResponseData result = data;
                final Exception failure = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            listener.onSuccess(result);
                        } else {
                            // isOnCache is always false here: a reply is never served from a
                            // cache.
                            listener.onError(failure, false);
                        }
                    }
                });
            }
        });
    }

    /** The JSON object of the name, value pairs given. */
    public static Map<String, Object> fields(Object... namesAndValues) {
        // LinkedHashMap keeps the names in the order given, and so in the JSON.
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        // Arguments go in pairs. An odd count throws ArrayIndexOutOfBoundsException on the last
        // name, and a non-String name throws ClassCastException. A repeated name keeps its first
        // position and its last value.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            map.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Fetches the server's switches and saves each under its name in the prefs the screens read.
     * Blocks (the home page calls it on a worker thread); on failure nothing is saved.
     */
    public static void getCleanFinishMsgSwitchByOnce() {
        try {
            // fields() with no arguments posts {}.
            Switches data = post("switches", fields(), Switches.class);
            if (data.switches != null) {
                for (Map.Entry<String, Boolean> entry : data.switches.entrySet()) {
                    // A null value is saved as false.
                    PrefsCleanUtil.getInstance().putBoolean(entry.getKey(), Boolean.TRUE.equals(entry.getValue()));
                }
            }
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, "http", "getCleanFinishMsgSwitchByOnce", e);
        }
    }

    public static void reportUserOperate(String type, String page, String key) {
        post("report/user_operate", fields("type", type, "page", page, "key", key), BaseResponseData.class, null);
    }

    public static void reportUserTimeOperate(long time, String page, String key) {
        post("report/user_time_operate", fields("time", time, "page", page, "key", key), BaseResponseData.class, null);
    }

    public static void sendStatistics(String pageKey, String name, String url, String classCode, int type, String id, int position) {
        post("report/statistics", fields("pageKey", pageKey, "name", name, "url", url, "classCode", classCode, "type", type, "id", id,
                "position", position), BaseResponseData.class, null);
    }

    /** Reports an ad shown: its app package, title and text, and the ad config it came from. */
    public static void adShowReport(String pkg, String title, String desc, Object adDetail, Object extra) {
        post("report/ad_show", fields("pkg", pkg, "title", title, "desc", desc, "detail", adDetail, "extra", extra), BaseResponseData.class, null);
    }

    public static void adClickReport(String pkg, String title, String desc, Object adDetail, Object extra) {
        post("report/ad_click", fields("pkg", pkg, "title", title, "desc", desc, "detail", adDetail, "extra", extra), BaseResponseData.class, null);
    }

    /** Reports a CPM ad's event (e.g. "show") with the extra the CPM network gave the ad. */
    public static void reportCPMAdData(String callbackExtra, String action) {
        post("report/cpm", fields("callbackExtra", callbackExtra, "action", action), BaseResponseData.class, null);
    }

    /** Reports a click on a self-served entry (an app or a web page). */
    public static void reportUrlNameAndUrl(String name, String pkg, String url, String placeId, String source, int position) {
        post("report/url_click", fields("name", name, "pkg", pkg, "url", url, "placeId", placeId, "source", source, "position", position),
                BaseResponseData.class, null);
    }

    /** Fetches the self-served entries of a place; the listener hears an ADFloatInfo. */
    public static void requesIdentifytAd(String code, RequestResultListener listener) {
        post("self/identify_ad", fields("code", code), ADFloatInfo.class, listener);
    }

    /** The server's reply to "url_ads": the url-ad list of each place id. */
    static class UrlAdLists extends BaseResponseData {
        Map<String, List<UrlAdInfo.ApkListBean>> lists;
    }

    /**
     * Fetches the url-ad lists and saves the first entry of each place id under
     * "clean_url_ad_" + place id (none for an empty list). Blocks; on failure nothing is saved.
     */
    public static void getUrlAdLists() {
        try {
            UrlAdLists data = post("url_ads", fields(), UrlAdLists.class);
            if (data.lists != null) {
                for (Map.Entry<String, List<UrlAdInfo.ApkListBean>> entry : data.lists.entrySet()) {
                    List<UrlAdInfo.ApkListBean> list = entry.getValue();
                    // Place "p1" with [a, b] saves a under "clean_url_ad_p1". An empty or null
                    // list passes null for its key.
                    PrefsCleanUtil.getInstance().putObject("clean_url_ad_" + entry.getKey(), list == null || list.isEmpty() ? null : list.get(0));
                }
            }
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, "http", "getUrlAdLists", e);
        }
    }

    /** Fetches the garbage-path list (see {@link #loadCleanFilePathDb}) on a worker thread. */
    public static void getCleanFilePathDb() {
        ThreadTaskUtil.executeNormalTask("-HttpClientController-getCleanFilePathDb-", new Runnable() {
            @Override
            public void run() {
                loadCleanFilePathDb();
            }
        });
    }

    /**
     * Fetches the list of garbage the scan looks for (entries whose files are paths under the
     * shared storage), saves it in the prefs and returns it. Blocks; null when it fails.
     */
    public static List<OnelevelGarbageInfo> loadCleanFilePathDb() {
        try {
            // A reply without paths gives null. It is saved and returned, the same as a failure's
            // null.
            List<OnelevelGarbageInfo> paths = post("garbage_paths", fields(), GarbagePaths.class).paths;
            // Saved only after a successful reply; on failure the list saved earlier stays.
            PrefsCleanUtil.getInstance().putList("clean_garbage_paths", paths);
            return paths;
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, "http", "getCleanFilePathDb", e);
            return null;
        }
    }

    /** The server's reply to "garbage_paths". */
    static class GarbagePaths extends BaseResponseData {
        List<OnelevelGarbageInfo> paths;
    }

    /** Reports what a garbage scan found, one entry a kind of garbage. */
    public static void reportGarbage(List<ReportInfo> list) {
        post("report/garbage", fields("list", list), BaseResponseData.class, null);
    }
}
