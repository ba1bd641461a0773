package com.teldevo.barandeh.core.Response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Plain acknowledgement. The callers only need the request to have succeeded, so nothing in it is
 * read.
 */
public class SuccessResult {

    @JsonProperty("success")
    private boolean success;
}
