/*
 * Jackson maps a stage listing into a list of ItemGame entries, int counters for life and star,
 * video counters and time, and a shopTicket object. The fields are only read after
 * deserialization.
 */
package com.teldevo.barandeh.core.Response.PicGame;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class GamePicResult {

    @JsonProperty("list")
    private List<ItemGame> list;

    @JsonProperty("life")
    private int life;

    @JsonProperty("star")
    private int star;

    @JsonProperty("shop")
    private shopTicket shop;

    /**
     * Primitive int and long fields default to 0 when their keys are absent, so a missing
     * currentVideo or maxVideo reads the same as zero.
     */
    @JsonProperty("currentVideo")
    private int currentVideo;

    @JsonProperty("maxVideo")
    private int maxVideo;

    @JsonProperty("videoTime")
    private long videoTime;

    public List<ItemGame> getList() {
        return list;
    }

    public int getLife() {
        return life;
    }

    public int getStar() {
        return star;
    }

    public shopTicket getShop() {
        return shop;
    }

    public int getCurrentVideo() {
        return currentVideo;
    }

    public int getMaxVideo() {
        return maxVideo;
    }

    public long getVideoTime() {
        return videoTime;
    }
}
