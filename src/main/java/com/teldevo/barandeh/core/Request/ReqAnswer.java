package com.teldevo.barandeh.core.Request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of an answer check: the chosen option's id ("0" when time ran out) and the session.
 */
public class ReqAnswer {
    @JsonProperty("answer")
    private String answer;

    @JsonProperty("session")
    private String session;

    public ReqAnswer(String answer, String session) {
        this.answer = answer;
        this.session = session;
    }
}
