package com.teldevo.barandeh.core.Response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The daily reward: val is what was given, valType its kind (c coin, g gem, else ticket), and title
 * and message the reminder notification's texts.
 */
public class coinDailyResult {

    @JsonProperty("success")
    private boolean success;

    @JsonProperty("val")
    private String val;

    @JsonProperty("valType")
    private String valType;

    @JsonProperty("title")
    private String title;

    @JsonProperty("message")
    private String message;

    public boolean getSuccess() {
        return success;
    }

    public String getVal() {
        return val;
    }

    public String getValType() {
        return valType;
    }

    public String getTitle() {
        return title;
    }

    public String getmessage() {
        return message;
    }
}
