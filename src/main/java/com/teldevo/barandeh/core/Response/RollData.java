package com.teldevo.barandeh.core.Response;

import com.teldevo.barandeh.core.Response.Login.LoginDataResult;
import com.teldevo.barandeh.core.core.Response.Item_type_list;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Outcome of a spin: the item won, the text to show and the login data after it.
 */
public class RollData {

    @JsonProperty("success")
    private boolean success;

    @JsonProperty("wonItem")
    private Item_type_list wonItem;

    @JsonProperty("dialog")
    private String dialog;

    @JsonProperty("loginData")
    private LoginDataResult loginData;

    public boolean isSuccess() {
        return success;
    }

    public Item_type_list getWonItem() {
        return wonItem;
    }

    public String getDialog() {
        return dialog;
    }

    public LoginDataResult getLoginData() {
        return loginData;
    }
}
