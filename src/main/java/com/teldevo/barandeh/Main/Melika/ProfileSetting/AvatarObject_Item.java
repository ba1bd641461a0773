/*
 * One avatar entry parsed by Jackson from the server's avatar list, holding its image url, price,
 * required level, id and status flags.
 */
package com.teldevo.barandeh.Main.Melika.ProfileSetting;

import com.fasterxml.jackson.annotation.JsonProperty;

class AvatarObject_Item {
    @JsonProperty("url")    // string
    private String url;    // string
    @JsonProperty("price")
    private int price;
    /**
     * The profile screen reads these as 0/1 flags: bought 1 marks an owned avatar, and open 0
     * marks one the user's level cannot reach yet.
     */
    @JsonProperty("bought")
    private int bought;
    @JsonProperty("level")
    private int level;
    @JsonProperty("open")
    private int open;
    @JsonProperty("id")
    private int id;
    @JsonProperty("selected")
    private int selected;

    public String getUrl() {
        return url;
    }

    public int getPrice() {
        return price;
    }

    public int getBought() {
        return bought;
    }

    public int getLevel() {
        return level;
    }

    public int getOpen() {
        return open;
    }

    public int getId() {
        return id;
    }

    public int getSelected() {
        return selected;
    }
}
