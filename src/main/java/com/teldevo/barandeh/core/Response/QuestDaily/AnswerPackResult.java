package com.teldevo.barandeh.core.Response.QuestDaily;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * last and current share the AnswerPack shape. Either is null when its key is missing.
 */
public class AnswerPackResult {

    @JsonProperty("last")
    private com.teldevo.barandeh.core.Response.QuestDaily.AnswerPack last;

    @JsonProperty("current")
    private com.teldevo.barandeh.core.Response.QuestDaily.AnswerPack current;

    public com.teldevo.barandeh.core.Response.QuestDaily.AnswerPack getLast() {
        return last;
    }

    public com.teldevo.barandeh.core.Response.QuestDaily.AnswerPack getCurrent() {
        return current;
    }
}
