/*
 * Holds the question statistics that RelSendQuestion requests: counts for all, accepted, rejected
 * and awaiting, plus coin and coinAll. Jackson fills each field from the JSON key in its
 * @JsonProperty, spelled exactly as written, such as "accepteed" and "awaitng".
 */
package com.teldevo.barandeh.Main.Melika.QuestionPage;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetPerformance {

    @JsonProperty("all")
    private int all;
    @JsonProperty("accepteed")
    private int accepteed;

    public int getAccepteed() {
        return accepteed;
    }

    public int getRejected() {
        return rejected;
    }

    public int getAwaitng() {
        return awaitng;
    }

    public int getAll() {
        return all;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getCoin() {
        return coin;
    }

    public int getCoinAll() {
        return coinAll;
    }

    @JsonProperty("rejected")
    private int rejected;
    @JsonProperty("awaitng")
    private int awaitng;
    @JsonProperty("coin")
    private int coin;
    @JsonProperty("coinAll")
    private int coinAll;

}
