package com.teldevo.barandeh.core.Response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A gift code check: value is the discount percent, 0 when the code is refused, and message then
 * says why.
 */
public class TakhfifResult {

    @JsonProperty("value")
    private int value;

    @JsonProperty("message")
    private String message;

    public int getValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }
}
