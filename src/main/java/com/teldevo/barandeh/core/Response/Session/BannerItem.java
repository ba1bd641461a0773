/*
 * Holds a banner's url and action strings from JSON; an absent key leaves its field null.
 */
package com.teldevo.barandeh.core.Response.Session;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BannerItem {

    @JsonProperty("url")
    private String url;

    @JsonProperty("action")
    private String action;

    public String getAction() {
        return action;
    }

    public String getUrl() {
        return url;
    }
}
