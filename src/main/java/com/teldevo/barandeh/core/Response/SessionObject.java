package com.teldevo.barandeh.core.Response;

import com.teldevo.barandeh.core.Response.Quest.AnswerMessage;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A new game session. result is the session id sent with the question requests; message explains a
 * refusal.
 */
public class SessionObject {

    @JsonProperty("success")
    private boolean success;

    @JsonProperty("result")
    private String result;

    @JsonProperty("message")
    private AnswerMessage message;

    public boolean isSuccess() {
        return success;
    }

    public String getResult() {
        return result;
    }

    public AnswerMessage getMessage() {
        return message;
    }
}
