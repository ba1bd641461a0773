/*
 * A Jackson-mapped reply that carries coin and cash as strings and star as an int, so any
 * arithmetic on coin or cash needs parsing first.
 */
package com.teldevo.barandeh.core.Response.PicGame;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ValidatePicGame {


    @JsonProperty("coin")
    private String coin;

    @JsonProperty("star")
    private int star;

    @JsonProperty("cash")
    private String cash;

    public String getCoin() {
        return coin;
    }

    public int getStar() {
        return star;
    }

    public String getCash() {
        return cash;
    }
}
