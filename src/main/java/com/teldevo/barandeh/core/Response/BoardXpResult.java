package com.teldevo.barandeh.core.Response;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The xp leaderboard: its rows and the player's own row.
 */
public class BoardXpResult {

    @JsonProperty("list")
    private List<Board_Xp_Item> list;

    @JsonProperty("self")
    private Board_Xp_Item self;

    public List<Board_Xp_Item> getList() {
        return list;
    }

    public Board_Xp_Item getSelf() {
        return self;
    }
}
