package com.teldevo.barandeh.Main.Melika.Wallet.Results;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Outcome of a payout request, with the message to show either way.
 */
public class GetPayResult {

    @JsonProperty("success")
    private boolean success;

    @JsonProperty("message")
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
