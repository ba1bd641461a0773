/*
 * Jackson fills the banner's fields from the JSON keys named in their annotations, and there are
 * only getters, so the offer does not change after decoding.
 */
package com.teldevo.barandeh.core.Response.Shop;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The shop's banner offer. bannerUrl is "" when there is no banner.
 */
public class ShopBanner_Item {

    @JsonProperty("id")
    private int id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("type")
    private String type;

    /**
     * A missing key leaves null, not the "" that marks no banner, so check for both.
     */
    @JsonProperty("bannerUrl")
    private String bannerUrl;

    @JsonProperty("quantity")
    private int quantity;

    @JsonProperty("price")
    private int price;

    /**
     * price and fullPrice are kept as two ints, so a banner with price 80 and fullPrice 100
     * carries both numbers. Each reads 0 when absent.
     */
    @JsonProperty("fullPrice")
    private int fullPrice;

    /**
     * bz is a String like ShopCoin_Item's bz, so it can be passed to that class's setBz unchanged.
     * It is null when absent.
     */
    @JsonProperty("bz")
    private String bz;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getPrice() {
        return price;
    }

    public int getFullPrice() {
        return fullPrice;
    }

    public String getBz() {
        return bz;
    }
}
