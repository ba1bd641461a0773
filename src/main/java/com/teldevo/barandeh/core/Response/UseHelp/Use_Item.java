/*
 * Nested JSON object of UseHelpResult: help arrives as a string and help50 as an Integer list,
 * which stays null when absent.
 */
package com.teldevo.barandeh.core.Response.UseHelp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Use_Item {

    @JsonProperty("help")
    private String help;

    @JsonProperty("help50")
    private List<Integer> help50;

    public List<Integer> getHelp50() {
        return help50;
    }

    public String getHelp() {
        return help;
    }
}
