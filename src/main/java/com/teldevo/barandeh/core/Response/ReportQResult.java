package com.teldevo.barandeh.core.Response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Outcome of reporting a faulty question.
 */
public class ReportQResult {

    @JsonProperty("success")
    private boolean success;

    public boolean getSuccess() {
        return success;
    }
}
