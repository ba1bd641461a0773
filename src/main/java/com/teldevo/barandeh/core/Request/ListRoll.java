package com.teldevo.barandeh.core.Request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One slot of the wheel: value of kind type (c, g or d; 0 for an empty slot) and deg, the angle at
 * which the wheel stops on it.
 */
public class ListRoll {
    @JsonProperty("id")
    private int id;
    @JsonProperty("type")
    private String type;
    @JsonProperty("value")
    private int value;
    @JsonProperty("deg")
    private int deg;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public int getValue() {
        return value;
    }

    public int getDeg() {
        return deg;
    }
}
