/*
 * JSON reply holder with three lists of ShopCoin_Item, two lists of ShopCoinToDiamond_Item, three
 * string fields and one ShopBanner_Item. Jackson fills them through @JsonProperty keys, and absent
 * keys leave the fields null.
 */
package com.teldevo.barandeh.core.Response.Shop;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ShopResult {

    @JsonProperty("coin")
    private List<ShopCoin_Item> coin;

    /**
     * myCoin is kept as text rather than a number, as are myDiamond and myGPic.
     */
    @JsonProperty("myCoin")
    private String myCoin;

    @JsonProperty("diamond")
    private List<ShopCoin_Item> diamond;

    @JsonProperty("myDiamond")
    private String myDiamond;

    @JsonProperty("diaCoin")
    private List<ShopCoinToDiamond_Item> diaCoin;

    @JsonProperty("banner")
    private ShopBanner_Item banner;

    /**
     * The gpic key fills gPic, which getgPic returns.
     */
    @JsonProperty("gpic")
    private List<ShopCoin_Item> gPic;

    @JsonProperty("myGPic")
    private String myGPic;

    @JsonProperty("gpic_convert")
    private List<ShopCoinToDiamond_Item> gpic_convert;

    /**
     * getTicCoin is the only getter for the list under the gpic_convert key.
     */
    public List<ShopCoinToDiamond_Item> getTicCoin() { return gpic_convert; }

    public List<ShopCoin_Item> getCoin() { return coin; }

    public List<ShopCoinToDiamond_Item> getDiaCoin() {
        return diaCoin;
    }

    public String getMyCoin() { return myCoin; }

    public List<ShopCoin_Item> getDiamond() {
        return diamond;
    }

    public String getMyDiamond() { return myDiamond; }

    public ShopBanner_Item getBanner() { return banner; }

    public List<ShopCoin_Item> getgPic() {
        return gPic;
    }

    public String getMyGPic() {
        return myGPic;
    }
}
