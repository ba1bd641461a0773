package com.teldevo.barandeh.Main.Melika.Wallet.Results;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One payout: amount val, and status as text (below 0 refused, 0 pending, 1 paid with a tracking
 * code).
 */
public class History_item {

    @JsonProperty("date")
    private String date;

    @JsonProperty("val")
    private String val;

    @JsonProperty("status")
    private String status;

    @JsonProperty("desc")
    private String desc;

    @JsonProperty("trackingCode")
    private String trackingCode;

    public String getDate() {
        return date;
    }

    public String getVal() {
        return val;
    }

    public String getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public String getTrackingCode() {
        return trackingCode;
    }
}
