/*
 * Jackson binds a player's profile reply to this class: name, avatar and the xp, coin and cash
 * totals are kept as text, and stats nests the overall answer counts under its all entry.
 */
package com.teldevo.barandeh.core.Response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A player's public profile, with the count of right and wrong answers.
 */
public class profileResult {

    @JsonProperty("name")
    private String name;

    @JsonProperty("avatar")
    private String avatar;

    @JsonProperty("xp")
    private String xp;

    @JsonProperty("coin")
    private String coin;

    @JsonProperty("cash")
    private String cash;

    @JsonProperty("stats")
    private Stats stats;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getXp() {
        return xp;
    }

    public String getCoin() {
        return coin;
    }

    public String getCash() {
        return cash;
    }

    public Stats getStats() {
        return stats;
    }

    public static class Stats {

        @JsonProperty("all")
        private Answers all;

        public Answers getAll() {
            return all;
        }
    }

    public static class Answers {

        /**
         * The reply's keys are "true" and "false", which cannot be Java field names, so the
         * annotations bind them to right and wrong, read back through getTrue and getFalse.
         */
        @JsonProperty("true")
        private int right;

        @JsonProperty("false")
        private int wrong;

        public int getTrue() {
            return right;
        }

        public int getFalse() {
            return wrong;
        }
    }
}
