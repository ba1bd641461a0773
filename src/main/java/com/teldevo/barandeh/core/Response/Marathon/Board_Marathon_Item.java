package com.teldevo.barandeh.core.Response.Marathon;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One row of a marathon leaderboard. gift is "" when the row wins nothing, and theTry is "?" when
 * the try count is hidden.
 */
public class Board_Marathon_Item {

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

    @JsonProperty("point")
    private int point;

    @JsonProperty("theTry")
    private String theTry;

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

    public String getTheTry() {
        return theTry;
    }

    public boolean isSelf() {
        return self;
    }
}
