/*
 * The top-level daily-question reply: a success flag, the list of QuestDaily entries under "data"
 * and an optional DialogResult. Unset keys leave the list and the dialog null.
 */
package com.teldevo.barandeh.core.Response.QuestDaily;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class QuestDailyResult {

    @JsonProperty("success")
    private boolean success;


    @JsonProperty("data")
    private List<QuestDaily> data;


    @JsonProperty("dialog")
    private DialogResult dialog;


    public boolean isSuccess() {
        return success;
    }

    public List<QuestDaily> getData() {
        return data;
    }

    public DialogResult getDialog() {
        return dialog;
    }
}
