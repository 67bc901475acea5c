package com.eldatix.clean.stimulate.entity;

/**
 * The title row above the goods.
 */
public class TradeTitleEntity implements TradeMultiItemEntity {
    /**
     * Carries no data; its type alone places it after the trade card.
     */
    @Override
    public int getItemType() {
        return TYPE_TITLE;
    }
}
