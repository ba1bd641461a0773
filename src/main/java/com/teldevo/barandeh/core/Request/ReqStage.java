/*
 * Sends one integer stage as a JSON object under the key stage.
 */
package com.teldevo.barandeh.core.Request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReqStage {
    @JsonProperty("stage")
    private int stage;

    public ReqStage(int stage) {
        this.stage = stage;
    }
}
