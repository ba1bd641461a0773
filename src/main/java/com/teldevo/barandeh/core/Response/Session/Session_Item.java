/*
 * Holds one session entry read from JSON by Jackson, which fills the private fields through their
 * @JsonProperty names. The class has no setters or constructors, so its values are only read back
 * through the getters. A key missing from the payload leaves its field at the Java default: 0,
 * false or null.
 */
package com.teldevo.barandeh.core.Response.Session;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Keys in the payload that match no field here are skipped instead of making the parse fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Session_Item {

    @JsonProperty("price")
    private int price;

    //Quantity of Participant
    @JsonProperty("participants")
    private int participants;

    @JsonProperty("valid")
    private boolean valid;

    @JsonProperty("type")
    private String type;

    @JsonProperty("count")
    private int count;

    @JsonProperty("xp")
    private int xp;

    @JsonProperty("prize")
    private List<String> prize;

    @JsonProperty("time")
    private long time;


    public int getPrice() {
        return price;
    }

    public int getParticipants() {
        return participants;
    }

    public boolean isValid() {
        return valid;
    }

    public String getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public int getXp() {
        return xp;
    }

    /**
     * This returns the field itself, so callers share the list. It is null when "prize" was
     * absent.
     */
    public List<String> getPrize() {
        return prize;
    }

    public long getTime() {
        return time;
    }
}
