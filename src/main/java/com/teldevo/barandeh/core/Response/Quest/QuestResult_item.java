/*
 * The title plus the list of Quest_Item options for one question, nested under QuestResult's
 * "result" key and filled by Jackson.
 */
package com.teldevo.barandeh.core.Response.Quest;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class QuestResult_item {

    @JsonProperty("title")
    private String title;

    @JsonProperty("options")
    private List<Quest_Item> options;

    public String getTitle() {
        return title;
    }

    public List<Quest_Item> getOptions() {
        return options;
    }
}
