/*
 * Sends a single name string as JSON under the key name.
 */
package com.teldevo.barandeh.core.Request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReqInstaTel {
    @JsonProperty("name")
    private String name;

    public ReqInstaTel(String name) {
        this.name = name;
    }
}
