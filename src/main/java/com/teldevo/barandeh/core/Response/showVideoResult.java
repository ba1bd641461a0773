package com.teldevo.barandeh.core.Response;

import com.teldevo.barandeh.core.Response.Login.LoginDataResult;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Whether a video may be watched, or its reward: the new coin balance and, when sent, fresh login
 * data (null otherwise).
 */
public class showVideoResult {

    @JsonProperty("success")
    private boolean success;

    @JsonProperty("message")
    private String message;

    @JsonProperty("coin")
    private String coin;

    @JsonProperty("loginData")
    private LoginDataResult loginData;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getCoin() {
        return coin;
    }

    public LoginDataResult getLoginData() {
        return loginData;
    }
}
