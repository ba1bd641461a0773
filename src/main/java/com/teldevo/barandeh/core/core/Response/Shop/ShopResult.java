/*
 * Shop reply bound by Jackson: balances as strings, four item lists and one banner; the coin,
 * diamond and gpic lists share ShopCoin_Item.
 */
package com.teldevo.barandeh.core.core.Response.Shop;

import com.teldevo.barandeh.core.Response.Shop.ShopBanner_Item;
import com.teldevo.barandeh.core.Response.Shop.ShopCoinToDiamond_Item;
import com.teldevo.barandeh.core.Response.Shop.ShopCoin_Item;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ShopResult {

    /**
     * Balances are kept as text, so any arithmetic on them needs parsing first and fails on a
     * non-numeric value.
     */
    @JsonProperty("myCoin")
    private String myCoin;
    @JsonProperty("myDiamond")
    private String myDiamond;
    @JsonProperty("myGPic")
    private String myGPic;
    @JsonProperty("coin")
    private List<ShopCoin_Item> coin;
    @JsonProperty("diamond")
    private List<ShopCoin_Item> diamond;
    @JsonProperty("diaCoin")
    private List<ShopCoinToDiamond_Item> diaCoin;
    @JsonProperty("banner")
    private ShopBanner_Item banner;
    /**
     * The JSON key is all lowercase gpic while the field and its getter getgPic use gPic; the
     * annotation keeps the key fixed if either is renamed.
     */
    @JsonProperty("gpic")
    private List<ShopCoin_Item> gPic;

    public List<ShopCoin_Item> getCoin() {
        return coin;
    }

    public List<ShopCoinToDiamond_Item> getDiaCoin() {
        return diaCoin;
    }

    public String getMyCoin() {
        return myCoin;
    }

    public List<ShopCoin_Item> getDiamond() {
        return diamond;
    }

    public String getMyDiamond() {
        return myDiamond;
    }

    public ShopBanner_Item getBanner() {
        return banner;
    }

    public List<ShopCoin_Item> getgPic() {
        return gPic;
    }

    public String getMyGPic() {
        return myGPic;
    }
}
