/*
 * Sends a single token string as a JSON object under the key token.
 */
package com.teldevo.barandeh.core.Request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReqDokanValidate {
    @JsonProperty("token")
    private String token;

    public ReqDokanValidate(String token) {
        this.token = token;
    }
}
