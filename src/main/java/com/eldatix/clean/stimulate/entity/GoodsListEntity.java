/*
 * Holds the goods that coins buy as rows of the exchange list. Each goods bean reports TYPE_GOODS,
 * so the list shows it as a goods row.
 */
package com.eldatix.clean.stimulate.entity;

import java.util.List;

/**
 * The goods that coins buy.
 */
public class GoodsListEntity {

    private List<GoodsListBean> goodsList;

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public static class GoodsListBean implements TradeMultiItemEntity {
        private int id;
        private String name;
        private int coin;

        public String getName() {
            return name;
        }

        public int getCoin() {
            return coin;
        }

        @Override
        public int getItemType() {
            return TYPE_GOODS;
        }

        @Override
        public boolean equals(Object o) {
            // Equality and the hash use only the id, so two beans with one id but another name or
            // coin price count as the same row.
            return o instanceof GoodsListBean && ((GoodsListBean) o).id == id;
        }

        @Override
        public int hashCode() {
            return id;
        }
    }
}
