/*
 * One FAQ entry that Jackson fills from the "question" and "answer" JSON keys, shown by
 * Rel_FAQ_Item.
 */
package com.teldevo.barandeh.Main.Melika.FAQPage;

import com.fasterxml.jackson.annotation.JsonProperty;

class FaqObject_Item {
    @JsonProperty("question")
    private String question;

    @JsonProperty("answer")
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

}
