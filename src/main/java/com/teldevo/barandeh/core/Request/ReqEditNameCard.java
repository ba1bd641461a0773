/*
 * Carries name, card and shaba strings in one JSON body, and the constructor takes them in that
 * same order.
 */
package com.teldevo.barandeh.core.Request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReqEditNameCard {
    @JsonProperty("name")
    private String name;
    @JsonProperty("card")
    private String card;
    @JsonProperty("shaba")
    private String shaba;

    public ReqEditNameCard(String name, String card, String shaba) {
        this.name = name;
        this.card = card;
        this.shaba = shaba;
    }
}
