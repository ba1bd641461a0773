/*
 * Jackson maps the JSON keys "coin" and "list" onto the balance string and the history entries,
 * exposed only through getters.
 */
package com.teldevo.barandeh.Main.Melika.CoinHistory;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CHResult {
    @JsonProperty("coin")
    private String coin;

    @JsonProperty("list")
    private List<CHObject_Item> list;

    public String getCoin() {
        return coin;
    }

    public List<CHObject_Item> getList() {
        return list;
    }
}
