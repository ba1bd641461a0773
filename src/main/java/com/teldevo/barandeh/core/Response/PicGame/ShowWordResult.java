/*
 * A Jackson-mapped reply with a success flag and a coin amount that arrives as a string rather
 * than a number.
 */
package com.teldevo.barandeh.core.Response.PicGame;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ShowWordResult {

    @JsonProperty("success")
    private boolean success;

    @JsonProperty("coin")
    private String coin;

    public boolean isSuccess() {
        return success;
    }

    public String getCoin() {
        return coin;
    }
}
