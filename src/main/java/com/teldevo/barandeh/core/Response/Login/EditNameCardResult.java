package com.teldevo.barandeh.core.Response.Login;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Outcome of a profile edit: success is 1 when saved (-1 card taken, -2 shaba taken), with the
 * login data as it now stands.
 */
public class EditNameCardResult {

    @JsonProperty("success")
    private int success;

    @JsonProperty("data")
    private LoginDataResult data;

    public int getSuccess() {
        return success;
    }

    public LoginDataResult getData() {
        return data;
    }
}
