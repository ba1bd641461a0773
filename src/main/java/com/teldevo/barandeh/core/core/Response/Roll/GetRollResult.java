/*
 * Jackson-bound reply for a roll offer: a count and price as ints and a coin value kept as text;
 * absent keys leave 0 or null.
 */
package com.teldevo.barandeh.core.core.Response.Roll;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetRollResult {
    @JsonProperty("count")
    private int count;
    @JsonProperty("coin")
    private String coin;
    @JsonProperty("price")
    private int price;

    public int getCount() {
        return count;
    }

    public String getCoin() {
        return coin;
    }

    public int getPrice() {
        return price;
    }
}
