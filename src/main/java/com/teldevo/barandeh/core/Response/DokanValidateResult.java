package com.teldevo.barandeh.core.Response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Outcome of a charge purchase check, with the coin balance after it.
 */
public class DokanValidateResult {

    @JsonProperty("success")
    private boolean success;

    @JsonProperty("coin")
    private String coin;

    public boolean getSuccess() {
        return success;
    }

    public String getCoin() {
        return coin;
    }
}
