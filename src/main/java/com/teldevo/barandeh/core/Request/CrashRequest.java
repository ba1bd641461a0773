/*
 * Carries a crash summary and detail, plus optional tag and two reason strings, as a JSON body
 * whose keys are the short names d, s, tag, r and r2.
 */
package com.teldevo.barandeh.core.Request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CrashRequest {
    @JsonProperty("d")
    private String detail;
    @JsonProperty("s")
    private String summary;
    @JsonProperty("tag")
    private String tag;
    @JsonProperty("r")
    private String reason;
    @JsonProperty("r2")
    private String reason2;

    /**
     * Takes summary before detail, the reverse of the field order, so swapped arguments would be
     * sent under the wrong keys.
     */
    public CrashRequest(String summary, String detail, String tag, String reason, String reason2) {
        this.detail = detail;
        this.summary = summary;

        this.tag = tag;
        this.reason = reason;
        this.reason2 = reason2;
    }

    /**
     * Leaves tag, reason and reason2 null.
     */
    public CrashRequest(String summary, String detail) {
        this.detail = detail;
        this.summary = summary;
    }
}
