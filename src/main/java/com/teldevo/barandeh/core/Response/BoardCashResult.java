package com.teldevo.barandeh.core.Response;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The cash leaderboard: its rows and the player's own row.
 */
public class BoardCashResult {

    @JsonProperty("list")
    private List<Board_Cash_Item> list;

    @JsonProperty("self")
    private Board_Cash_Item self;

    public List<Board_Cash_Item> getList() {
        return list;
    }

    public Board_Cash_Item getSelf() {
        return self;
    }
}
