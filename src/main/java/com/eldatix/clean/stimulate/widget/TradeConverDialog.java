/*
 * A confirm dialog built on CoinQuestDialog's title and message. Tapping the sure button closes it
 * and asks HttpController to spend the item's coins by its id. The result is shown as a toast,
 * then success or the error message is passed on to the caller's callback.
 */
package com.eldatix.clean.stimulate.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.agg.next.common.commonutils.ToastUitl;
import com.eldatix.clean.stimulate.callback.ITaskInterface;
import com.eldatix.clean.stimulate.controller.HttpController;
import com.eldatix.clean.stimulate.entity.FakerShopEntity;
import com.mc.clean.R;

/**
 * Confirms an exchange of coins for a shop item; the server debits the balance (or refuses when
 * it is short) and the callback hears the outcome.
 */
public class TradeConverDialog extends CoinQuestDialog {

    private final FakerShopEntity.DetailBean detail;
    private final ITaskInterface callback;

    public TradeConverDialog(Context context, FakerShopEntity.DetailBean detail, ITaskInterface callback) {
        super(context, "兑换" + detail.getName(), "使用" + detail.getCoin() + "金币兑换" + detail.getName() + "？");
        this.detail = detail;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View sure = findViewById(R.id.tv_sure);
        // Made visible here so this dialog has a button that starts the exchange.
        sure.setVisibility(View.VISIBLE);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the request starts, so the dialog is gone while the request is
                // pending and can't be tapped again.
                dismiss();
                HttpController.removeCoin(detail.getId(), new ITaskInterface() {
                    @Override
                    public void requestSuccess(Object obj) {
                        ToastUitl.show("兑换成功", 0);
                        // The caller receives the server's result object unchanged, after the
                        // toast.
                        callback.requestSuccess(obj);
                    }

                    @Override
                    public void requestFail(String errorMsg) {
                        ToastUitl.show(errorMsg, 0);
                        callback.requestFail(errorMsg);
                    }
                });
            }
        });
    }
}
