package com.teldevo.barandeh.core.Response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Outcome of the social-page gift; false when it was already taken.
 */
public class InstaTelResult {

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
