package com.teldevo.barandeh.core.Response.AllLeadersBoards;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One leaderboard in the list: type picks the board ("All", "USD", "EUR", "M", "gPic", "chr").
 */
public class leaders_item {

    @JsonProperty("name")
    private String name;

    @JsonProperty("icon")
    private String icon;

    @JsonProperty("type")
    private String type;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getType() {
        return type;
    }
}
