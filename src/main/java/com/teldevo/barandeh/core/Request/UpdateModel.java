/*
 * Holds an update check result made of the needUpdate and oUpdate flags plus an update URL, filled
 * by Jackson from the matching JSON keys.
 */
package com.teldevo.barandeh.core.Request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UpdateModel {
    @JsonProperty("needUpdate")
    private boolean needUpdate;

    @JsonProperty("updateUrl")
    private String updateUrl;

    @JsonProperty("oUpdate")
    private boolean oUpdate;

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public boolean oUpdate() {
        return oUpdate;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }
}
