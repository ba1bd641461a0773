/*
 * Request body that Jackson serializes as a JSON object with one email field.
 */
package com.teldevo.barandeh.Main.Melika.FreeCoin.Email;

import com.fasterxml.jackson.annotation.JsonProperty;

public class reqEmail {
    @JsonProperty("email")
    private String email;

    public reqEmail(String email) {
        this.email = email;
    }
}
