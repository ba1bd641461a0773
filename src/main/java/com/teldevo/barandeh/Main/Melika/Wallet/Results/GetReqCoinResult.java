package com.teldevo.barandeh.Main.Melika.Wallet.Results;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Outcome of turning the cash balance into coins, with the coin balance after it.
 */
public class GetReqCoinResult {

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
