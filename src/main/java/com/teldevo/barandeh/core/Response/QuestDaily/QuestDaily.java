/*
 * One daily question with its id, title and AnswerDaily options, deserialized by Jackson as an
 * element of QuestDailyResult's data list.
 */
package com.teldevo.barandeh.core.Response.QuestDaily;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class QuestDaily {

    @JsonProperty("id")
    private int id;

    @JsonProperty("title")
    private String title;

    @JsonProperty("options")
    private List<AnswerDaily> options;

    public int getId() {
        return id;
    }

    public List<AnswerDaily> getOptions() {
        return options;
    }

    public String getTitle() {
        return title;
    }
}
