package com.eldatix.clean.stimulate.entity;

import com.eldatix.clean.http.BaseResponseData;

/**
 * The server's answer to a payout: the coins paid and the balance after it.
 */
public class ReportCoinEntity extends BaseResponseData {

    /**
     * Both fields stay 0 when the answer lacks them.
     */
    private int coin;
    private int myCoin;

    public int getCoin() {
        return coin;
    }

    public int getMyCoin() {
        return myCoin;
    }
}
