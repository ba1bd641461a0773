package com.teldevo.barandeh.core.Response;

import com.teldevo.barandeh.core.Response.Shop.ShopObject_Item;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Outcome of buying with coins: the balances after it and, for a plan ticket, the item as it now
 * stands.
 */
public class BuyObjectResult {

    @JsonProperty("success")
    private boolean success;

    @JsonProperty("coin")
    private String coin;

    @JsonProperty("diamond")
    private String diamond;

    @JsonProperty("gpic")
    private String gpic;

    @JsonProperty("item")
    private ShopObject_Item item;

    public boolean isSuccess() {
        return success;
    }

    public String getCoin() {
        return coin;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getGpic() {
        return gpic;
    }

    public ShopObject_Item getItem() {
        return item;
    }
}
