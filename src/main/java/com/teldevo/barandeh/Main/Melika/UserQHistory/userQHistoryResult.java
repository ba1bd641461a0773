/*
 * Jackson-mapped response of the question-history request. It carries per-status counters, a
 * total, two coin figures and the list of userQH_item entries. The annotation values, with
 * spellings such as accepteed and awaitng, must match the keys sent in the response.
 */
package com.teldevo.barandeh.Main.Melika.UserQHistory;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class userQHistoryResult {
    @JsonProperty("accepteed")
    private int accepteed;

    @JsonProperty("rejected")
    private int rejected;

    @JsonProperty("awaitng")
    private int awaitng;

    @JsonProperty("all")
    private int all;

    @JsonProperty("coin")
    private int coin;

    @JsonProperty("coinAll")
    private int coinAll;

    /**
     * Passed unchanged to userQHAdapter. If the "list" key is absent, this stays null.
     */
    @JsonProperty("list")
    private List<userQH_item> list;


    public int getAccepteed() {
        return accepteed;
    }

    public int getRejected() {
        return rejected;
    }

    public int getAwaitng() {
        return awaitng;
    }

    public int getAll() {
        return all;
    }

    public int getCoin() {
        return coin;
    }

    public List<userQH_item> getList() {
        return list;
    }

    public int getCoinAll() {
        return coinAll;
    }
}
