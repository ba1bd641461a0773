/*
 * Jackson fills the private fields from the JSON keys named in their annotations, and the row has
 * only getters, so it is read-only after decoding.
 */
package com.teldevo.barandeh.core.Response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One row of the monthly xp leaderboard. gift is "" when the row wins nothing.
 */
public class Board_Month_item {

    @JsonProperty("id")
    private int id;

    @JsonProperty("pos")
    private int pos;

    @JsonProperty("name")
    private String name;

    @JsonProperty("avatar")
    private String avatar;

    /**
     * If the key is missing, gift is left null and not the empty string, so check for both.
     */
    @JsonProperty("gift")
    private String gift;

    /**
     * Both xp counts are plain ints and read 0 when their keys are absent.
     */
    @JsonProperty("xp")
    private int xp;

    @JsonProperty("xpAll")
    private int xpAll;

    public int getId() {
        return id;
    }

    public int getPos() {
        return pos;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGift() {
        return gift;
    }

    public int getXp() {
        return xp;
    }

    public int getXpAll() {
        return xpAll;
    }
}
