package com.eldatix.clean.stimulate.widget;

import android.content.Context;

/**
 * The rules of the exchange, from the free-goods card.
 */
public class ShopQuestDialog extends CoinQuestDialog {

    public ShopQuestDialog(Context context) {
        // The title and the rule text are fixed here; CoinQuestDialog shows them.
        super(context, "兑换规则", "1. 每件免费商品每天可领取一次，开抢时间到后可领；\n2. 兑换商品会扣除相应金币，金币不足时无法兑换。");
    }
}
