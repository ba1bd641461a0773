/*
 * Sends one session string as a JSON object under the key session.
 */
package com.teldevo.barandeh.core.Request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReqQuest {
    @JsonProperty("session")
    private String session;

    public ReqQuest(String session) {
        this.session = session;
    }
}
