package com.teldevo.barandeh.Main.Melika.MessagePage;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Outcome of sending a support message.
 */
public class AddMessageResult {

    @JsonProperty("success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
