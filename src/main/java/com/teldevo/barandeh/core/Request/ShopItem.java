/*
 * Describes one shop entry with no declared constructor and no setters, so its private fields are
 * filled by Jackson through the annotated keys using the implicit no-argument constructor, and
 * callers read them only through the getters.
 */
package com.teldevo.barandeh.core.Request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ShopItem {
    @JsonProperty("id")
    private int id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("type")
    private String type;
    @JsonProperty("quantity")
    private int quantity;
    @JsonProperty("giftQuantity")
    private int giftQuantity;
    @JsonProperty("typeDesc")
    private String typeDesc;
    @JsonProperty("price")
    private int price;
    @JsonProperty("fullPrice")
    private int fullPrice;
    /**
     * isVisible and isBanner are held as ints rather than booleans, so callers compare the values
     * themselves, and the shown code gives no meaning to any particular value.
     */
    @JsonProperty("isVisible")
    private int isVisible;
    @JsonProperty("isBanner")
    private int isBanner;
    /**
     * Stays null when the JSON has no bannerUrl key.
     */
    @JsonProperty("bannerUrl")
    private String bannerUrl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getGiftQuantity() {
        return giftQuantity;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public int getPrice() {
        return price;
    }

    public int getFullPrice() {
        return fullPrice;
    }

    public int getIsVisible() {
        return isVisible;
    }

    public int getIsBanner() {
        return isBanner;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }
}
