/*
 * Keeps app-wide values in one shared object and in static members. Instance fields hold
 * per-session data: the login result, sound choices, join model, registered number and two flags.
 * Public static strings hold the market name, base URL and zone identifiers. Static helpers read
 * and write two booleans in the private "MyDB" SharedPreferences file. Instance state lives only
 * in memory, while the preference-backed flags survive restarts.
 */
package com.teldevo.barandeh.Setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.teldevo.barandeh.core.Response.Login.LoginDataResult;

public class nValue {
    /**
     * The one instance that getGlobal returns; the private constructor sets it the first time an
     * instance is made.
     */
    private static nValue global;

    private LoginDataResult loginDataResult;

    private String gameSound;

    private String voiceSound;

    /**
     * Starts as "main" until setJoinModel replaces it.
     */
    private String JoinModel = "main";

    /**
     * Static and public, so callers may read it directly or through getValidateMarket, and any
     * code may reassign it for the whole process.
     */
    public static String marketModel = "bazaar";
    public static String baseUrl = "https://api.quiz-service.example/";
    public static String interGamePic = "YOUR_INTER_GAME_PIC_ZONE_ID";
    public static String bannerGamePic = "YOUR_BANNER_GAME_PIC_ZONE_ID";
    public static String VideoGamePic = "YOUR_VIDEO_GAME_PIC_ZONE_ID";
    public static String bannerChallnge = "YOUR_BANNER_CHALLENGE_ZONE_ID";
    public static String interChallnge = "YOUR_INTER_CHALLENGE_ZONE_ID";
    public static String VideoChalleng = "YOUR_VIDEO_CHALLENGE_ZONE_ID";
    public static String VideoMainPage = "YOUR_VIDEO_MAIN_PAGE_ZONE_ID";
    public static String VideoFQue = "YOUR_VIDEO_FQUE_ZONE_ID";
    public static String VideoDialog = "YOUR_VIDEO_DIALOG_ZONE_ID";
    public static String VideoNotif = "YOUR_VIDEO_NOTIF_ZONE_ID";
    public static String VideoRoll = "YOUR_VIDEO_ROLL_ZONE_ID";
    public static String VideoInbox = "YOUR_VIDEO_INBOX_ZONE_ID";


    /**
     * These defaults (false, empty string, false) hold until the matching setters are called;
     * nothing here persists them.
     */
    private boolean needShowHelp = false;

    private String numberRegister = "";

    private boolean EsteghamatOneVideo = false;

    /**
     * Creates the shared instance lazily. When global is null it builds a new nValue, whose
     * constructor stores itself in global, so the second and later calls return that same object
     * and its fields.
     */
    public static nValue getGlobal() {
        if (global != null)
            return global;
        else
            return new nValue();
    }

    /**
     * Private, so instances come only through getGlobal; assigning global here is what makes the
     * first created instance the shared one.
     */
    private nValue() {
        global = this;
    }

    /**
     * Null until setLoginDataResult runs, which Password does after a successful code check.
     */
    public LoginDataResult getLoginDataResult() {
        return loginDataResult;
    }

    public void setLoginDataResult(LoginDataResult loginDataResult) {
        this.loginDataResult = loginDataResult;
    }

    public String isGameSound() {
        return gameSound;
    }

    public void setGameSound(String gameSound) {
        this.gameSound = gameSound;
    }

    public String isVoiceSound() {
        return voiceSound;
    }

    public void setVoiceSound(String voiceSound) {
        this.voiceSound = voiceSound;
    }

    public String getJoinModel() {
        return JoinModel;
    }

    public void setJoinModel(String joinModel) {
        JoinModel = joinModel;
    }

    public static String getValidateMarket() {
        return marketModel;
    }

    public String getNumberRegister() {
        return numberRegister;
    }

    public void setNumberRegister(String numberRegister) {
        this.numberRegister = numberRegister;
    }

    public boolean isNeedShowHelp() {
        return needShowHelp;
    }

    public void setNeedShowHelp(boolean needShowHelp) {
        this.needShowHelp = needShowHelp;
    }

    public boolean isEsteghamatOneVideo() {
        return EsteghamatOneVideo;
    }

    public void setEsteghamatOneVideo(boolean esteghamatOneVideo) {
        EsteghamatOneVideo = esteghamatOneVideo;
    }

    /**
     * apply() writes to disk in the background but updates the in-memory preferences at once, so
     * getBaladam sees the new value immediately.
     */
    public static void setBaladam(Context context , boolean help) {
        // Uses the same file and mode as getBaladam and the game voice helpers, so all of them
        // share one preference store; this value goes under the key "help".
        SharedPreferences sharedPref = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("help", help);
        editor.apply();
    }

    public static boolean getBaladam(Context context) {
        SharedPreferences sp= context.getSharedPreferences("MyDB",Context.MODE_PRIVATE);
        // Returns false when setBaladam has never been called.
        return sp.getBoolean("help",false);
    }

    public static void setGameVoice(Context context , boolean gameSound) {
        SharedPreferences sharedPref = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("gameSound", gameSound);
        editor.apply();
    }

    public static boolean getGameVoice(Context context) {
        SharedPreferences sp= context.getSharedPreferences("MyDB",Context.MODE_PRIVATE);
        // Unlike the help flag, game sound defaults to true when nothing has been stored yet.
        return sp.getBoolean("gameSound",true);
    }

    /**
     * Both start empty and are public, so they can be set either directly or through the setters
     * below.
     */
    public String firstResponseData = "";
    public String secondResponseData = "";

    public String getFirstResponseData() {
        return firstResponseData;
    }

    public void setFirstResponseData(String data) {
        firstResponseData = data;
    }

    public String getSecondResponseData() {
        return secondResponseData;
    }

    public void setSecondResponseData(String data) {
        secondResponseData = data;
    }

}
