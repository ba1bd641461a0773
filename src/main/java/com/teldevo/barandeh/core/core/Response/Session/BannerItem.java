/*
 * Jackson-bound banner entry with a url and an action string, both null when their keys are
 * absent.
 */
package com.teldevo.barandeh.core.core.Response.Session;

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
