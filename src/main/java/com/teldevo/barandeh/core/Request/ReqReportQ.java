/*
 * Wraps a single session string in a JSON object with the key session.
 */
package com.teldevo.barandeh.core.Request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReqReportQ {
    @JsonProperty("session")
    private String session;

    public ReqReportQ(String session) {
        this.session = session;
    }
}
