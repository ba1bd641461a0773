/*
 * One help option inside QuestResult's help list, read from JSON by Jackson. When keys are
 * missing, count and price are int and default to 0, and valid defaults to false.
 */
package com.teldevo.barandeh.core.Response.Quest;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Help_Item {

    @JsonProperty("count")
    private int count;

    @JsonProperty("type")
    private String type;

    @JsonProperty("valid")
    private boolean valid;

    @JsonProperty("price")
    private int price;

    public int getCount() {
        return count;
    }

    public String getType() {
        return type;
    }

    public boolean isValid() {
        return valid;
    }

    public int getPrice() {
        return price;
    }
}
