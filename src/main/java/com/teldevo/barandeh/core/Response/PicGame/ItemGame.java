/*
 * One entry of GamePicResult's list, deserialized by Jackson; coin and cash are long while star
 * and stage are int.
 */
package com.teldevo.barandeh.core.Response.PicGame;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ItemGame {

    @JsonProperty("star")
    private int star;

    @JsonProperty("coin")
    private long coin;

    @JsonProperty("cash")
    private long cash;

    @JsonProperty("stage")
    private int stage;

    /**
     * Read through isLock(); it is false both when the server sends false and when the key is
     * missing.
     */
    @JsonProperty("lock")
    private boolean lock;

    public int getStage() {
        return stage;
    }

    public int getStar() {
        return star;
    }

    public long getCoin() {
        return coin;
    }

    public long getCash() {
        return cash;
    }

    public boolean isLock() {
        return lock;
    }
}
