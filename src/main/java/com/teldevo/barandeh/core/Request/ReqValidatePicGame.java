/*
 * Sends integer time and stage values, taken in that constructor order, under the keys time and
 * stage.
 */
package com.teldevo.barandeh.core.Request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReqValidatePicGame {
    @JsonProperty("time")
    private int time;

    @JsonProperty("stage")
    private int stage;

    public ReqValidatePicGame(int time, int stage) {
        this.time = time;
        this.stage = stage;
    }
}
