/*
 * Sends a card string as JSON under the key card, and the Context argument is not stored.
 */
package com.teldevo.barandeh.core.Request;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReqPay {
    @JsonProperty("card")
    private String card;

    public ReqPay(String card, Context context) {
        this.card = card;
    }
}
