/*
 * A Jackson-mapped message that goes with an answer, carrying text, an id, an action, button text,
 * an icon and several colour strings. Most string getters strip carriage returns before returning,
 * while text, action and btn come back unchanged.
 */
package com.teldevo.barandeh.core.Response.Quest;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AnswerMessage {

    @JsonProperty("text")
    private String text;

    @JsonProperty("id")
    private int id;

    @JsonProperty("action")
    private String action;

    @JsonProperty("btn")
    private String btn;

    @JsonProperty("icon")
    private String icon;

    @JsonProperty("btnTextColor")
    private String btnTextColor;

    @JsonProperty("bgColor2")
    private String bgColor2;

    @JsonProperty("btnColor")
    private String btnColor;

    @JsonProperty("bgColor")
    private String bgColor;

    @JsonProperty("foreColor")
    private String foreColor;

    /**
     * replace removes every \r, so "#FF0000\r" becomes "#FF0000". A null field throws
     * NullPointerException here instead of returning null, and the same holds for each stripping
     * getter.
     */
    public String getIcon() {
        return icon.replace("\r", "");
    }

    public String getAction() {
        return action;
    }

    public String getBgColor2() {
        return bgColor2.replace("\r", "");
    }

    /**
     * Reads the JSON key "bgColor" despite the 1 in the getter name; getBtnBackColor likewise
     * reads "btnColor".
     */
    public String getBgColor1() {
        return bgColor.replace("\r", "");
    }

    public String getBtn() {
        return btn;
    }

    public String getBtnTextColor() {
        return btnTextColor.replace("\r", "");
    }

    public String getBtnBackColor() {
        return btnColor.replace("\r", "");
    }

    public String getForeColor() {
        return foreColor.replace("\r", "");
    }

    public String getText() {
        return text;
    }

    public int getId() {
        return id;
    }
}
