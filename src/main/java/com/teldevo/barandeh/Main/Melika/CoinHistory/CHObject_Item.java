package com.teldevo.barandeh.Main.Melika.CoinHistory;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One coin history row: what happened, the signed change value, when, and the balance after it.
 */
public class CHObject_Item {
    @JsonProperty("type")
    private String type;

    @JsonProperty("value")
    private String value;

    @JsonProperty("time")
    private String time;

    @JsonProperty("date")
    private String date;

    @JsonProperty("sum")
    private String sum;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public String getSum() {
        return sum;
    }
}
