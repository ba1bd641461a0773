/*
 * Jackson binds each private field from its named JSON key, and the row has only getters.
 */
package com.teldevo.barandeh.core.Response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One row of the xp leaderboard.
 */
public class Board_Xp_Item {

    /**
     * This id is an Integer, unlike the int id in the other rows, so a missing or null value stays
     * null and getid() must be checked before unboxing.
     */
    @JsonProperty("id")
    private Integer id;

    @JsonProperty("pos")
    private int pos;

    @JsonProperty("name")
    private String name;

    @JsonProperty("avatar")
    private String avatar;

    @JsonProperty("xp")
    private int xp;

    public Integer getid() {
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

    public int getxp() {
        return xp;
    }
}
