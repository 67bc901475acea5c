package com.eldatix.clean.stimulate.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the exchange list (TradeAdapter). The screens sort rows by type, so the trade card
 * (smallest type) is row 0, then the title, the goods and the shop's items.
 */
public interface TradeMultiItemEntity extends MultiItemEntity {
    /**
     * The row order follows these values, so renumbering them moves rows on the screen.
     */
    int TYPE_TRADE = 1;
    int TYPE_TITLE = 2;
    int TYPE_GOODS = 3;
    int TYPE_FAKE_SHOP = 4;
}
