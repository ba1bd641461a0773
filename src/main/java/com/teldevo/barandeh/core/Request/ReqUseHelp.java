/*
 * Pairs a session string with a help string, serialized under the keys session and help.
 */
package com.teldevo.barandeh.core.Request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReqUseHelp {
    @JsonProperty("session")
    private String session;
    @JsonProperty("help")
    private String help;

    public ReqUseHelp(String session, String help) {
        this.session = session;
        this.help = help;
    }
}
