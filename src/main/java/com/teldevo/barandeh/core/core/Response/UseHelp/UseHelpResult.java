/*
 * Reply to using a help item: a success flag, cash and coin as text, the help list and a Use_Item
 * result, all bound by Jackson from their keys.
 */
package com.teldevo.barandeh.core.core.Response.UseHelp;

import com.teldevo.barandeh.core.Response.Quest.Help_Item;
import com.teldevo.barandeh.core.Response.UseHelp.Use_Item;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class UseHelpResult {
    /**
     * False when the key is absent, so a missing flag reads as failure.
     */
    @JsonProperty("success")
    private boolean success;
    @JsonProperty("cash")
    private String cash;
    @JsonProperty("coin")
    private String coin;
    @JsonProperty("help")
    private List<Help_Item> help;
    @JsonProperty("result")
    private Use_Item result;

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

    public String getCoin() {
        return coin;
    }
}
