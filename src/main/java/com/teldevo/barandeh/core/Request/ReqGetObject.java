/*
 * Requests one object by its integer id, serialized under the key id.
 */
package com.teldevo.barandeh.core.Request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReqGetObject {
    @JsonProperty("id")
    private int id;

    public ReqGetObject(int id) {
        this.id = id;
    }
}
