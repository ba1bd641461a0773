/*
 * Holds a roll-completion reply that Jackson fills straight into private fields through their JSON
 * keys; with no setters, values are read only through the getters.
 */
package com.teldevo.barandeh.core.core.Response.Roll;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DoneRollResult {
    @JsonProperty("success")
    private boolean success;
    @JsonProperty("text")
    private String text;
    @JsonProperty("val")
    private String val;
    @JsonProperty("coin")
    private String coin;
    @JsonProperty("info")
    private String info;

    public String getCoin() {
        return coin;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getText() {
        return text;
    }

    public String getVal() {
        return val;
    }

    public String getInfo() {
        return info;
    }
}
