/*
 * Request body that Jackson serializes as a JSON object with one ref field.
 */
package com.teldevo.barandeh.Main.Melika.FreeCoin.RefCode;

import com.fasterxml.jackson.annotation.JsonProperty;

public class refCodeReq {
    @JsonProperty("ref")
    private String ref;

    public refCodeReq(String ref) {
        this.ref = ref;
    }


}
