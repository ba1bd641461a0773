/*
 * Result of a help use: an integer list under help50 and a help string, null when absent.
 */
package com.teldevo.barandeh.core.core.Response.UseHelp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Use_Item {

    @JsonProperty("help50")
    private List<Integer> help50;
    @JsonProperty("help")
    private String help;

    public List<Integer> getHelp50() {
        return help50;
    }

    public String getHelp() {
        return help;
    }
}
