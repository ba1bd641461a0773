package com.teldevo.barandeh.core.Response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A payment request: url is the payment page to open.
 */
public class ShopResult {

    @JsonProperty("success")
    private boolean success;

    @JsonProperty("url")
    private String url;

    public boolean isSuccess() {
        return success;
    }

    public String getUrl() {
        return url;
    }
}
