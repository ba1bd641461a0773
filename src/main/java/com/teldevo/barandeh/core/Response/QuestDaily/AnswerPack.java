/*
 * Counts of correct, wrong and all answers from the server; nothing here checks that correct plus
 * wrong equals all.
 */
package com.teldevo.barandeh.core.Response.QuestDaily;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AnswerPack {

    @JsonProperty("correct")
    private int correct;

    @JsonProperty("wrong")
    private int wrong;


    @JsonProperty("all")
    private int all;

    public int getAll() {
        return all;
    }

    public int getCorrect() {
        return correct;
    }

    public int getWrong() {
        return wrong;
    }
}
