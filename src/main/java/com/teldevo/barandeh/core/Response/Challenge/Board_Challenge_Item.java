/*
 * Jackson binds the private fields from their named JSON keys, and the row has only getters, so it
 * is not changed after decoding.
 */
package com.teldevo.barandeh.core.Response.Challenge;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One row of the daily challenge leaderboard: point right answers out of total. gift is "" when
 * the row wins nothing.
 */
public class Board_Challenge_Item {

    @JsonProperty("id")
    private int id;

    @JsonProperty("pos")
    private int pos;

    @JsonProperty("name")
    private String name;

    @JsonProperty("avatar")
    private String avatar;

    @JsonProperty("gift")
    private String gift;

    /**
     * The score is kept as two ints, not a ratio, so 7 of 10 arrives as point 7 and total 10. Both
     * read 0 when absent, so any division by total needs a zero check.
     */
    @JsonProperty("point")
    private int point;

    @JsonProperty("total")
    private int total;

    /**
     * Reads false when the key is absent.
     */
    @JsonProperty("self")
    private boolean self;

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

    public int getPoint() {
        return point;
    }

    public int getTotal() {
        return total;
    }

    public boolean isSelf() {
        return self;
    }
}
