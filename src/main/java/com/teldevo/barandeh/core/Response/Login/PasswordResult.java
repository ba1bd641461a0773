package com.teldevo.barandeh.core.Response.Login;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Outcome of the code check: result is "success" (with the token and login data), "timeout" or a
 * refusal.
 */
public class PasswordResult {

    @JsonProperty("result")
    private String result;

    @JsonProperty("token")
    private String token;

    @JsonProperty("data")
    private LoginDataResult data;

    public String getResult() {
        return result;
    }

    public String getToken() {
        return token;
    }

    public LoginDataResult getData() {
        return data;
    }
}
