/*
 * Sends a code string under the key code, and the Context argument is ignored.
 */
package com.teldevo.barandeh.core.Request;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReqTakhfif {
    @JsonProperty("code")
    private String code;

    public ReqTakhfif(String code, Context context) {
        this.code = code;
    }
}
