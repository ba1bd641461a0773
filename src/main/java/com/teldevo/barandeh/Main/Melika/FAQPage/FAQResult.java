/*
 * Jackson fills "coin" and "list" from the FAQ reply; RelFAQ reads the balance and the question
 * list through the getters.
 */
package com.teldevo.barandeh.Main.Melika.FAQPage;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

class FAQResult {
    @JsonProperty("coin")
    private String coin;

    @JsonProperty("list")
    private List<FaqObject_Item> list;

    public String getCoin() {
        return coin;
    }

    public List<FaqObject_Item> getList() {
        return list;
    }
}
