/*
 * JSON entry for one element of the special list in SessionResult, filled by Jackson through
 * @JsonProperty keys and read only through getters. Unlike Session_Normal_Item it has no
 * ignoreUnknown annotation. Extra keys therefore parse only with a mapper that does not fail on
 * unknown properties, which is how Presenter configures its mappers.
 */
package com.teldevo.barandeh.core.Response.Session;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Session_Special_Item {

    @JsonProperty("name")
    private String name;

    @JsonProperty("game")
    private String game;

    @JsonProperty("current")
    private int current;

    @JsonProperty("max")
    private int max;

    /**
     * sec is the only long field, so it can hold values beyond the int range.
     */
    @JsonProperty("sec")
    private long sec;

    @JsonProperty("price")
    private int price;

    @JsonProperty("diamond")
    private int diamond;

    @JsonProperty("prizes")
    private List<String> prizes;

    /**
     * prize is a string here but an int in Session_Normal_Item.
     */
    @JsonProperty("prize")
    private String prize;

    @JsonProperty("cat")
    private String cat;

    @JsonProperty("gpic")
    private int gpic;

    @JsonProperty("desc")
    private String desc;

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
