package com.teldevo.barandeh.core.Response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One step of the video rewards: its reward val of kind valType (c, g or t), and used when already
 * watched.
 */
public class ProgressiveVideo_item {

    @JsonProperty("val")
    private String val;

    @JsonProperty("valType")
    private String valType;

    @JsonProperty("used")
    private int used;

    public String getVal() {
        return val;
    }

    public String getValType() {
        return valType;
    }

    public int getUsed() {
        return used;
    }
}
