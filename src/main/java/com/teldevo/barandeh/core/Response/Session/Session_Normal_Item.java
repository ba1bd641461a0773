/*
 * JSON entry for one element of the normal list in SessionResult, filled by Jackson through
 * @JsonProperty keys and exposed only by getters. count, price and prize are ints that default to
 * 0 when absent; the strings and the string list default to null.
 */
package com.teldevo.barandeh.core.Response.Session;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * ignoreUnknown makes Jackson skip keys that have no matching field, whatever the mapper's
 * FAIL_ON_UNKNOWN_PROPERTIES setting.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Session_Normal_Item {

    @JsonProperty("name")
    private String name;

    @JsonProperty("count")
    private int count;

    @JsonProperty("price")
    private int price;

    @JsonProperty("prize")
    private int prize;

    @JsonProperty("prizes")
    private List<String> prizes;

    @JsonProperty("bgUrl")
    private String bgUrl;

    @JsonProperty("game")
    private String game;

    @JsonProperty("desc")
    private String desc;

    @JsonProperty("bgColor")
    private String bgColor;

    public String getName() {
        return name;
    }

    public String getBgColor() { return bgColor; }

    public int getCount() {
        return count;
    }

    public int getPrice() {
        return price;
    }

    public int getPrize() {
        return prize;
    }

    public List<String> getPrizes() {
        return prizes;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public String getGame() {
        return game;
    }

    public String getDesc() {
        return desc;
    }
}
