/*
 * Claims the new user's red packet through HttpController.getHongBao. On success it calls
 * CoinPayout.reload and then passes the server's answer to the caller's callback. A failure
 * message goes straight to the caller.
 */
package com.eldatix.clean.stimulate.controller;

import android.content.Context;

import com.eldatix.clean.stimulate.callback.IReportInterface;
import com.eldatix.clean.stimulate.entity.TaskConfigEntity;

/**
 * The new user's red packet: the server pays it once.
 */
public class PacketController {

    public static void getCoin(Context context, TaskConfigEntity.NewUserHongBao hongBao, final IReportInterface callback) {
        HttpController.getHongBao(new IReportInterface() {
            @Override
            public void requestSuccess(Object obj) {
                CoinPayout.reload();
                // The callback must not be null, because both paths call it. On success the caller
                // hears of it only after CoinPayout.reload was called.
                callback.requestSuccess(obj);
            }

            @Override
            public void requestFail(String errorMsg) {
                callback.requestFail(errorMsg);
            }
        });
    }
}
