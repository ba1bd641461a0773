/*
 * Jackson fills result from the response, and a missing key reads false.
 */
package com.teldevo.barandeh.core.Response.Login;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Outcome of a registration.
 */
public class RegisterResult {

    @JsonProperty("result")
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
