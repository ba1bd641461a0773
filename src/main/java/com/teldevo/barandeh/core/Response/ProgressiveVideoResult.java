/*
 * Jackson decodes the page's JSON into the step list, two timer ints, the charge text and a nested
 * Ad, all read through getters only. The steps come as ProgressiveVideo_item entries in the order
 * the JSON lists them. Missing timers read 0, and a missing list or ad stays null, so both need a
 * null check before use.
 */
package com.teldevo.barandeh.core.Response;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The free-coin page: the video reward steps, the timers in seconds, the charge text and the page's
 * ad.
 */
public class ProgressiveVideoResult {

    @JsonProperty("data")
    private List<ProgressiveVideo_item> data;

    /**
     * Both timers are whole seconds, so a value of 90 means one and a half minutes.
     */
    @JsonProperty("freeCoinTimer")
    private int freeCoinTimer;

    @JsonProperty("nextVideoTimer")
    private int nextVideoTimer;

    @JsonProperty("txtCharge")
    private String txtCharge;

    @JsonProperty("ad")
    private Ad ad;

    public List<ProgressiveVideo_item> getData() {
        return data;
    }

    public int getFreeCoinTimer() {
        return freeCoinTimer;
    }

    public int getNextVideoTimer() {
        return nextVideoTimer;
    }

    public String getTxtCharge() {
        return txtCharge;
    }

    public Ad getAd() {
        return ad;
    }

    /**
     * Decoded from the ad key. Its id reads 0 and its texts read null when their keys are absent.
     */
    public static class Ad {

        @JsonProperty("id")
        private int id;

        @JsonProperty("nameAd")
        private String nameAd;

        @JsonProperty("homeText")
        private String homeText;

        /**
         * Jackson matches the JSON key exactly as spelled here, titletAd, so renaming the
         * annotation would leave this field null.
         */
        @JsonProperty("titletAd")
        private String titletAd;

        @JsonProperty("descAd")
        private String descAd;

        @JsonProperty("btnAd")
        private String btnAd;

        @JsonProperty("actionAd")
        private String actionAd;

        @JsonProperty("imageAd")
        private String imageAd;

        public int getId() {
            return id;
        }

        public String getNameAd() {
            return nameAd;
        }

        public String getHomeText() {
            return homeText;
        }

        public String getTitletAd() {
            return titletAd;
        }

        public String getDescAd() {
            return descAd;
        }

        public String getBtnAd() {
            return btnAd;
        }

        public String getActionAd() {
            return actionAd;
        }

        public String getImageAd() {
            return imageAd;
        }
    }
}
