package com.eldatix.clean.stimulate.entity;

import java.util.List;

/**
 * The card of the day's free goods, each free from its start time; there is one such card, so
 * any two are equal.
 */
public class TradeEntity implements TradeMultiItemEntity {

    private List<DetailBean> detail;

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    @Override
    public int getItemType() {
        return TYPE_TRADE;
    }

    @Override
    public boolean equals(Object o) {
        // Any two cards are equal whatever their details, so a list or set keeps a single card.
        return o instanceof TradeEntity;
    }

    @Override
    public int hashCode() {
        // A constant hash, to agree with equals.
        return TYPE_TRADE;
    }

    public static class DetailBean {
        private int id;
        private String name;
        /** The page of the goods, in base64. */
        private String actionUrl;
        /** The server's time and the start time, "yyyy-MM-dd HH:mm:ss". */
        private String nowTimeStr;
        /**
         * Both strings follow one pattern and the server's clock; the goods are free once
         * nowTimeStr is not before startTimeStr.
         */
        private String startTimeStr;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getActionUrl() {
            return actionUrl;
        }

        public String getNowTimeStr() {
            return nowTimeStr;
        }

        public String getStartTimeStr() {
            return startTimeStr;
        }
    }
}
