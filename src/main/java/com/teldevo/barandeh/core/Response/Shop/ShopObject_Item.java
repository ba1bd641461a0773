package com.teldevo.barandeh.core.Response.Shop;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A plan ticket for sale. name is the plan's one-letter code (B, S, G, D, M, P), count how many
 * the player holds, and price the coin price as text.
 */
public class ShopObject_Item {

    @JsonProperty("id")
    private int id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("count")
    private int count;

    @JsonProperty("price")
    private String price;

    @JsonProperty("quantity")
    private int quantity;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getPrice() {
        return price;
    }

    public int getquantity() {
        return quantity;
    }
}
