/*
 * One special session entry bound by Jackson; unlike the normal entry, its prize is text and it
 * adds diamond, max, current, gpic and a long sec count.
 */
package com.teldevo.barandeh.core.core.Response.Session;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * No ignoreUnknown setting is declared, so under Jackson's default settings an unrecognised key in
 * the reply fails the whole read.
 */
public class Session_Special_Item {
    @JsonProperty("price")
    private int price;
    @JsonProperty("name")
    private String name;
    @JsonProperty("desc")
    private String desc;
    @JsonProperty("cat")
    private String cat;
    @JsonProperty("prize")
    private String prize;
    @JsonProperty("diamond")
    private int diamond;
    @JsonProperty("max")
    private int max;
    @JsonProperty("current")
    private int current;
    @JsonProperty("gpic")
    private int gpic;
    @JsonProperty("prizes")
    private List<String> prizes;
    /**
     * Declared long, so it accepts numbers beyond the int range that the other numeric fields
     * would reject.
     */
    @JsonProperty("sec")
    private long sec;
    @JsonProperty("game")
    private String game;

    public String getGame() {
        return game;
    }

    public int getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    public int getCurrent() {
        return current;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getMax() {
        return max;
    }

    public long getSec() {
        return sec;
    }

    public List<String> getPrizes() {
        return prizes;
    }

    public String getPrize() {
        return prize;
    }

    public String getCat() {
        return cat;
    }

    public String getDesc() {
        return desc;
    }

    public int getGpic() {
        return gpic;
    }
}
