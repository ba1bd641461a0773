/*
 * Jackson fills the balances from the JSON keys named in their annotations, and there are only
 * getters, so a result is read-only once decoded.
 */
package com.teldevo.barandeh.core.Response.Login;

import com.teldevo.barandeh.core.Request.tStarModel;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The player's balances as they now stand, with the training star's time left.
 */
public class PropertiesResult {

    @JsonProperty("coin")
    private String coin;

    @JsonProperty("cash")
    private String cash;

    /**
     * diamond and tGpic are Integers, so missing keys leave null and must be checked before
     * unboxing. coin and cash stay as the text sent.
     */
    @JsonProperty("diamond")
    private Integer diamond;

    @JsonProperty("tGpic")
    private Integer tGpic;

    /**
     * xp is a String here but an int in LoginDataResult, so passing it to setXp needs a parse.
     */
    @JsonProperty("xp")
    private String xp;

    @JsonProperty("tStar")
    private tStarModel tStar;

    public String getCoin() {
        return coin;
    }

    public String getCash() {
        return cash;
    }

    public Integer getDiamond() {
        return diamond;
    }

    public Integer gettGpic() {
        return tGpic;
    }

    public String getXp() {
        return xp;
    }

    public tStarModel gettStar() {
        return tStar;
    }
}
