/*
 * Pairs a title and a help string, serialized to JSON under the keys title and help.
 */
package com.teldevo.barandeh.core.Request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReqDailycoin {
    @JsonProperty("title")
    private String title;
    @JsonProperty("help")
    private String help;

    public ReqDailycoin(String title, String help) {
        this.title = title;
        this.help = help;
    }
}
