/*
 * One answer option with its numeric id and display text, listed in QuestResult_item's options.
 */
package com.teldevo.barandeh.core.Response.Quest;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Quest_Item {

    @JsonProperty("id")
    private int id;

    @JsonProperty("text")
    private String text;

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
