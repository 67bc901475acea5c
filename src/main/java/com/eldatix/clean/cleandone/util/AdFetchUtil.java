package com.eldatix.clean.cleandone.util;

import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.http.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fetches the finish page's cards of a content while the clean's last screen still shows, so the
 * page can show them at once (takeCards); the page asks the server itself when none are ready.
 */
public class AdFetchUtil {

    /** The server's path of the finish page's cards (body: content). */
    public static final String CARDS_PATH = "finish/cards";

    /**
     * A concurrent map: response callbacks write it and pages take from it. One result per
     * content; a later response replaces one not yet taken.
     */
    private static final Map<String, UrlAdInfo> FETCHED = new ConcurrentHashMap<>();

    /** extra: the caller's hint for the fetch; the server's cards do not depend on it. */
    public static void dealPageAdFetch(final String content, String extra) {
        // extra is not sent. A failed fetch stores nothing, so the finish page then asks the
        // server itself.
        HttpClientController.post(CARDS_PATH, HttpClientController.fields("content", content), UrlAdInfo.class,
                new HttpClientController.RequestResultListener() {
                    @Override
                    public <T extends BaseResponseData> void onSuccess(T data) {
                        FETCHED.put(content, (UrlAdInfo) data);
                    }

                    @Override
                    public void onError(Throwable throwable, boolean isOnCache) {
                    }
                });
    }

    /** The cards fetched ahead for the content, once; null when none arrived. */
    public static UrlAdInfo takeCards(String content) {
        // Removing makes each fetch usable once.
        return FETCHED.remove(content);
    }
}
