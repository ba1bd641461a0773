/*
 * Read-only JSON reply holder: Jackson fills the private fields through their @JsonProperty keys,
 * and only getters expose them. Absent keys leave success false and the strings null. coin arrives
 * as text, not as a number.
 */
package com.teldevo.barandeh.core.Response.Roll;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DoneRollResult {

    @JsonProperty("success")
    private boolean success;

    @JsonProperty("coin")
    private String coin;

    @JsonProperty("text")
    private String text;

    @JsonProperty("val")
    private String val;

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

    public String getInfo() { return info; }
}
