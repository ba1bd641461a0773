/*
 * Read-only JSON reply holder with three ints, four booleans, a mode string, a ListRoll list and
 * one Item_type_list. Jackson fills the private fields through their @JsonProperty keys, and only
 * getters expose them. Absent keys leave ints at 0, booleans false and objects null, so list and
 * buyOne need null checks.
 */
package com.teldevo.barandeh.core.Response.Roll;

import com.teldevo.barandeh.core.Request.ListRoll;
import com.teldevo.barandeh.core.core.Response.Item_type_list;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class GetRollResult {

    @JsonProperty("max")
    private int max;

    @JsonProperty("current")
    private int current;

    @JsonProperty("active")
    private boolean active;

    @JsonProperty("today")
    private boolean today;

    @JsonProperty("mode")
    private String mode;

    @JsonProperty("free")
    private boolean free;

    @JsonProperty("shopActive")
    private boolean shopActive;

    @JsonProperty("rollvip")
    private int rollvip;

    @JsonProperty("list")
    private List<ListRoll> list;

    /**
     * The JSON key shopItem lands in buyOne, which getBuyOne returns.
     */
    @JsonProperty("shopItem")
    private Item_type_list buyOne;

    public int getMax() {
        return max;
    }

    public int getCurrent() {
        return current;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isToday() {
        return today;
    }

    public String getMode() {
        return mode;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isShopActive() {
        return shopActive;
    }

    public int getRollvip() {
        return rollvip;
    }

    public List<ListRoll> getList() {
        return list;
    }

    public Item_type_list getBuyOne() {
        return buyOne;
    }
}
