/*
 * One option of a daily question, with an id and text. Correctness arrives as an int isTrue rather
 * than a boolean, and it is 0 when absent.
 */
package com.teldevo.barandeh.core.Response.QuestDaily;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AnswerDaily {

    @JsonProperty("id")
    private int id;

    @JsonProperty("text")
    private String text;

    @JsonProperty("isTrue")
    private int isTrue;

    public int getId() {
        return id;
    }

    public int getIsTrue() {
        return isTrue;
    }

    public String getText() {
        return text;
    }
}
