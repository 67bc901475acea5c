package com.eldatix.clean.stimulate.controller;

import com.eldatix.clean.http.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.stimulate.callback.IGoodsInterface;
import com.eldatix.clean.stimulate.callback.IReportInterface;
import com.eldatix.clean.stimulate.callback.IRequestInterface;
import com.eldatix.clean.stimulate.callback.ITaskInterface;
import com.eldatix.clean.stimulate.callback.SimplerLoginInterface;
import com.eldatix.clean.stimulate.entity.FakerShopEntity;
import com.eldatix.clean.stimulate.entity.GoodsListEntity;
import com.eldatix.clean.stimulate.entity.ReportCoinEntity;
import com.eldatix.clean.stimulate.entity.TaskConfigEntity;
import com.eldatix.clean.stimulate.entity.TradeEntity;
import com.eldatix.clean.stimulate.login.Login;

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
                // data is read as the type given to post, so callers may cast obj to it.
                callback.requestSuccess(data);
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCache) {
                // String.valueOf turns a null message into "null" rather than passing null on.
                callback.requestFail(String.valueOf(throwable.getMessage()));
            }
        });
    }

    /** The reply of the exchange's config: its parts, each handed to the callback in turn. */
    static class TradeConfig extends BaseResponseData {
        GoodsListEntity goods;
        TradeEntity trade;
        FakerShopEntity fakeShop;
    }

    /**
     * Posts the fields with the login's token, after a tourist login when there is none yet; a
     * failed login fails the call.
     */
    private static void postLoggedIn(final String path, final Class<? extends BaseResponseData> type, final IRequestInterface callback, final Object... fields) {
        if (Login.getInstance().isLogin()) {
            // Fields are name, value pairs with the token first: ("id", 5) becomes ("token", t,
            // "id", 5).
            Object[] all = new Object[fields.length + 2];
            all[0] = "token";
            all[1] = Login.getInstance().getToken();
            System.arraycopy(fields, 0, all, 2, fields.length);
            post(path, HttpClientController.fields(all), type, callback);
            return;
        }
        Login.getInstance().loginDefault(new SimplerLoginInterface() {
            @Override
            public void requestSuccess(Object obj) {
                // Goes through the same check again, so the call goes out with the new login's
                // token.
                postLoggedIn(path, type, callback, fields);
            }

            @Override
            public void requestFail(String errorMsg) {
                callback.requestFail(errorMsg);
            }
        });
    }

    /** The earn tab's config of the token: a TaskConfigEntity. */
    public static void getTaskConfigs(String token, ITaskInterface callback) {
        // Uses the token given, with no tourist login first.
        post("coin/config", HttpClientController.fields("token", token), TaskConfigEntity.class, callback);
    }

    /** Marks a task done, so its coins may be claimed. */
    public static void completeTask(int taskId, IRequestInterface callback) {
        postLoggedIn("coin/complete", BaseResponseData.class, callback, "id", taskId);
    }

    /** Pays a done task's coins, or doubles them once paid: a ReportCoinEntity. */
    public static void getCoin(int taskId, boolean doubleCoin, IReportInterface callback) {
        // double asks for the paid coins to be doubled rather than paid.
        postLoggedIn("coin/get", ReportCoinEntity.class, callback, "id", taskId, "double", doubleCoin);
    }

    /** Signs in today, or doubles today's sign-in coins: a ReportCoinEntity. */
    public static void sign(boolean doubleCoin, IReportInterface callback) {
        postLoggedIn("coin/sign", ReportCoinEntity.class, callback, "double", doubleCoin);
    }

    /** The new user's red packet, paid once: a ReportCoinEntity. */
    public static void getHongBao(IReportInterface callback) {
        postLoggedIn("coin/hongbao", ReportCoinEntity.class, callback);
    }

    /** The exchange: its goods, its free-goods card and its shop, each handed on in that order. */
    public static void getTradeConfig(int type, final IGoodsInterface callback) {
        postLoggedIn("coin/trade", TradeConfig.class, new IGoodsInterface() {
            @Override
            public void requestSuccess(Object obj) {
                TradeConfig config = (TradeConfig) obj;
                // goods, then trade, then fakeShop, each skipped when missing: the callback may
                // hear zero to three times, and a reply with none calls neither success nor fail.
                for (Object part : new Object[]{config.goods, config.trade, config.fakeShop}) {
                    if (part != null) {
                        callback.requestSuccess(part);
                    }
                }
            }

            @Override
            public void requestFail(String errorMsg) {
                callback.requestFail(errorMsg);
            }
        }, "type", type);
    }

    /** Exchanges a shop item: debits its coins, refused when the balance is short. */
    public static void removeCoin(int id, ITaskInterface callback) {
        // The reply's coins are read as a ReportCoinEntity, as the payouts are.
        postLoggedIn("coin/remove", ReportCoinEntity.class, callback, "id", id);
    }

    /** Tells the server the exchange dialog of a shop item was shown. */
    public static void tradeShowReport(int id, ITaskInterface callback) {
        postLoggedIn("coin/trade_show", BaseResponseData.class, callback, "id", id);
    }
}
