/*
 * Robolectric tests that drive the app's Main activity from a logged-in launch through the
 * dashboard, news panel, side drawer, sign-out, sharing, profiles and avatar shop. Each test first
 * seeds the user record or config held by `server`, then opens Main, acts through clicks or direct
 * activity calls, and checks view text, activity fields and state, the server's per-path hit
 * counts and request bodies, and the app's local database tables. Waits go through
 * `waitFor`/`waitForCall` or `idleFor`, because network replies and countdown ticks land only as
 * the looper runs. `nValue.marketModel` is static and shared across tests, so it is reset after
 * each one.
 */
package com.teldevo.barandeh;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.teldevo.barandeh.Main.Main;
import com.teldevo.barandeh.Main.Melika.CoinHistory.RelCoinHistory;
import com.teldevo.barandeh.Main.Melika.FAQPage.RelFAQ;
import com.teldevo.barandeh.Main.Melika.FreeCoin.RelFreeCoin;
import com.teldevo.barandeh.Main.Melika.MessagePage.RelMassenger;
import com.teldevo.barandeh.Main.Melika.Notifications.RelNotif;
import com.teldevo.barandeh.Main.Melika.ProfileSetting.RelProfileSetting;
import com.teldevo.barandeh.Main.Melika.RulePage.RelRule;
import com.teldevo.barandeh.Main.Melika.Wallet.RelWallet;
import com.teldevo.barandeh.Main.RelShowVideo;
import com.teldevo.barandeh.Main.RelToTrain;
import com.teldevo.barandeh.Main.Select.RelSelect;
import com.teldevo.barandeh.Main.Select.RelSelect_Dialog;
import com.teldevo.barandeh.Main.Store.RelStore;
import com.teldevo.barandeh.Main._RelRoll;
import com.teldevo.barandeh.Main.allLeaderBoards.RelLeaders_item;
import com.teldevo.barandeh.Main.allLeaderBoards.RellAllLeaderBoards;
import com.teldevo.barandeh.Main.boardChallange.RelBoardChallange;
import com.teldevo.barandeh.Main.boardXp.RelBoardXp;
import com.teldevo.barandeh.Main.boardXp.RelBoardMonth_item;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.core.Response.Login.LoginDataResult;
import com.teldevo.barandeh.core.Response.Quest.AnswerMessage;
import com.teldevo.barandeh.Start.PhoneNumber;
import com.teldevo.barandeh.server.GameServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Main screen and account jobs (J14-J22), run from the start against the game server's stand-in.
 */
public class MainJobsTest extends AppTestBase {

    /**
     * `nValue.marketModel` is a static field, and the referral test changes it. Putting the
     * default back after every test keeps another test from sharing with the wrong store link.
     */
    @After
    public void resetMarket() {
        nValue.marketModel = "bazaar";
    }

    /**
     * Returns the server's live JSON record for the logged-in phone. Puts on it change what every
     * later server reply reports, so balances set before `openMain` show on first load, and
     * balances set afterwards show only after a reload.
     */
    private ObjectNode me() {
        return server.user(GameServer.KNOWN_PHONE);
    }

    /**
     * Waits both for Main to be on screen and for the first `login/properties` call. Assertions on
     * balances therefore run after the loaded values are in place, not against the layout's
     * defaults.
     */
    private void openMain() {
        launchLoggedIn();
        waitFor(() -> screen() instanceof Main);
        waitForCall("login/properties", 1);
    }

    /**
     * The idle after the back key lets the screen swap and any reload request it posts actually
     * run before the caller asserts.
     */
    private void back() {
        activity.onBackPressed();
        idle();
    }

    /** The button opens the screen; the back key returns to Main. */
    private void leadsTo(int button, Class<?> target) {
        // The hit count is taken first because every return to Main is expected to fetch the
        // properties once more. For example, with 1 earlier hit, the wait after back needs a 2nd.
        int before = server.hits("login/properties");
        click(button);
        assertTrue(target.getSimpleName(), target.isInstance(screen()));
        back();
        assertTrue(screen() instanceof Main);
        waitForCall("login/properties", before + 1);
    }

    /**
     * `relUser` is set only while the drawer is open. Callers reach the drawer's buttons through
     * the returned view.
     */
    private View openDrawer() {
        click(R.id.btnDrawer);
        assertNotNull(activity.relUser);
        return activity.relUser;
    }

    /**
     * Fails with a clear message when no box is showing; otherwise it returns all text inside the
     * box, so callers can check it with `contains`.
     */
    private String messageBox() {
        assertNotNull("no message box", activity.relMessageBox);
        return texts(activity.relMessageBox);
    }

    /**
     * The app shares through a chooser, so the text sits on the wrapped intent under
     * `EXTRA_INTENT`. Reading the next started activity consumes it, so each share needs its own
     * call.
     */
    private String sharedText() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Dumps a whole table as text: columns are joined with commas and each row ends with a
     * semicolon. One row of two columns, true and true, gives "true,true;", and an empty table
     * gives "". The cursor is closed by try-with-resources.
     */
    private String table(String name) {
        try (Cursor c = new DatabaseClass(activity).ReadDB("Select * from " + name)) {
            StringBuilder sb = new StringBuilder();
            while (c.moveToNext())
                for (int i = 0; i < c.getColumnCount(); i++) sb.append(c.getString(i)).append(i + 1 < c.getColumnCount() ? "," : ";");
            return sb.toString();
        }
    }

    /** Views of a class under root, after a layout pass has built the lists. */
    private <T extends View> List<T> all(View root, Class<T> cls) {
        // Lists such as RecyclerViews add their children only in a layout pass, so time is let
        // pass before the tree is walked.
        idleFor(100);
        List<T> out = new ArrayList<>();
        collect(root, cls, out);
        return out;
    }

    /**
     * Depth-first and in pre-order: a matching ViewGroup is still searched, so nested matches are
     * also returned, parent before child.
     */
    private static <T extends View> void collect(View v, Class<T> cls, List<T> out) {
        if (cls.isInstance(v)) out.add(cls.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), cls, out);
    }

    // ------------------------------------------------------------------ J14 Main dashboard

    @Test
    public void dashboardShowsLoginDataBalancesAndCountdowns() {
        // The deadline is 150 minutes ahead, which is 2 full hours plus 30 minutes. That is why
        // the hour field later reads "2:".
        me().put("coin", 1500).put("cash", 60000).put("diamond", 5).put("gpic", 3).put("xp", 120)
                .put("tStarUntil", System.currentTimeMillis() + 150 * 60 * 1000);
        openMain();
        LoginDataResult data = nValue.getGlobal().getLoginDataResult();
        assertEquals(me().path("name").asText(), text(R.id.txtFullName));
        assertEquals(data.getInbox(), text(R.id.msgCount));
        assertEquals("" + data.getDailyCount(), text(R.id.countChallenge));
        assertEquals("موضوع امروز :  عمومی", text(R.id.txtSubject));
        assertEquals("بازی کن و جایزه ببر", text(R.id.txtLine1));
        assertEquals("به هر تعداد سوال در ۱۲۰ ثانیه پاسخ بده", text(R.id.txt_dialog));
        // Coin and cash counts are shown with thousands separators, so 1500 shows as "1,500" and
        // 60000 as "60,000".
        assertEquals("1,500", text(R.id.txtCoin));
        assertEquals("60,000", text(R.id.txtCash));
        assertEquals("5", text(R.id.txtGem));
        assertEquals("3", text(R.id.txtGpic));
        assertEquals(120, data.getXp());
        // Both the avatar and the banner picture must have been requested before the banner's
        // gradient is read.
        waitFor(() -> server.hits("img/avatar1.png") > 0 && server.hits("img/banner_main.png") > 0);
        int[] colors = ((GradientDrawable) find(R.id.picGame).getBackground()).getColors();
        assertEquals(0xFF3E1726, colors[0]);
        assertEquals(0xFFA239F0, colors[1]);
        // The countdown fills its text only on a tick, so a second is let pass before its fields
        // are read.
        idleFor(1000);
        assertTrue(text(R.id.txtLine2).startsWith("زمان باقی مانده : "));
        assertEquals(View.VISIBLE, find(R.id.gif_trainStar).getVisibility());
        assertEquals("2:", text(R.id.hourCointxtStar));
        // The seconds field always holds two characters, whatever second the tick landed on.
        assertEquals(2, text(R.id.secondCointxtStar).length());
        // with practice time left, the practice button starts a practice round
        find(R.id.btnTrain).performClick();
        assertTrue(screen().getClass().getName(), screen() instanceof RelToTrain);
    }

    @Test
    public void balancesAreReloadedAndRetriedOnError() {
        openMain();
        // The balances change only after Main has loaded, so the expected values can appear only
        // through a reload.
        me().put("coin", 777).put("diamond", 9);
        click(R.id.imgBtnWallet);
        waitForCall("wallet/getCash", 1);
        // The next request, the properties reload on return to Main, fails. It still counts as hit
        // 2.
        server.failNext(500);
        back();
        waitForCall("login/properties", 2);
        // About a second later Main retries on its own. The third call succeeds and updates both
        // the views and the global login data, which holds the coin count as the string "777".
        idleFor(1000);
        waitForCall("login/properties", 3);
        assertEquals("777", text(R.id.txtCoin));
        assertEquals("9", text(R.id.txtGem));
        assertEquals("777", nValue.getGlobal().getLoginDataResult().getCoin());
    }

    @Test
    public void rebuiltMainRunsOnlyItsOwnCountdown() {
        // Three days ahead, so the countdown's day field has text.
        me().put("tStarUntil", System.currentTimeMillis() + 3 * 86400 * 1000L);
        openMain();
        assertTrue(text(R.id.tCointxtStar).contains("روز"));
        // The shorter deadline is only seen when Main is rebuilt after the store round trip.
        me().put("tStarUntil", System.currentTimeMillis() + 3600 * 1000L);
        leadsTo(R.id.btnStore, RelStore.class);
        // After a tick, the empty day field and the hour "0:" show that the text comes from the
        // one-hour deadline loaded on return, not the three-day one.
        idleFor(1100);
        assertEquals("", text(R.id.tCointxtStar));
        assertEquals("0:", text(R.id.hourCointxtStar));
    }

    @Test
    public void serverMessageWithoutItsColorsShowsInTheLayoutsColors() throws Exception {
        openMain();
        // The message is fed straight to the activity and carries no color fields. The box must
        // still open with the given text, and back must close it, clear `relMessageBox` and stay
        // on Main.
        activity.OnMessageBoxShow(new ObjectMapper().readValue(
                "{\"id\":4,\"text\":\"سکه کافی نداری\",\"action\":\"shop\",\"btn\":\"فروشگاه\"}", AnswerMessage.class), R.drawable.close);
        assertTrue(messageBox().contains("سکه کافی نداری"));
        back();
        assertNull(activity.relMessageBox);
        assertTrue(screen() instanceof Main);
    }

    @Test
    public void mainButtonsLeadToTheirScreens() {
        openMain();
        // Each `leadsTo` also checks that returning to Main fetched the properties again.
        leadsTo(R.id.btnStart, RelSelect.class);
        leadsTo(R.id.btnGardone, _RelRoll.class);
        leadsTo(R.id.btnStore, RelStore.class);
        leadsTo(R.id.relDailycoin_btn, RelFreeCoin.class);
        leadsTo(R.id.imgBtnWallet, RelWallet.class);
        leadsTo(R.id.imgBtnLeaderBoard, RellAllLeaderBoards.class);
        leadsTo(R.id.msgBox, RelNotif.class);
        leadsTo(R.id.rel_avatarSelect, RelProfileSetting.class);
        // no practice time left: the practice panel opens over Main
        click(R.id.btnTrain);
        assertNotNull(activity.relTstar);
        back();
        assertNull(activity.relTstar);
        // the picture-game banner opens its league dialog
        click(R.id.picGame);
        // The activity's state changes while the league dialog is open, and back returns it to 0.
        assertEquals(652, activity.getState());
        assertEquals(1, all(find(R.id.RelDialog), RelSelect_Dialog.class).size());
        back();
        assertEquals(0, activity.getState());
        // the video button starts the video activity with the main page's zone
        click(R.id.btnShowVideo);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(RelShowVideo.class.getName(), video.getComponent().getClassName());
        assertEquals(nValue.VideoMainPage, video.getStringExtra("token"));
        // the challenge dialog and its board
        click(R.id.challngeBtn);
        // The challenge dialog is shown on Main itself, with its own state value, and its
        // leaderboard button leads on to the challenge board.
        assertEquals(View.VISIBLE, find(R.id.RelDialog_main).getVisibility());
        assertEquals(32, activity.getState());
        click(R.id.btnLeaderBoard);
        assertTrue(screen() instanceof RelBoardChallange);
    }

    @Test
    public void storeButtonHonoursIsShop() {
        // The flag is set before login so it arrives with the login data. The store button then
        // keeps Main on screen and shows a message box instead.
        server.config().put("shopDisabled", true);
        openMain();
        click(R.id.btnStore);
        assertTrue(screen() instanceof Main);
        assertTrue(messageBox().contains("در این نسخه غیر فعال میباشد"));
    }

    // ------------------------------------------------------------------ J15 News panel

    @Test
    public void newsPanelShowsOnceAndItsButtonActs() {
        ((ObjectNode) server.config().get("news")).put("show", true);
        // With "show" set in the config, the news panel opens on its own after login and reports
        // one `intro/view`.
        openMain();
        assertNotNull(activity.relNews);
        assertTrue(texts(activity.relNews).contains("گردونه شانس را امروز بچرخان"));
        waitForCall("intro/view", 1);
        // The action button reports `intro/click`, opens the wheel screen and clears `newsDialog`.
        // That is why returning to Main neither shows the panel again nor sends a second
        // `intro/view`.
        click(R.id.ActionBtn);
        waitForCall("intro/click", 1);
        assertTrue(screen() instanceof _RelRoll);
        assertFalse(activity.newsDialog);
        back();
        waitForCall("login/properties", 2);
        assertTrue(screen() instanceof Main);
        assertNull(activity.relNews);
        assertEquals(1, server.hits("intro/view"));
    }

    @Test
    public void newsVideoActionNeedsVideoAds() {
        ((ObjectNode) server.config().get("news")).put("show", true).put("action", "video");
        ((ObjectNode) server.config().get("adsModel")).put("videoad_active", false);
        // With video ads turned off in the config, the "video" action shows a message box and
        // starts no activity.
        openMain();
        click(R.id.ActionBtn);
        assertTrue(messageBox().contains("متاسفانه امکان نمایش ویدیو در این نسخه وجود ندارد!"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ J16 Side drawer

    @Test
    public void drawerSoundTogglesRewriteTheRow() {
        openMain();
        // The `mSound` table keeps one row of game and voice flags, both true at first. Each
        // toggle rewrites that row and the global settings, whose getters return the strings
        // "true" and "false".
        assertEquals("true,true;", table("mSound"));
        View drawer = openDrawer();
        drawer.findViewById(R.id.muteGame).performClick();
        assertEquals("false,true;", table("mSound"));
        assertEquals("false", nValue.getGlobal().isGameSound());
        drawer.findViewById(R.id.muteVoice).performClick();
        assertEquals("false,false;", table("mSound"));
        assertEquals("false", nValue.getGlobal().isVoiceSound());
        drawer.findViewById(R.id.muteGame).performClick();
        assertEquals("true,false;", table("mSound"));
        assertEquals("true", nValue.getGlobal().isGameSound());
        // a new drawer shows the stored settings
        back();
        assertFalse(activity.userShow);
        drawer = openDrawer();
        assertEquals(R.drawable.play_game, shadowOf(((ImageView) drawer.findViewById(R.id.muteGame)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.mute_voice, shadowOf(((ImageView) drawer.findViewById(R.id.muteVoice)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void drawerLinksOpenTheirScreens() {
        openMain();
        // The two arrays run in parallel: the link at index i must lead to the screen at index i,
        // and every link click must also close the drawer.
        int[] links = {R.id.btnContact, R.id.btnFAQ, R.id.btnRools, R.id.btnCoinHistory, R.id.free_coin};
        Class<?>[] screens = {RelMassenger.class, RelFAQ.class, RelRule.class, RelCoinHistory.class, RelFreeCoin.class};
        for (int i = 0; i < links.length; i++) {
            openDrawer().findViewById(links[i]).performClick();
            idle();
            assertTrue(screens[i].getSimpleName(), screens[i].isInstance(screen()));
            assertFalse(activity.userShow);
            back();
            assertTrue(screen() instanceof Main);
        }
        openDrawer().findViewById(R.id.privacy).performClick();
        // The privacy item opens an ACTION_VIEW intent for the policy page rather than an app
        // screen.
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://quizapp.example/privacy-policy", privacy.getDataString());
    }

    // ------------------------------------------------------------------ J17 Sign-out

    @Test
    public void signOutAsksThenDeletesTheTokenAndKeepsTheNumber() {
        openMain();
        openDrawer().findViewById(R.id.btnExit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("آیا برای خروج کاربری مطمئن هستید ؟", shadowOf(dialog).getMessage().toString());
        // Declining the dialog keeps the login row and stays on Main.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(table("mLogin").isEmpty());
        assertTrue(screen() instanceof Main);
        // The dialog closed but the drawer did not, so its exit button is reached again through
        // `relUser`.
        activity.relUser.findViewById(R.id.btnExit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(screen() instanceof PhoneNumber);
        // Confirming empties `mLogin` and opens the phone-number screen, while `mNumber` keeps the
        // phone number as its only row.
        assertEquals("", table("mLogin"));
        assertEquals(GameServer.KNOWN_PHONE + ";", table("mNumber"));
    }

    // ------------------------------------------------------------------ J18 Social-follow reward

    @Test
    public void socialFollowRewardIsGivenOnce() {
        // Starting from 500 coins, the first follow adds 20 to both the shown and the stored
        // balance.
        me().put("coin", 500);
        openMain();
        View drawer = openDrawer();
        drawer.findViewById(R.id.imgTelegram).performClick();
        Intent channel = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://telegram.me/quizapp_channel", channel.getDataString());
        waitForCall("social", 1);
        // The request body names the network that was followed.
        assertTrue(server.lastBody("social").contains("\"telegram\""));
        assertEquals("520", text(R.id.txtCoin));
        assertEquals("520", nValue.getGlobal().getLoginDataResult().getCoin());
        // A second tap still calls the server, but the reply is a toast and the balance stays at
        // 520.
        drawer.findViewById(R.id.imgTelegram).performClick();
        waitForCall("social", 2);
        assertEquals("شما قبلا سکه  هدیه را دریافت کردید", lastToast());
        assertEquals(520, me().path("coin").asInt());
    }

    // ------------------------------------------------------------------ J19 Refer a friend

    @Test
    public void referralShareCarriesTheStoreLinkAndCode() {
        // The share text takes its store link from `marketModel` and adds the user's referral
        // code.
        nValue.marketModel = "myket";
        openMain();
        click(R.id.btnRefer);
        String text = sharedText();
        assertTrue(text.contains("https://myket.ir/app/com.example.quizapp"));
        assertTrue(text.contains("کد معرف من : SARA01"));
        // The market is changed without reopening Main, which shows the link is chosen at share
        // time.
        nValue.marketModel = "ira";
        openDrawer().findViewById(R.id.btnShare).performClick();
        text = sharedText();
        assertTrue(text.contains("https://iranapps.ir/app/com.example.quizapp"));
        assertTrue(text.contains("SARA01"));
    }

    @Test
    public void videoButtonSharesInTheBazaarBuild() {
        // With "bz" set, the video button shows a 50-coin reward and shares the download link
        // instead of starting the video activity.
        server.config().put("bz", true);
        openMain();
        assertEquals("50", text(R.id.txtShowVideoCoin));
        click(R.id.btnShowVideo);
        String text = sharedText();
        assertTrue(text.contains("http://quiz-app.example/download"));
        assertTrue(text.contains("SARA01"));
    }

    // ------------------------------------------------------------------ J20 Public profile

    @Test
    public void ownProfileFromTheDrawer() {
        me().put("coin", 500).put("cash", 60000).put("xp", 120);
        openMain();
        openDrawer().findViewById(R.id.btnProfile).performClick();
        waitForCall("profile/self", 1);
        // Values not set in this test, such as the right and wrong answer counts, come from the
        // server's record for this user.
        View p = activity.relProfile;
        assertEquals("نام کاربری : سارا محمدی", ((TextView) p.findViewById(R.id.nameofuser)).getText().toString());
        assertEquals("سطح: 3", ((TextView) p.findViewById(R.id.userleveltext)).getText().toString());
        assertEquals("120", ((TextView) p.findViewById(R.id.xpAll)).getText().toString());
        assertEquals("500", ((TextView) p.findViewById(R.id.txtCoinAll)).getText().toString());
        assertEquals("60,000", ((TextView) p.findViewById(R.id.txtCashAll)).getText().toString());
        assertEquals("40", ((TextView) p.findViewById(R.id.trueAll)).getText().toString());
        assertEquals("12", ((TextView) p.findViewById(R.id.falseAll)).getText().toString());
        back();
        assertFalse(activity.profileShow);
        assertTrue(screen() instanceof Main);
    }

    @Test
    public void anotherUsersProfileFromABoardRowWithRetry() {
        // The second user gets more xp, and their profile's level is expected to read 13.
        server.user("09120000002").put("xp", 640);
        openMain();
        click(R.id.imgBtnLeaderBoard);
        waitForCall("leaderboard/list", 1);
        // Opens the board whose row text carries the top-players title.
        for (RelLeaders_item row : all(screen(), RelLeaders_item.class))
            if (texts(row).contains("برترین ها")) row.performClick();
        idle();
        assertTrue(screen() instanceof RelBoardXp);
        waitForCall("leaderboard/xpMonthly", 1);
        // The first profile request fails, which shows the retry button and the connection toast.
        // The retry sends a second request and fills the name and level.
        server.failNext(500);
        for (RelBoardMonth_item row : all(screen(), RelBoardMonth_item.class))
            if (texts(row).contains("رضا کریمی")) row.findViewById(R.id.RelBaseSelfItem).performClick();
        waitForCall("profile/2", 1);
        View p = activity.relProfile;
        assertEquals(View.VISIBLE, p.findViewById(R.id.btnRetry).getVisibility());
        assertEquals("خطا در برقراری اتصال ، اینترنت خود را بررسی کنید", lastToast());
        p.findViewById(R.id.btnRetry).performClick();
        waitForCall("profile/2", 2);
        assertEquals("نام کاربری : رضا کریمی", ((TextView) p.findViewById(R.id.nameofuser)).getText().toString());
        assertEquals("سطح: 13", ((TextView) p.findViewById(R.id.userleveltext)).getText().toString());
    }

    // ------------------------------------------------------------------ J21 Edit profile

    private void submitProfile(String name, String card, String shaba) {
        ((EditText) find(R.id.edtName)).setText(name);
        ((EditText) find(R.id.edtCart)).setText(card);
        ((EditText) find(R.id.edtshabaCart)).setText(shaba);
        // Every field is overwritten, so a submit never carries text left over from an earlier
        // call.
        click(R.id.btnNext);
    }

    @Test
    public void editProfileSavesNameAndCard() {
        openMain();
        click(R.id.rel_avatarSelect);
        assertEquals("سارا محمدی", text(R.id.edtName));
        // An empty sheba number is accepted. The new name must reach the server record and the
        // global login data.
        submitProfile("سارا رضایی", "6037990000009999", "");
        waitForCall("login/editV6", 1);
        assertTrue(messageBox().contains("ثبت شد"));
        assertEquals("سارا رضایی", me().path("name").asText());
        assertEquals("6037990000009999", me().path("card").asText());
        assertEquals("سارا رضایی", nValue.getGlobal().getLoginDataResult().getName());
    }

    @Test
    public void editProfileChecksInputAndShowsTheServersRefusals() {
        openMain();
        click(R.id.rel_avatarSelect);
        // A two-letter name and a 15-digit card are refused on the device, so neither sends
        // `login/editV6`.
        submitProfile("سا", "6037990000009999", "");
        assertTrue(messageBox().contains("لطفا نام را به صورت کامل وارد کنید"));
        submitProfile("سارا", "603799000000999", "");
        assertTrue(messageBox().contains("لطفا شماره کارت را به صورت کامل وارد کنید"));
        assertEquals(0, server.hits("login/editV6"));
        // These inputs pass the local checks but are refused by the server with a toast. The
        // stored name is unchanged, and the submit button is visible again for another try.
        submitProfile("سارا", "6037990000000002", "");
        waitForCall("login/editV6", 1);
        assertEquals("این شماره کارت توسط کاربر دیگری ثبت شده است", lastToast());
        submitProfile("سارا", "6037990000009999", "IR010000000000000000000002");
        waitForCall("login/editV6", 2);
        assertEquals("این شماره شبا توسط کاربر دیگری ثبت شده است", lastToast());
        assertEquals("سارا محمدی", me().path("name").asText());
        assertEquals(View.VISIBLE, find(R.id.btnNext).getVisibility());
    }

    // ------------------------------------------------------------------ J22 Avatar shop

    private View avatarRow(int position) {
        // Rows exist only after a layout pass. Without it, `findViewHolderForAdapterPosition`
        // returns null and `itemView` throws.
        RecyclerView rv = find(R.id.recycler_profile);
        idleFor(100);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private void pickAvatar(int tab, int position) {
        click(tab);
        // Switches to the tab first, because the position indexes that tab's list.
        avatarRow(position).findViewById(R.id.relPic).performClick();
        idleFor(100);
    }

    private void openAvatarShop() {
        // xp is set before login so level checks in the shop have a known value.
        me().put("xp", 120);
        openMain();
        click(R.id.rel_avatarSelect);
        click(R.id.circle);
        // Tapping the circle opens the avatar shop, puts the activity into its shop state and
        // requests `avatar/list`.
        assertEquals(12, activity.getState());
        waitForCall("avatar/list", 1);
    }

    @Test
    public void buyAnAvatarWithCoins() {
        me().put("coin", 500);
        openAvatarShop();
        // The first tab lists two avatars.
        assertEquals(2, ((RecyclerView) find(R.id.recycler_profile)).getAdapter().getItemCount());
        // while the avatar is picked, frames come only as time passes, as on a device
        ShadowChoreographer.setPaused(true);
        // Picking happens with frames held, and `pickAvatar` then lets 100 ms pass. So the checks
        // below show that the bar is laid out from a single tap, as on a device.
        pickAvatar(R.id.Vip, 0);
        ShadowChoreographer.setPaused(false);
        assertEquals("خرید و انتخاب", text(R.id.txtBuy));
        assertEquals("400", text(R.id.txtCoinLevel));
        // the first tap lays the bar out, price and all
        assertTrue(find(R.id.btnBuy).isShown() && find(R.id.btnBuy).getHeight() > 0);
        assertTrue(find(R.id.txtCoinLevel).getWidth() > 0 && find(R.id.txtBuy).getWidth() > 0);
        click(R.id.btnBuy);
        waitForCall("avatar/buy", 1);
        // The request body holds only the avatar's id.
        assertEquals("{\"id\":5}", server.lastBody("avatar/buy"));
        // The price of 400 is taken from 500 coins, leaving 100 on the server and on screen. The
        // shop closes, with state 1 and the list gone, and the new avatar picture is stored.
        assertEquals(100, me().path("coin").asInt());
        assertEquals("100", text(R.id.txtCoin));
        assertEquals(1, activity.getState());
        assertEquals(View.GONE, find(R.id.ConsAvatars).getVisibility());
        assertTrue(nValue.getGlobal().getLoginDataResult().getAvatar().endsWith("img/avatar5.png"));
        assertTrue(me().path("avatar").asText().endsWith("img/avatar5.png"));
    }

    @Test
    public void avatarLevelLockAndNotEnoughCoins() {
        me().put("coin", 50);
        openAvatarShop();
        // The list request fails, so the shop shows the connection toast and the state falls back
        // to 1. A second tap loads the list.
        server.failNext(500);
        click(R.id.circle);
        waitForCall("avatar/list", 2);
        assertEquals("خطا در برقراری اتصال ، اینترنت خود را بررسی کنید", lastToast());
        assertEquals(1, activity.getState());
        click(R.id.circle);
        waitForCall("avatar/list", 3);
        // This avatar needs level 10, so buying shows a message box. `OnCloseMessage` shuts it
        // before the next pick.
        pickAvatar(R.id.Vip, 1);
        assertEquals("در سطح : 10", text(R.id.txtBuy));
        click(R.id.btnBuy);
        assertTrue(messageBox().contains("برای خرید باید به سطح 10رسیده باشید"));
        activity.OnCloseMessage();
        // This avatar costs 100 coins but the user has 50. The dialog's yes button opens the
        // store, and no buy request is ever sent.
        pickAvatar(R.id.male, 1);
        assertEquals("نیاز به 100 سکه", text(R.id.txtBuy));
        click(R.id.btnBuy);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("برای اینکار نیاز به سکه بیشتری دارید", shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(screen() instanceof RelStore);
        assertEquals(0, server.hits("avatar/buy"));
    }
}
