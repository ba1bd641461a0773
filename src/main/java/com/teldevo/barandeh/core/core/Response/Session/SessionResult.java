/*
 * Groups a session reply into normal and special lists plus one banner, each read by Jackson from
 * its key.
 */
package com.teldevo.barandeh.core.core.Response.Session;

import com.teldevo.barandeh.core.Response.Session.BannerItem;
import com.teldevo.barandeh.core.Response.Session.Session_Normal_Item;
import com.teldevo.barandeh.core.Response.Session.Session_Special_Item;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class SessionResult {
    /**
     * Null rather than an empty list when the key is missing, so a caller looping over it
     * unchecked gets a NullPointerException.
     */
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
