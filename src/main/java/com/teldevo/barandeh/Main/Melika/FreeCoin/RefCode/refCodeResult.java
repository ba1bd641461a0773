/*
 * Jackson-mapped response with an int result, a text and a coin string; result is 0 when the JSON
 * omits it.
 */
package com.teldevo.barandeh.Main.Melika.FreeCoin.RefCode;

import com.fasterxml.jackson.annotation.JsonProperty;

public class refCodeResult  {
    @JsonProperty("result")
    private int result;
    @JsonProperty("text")
    private String text;
    @JsonProperty("coin")
    private String coin;

    public int getResult() {
        return result;
    }

    public String getText() {
        return text;
    }

    public String getCoin() {
        return coin;
    }
}
