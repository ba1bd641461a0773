/*
 * One normal session entry bound by Jackson: text, counts and amounts, prize labels and background
 * styling.
 */
package com.teldevo.barandeh.core.core.Response.Session;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Keys with no matching field are skipped rather than failing the read, as they would under
 * Jackson's default settings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Session_Normal_Item {


    @JsonProperty("desc")
    private String desc;
    @JsonProperty("name")
    private String name;
    /**
     * These three ints must fit a Java int; Jackson rejects a larger JSON number instead of
     * truncating it.
     */
    @JsonProperty("count")
    private int count;
    @JsonProperty("price")
    private int price;
    @JsonProperty("prize")
    private int prize;
    /**
     * Separate key from the int prize above; stays null when absent.
     */
    @JsonProperty("prizes")
    private List<String> prizes;
    @JsonProperty("bgColor")
    private String bgColor;
    @JsonProperty("bgUrl")
    private String bgUrl;
    @JsonProperty("game")
    private String game;

    public String getName() {
        return name;
    }

    public String getBgColor() {
        return bgColor;
    }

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
