package com.teldevo.barandeh.core.Response.Shop;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A pack for sale (coins, gems, tickets, a continue). bz is "1" when it is bought through the
 * market's billing. strPrice, strFullPrice and strClassName are filled in by the app for the buy
 * dialog; strClassName is "" unless a banner sets it.
 */
public class ShopCoin_Item {

    @JsonProperty("id")
    private int id;

    @JsonProperty("type")
    private String type;

    @JsonProperty("quantity")
    private int quantity;

    @JsonProperty("price")
    private int price;

    @JsonProperty("fullprice")
    private int fullprice;

    @JsonProperty("bz")
    private String bz;

    private String strPrice;

    private String strFullPrice;

    private String strClassName = "";

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getPrice() {
        return price;
    }

    public int getFullprice() {
        return fullprice;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getStrPrice() {
        return strPrice;
    }

    public void setStrPrice(String strPrice) {
        this.strPrice = strPrice;
    }

    public String getStrFullPrice() {
        return strFullPrice;
    }

    public void setStrFullPrice(String strFullPrice) {
        this.strFullPrice = strFullPrice;
    }

    public String getStrClassName() {
        return strClassName;
    }

    public void setStrClassName(String strClassName) {
        this.strClassName = strClassName;
    }
}
