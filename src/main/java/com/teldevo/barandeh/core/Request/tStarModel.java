/*
 * Maps JSON whose id key lands in shopId, along with bz, price, fullPrice, defSec and sec, and all
 * of them are boxed types, so an absent key leaves null and unboxing that null throws.
 */
package com.teldevo.barandeh.core.Request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class tStarModel {
    @JsonProperty("id")
    private Integer shopId;
    @JsonProperty("bz")
    private String bz;
    @JsonProperty("price")
    private Integer price;
    @JsonProperty("fullPrice")
    private Integer fullPrice;
    @JsonProperty("defSec")
    private Long defSec;
    @JsonProperty("sec")
    private Long sec;

    public Long getDefSec() {
        return defSec;
    }

    public Long getSec() {
        return sec;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getFullPrice() {
        return fullPrice;
    }

    public Integer getShopId() {
        return shopId;
    }

    public String getSBz() {
        return bz;
    }

    /**
     * This is the only setter, so sec is the one field that callers can change after binding.
     */
    public void setSec(Long sec) {
        this.sec = sec;
    }
}
