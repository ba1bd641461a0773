package com.teldevo.barandeh.core.Response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unread inbox count after a message was viewed.
 */
public class getNewInbox {

    @JsonProperty("success")
    private boolean success;

    @JsonProperty("inbox")
    private int inbox;

    public boolean isSuccess() {
        return success;
    }

    public int getInbox() {
        return inbox;
    }
}
