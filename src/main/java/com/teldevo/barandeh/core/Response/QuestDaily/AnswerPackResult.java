/*
 * Pairs two AnswerPack tallies under the "last" and "current" keys; either one is null when its
 * key is missing.
 */
package com.teldevo.barandeh.core.Response.QuestDaily;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AnswerPackResult {

    @JsonProperty("last")
    private AnswerPack last;

    @JsonProperty("current")
    private AnswerPack current;

    public AnswerPack getLast() {
        return last;
    }

    public AnswerPack getCurrent() {
        return current;
    }
}
