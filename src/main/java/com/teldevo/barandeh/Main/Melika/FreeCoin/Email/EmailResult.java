/*
 * Jackson-mapped response with success, coin and message fields. coin arrives as a string, and
 * success, being a Boolean object, stays null when the key is absent.
 */
package com.teldevo.barandeh.Main.Melika.FreeCoin.Email;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EmailResult {
    @JsonProperty("success")
    private Boolean success;
    @JsonProperty("coin")
    private String coin;
    @JsonProperty("message")
    private String message;

    public Boolean getSuccess() {
        return success;
    }

    public String getCoin() {
        return coin;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
