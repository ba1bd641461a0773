package com.teldevo.barandeh.core.Response;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The monthly xp leaderboard: its rows and the player's own row.
 */
public class BoardMonthResult {

    @JsonProperty("list")
    private List<Board_Month_item> list;

    @JsonProperty("self")
    private Board_Month_item self;

    public List<Board_Month_item> getList() {
        return list;
    }

    public Board_Month_item getSelf() {
        return self;
    }
}
