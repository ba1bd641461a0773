/*
 * Sends a session string and a boolean choise in one JSON body, and the constructor takes choise
 * before session.
 */
package com.teldevo.barandeh.core.Request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReqHowMoney {
    @JsonProperty("session")
    private String session;

    @JsonProperty("choise")
    private boolean choise;

    public ReqHowMoney(boolean choise, String session) {
        this.session = session;
        this.choise = choise;
    }
}
