package com.teldevo.barandeh.Main.Melika.MessagePage;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One support message: the user's own (answer false) or a reply (answer true).
 */
public class GetMessage_Item {

    @JsonProperty("text")
    private String text;

    @JsonProperty("timestamp")
    private String timestamp;

    @JsonProperty("answer")
    private boolean answer;

    public GetMessage_Item() {
    }

    /**
     * The user's own message, just sent and not yet stamped by the server.
     */
    public GetMessage_Item(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public boolean isAnswer() {
        return answer;
    }
}
