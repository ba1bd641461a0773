/*
 * JSON reply holder with a success flag, a Help_Item list, one nested Use_Item, and coin and cash
 * kept as strings. Jackson fills the fields through @JsonProperty keys; absent keys leave success
 * false and the rest null.
 */
package com.teldevo.barandeh.core.Response.UseHelp;

import com.teldevo.barandeh.core.Response.Quest.Help_Item;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class UseHelpResult {

    @JsonProperty("success")
    private boolean success;

    @JsonProperty("help")
    private List<Help_Item> help;

    @JsonProperty("result")
    private Use_Item result;

    @JsonProperty("coin")
    private String coin;

    @JsonProperty("cash")
    private String cash;

    public boolean isSuccess() {
        return success;
    }

    public List<Help_Item> getHelp() {
        return help;
    }

    public Use_Item getResult() {
        return result;
    }

    public String getCash() {
        return cash;
    }

    public String getCoin() { return coin; }
}
