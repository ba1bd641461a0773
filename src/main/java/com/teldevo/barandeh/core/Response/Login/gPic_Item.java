/*
 * A read-only holder for one JSON object that Jackson fills through its annotated private fields.
 * There are no setters, so values come only from the payload, and prizes is null rather than empty
 * when the key is missing.
 */
package com.teldevo.barandeh.core.Response.Login;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class gPic_Item {

    @JsonProperty("sec")
    private long sec;

    @JsonProperty("desc")
    private String desc;

    @JsonProperty("cat")
    private String cat;

    @JsonProperty("prizes")
    private List<String> prizes;

    public long getSec() {
        return sec;
    }

    public String getDesc() {
        return desc;
    }

    public String getCat() {
        return cat;
    }

    public List<String> getPrizes() {
        return prizes;
    }
}
