/*
 * Pairs an integer id with an integer sec, giving one entry of the data list that ReqAnswerDaily
 * sends.
 */
package com.teldevo.barandeh.core.Request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReqIDTime {
    @JsonProperty("id")
    private int id;

    @JsonProperty("sec")
    private int sec;

    public ReqIDTime(int id, int sec) {
        this.id = id;
        this.sec = sec;
    }
}
