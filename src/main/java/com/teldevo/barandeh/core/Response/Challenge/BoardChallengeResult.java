package com.teldevo.barandeh.core.Response.Challenge;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The daily challenge leaderboard: its rows and the player's own row.
 */
public class BoardChallengeResult {

    @JsonProperty("list")
    private List<Board_Challenge_Item> list;

    @JsonProperty("self")
    private Board_Challenge_Item self;

    public List<Board_Challenge_Item> getList() {
        return list;
    }

    public Board_Challenge_Item getSelf() {
        return self;
    }
}
