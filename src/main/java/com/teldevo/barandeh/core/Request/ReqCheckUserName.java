/*
 * Holds a mobile number and an integer gate, serialized under the keys mobile and gate.
 */
package com.teldevo.barandeh.core.Request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReqCheckUserName {
    @JsonProperty("mobile")
    private String mobile;

    @JsonProperty("gate")
    private int gate;

    public ReqCheckUserName(String mobile, int gate) {
        this.mobile = mobile;
        this.gate = gate;
    }
}
