/*
 * A Jackson-mapped shop entry with prices, sec values and a bz string. All numbers are boxed, so
 * missing keys give null and unboxing them throws NullPointerException.
 */
package com.teldevo.barandeh.core.core.Response.Login;

import com.fasterxml.jackson.annotation.JsonProperty;

public class tStarModel {

    @JsonProperty("defSec")
    private Long defSec;

    @JsonProperty("fullPrice")
    private Integer fullPrice;

    @JsonProperty("price")
    private Integer price;

    /**
     * The JSON key "id" lands in shopId, which is read through getShopId.
     */
    @JsonProperty("id")
    private Integer shopId;

    @JsonProperty("bz")
    private String bz;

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
     * Lets callers overwrite sec after deserialization, while defSec keeps the value from the
     * server.
     */
    public void setSec(Long sec) {
        this.sec = sec;
    }
}
