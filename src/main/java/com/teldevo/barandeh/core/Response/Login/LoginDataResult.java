/*
 * Jackson builds this object from the login JSON. It fills each private field from the key its
 * annotation names, and it nests the static classes for the coin stats, news and ad blocks. After
 * decoding, the setters let the app overwrite the balances, xp, inbox, timer, spin flag and star
 * model in place, so one instance keeps the current values. setCoinWithSound is the only member
 * that reaches outside the object: it calls MainActivity.get_global() to play a sound, so it
 * depends on that returning a usable instance.
 */
package com.teldevo.barandeh.core.Response.Login;

import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.core.Request.UpdateModel;
import com.teldevo.barandeh.core.Request.tStarModel;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The player's login data, kept in nValue for every screen. Balances coin and cash are strings as
 * sent; defsec and sec are the daily reward's wait (seconds, and what the screens store there);
 * gPic is null when no picture game is running.
 */
public class LoginDataResult {

    @JsonProperty("name")
    private String name;

    @JsonProperty("avatar")
    private String avatar;

    @JsonProperty("card")
    private String card;

    @JsonProperty("shaba")
    private String shaba;

    @JsonProperty("refCode")
    private String refCode;

    @JsonProperty("coin")
    private String coin;

    @JsonProperty("cash")
    private String cash;

    /**
     * diamond is an Integer, not an int, so a missing or null key leaves null and getDiamond()
     * must be null-checked before unboxing. The same holds for tGpic and defsec.
     */
    @JsonProperty("diamond")
    private Integer diamond;

    @JsonProperty("tGpic")
    private Integer tGpic;

    /**
     * xp is an int here but a String in PropertiesResult, so copying a value from there into setXp
     * needs a parse.
     */
    @JsonProperty("xp")
    private int xp;

    @JsonProperty("inbox")
    private String inbox;

    @JsonProperty("dailyCount")
    private int dailyCount;

    @JsonProperty("dailyCats")
    private String dailyCats;

    @JsonProperty("txtChallenge")
    private String txtChallenge;

    @JsonProperty("defsec")
    private Integer defsec;

    /**
     * sec is a plain int, so it reads 0 when absent, while defsec stays null in the same case.
     */
    @JsonProperty("sec")
    private int sec;

    @JsonProperty("first")
    private boolean first;

    /**
     * Each boolean flag below reads false when its key is missing from the JSON.
     */
    @JsonProperty("acceptRules")
    private boolean acceptRules;

    @JsonProperty("bz")
    private boolean bz;

    @JsonProperty("mkDialog")
    private boolean mkDialog;

    @JsonProperty("roll")
    private boolean roll;

    @JsonProperty("shop")
    private boolean shop;

    @JsonProperty("activeHelp50")
    private boolean activeHelp50;

    @JsonProperty("update")
    private UpdateModel update;

    @JsonProperty("tstar")
    private tStarModel tStar;

    @JsonProperty("gPic")
    private gPic_Item gPic;

    /**
     * Each nested block from here on is null when its key is absent, so check it before reading
     * its fields.
     */
    @JsonProperty("coinStats")
    private CoinStats coinStats;

    @JsonProperty("news")
    private News news;

    @JsonProperty("adsMainPage")
    private AdsMainPage adsMainPage;

    @JsonProperty("adsModel")
    private AdsModel adsModel;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getShaba() {
        return shaba;
    }

    public String getRefCode() {
        return refCode;
    }

    public String getCoin() {
        return coin;
    }

    /**
     * Replaces the stored text with no sound; use setCoinWithSound when the change should be
     * heard.
     */
    public void setCoin(String coin) {
        this.coin = coin;
    }

    /**
     * Sets the coin count like setCoin, and plays the coin sound when the count changes.
     */
    public void setCoinWithSound(String coin) {
        // The check compares the old and new texts with equals. For example, going from "120" to
        // "150" plays the sound, and going from "150" to "150" stays silent. While the stored coin
        // is still null, nothing plays. A null argument after a non-null value counts as a change.
        if (this.coin != null && !this.coin.equals(coin))
            MainActivity.get_global().PlaySound(R.raw.win_sound);
        // The assignment runs whether or not the sound played, so the stored value always ends up
        // as the argument, null included.
        this.coin = coin;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public Integer getDiamond() {
        return diamond;
    }

    public void setDiamond(Integer diamond) {
        this.diamond = diamond;
    }

    public Integer gettGpic() {
        return tGpic;
    }

    public void settGpic(Integer tGpic) {
        this.tGpic = tGpic;
    }

    public int getXp() {
        return xp;
    }

    public void setXp(int xp) {
        this.xp = xp;
    }

    public String getInbox() {
        return inbox;
    }

    public void setInbox(String inbox) {
        this.inbox = inbox;
    }

    public int getDailyCount() {
        return dailyCount;
    }

    public String getDailyCats() {
        return dailyCats;
    }

    public String getTxtChallenge() {
        return txtChallenge;
    }

    public Integer getDefsec() {
        return defsec;
    }

    public int getsec() {
        return sec;
    }

    public void setSec(int sec) {
        this.sec = sec;
    }

    public boolean getfirst() {
        return first;
    }

    public boolean isAcceptRules() {
        return acceptRules;
    }

    public boolean isBz() {
        return bz;
    }

    public boolean isMkDialog() {
        return mkDialog;
    }

    public boolean isRoll() {
        return roll;
    }

    public void setRoll(boolean roll) {
        this.roll = roll;
    }

    public boolean isShop() {
        return shop;
    }

    public boolean getActiveHelp50() {
        return activeHelp50;
    }

    public UpdateModel getUpdate() {
        return update;
    }

    public tStarModel getTstar() {
        return tStar;
    }

    public void settStar(tStarModel tStar) {
        this.tStar = tStar;
    }

    public gPic_Item getgPic() {
        return gPic;
    }

    public CoinStats getCoinStats() {
        return coinStats;
    }

    public News getNews() {
        return news;
    }

    public AdsMainPage getAdsMainPage() {
        return adsMainPage;
    }

    public AdsModel getadsModel() {
        return adsModel;
    }

    /**
     * Coins each free-coin way gives, as texts for the screens.
     */
    public static class CoinStats {

        @JsonProperty("refer")
        private String refer;

        @JsonProperty("refered")
        private String refered;

        @JsonProperty("email")
        private String email;

        @JsonProperty("addQuestion")
        private String addQuestion;

        /**
         * watchVideo is the only CoinStats value with a setter, so it is the one value that can
         * change after decoding.
         */
        @JsonProperty("watchVideo")
        private String watchVideo;

        public String getRefer() {
            return refer;
        }

        public String getRefered() {
            return refered;
        }

        public String getEmail() {
            return email;
        }

        public String getAddQuestion() {
            return addQuestion;
        }

        public String getWatchVideo() {
            return watchVideo;
        }

        public void setWatchVideo(String watchVideo) {
            this.watchVideo = watchVideo;
        }
    }

    /**
     * The news panel; show is cleared once it has been shown.
     */
    public static class News {

        /**
         * Reads false when the key is absent.
         */
        @JsonProperty("show")
        private boolean show;

        @JsonProperty("titleNews")
        private String titleNews;

        @JsonProperty("descNews")
        private String descNews;

        @JsonProperty("button")
        private String button;

        @JsonProperty("action")
        private String action;

        @JsonProperty("link")
        private String link;

        public boolean isShow() {
            return show;
        }

        /**
         * This is the only setter in News; the other fields stay as decoded.
         */
        public void setShowl(boolean show) {
            this.show = show;
        }

        public String titleNews() {
            return titleNews;
        }

        public String descNews() {
            return descNews;
        }

        public String getButton() {
            return button;
        }

        public String getAction() {
            return action;
        }

        public String getLink() {
            return link;
        }
    }

    /**
     * The main page's banner and its dialog (the dialog's texts as DialogResult has them).
     */
    public static class AdsMainPage extends com.teldevo.barandeh.core.Response.QuestDaily.DialogResult {

        /**
         * These fields add to those DialogResult declares, and Jackson binds both sets from the
         * same JSON object. So one object carries both the banner keys and the dialog keys.
         */
        @JsonProperty("line1MainPage")
        private String line1MainPage;

        @JsonProperty("line2MainPage")
        private String line2MainPage;

        @JsonProperty("imageBanner")
        private String imageBanner;

        @JsonProperty("colorBanner1")
        private String colorBanner1;

        @JsonProperty("colorBanner2")
        private String colorBanner2;

        @JsonProperty("imageDialog")
        private String imageDialog;

        public String getLine1MainPage() {
            return line1MainPage;
        }

        public String getLine2MainPage() {
            return line2MainPage;
        }

        public String getImageBanner() {
            return imageBanner;
        }

        public String getColorBanner1() {
            return colorBanner1;
        }

        public String getColorBanner2() {
            return colorBanner2;
        }

        public String getImageDialog() {
            return imageDialog;
        }
    }

    /**
     * Which ad services are on, and the house ads shown on the quest, select and picture screens.
     */
    public static class AdsModel {

        @JsonProperty("appId")
        private String appId;

        /**
         * Both service flags read false when their keys are missing.
         */
        @JsonProperty("admob_active")
        private boolean admob_active;

        @JsonProperty("videoad_active")
        private boolean videoad_active;

        /**
         * ads_type is null when its key is absent. Each of its four slots can also be null on its
         * own.
         */
        @JsonProperty("ads_type")
        private AdsType ads_type;

        public String getAppId() {
            return appId;
        }

        public boolean getAdmob_active() {
            return admob_active;
        }

        public boolean getVideoad_active() {
            return videoad_active;
        }

        public AdsType getAds_type() {
            return ads_type;
        }
    }

    /**
     * Holds one AdsItem per slot, keyed quest, select, lPic and wPic. A slot whose key is missing
     * stays null.
     */
    public static class AdsType {

        @JsonProperty("quest")
        private AdsItem quest;

        @JsonProperty("select")
        private AdsItem select;

        @JsonProperty("lPic")
        private AdsItem lPic;

        @JsonProperty("wPic")
        private AdsItem wPic;

        public AdsItem getQuest() {
            return quest;
        }

        public AdsItem getSelect() {
            return select;
        }

        public AdsItem getlPic() {
            return lPic;
        }

        public AdsItem getwPic() {
            return wPic;
        }
    }

    /**
     * One house ad; nameAds is "" when none is shown.
     */
    public static class AdsItem {

        /**
         * A missing key gives null and not "", so callers testing for "" should also test for
         * null.
         */
        @JsonProperty("nameAds")
        private String nameAds;

        @JsonProperty("iconAds")
        private String iconAds;

        @JsonProperty("actionAds")
        private String actionAds;

        public String getNameAds() {
            return nameAds;
        }

        public String getIconAds() {
            return iconAds;
        }

        public String getActionAds() {
            return actionAds;
        }
    }
}
