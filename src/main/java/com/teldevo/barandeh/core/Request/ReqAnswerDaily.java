/*
 * Wraps a list of ReqIDTime entries under the key data, together with the ad flag, as one JSON
 * request body.
 */
package com.teldevo.barandeh.core.Request;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ReqAnswerDaily {
    @JsonProperty("data")
    private List<ReqIDTime> data;

    @JsonProperty("ad")
    private boolean ad;

    public ReqAnswerDaily(List<ReqIDTime> data, boolean ad) {
        this.data = data;
        this.ad = ad;
    }
}
