package com.teldevo.barandeh.core.Response.PicGame;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The picture game's ticket offer; fullPrice above 1 means price is discounted.
 */
public class shopTicket {

    @JsonProperty("price")
    private int price;

    @JsonProperty("fullPrice")
    private int fullPrice;

    public int getPrice() {
        return price;
    }

    public int getFullPrice() {
        return fullPrice;
    }
}
