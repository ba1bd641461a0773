/*
 * Sends a code string under the key code, and the Context passed in is neither kept nor
 * serialized.
 */
package com.teldevo.barandeh.core.Request;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReqRedeemCode {
    @JsonProperty("code")
    private String code;

    public ReqRedeemCode(String code, Context context) {
        this.code = code;
    }
}
