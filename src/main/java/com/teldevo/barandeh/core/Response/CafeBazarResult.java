/*
 * Jackson fills the four fields from the response, and callers read them through getters. coin,
 * diamond and gpic stay as the text sent, and a missing success reads false.
 */
package com.teldevo.barandeh.core.Response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Outcome of a market purchase check, with the balances after it.
 */
public class CafeBazarResult {

    @JsonProperty("success")
    private boolean success;

    @JsonProperty("coin")
    private String coin;

    @JsonProperty("diamond")
    private String diamond;

    @JsonProperty("gpic")
    private String gpic;

    public boolean isSuccess() {
        return success;
    }

    public String getCoin() {
        return coin;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getGpic() {
        return gpic;
    }
}
