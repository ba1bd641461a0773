/*
 * Jackson maps a question response: the question itself in QuestResult_item, coin, cash and
 * diamond balances as strings, the int number and sec values, the Help_Item options and a list of
 * blur integers.
 */
package com.teldevo.barandeh.core.Response.Quest;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class QuestResult {

    @JsonProperty("success")
    private boolean success;

    @JsonProperty("result")
    private QuestResult_item result;

    @JsonProperty("coin")
    private String coin;

    @JsonProperty("cash")
    private String cash;


    @JsonProperty("number")
    private int number;

    @JsonProperty("help")
    private List<Help_Item> help;

    @JsonProperty("sec")
    private int sec;

    @JsonProperty("blur")
    private List<Integer> blur;

    @JsonProperty("diamond")
    private String diamond;

    /**
     * Starts as "0", so getGpic returns "0" rather than null when the key is absent; an explicit
     * JSON null still overwrites it.
     */
    @JsonProperty("gpic")
    private String gpic = "0";

    public boolean isSuccess() {
        return success;
    }

    public QuestResult_item getResult() {
        return result;
    }

    public String getCoin() {
        return coin;
    }

    public String getCash() {
        return cash;
    }

    public int getNumber() {
        return number;
    }

    public List<Help_Item> getHelp() {
        return help;
    }

    /**
     * The only setter here; it replaces the help list after deserialization, and getHelp then
     * returns whatever was set, including null.
     */
    public void setHelp(List<Help_Item> help) {
        this.help = help;
    }

    public int getSec() {
        return sec;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getGpic() {
        return gpic;
    }

    public List<Integer> getBlur() {
        return blur;
    }
}
