/*
 * JSON reply with two lists, normal entries as Session_Normal_Item and special ones as
 * Session_Special_Item, plus one BannerItem. Jackson fills the fields by key, and an absent key
 * leaves its field null.
 */
package com.teldevo.barandeh.core.Response.Session;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class SessionResult {

    @JsonProperty("normal")
    private List<Session_Normal_Item> normal;

    @JsonProperty("special")
    private List<Session_Special_Item> special;

    @JsonProperty("banner")
    private BannerItem banner;

    public List<Session_Normal_Item> getNormal() {
        return normal;
    }

    public List<Session_Special_Item> getSpecial() {
        return special;
    }

    public BannerItem getBanner() {
        return banner;
    }
}
