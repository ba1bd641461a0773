/*
 * Jackson fills the flag from the response's "success" field, read through isSuccess.
 */
package com.teldevo.barandeh.Main.Melika.QuestionPage;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Outcome of sending a question.
 */
public class AddQuestionResult {

    @JsonProperty("success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
