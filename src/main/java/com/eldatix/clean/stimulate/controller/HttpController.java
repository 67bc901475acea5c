package com.eldatix.clean.stimulate.controller;

import com.eldatix.clean.http.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.stimulate.callback.IRequestInterface;

/**
 * The coin calls to the server, through HttpClientController; each callback hears on the main
 * thread.
 */
public class HttpController {

    /** Posts the body to the path; the callback gets the reply read as type, or the error's message. */
    public static void post(String path, Object body, Class<? extends BaseResponseData> type, final IRequestInterface callback) {
        HttpClientController.post(path, body, type, new HttpClientController.RequestResultListener() {
            @Override
            public <T extends BaseResponseData> void onSuccess(T data) {
                callback.requestSuccess(data);
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCache) {
                callback.requestFail(String.valueOf(throwable.getMessage()));
            }
        });
    }
}
