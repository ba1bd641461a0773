package com.teldevo.barandeh.core.Response.Login;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Phone number check: 1 for a known number, 0 for a new one.
 */
public class CheckNumberResult {

    @JsonProperty("result")
    private int result;

    public int getResult() {
        return result;
    }
}
