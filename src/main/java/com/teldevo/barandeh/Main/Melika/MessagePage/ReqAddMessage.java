/*
 * Request body that Jackson serializes as a JSON object with one text field.
 */
package com.teldevo.barandeh.Main.Melika.MessagePage;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReqAddMessage {

    @JsonProperty("text")
    private String text;

    public ReqAddMessage(String text) {
        this.text = text;
    }
}
