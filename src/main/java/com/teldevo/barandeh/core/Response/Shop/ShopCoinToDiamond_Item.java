package com.teldevo.barandeh.core.Response.Shop;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A conversion offer: quantity gems (or tickets) for price coins.
 */
public class ShopCoinToDiamond_Item {

    @JsonProperty("id")
    private int id;

    @JsonProperty("price")
    private int price;

    @JsonProperty("quantity")
    private int quantity;

    public int getId() {
        return id;
    }

    public int getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }
}
