/*
 * Jackson fills each private field from the JSON key named in its annotation, and the row has only
 * getters, so it does not change once decoded.
 */
package com.teldevo.barandeh.core.Response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One row of the cash leaderboard; self marks the player's own row.
 */
public class Board_Cash_Item {

    @JsonProperty("id")
    private int id;

    @JsonProperty("pos")
    private int pos;

    @JsonProperty("name")
    private String name;

    @JsonProperty("avatar")
    private String avatar;

    /**
     * Kept as the text the server sends, so it is shown as is and not handled as a number.
     */
    @JsonProperty("cash")
    private String cash;

    /**
     * Reads false when the key is absent, because a missing boolean keeps its default.
     */
    @JsonProperty("self")
    private boolean self;

    public int getid() {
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

    public String getCash() {
        return cash;
    }

    public boolean isSelf() {
        return self;
    }
}
