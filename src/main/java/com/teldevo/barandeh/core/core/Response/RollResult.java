package com.teldevo.barandeh.core.core.Response;

import com.teldevo.barandeh.core.Request.ListRoll;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The wheel: its eight slots in order, the free and VIP spins left, and the spin offered for sale
 * while the shop is active.
 */
public class RollResult {

    @JsonProperty("list")
    private List<ListRoll> list;

    @JsonProperty("free")
    private int free;

    @JsonProperty("rollvip")
    private int rollvip;

    @JsonProperty("shopActive")
    private boolean shopActive;

    @JsonProperty("buyOne")
    private Item_type_list buyOne;

    public List<ListRoll> getList() {
        return list;
    }

    public int getFree() {
        return free;
    }

    public int getRollvip() {
        return rollvip;
    }

    public boolean isShopActive() {
        return shopActive;
    }

    public Item_type_list getBuyOne() {
        return buyOne;
    }
}
