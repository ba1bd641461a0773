/*
 * Jackson-mapped dialog content: a title, a description, a button label and an action string. All
 * are plain strings returned unchanged, so, unlike AnswerMessage, no carriage returns are
 * stripped, and each is null when its key is absent.
 */
package com.teldevo.barandeh.core.Response.QuestDaily;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DialogResult {

    @JsonProperty("titleDialog")
    private String titleDialog;

    @JsonProperty("descDialog")
    private String descDialog;

    @JsonProperty("btnDialog")
    private String btnDialog;

    @JsonProperty("actionDialog")
    private String actionDialog;

    public String getTitleDialog() {
        return titleDialog;
    }

    public String getDescDialog() {
        return descDialog;
    }

    public String getBtnDialog() {
        return btnDialog;
    }

    public String getActionDialog() {
        return actionDialog;
    }
}
