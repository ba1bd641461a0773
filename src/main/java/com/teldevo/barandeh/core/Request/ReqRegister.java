/*
 * Carries mobile, name, cardNum and ref strings for registration, serialized under keys that match
 * the field names and taken by the constructor in that order.
 */
package com.teldevo.barandeh.core.Request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReqRegister {
    @JsonProperty("mobile")
    private String mobile;
    @JsonProperty("name")
    private String name;

    @JsonProperty("cardNum")
    private String cardNum;

    @JsonProperty("ref")
    private String ref;


    public ReqRegister(String mobile, String name, String cardNum, String ref) {
        this.mobile = mobile;
        this.name = name;
        this.cardNum = cardNum;
        this.ref = ref;
    }
}
