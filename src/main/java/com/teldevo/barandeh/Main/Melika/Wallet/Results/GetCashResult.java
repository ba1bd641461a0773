/*
 * Holds a cash response that Jackson fills from the JSON keys minPay, percent and cash through the
 * annotated private fields.
 */
package com.teldevo.barandeh.Main.Melika.Wallet.Results;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetCashResult {

    public int getMinPay() {
        return minPay;
    }

    @JsonProperty("minPay")
    private int minPay;

    /**
     * Returns the percent field.
     */
    public String getPersent() {
        return percent;
    }

    @JsonProperty("percent")
    private String percent;

    @JsonProperty("cash")
    private String cash;

    public String getCash() {
        return cash;
    }


    public void setCash(String cash) {
        this.cash = cash;
    }
}
