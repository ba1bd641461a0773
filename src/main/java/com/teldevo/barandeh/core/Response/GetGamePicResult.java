package com.teldevo.barandeh.core.Response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One stage of the picture game: the picture, its answer, the time in seconds and the blur level.
 * When the stage cannot be played, success is false and text, btn and action make the message.
 */
public class GetGamePicResult {

    @JsonProperty("success")
    private boolean success;

    @JsonProperty("url")
    private String url;

    @JsonProperty("answer")
    private String answer;

    @JsonProperty("answerShow")
    private String answerShow;

    @JsonProperty("sec")
    private int sec;

    @JsonProperty("level")
    private int level;

    @JsonProperty("wordCoin")
    private int wordCoin;

    @JsonProperty("text")
    private String text;

    @JsonProperty("btn")
    private String btn;

    @JsonProperty("action")
    private String action;

    public boolean isSuccess() {
        return success;
    }

    public String getUrl() {
        return url;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnswerShow() {
        return answerShow;
    }

    public int getSec() {
        return sec;
    }

    public int getLevel() {
        return level;
    }

    public int getWordCoin() {
        return wordCoin;
    }

    public String getText() {
        return text;
    }

    public String getBtn() {
        return btn;
    }

    public String getAction() {
        return action;
    }
}
