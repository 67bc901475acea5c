package com.eldatix.clean.stimulate.entity;

import java.util.List;

/**
 * The shop's items that an exchange of coins opens (their page, in base64).
 */
public class FakerShopEntity {

    private List<DetailBean> detail;

    public List<DetailBean> getDetail() {
        return detail;
    }

    /**
     * Items are equal by id alone, so a list or set holds one item per id whatever its other
     * fields.
     */
    public static class DetailBean implements TradeMultiItemEntity {
        private int id;
        private String name;
        private String actionUrl;
        private int coin;
        /** The token's balance. */
        private int myCoin;
        /** 1: the page opens without an exchange. */
        private int subCurrencyStatus;
        /** 1: the exchange is confirmed in a dialog first. */
        private int prizeShowEnable;
        /** 1 once that dialog was shown. */
        private int isClickExchangeStatus;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getActionUrl() {
            return actionUrl;
        }

        public int getCoin() {
            return coin;
        }

        public int getMyCoin() {
            return myCoin;
        }

        public int getSubCurrencyStatus() {
            return subCurrencyStatus;
        }

        public int getPrizeShowEnable() {
            return prizeShowEnable;
        }

        public int getIsClickExchangeStatus() {
            return isClickExchangeStatus;
        }

        @Override
        public int getItemType() {
            // This is the largest trade type, so shop items sort after the goods.
            return TYPE_FAKE_SHOP;
        }

        @Override
        public boolean equals(Object o) {
            // instanceof also admits subclasses, which then compare by id too.
            return o instanceof DetailBean && ((DetailBean) o).id == id;
        }

        @Override
        public int hashCode() {
            return id;
        }
    }
}
