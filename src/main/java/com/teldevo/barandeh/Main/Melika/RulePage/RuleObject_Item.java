/*
 * One rule with a title and body text, which Jackson fills from the text and title keys through
 * the annotated private fields.
 */
package com.teldevo.barandeh.Main.Melika.RulePage;

import com.fasterxml.jackson.annotation.JsonProperty;

class RuleObject_Item {
    @JsonProperty("text")
    private String text;
    @JsonProperty("title")
    private String title;


    public String getTitle() {
        return title;
    }


    public String getText() {
        return text;
    }
}
