/*
 * Jackson maps the result of submitting an answer: a success flag, the answer id, reward amounts,
 * xp, an optional AnswerMessage, and flags for video and timeout.
 */
package com.teldevo.barandeh.core.Response.Quest;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AnswerResult {

    @JsonProperty("success")
    private boolean success;

    @JsonProperty("answerId")
    private int answerId;

    /**
     * coin, cash, cashAll, diamond and gpic are strings, so they must be parsed before any
     * arithmetic. A missing key leaves them null, with no default like the one QuestResult gives
     * gpic.
     */
    @JsonProperty("coin")
    private String coin;

    @JsonProperty("cash")
    private String cash;

    @JsonProperty("cashAll")
    private String cashAll;

    @JsonProperty("xp")
    private int xp;

    @JsonProperty("message")
    private AnswerMessage message;

    @JsonProperty("diamond")
    private String diamond;

    @JsonProperty("gpic")
    private String gpic;

    @JsonProperty("videoActive")
    private boolean videoActive;

    /**
     * The JSON key is lower-case "timeout" while the field and getter use timeOut; changing the
     * annotation value would stop this flag from being filled.
     */
    @JsonProperty("timeout")
    private boolean timeOut;

    public String getDiamond() {
        return diamond;
    }

    public String getGpic() {
        return gpic;
    }

    public boolean isVideoActive() {
        return videoActive;
    }

    public void setVideoActive(boolean videoActive) {
        this.videoActive = videoActive;
    }

    public String getCash() {
        return cash;
    }

    public String getCoin() {
        return coin;
    }

    public int getXp() {
        return xp;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getAnswerId() {
        return answerId;
    }

    public String getCashAll() {
        return cashAll;
    }

    public AnswerMessage getMessage() {
        return message;
    }

    public boolean isTimeOut() {
        return timeOut;
    }
}
