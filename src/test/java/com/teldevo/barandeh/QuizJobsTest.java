/*
 * Robolectric tests that play the quiz through its real screens against a local GameServer:
 * leagues, sessions, answers, helps, the result dialog, second chances, reports, picture questions
 * and practice. Frames are paused and the waiting helpers are overridden, so time moves only in
 * small steps the test controls and queued work behind frames still runs. right reads the server's
 * questions.json to find the tag of the correct option, and wrong takes a neighbour of it. The
 * other helpers open leagues, start a session and answer. Tests then check view text, server hit
 * counts and request bodies, and the user record kept by the server.
 */
package com.teldevo.barandeh;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.teldevo.barandeh.Main.BoardMarathon.RelBoardMarathon;
import com.teldevo.barandeh.Main.Main;
import com.teldevo.barandeh.Main.Melika.Wallet.RelWallet;
import com.teldevo.barandeh.Main.Quest.RelQuest;
import com.teldevo.barandeh.Main.Quest.RelStartDownload;
import com.teldevo.barandeh.Main.RelFirstShowVideo;
import com.teldevo.barandeh.Main.RelToTrain;
import com.teldevo.barandeh.Main.Store.RelStore;
import com.teldevo.barandeh.Main._RelRoll;
import com.teldevo.barandeh.server.GameServer;
import com.teldevo.barandeh.util.IabHelper;
import com.teldevo.barandeh.util.IabResult;
import com.teldevo.barandeh.util.Purchase;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Quiz jobs (J23-J33): leagues, starting a session, answering, helps, the result dialog, second
 * chances (paid and by video), reporting a question, picture questions, practice and its purchase.
 */
public class QuizJobsTest extends AppTestBase {
    /**
     * NORMAL and SPECIAL pick the recycler of the normal or the special tab.
     */
    private static final int NORMAL = 0, SPECIAL = 1;
    // positions in session/listV6 (data/sessions.json)
    private static final int B = 0, S = 1, P = 3, M_1 = 0, USD_1 = 1, GBP_1 = 3, A_1 = 4;

    /**
     * Robolectric otherwise advances its clock with every frame it draws, so the question's 20 s
     * timer bar would use up the whole answering time on the first idle. With frames paused the
     * clock moves only as the test lets it: the waits below move it 1 ms a round, so that queued
     * frames (and the messages held behind them) run.
     */
    @Before
    public void pauseFrames() {
        // This runs before each test, so every screen drawn in the test sees a paused
        // Choreographer.
        ShadowChoreographer.setPaused(true);
    }

    @Override
    protected void waitFor(BooleanSupplier condition) {
        // The 10 s limit is real time, not clock time, so a condition never met fails the test
        // instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each round moves the clock by only 1 ms, so timers such as the 20 s question bar
            // barely run while the test waits.
            idleFor(1);
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not reached");
            try {
                // The real 5 ms sleep gives the server's threads time to answer between rounds.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A frame at a time: a frame's barrier would hide the later tasks from one long step. */
    @Override
    protected void idleFor(long millis) {
        // Steps are at most 16 ms, for example idleFor(40) runs 16, 16 and 8, so tasks queued
        // behind one frame run before the next frame.
        for (long t = 0; t < millis; t += 16) super.idleFor(Math.min(16, millis - t));
    }

    @Override
    protected void waitForCall(String path, int count) {
        // Reaching the count only means the request has arrived at the server.
        waitFor(() -> server.hits(path) >= count);
        long end = System.currentTimeMillis() + 300;
        // A further 300 ms of real time, idling 1 ms per round, lets the app handle the reply
        // before the test goes on.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Logs in, waits for Main's balances and opens the league screen with Main's start button. */
    private void openLeagues() {
        launchLoggedIn();
        // Waiting for login/properties first means the start button works from Main's loaded
        // balances.
        waitForCall("login/properties", 1);
        click(R.id.btnStart);
        waitForCall("session/listV6", 1);
        // 400 ms lets both tabs' recyclers bind their cards.
        idleFor(400);
    }

    /** The card at pos of the normal or the special tab. */
    private View card(int tab, int pos) {
        RecyclerView list = find(tab == NORMAL ? R.id.recyclerLigeUsual : R.id.recyclerLigeSpecial);
        // A card is bound only once it is on screen, so the list scrolls to it first; a position
        // never bound gives a NullPointerException.
        list.scrollToPosition(pos);
        idleFor(50);
        View card = list.findViewHolderForAdapterPosition(pos).itemView;
        idleFor(50);
        return card;
    }

    /** Taps a league card and its dialog's go button. */
    private void go(int tab, int pos) {
        card(tab, pos).performClick();
        idle();
        click(R.id.btnGo);
    }

    /** Opens the leagues, starts one, and waits for its first question. */
    private void play(int tab, int pos) {
        openLeagues();
        go(tab, pos);
        waitFor(() -> screen() instanceof RelQuest);
    }

    /** The id of the right option of the question shown, looked up in the stand-in's data. */
    private int right() {
        try {
            JsonNode all = new ObjectMapper().readTree(GameServer.class.getResourceAsStream("data/questions.json"));
            // Each top-level entry is a pool of questions, and the question is found by matching
            // its first option with the text of the Gozine1 view.
            for (JsonNode pool : all)
                for (JsonNode q : pool)
                    if (q.path("options").get(0).asText().equals(text(R.id.Gozine1)))
                        return q.path("id").asInt() * 10 + q.path("answer").asInt() + 1;
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        throw new AssertionError("question not in the data");
    }

    /** Any option other than the right one. */
    private int wrong() {
        int r = right();
        // A first option, ending in 1, gives the next tag, and any other gives the one before, for
        // example 71 gives 72 and 73 gives 72.
        return r % 10 == 1 ? r + 1 : r - 1;
    }

    private void tap(int option) {
        // The int is autoboxed, so the view is found by an Integer tag equal to the option's
        // number.
        screen().findViewWithTag(option).performClick();
        idle();
    }

    /** Taps the option twice (select, confirm) and waits for the result dialog. */
    private void answer(int option, String ctl) {
        // Counting before the taps lets repeated answers each wait for exactly one more checkV6
        // call on the given endpoint prefix.
        int n = server.hits(ctl + "/checkV6");
        tap(option);
        tap(option);
        // 300 ms lets the confirming tap's delay run out before the request is waited for.
        idleFor(300);
        waitForCall(ctl + "/checkV6", n + 1);
        // The result dialog is known to be up once a txtTitle view exists in the activity.
        waitFor(() -> activity.findViewById(R.id.txtTitle) != null);
    }

    /** From the result dialog of a right answer to the next question. */
    private void next() {
        View quest = screen();
        click(R.id.txtFinishNextQuest);
        // Waiting for a different RelQuest instance avoids taking the old question screen for the
        // next one.
        waitFor(() -> screen() != quest && screen() instanceof RelQuest);
    }

    private int timer() {
        return Integer.parseInt(text(R.id.txtTimer));
    }

    private int coins() {
        // Coins are read from the server's record, so they reflect what the server charged, not
        // what the screen shows.
        return server.user(GameServer.KNOWN_PHONE).path("coin").asInt();
    }

    /** The message box's title (the text the type1 and server-message boxes show). */
    private String message() {
        return text(R.id.txt_title);
    }

    /** Makes the billing stand-in paid, as only test code may. */
    private void payBilling() {
        // Billing response 0 means OK, and each purchase gets the token tok- plus its sku, so
        // validation receives a token other than FAILED.
        activity.mHelper = new IabHelper(activity) {
            @Override
            public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener l, String extra) {
                post(() -> l.onIabPurchaseFinished(new IabResult(0, "ok"), new Purchase(sku, "tok-" + sku)));
            }
        };
    }

    // ---------------------------------------------------------------- J23 leagues

    @Test
    public void leaguesShowBothTabsWithCardsAndAdSlot() {
        openLeagues();
        // The leagues screen opens on the tab at index 1.
        assertEquals(1, ((ViewPager) find(R.id.viewPagerTabPage)).getCurrentItem());
        View bronze = card(NORMAL, B), silver = card(NORMAL, S), marathon = card(SPECIAL, M_1);
        assertTrue(texts(bronze).contains("لیگ برنزی\n20,000 تومان"));
        assertTrue(texts(bronze).contains("موجودی : 1"));
        assertEquals(View.GONE, bronze.findViewById(R.id.RelCoin).getVisibility());
        assertTrue(texts(silver).contains("100"));
        assertTrue(texts(marathon).contains("ماراتن هفته"));
        assertTrue(texts(marathon).contains("120 نفر"));
        // The week marathon must show either 47 or 48 hours left, so the check allows for the
        // clock moving during the test.
        assertTrue(texts(marathon).matches("(?s).*\n4[78] ساعت و .*"));

        assertEquals("گردونه", text(R.id.txtAd));
        // Showing the leagues ad slot records one ad view, and tapping it records a click and
        // opens _RelRoll.
        assertEquals(1, server.hits("ad/view/select"));
        click(R.id.RelAd);
        waitForCall("ad/click/select", 1);
        assertTrue(screen() instanceof _RelRoll);
    }

    @Test
    public void leagueCardsShowEntryCostAndPlayersByKindAndListRetries() {
        ((ObjectNode) server.config().get("adsModel").get("ads_type").get("select")).put("nameAds", "");
        launchLoggedIn();
        waitForCall("login/properties", 1);
        // The first listV6 call fails, so the retry button appears, and its tap makes the second
        // call.
        server.failNext(500);
        click(R.id.btnStart);
        waitFor(() -> find(R.id.btnRetry).getVisibility() == View.VISIBLE);
        click(R.id.btnRetry);
        waitForCall("session/listV6", 2);
        idleFor(400);
        assertEquals(View.GONE, find(R.id.RelAd).getVisibility());
        View usd = card(SPECIAL, USD_1), pic = card(SPECIAL, A_1);
        // a diamond cost wins over the coin price; a ticket cost replaces it
        assertEquals("1", ((android.widget.TextView) usd.findViewById(R.id.txtGemCointDollar)).getText().toString());
        assertTrue(texts(usd).contains("37 از 100 نفر"));
        assertTrue(texts(pic).contains("64 نفر"));
        assertEquals("1", ((android.widget.TextView) pic.findViewById(R.id.txtGemCointDollar)).getText().toString());
        usd.performClick();
        idle();
        // The leaderboard button in a special league's dialog opens RelBoardMarathon.
        click(R.id.btnLeaderBoard);
        assertTrue(screen() instanceof RelBoardMarathon);
    }

    // ---------------------------------------------------------------- J24 starting a session

    @Test
    public void startSessionOpensFirstQuestion() {
        openLeagues();
        card(NORMAL, B).performClick();
        idle();
        assertEquals("لیگ برنزی", text(R.id.txtHeadDialog));
        click(R.id.btnGo);
        waitFor(() -> screen() instanceof RelQuest);
        // The new session names the bronze league, and its one ticket is used up on the server.
        assertTrue(server.lastBody("session/newV3").contains("\"B\""));
        assertEquals(1, server.hits("question/getV2"));
        assertEquals("سوال اول", text(R.id.txtQuestionNumber));
        assertFalse(text(R.id.txtQuestionTitle).isEmpty());
        assertEquals(0, server.user(GameServer.KNOWN_PHONE).path("tickets").path("B").asInt());
    }

    @Test
    public void sessionRefusalsShowServerMessageAndErrorsToast() {
        openLeagues();
        go(SPECIAL, GBP_1);
        waitForCall("session/newV3", 1);
        // The GBP league is full: the server's message shows with no action button, and the league
        // dialog is still there behind it.
        assertEquals("ظرفیت این لیگ تکمیل شده است", message());
        assertEquals(View.GONE, find(R.id.rel_action).getVisibility());
        assertEquals(View.VISIBLE, find(R.id.btnGo).getVisibility());
        activity.onBackPressed();

        // A failed session request shows the app's ServerError text as a toast and leaves the go
        // button showing.
        server.failNext(500);
        click(R.id.btnGo);
        waitForCall("session/newV3", 2);
        assertEquals(com.teldevo.barandeh.Setting.Setting.ServerError(), lastToast());
        assertEquals(View.VISIBLE, find(R.id.btnGo).getVisibility());

        // With 10 coins the silver league, which costs 100, is refused, and the box's action leads
        // to the store.
        server.user(GameServer.KNOWN_PHONE).put("coin", 10);
        go(NORMAL, S);
        waitForCall("session/newV3", 3);
        assertEquals("سکه کافی نداری", message());
        assertEquals("فروشگاه", text(R.id.txt_action));
        click(R.id.rel_action);
        assertTrue(screen() instanceof RelStore);
        // No question is fetched after any of these refusals.
        assertEquals(0, server.hits("question/getV2"));
    }

    // ---------------------------------------------------------------- J25 answering

    @Test
    public void answerNeedsTwoTapsAndServerDecidesRightOrWrong() {
        play(NORMAL, B);
        int right = right();
        tap(right);
        idleFor(400);
        // Even 400 ms after the first tap no check was sent, so one tap only selects the option.
        assertEquals(0, server.hits("question/checkV6"));
        tap(right);
        idleFor(300);
        waitForCall("question/checkV6", 1);
        // The checkV6 body carries the chosen option's tag as a string.
        assertTrue(server.lastBody("question/checkV6").contains("\"" + right + "\""));
        assertEquals("درست", text(R.id.txtTitle));

        next();
        assertEquals("سوال دوم", text(R.id.txtQuestionNumber));
        // The right option's text is read before answering, since the result dialog must show it
        // as the correct answer.
        String rightText = ((android.widget.TextView) screen().findViewWithTag(right())).getText().toString();
        // a failed send is sent again from the retry button
        server.failNext(500);
        tap(wrong());
        tap(wrong());
        idleFor(300);
        waitFor(() -> screen().findViewById(R.id.btnRetry).getVisibility() == View.VISIBLE);
        screen().findViewById(R.id.btnRetry).performClick();
        waitForCall("question/checkV6", 3);
        waitFor(() -> activity.findViewById(R.id.txtTitle) != null);
        assertEquals("اشتباه", text(R.id.txtTitle));
        assertEquals(rightText, text(R.id.trueAnswer));
    }

    @Test
    public void timeOutSendsTheSelectionOrZero() {
        play(NORMAL, B);
        tap(right());
        // 21 s is more than the 20 s timer, so the option selected but never confirmed is sent
        // when time runs out.
        idleFor(21000);
        waitForCall("question/checkV6", 1);
        assertEquals("درست", text(R.id.txtTitle));

        next();
        idleFor(21000);
        waitForCall("question/checkV6", 2);
        // With nothing selected, the timeout sends answer "0" and the dialog shows that time ran
        // out.
        assertTrue(server.lastBody("question/checkV6").contains("\"answer\":\"0\""));
        assertEquals("اتمام زمان", text(R.id.txtTitle));
    }

    // ---------------------------------------------------------------- J26 helps

    @Test
    public void helpsChargeCoinsAndAddTime() {
        play(NORMAL, B);
        // Each help is checked against the coin and timer values read just before it.
        int coin = coins(), t = timer();
        click(R.id.relRahnama);
        waitForCall("question/help", 1);
        idleFor(150);
        assertTrue(server.lastBody("question/help").contains("\"help\":\"help\""));
        // The hint costs 20 coins and adds 5 s to the timer.
        assertEquals(coin - 20, coins());
        assertEquals(View.VISIBLE, find(R.id.txtRahnama).getVisibility());
        assertFalse(text(R.id.txtRahnama).isEmpty());
        assertEquals(t + 5, timer());

        t = timer();
        click(R.id.relDoGozine);
        waitForCall("question/help", 2);
        // Fifty-fifty costs another 30 coins, 50 in all, and adds 5 s.
        assertEquals(coin - 50, coins());
        assertEquals(t + 5, timer());
        idleFor(350);
        int hidden = 0;
        for (int id : new int[]{R.id.Gozine1, R.id.Gozine2, R.id.Gozine3, R.id.Gozine4})
            if (find(id).getVisibility() == View.GONE) hidden++;
        // After its animation, exactly two of the four options are gone, and the right one is
        // still visible.
        assertEquals(2, hidden);
        assertEquals(View.VISIBLE, screen().findViewWithTag(right()).getVisibility());

        t = timer();
        click(R.id.relZaman);
        waitForCall("question/help", 3);
        // Extra time costs another 15 coins, 65 in all, and adds 10 s.
        assertEquals(coin - 65, coins());
        assertEquals(t + 10, timer());
        assertEquals("10 ثانیه به زمان پاسخگویی شما اضافه شد !", text(R.id.txtToast));
    }

    @Test
    public void helpRefusalsForCoinsAndOncePerGame() {
        server.user(GameServer.KNOWN_PHONE).put("coin", 25);
        play(NORMAL, B);
        click(R.id.relDoGozine);
        idleFor(300);
        // 25 coins are fewer than fifty-fifty's 30, so it is refused in the app without a request.
        assertEquals("به اندازه کافی سکه نداری", text(R.id.txtToast));
        assertEquals(0, server.hits("question/help"));
        idleFor(2000);

        // offered when the question came, refused by the server once the coins are gone
        server.user(GameServer.KNOWN_PHONE).put("coin", 0);
        // The help was offered when the question loaded; with the coins taken away since, only the
        // server can refuse it.
        click(R.id.relZaman);
        waitForCall("question/help", 1);
        assertEquals("درخواست ثبت نشد", lastToast());
        // After the refusal the button keeps full alpha, so it still looks available.
        assertEquals(1f, find(R.id.relZaman).getAlpha(), 0);

        server.user(GameServer.KNOWN_PHONE).put("coin", 25);
        click(R.id.relRahnama);
        waitForCall("question/help", 2);
        // 25 coins minus the hint's 20 leave 5.
        assertEquals(5, coins());
        click(R.id.relRahnama);
        // A second hint in the same game is refused in the app, so the help count stays at 2.
        assertEquals("در هر بازی یکبار از این راهنما میتوانید استفاده کنید", text(R.id.txtToast));
        assertEquals(2, server.hits("question/help"));
    }

    @Test
    public void fiftyFiftyRefusedOnQuestionFiveOfANormalPlan() {
        play(NORMAL, B);
        // Four right answers lead to question five.
        for (int i = 0; i < 4; i++) {
            answer(right(), "question");
            next();
        }
        assertEquals("سوال پنجم", text(R.id.txtQuestionNumber));
        click(R.id.relDoGozine);
        idleFor(300);
        // In a normal plan question five refuses fifty-fifty in the app, and no help request is
        // made.
        assertEquals("راهنمای حذف دو گزینه در سوالات نهایی قابل استفاده نیست", text(R.id.txtToast));
        assertEquals(0, server.hits("question/help"));
    }

    @Test
    public void fiftyFiftyAllowedOnQuestionFiveWithActiveHelp50() {
        // With activeHelp50 on, the same fifty-fifty is sent on question five as help "50".
        server.config().put("activeHelp50", true);
        play(NORMAL, B);
        for (int i = 0; i < 4; i++) {
            answer(right(), "question");
            next();
        }
        click(R.id.relDoGozine);
        waitForCall("question/help", 1);
        assertTrue(server.lastBody("question/help").contains("\"help\":\"50\""));
    }

    // ---------------------------------------------------------------- J27 result dialog

    @Test
    public void resultShowsGainsThenLossWithCashLeadsToWallet() {
        play(NORMAL, P);
        answer(right(), "question");
        // A right answer in league P gives 5 coins, 10 points and a 1,000 toman prize.
        assertEquals("5 سکه گرفتی", text(R.id.txtFinish_coin));
        assertEquals("10 امتیاز گرفتی ", text(R.id.txtFinish_xp));
        assertEquals("1,000 تومان برنده شدید!", text(R.id.txtFinish));
        next();
        // A wrong answer after cash was won offers the wallet, and exit opens RelWallet.
        answer(wrong(), "question");
        assertEquals("مشاهده کیف پول", text(R.id.txt_btnAction));
        click(R.id.txtFinishExit);
        assertTrue(screen() instanceof RelWallet);
    }

    @Test
    public void lossWithoutCashExitsToMainOrTheLeagueBoard() {
        play(NORMAL, B);
        answer(wrong(), "question");
        // the quest ad slot shows on a loss, with view tracking
        assertEquals("فروشگاه", text(R.id.txtAd));
        // A loss shows the quest ad slot and records its view.
        waitForCall("ad/view/quest", 1);
        click(R.id.txtFinishExit);
        assertTrue(screen() instanceof Main);

        click(R.id.btnStart);
        waitForCall("session/listV6", 2);
        idleFor(400);
        go(SPECIAL, M_1);
        waitFor(() -> screen() instanceof RelQuest);
        answer(wrong(), "question");
        // In the marathon the loss offers the results, and exit opens the marathon board instead
        // of Main.
        assertEquals("مشاهده نتیجه", text(R.id.txt_btnAction));
        click(R.id.txtFinishExit);
        assertTrue(screen() instanceof RelBoardMarathon);
    }

    @Test
    public void normalPlanEndsAfterQuestionFifteenAtTheWallet() {
        play(NORMAL, B);
        // Fourteen right answers, each followed by the next question, reach question fifteen.
        for (int i = 0; i < 14; i++) {
            answer(right(), "question");
            next();
        }
        assertEquals("سوال پانزدهم", text(R.id.txtQuestionNumber));
        answer(right(), "question");
        // The fifteenth right answer ends the plan with 26,000 toman and a wallet button in place
        // of the next question.
        assertEquals("شما موفق شدید 26,000 تومان برنده شوید!", text(R.id.txtFinish));
        assertEquals("مشاهده کیف پول", text(R.id.txtNextQuestion));
        click(R.id.txtFinishNextQuest);
        assertTrue(screen() instanceof RelWallet);
        // Exactly 15 questions were fetched in the whole plan.
        assertEquals(15, server.hits("question/getV2"));
    }

    // ---------------------------------------------------------------- J28 second chance

    @Test
    public void tryAfterWrongAnswerContinuesForCoins() {
        ((ObjectNode) server.config().get("adsModel")).put("videoad_active", false);
        play(NORMAL, B);
        answer(wrong(), "question");
        // With video ads off, a wrong first answer offers the paid continue, priced at 50 coins.
        assertEquals(View.VISIBLE, find(R.id.RelPashimani).getVisibility());
        assertEquals("50", text(R.id.txtPashimaniCoin));
        // the report button answers with the video offer off too
        click(R.id.relRepoetError);
        waitForCall("question/report", 1);
        activity.onBackPressed();
        int coin = coins();
        View quest = screen();
        click(R.id.RelPashimani);
        waitForCall("question/getV2", 2);
        // Continuing sends help try, costs 50 coins, fetches a new question and starts again at
        // question one.
        assertTrue(server.lastBody("question/help").contains("\"help\":\"try\""));
        assertEquals(coin - 50, coins());
        waitFor(() -> screen() != quest && screen() instanceof RelQuest);
        assertEquals("سوال اول", text(R.id.txtQuestionNumber));
    }

    @Test
    public void paidContinueInCurrencyGameGoesThroughTheBuyPanel() {
        ((ObjectNode) server.config().get("adsModel")).put("videoad_active", false);
        ((ObjectNode) server.shop().get("try").get("question")).put("bz", "1");
        // the entry takes the last diamond: continue is still offered, then refused for want of one
        server.user(GameServer.KNOWN_PHONE).put("diamond", 1);
        play(SPECIAL, USD_1);
        answer(wrong(), "question");
        assertEquals(View.VISIBLE, find(R.id.RelPashimani).getVisibility());
        // In a currency league the continue costs 1 diamond and first asks currencyTryInfo for the
        // buy panel.
        assertEquals("1", text(R.id.txtPashimaniCoin));
        click(R.id.RelPashimani);
        waitForCall("question/currencyTryInfo", 1);
        assertEquals("خرید 1 الماس و ادامه دادن", text(R.id.dialogBtnBuy));

        // the billing stand-in answers unpaid: the failure is reported
        click(R.id.dialogBtnBuy);
        waitForCall("bazaar/validateV2", 1);
        assertEquals("خرید انجام نشد", message());
        // Unpaid billing is validated with sku diamond2-1 and the token FAILED.
        assertTrue(server.lastBody("bazaar/validateV2").contains("\"sku\":\"diamond2-1\""));
        assertTrue(server.lastBody("bazaar/validateV2").contains("\"token\":\"FAILED\""));
        activity.onBackPressed();

        payBilling();
        View quest = screen();
        click(R.id.dialogBtnBuy);
        waitForCall("bazaar/validateV2", 2);
        waitFor(() -> screen() != quest && screen() instanceof RelQuest);
        assertEquals(2, server.hits("question/getV2"));
        // Once paid, the continue fetches a second question and the user ends with 0 diamonds.
        assertEquals(0, server.user(GameServer.KNOWN_PHONE).path("diamond").asInt());
    }

    @Test
    public void paidContinueInPictureGameOpensWebPayment() {
        ((ObjectNode) server.config().get("adsModel")).put("videoad_active", false);
        // One picture ticket is enough to enter the picture league, whose questions use the gpicA
        // endpoints.
        server.user(GameServer.KNOWN_PHONE).put("gpic", 1);
        openLeagues();
        go(SPECIAL, A_1);
        waitFor(() -> screen() instanceof RelQuest);
        answer(wrong(), "gpicA");
        click(R.id.RelPashimani);
        waitForCall("gpicA/currencyTryInfo", 1);
        assertEquals("خرید 1 بلیت و ادامه دادن", text(R.id.dialogBtnBuy));
        click(R.id.dialogBtnBuy);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The picture league's continue is paid on the web as shop 52 and opens the pay page.
        assertTrue(server.lastBody("payment/request").contains("\"shop\":52"));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith(server.baseUrl() + "pay/"));
    }

    // ---------------------------------------------------------------- J29 second chance by video

    @Test
    public void secondChanceByVideoOnceOnQuestionOne() {
        play(NORMAL, B);
        answer(wrong(), "question");
        // On question one the free continue by video is offered and the paid one is hidden.
        assertEquals(View.VISIBLE, find(R.id.txtFirstVideoRetry).getVisibility());
        assertEquals(View.GONE, find(R.id.RelPashimani).getVisibility());
        click(R.id.txtFirstVideoRetry);
        assertTrue(screen() instanceof RelFirstShowVideo);
        waitForCall("checkVideo", 1);
        // The video screen checks for a video, then calls tryWithVideo, and the session returns to
        // question one.
        waitForCall("question/tryWithVideo", 1);
        waitFor(() -> screen() instanceof RelQuest);
        assertEquals("سوال اول", text(R.id.txtQuestionNumber));

        answer(wrong(), "question");
        // After the video has been used, a second wrong answer offers the paid continue, and the
        // video offer is only made invisible.
        assertEquals(View.VISIBLE, find(R.id.RelPashimani).getVisibility());
        assertEquals(View.INVISIBLE, find(R.id.txtFirstVideoRetry).getVisibility());
    }

    // ---------------------------------------------------------------- J30 report

    @Test
    public void reportWrongQuestion() {
        play(NORMAL, B);
        answer(right(), "question");
        // The first report fails with the unknown-error message, and the second is accepted.
        server.failNext(500);
        click(R.id.relRepoetError);
        waitForCall("question/report", 1);
        assertEquals("خطای نامعلوم ، عملیات ثبت ناموفق بود", message());
        activity.onBackPressed();
        click(R.id.relRepoetError);
        waitForCall("question/report", 2);
        assertEquals("گزارش خطا با موفقیت ارسال شد ، باتشکر از همکاری شما", message());
        // A report that succeeded makes the report button no longer clickable.
        assertFalse(find(R.id.relRepoetError).isClickable());
    }

    // ---------------------------------------------------------------- J31 picture questions

    @Test
    public void pictureLeagueLoadsItsImageThenAsksInPictureMode() {
        openLeagues();
        go(SPECIAL, A_1);
        waitForCall("gpicA/getV2", 1);
        // While the question's picture loads, RelStartDownload is shown.
        assertTrue(screen() instanceof RelStartDownload);
        waitFor(() -> {
            // Each round idles 100 ms more, since the picture is delivered on the image loader's
            // own delay.
            idleFor(100);
            return screen() instanceof RelQuest;
        });
        // In picture mode the image is shown and the question title hidden, and entry used one
        // picture ticket, leaving 2.
        assertEquals(View.VISIBLE, find(R.id.imgGame).getVisibility());
        assertEquals(View.GONE, find(R.id.txtQuestionTitle).getVisibility());
        assertEquals(2, server.user(GameServer.KNOWN_PHONE).path("gpic").asInt());
        answer(right(), "gpicA");
        assertEquals("درست", text(R.id.txtTitle));
    }

    @Test
    public void pictureThatFailsIsRetriedUntilLeft() {
        // Every picture question points at an image the server does not have, so each load fails.
        for (JsonNode q : server.questions().get("picture")) ((ObjectNode) q).put("title", server.baseUrl() + "nopic.png");
        openLeagues();
        go(SPECIAL, A_1);
        waitFor(() -> {
            idleFor(100);
            // Three fetches of the missing image show the app keeps retrying while the screen is
            // open.
            return server.hits("nopic.png") >= 3;
        });
        activity.onBackPressed();
        assertTrue(screen() instanceof Main);
        // After back, 500 ms lets a request already under way finish before the count is taken.
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);
        int tries = server.hits("nopic.png");
        waitFor(() -> {
            // The next 2 s idle 1000 ms per round, far more clock time than the retries need, yet
            // the count must not grow.
            idleFor(1000);
            return System.currentTimeMillis() > settled + 2000;
        });
        assertEquals(tries, server.hits("nopic.png"));
    }

    // ---------------------------------------------------------------- J32 practice

    @Test
    public void practiceRoundFromMainWhenSubscribed() {
        // A subscription that ends an hour from now makes the practice button start a round
        // directly.
        server.user(GameServer.KNOWN_PHONE).put("tStarUntil", System.currentTimeMillis() + 3600_000);
        launchLoggedIn();
        waitForCall("login/properties", 1);
        // The first session request fails, and the practice screen's retry starts the session with
        // type T.
        server.failNext(500);
        click(R.id.btnTrain);
        assertTrue(screen() instanceof RelToTrain);
        waitFor(() -> find(R.id.btnRetry).getVisibility() == View.VISIBLE);
        click(R.id.btnRetry);
        waitFor(() -> screen() instanceof RelQuest);
        assertTrue(server.lastBody("session/newV2").contains("\"type\":\"T\""));
        int coin = coins();
        answer(right(), "question");
        // A right answer in subscribed practice pays 5 coins.
        assertEquals(coin + 5, coins());
    }

    // ---------------------------------------------------------------- J33 buying practice

    /** Main's practice button with no subscription, then the panel's buy button. */
    private void openBuyStar() {
        launchLoggedIn();
        waitForCall("login/properties", 1);
        click(R.id.btnTrain);
        // With no subscription, the practice button shows the subscription box, and its button
        // opens the buy panel.
        assertTrue(activity.tstar);
        click(R.id.txtFinishExit);
        assertTrue(activity.dialogbuyStar);
    }

    @Test
    public void buyPracticeByWebWithDiscountCode() {
        openBuyStar();
        assertTrue(text(R.id.txtDetailbuy).contains("به مدت 7 روز"));
        assertEquals("قیمت اصلی : 30,000 تومان", text(R.id.txtCashFull));
        click(R.id.checkboxTakhfif);
        assertEquals(View.VISIBLE, find(R.id.Reltakhfif).getVisibility());
        ((android.widget.EditText) find(R.id.edtTakhfif)).setText("ABCD");
        waitForCall("giftCode/validateV2", 1);
        // The code ABCD is refused with the invalid-code message.
        assertEquals("کد تخفیف معتبر نیست", text(R.id.txtDetailbuy));
        ((android.widget.EditText) find(R.id.edtTakhfif)).setText("HALF");
        waitForCall("giftCode/validateV2", 2);
        // The code HALF brings the 30,000 price down to 10,000, read from the buy panel's own
        // view.
        assertEquals("قیمت با تخفیف : 10,000 تومان", ((android.widget.TextView) activity.relDialogbuyStar.findViewById(R.id.txtCash)).getText().toString());

        // The first payment request fails, so two are sent, and the browser opens only after the
        // second.
        server.failNext(500);
        click(R.id.dialogBtnBuy);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(2, server.hits("payment/request"));
        // The retried request carries shop 8, gate 1 and the entered code.
        assertTrue(server.lastBody("payment/request").contains("\"shop\":8,\"gate\":1,\"codeTakhfif\":\"HALF\""));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().startsWith(server.baseUrl() + "pay/"));
    }

    @Test
    public void buyPracticeThroughBazaarUnpaidThenPaid() {
        ((ObjectNode) server.shop().get("tStar")).put("bz", "1");
        openBuyStar();
        click(R.id.dialogBtnBuy);
        waitForCall("bazaar/validateV2", 1);
        assertEquals("خرید انجام نشد", message());
        // Unpaid billing is validated with sku command-tStar and the token FAILED.
        assertTrue(server.lastBody("bazaar/validateV2").contains("\"sku\":\"command-tStar\""));
        assertTrue(server.lastBody("bazaar/validateV2").contains("\"token\":\"FAILED\""));
        activity.onBackPressed();

        payBilling();
        click(R.id.dialogBtnBuy);
        waitForCall("bazaar/validateV2", 2);
        assertEquals("پرداخت با موفقیت انجام شد", message());
        // 604800 s is 7 days of 86400 s, the subscription length the panel showed.
        assertEquals(604800L, (long) com.teldevo.barandeh.Setting.nValue.getGlobal().getLoginDataResult().getTstar().getSec());
        waitFor(() -> screen() instanceof RelQuest);
        // After payment one practice session is started and its first question opens.
        assertEquals(1, server.hits("session/newV2"));
    }

    @Test
    public void practiceWithoutSubscriptionFromThePanelEndsAtMain() {
        launchLoggedIn();
        waitForCall("login/properties", 1);
        click(R.id.btnTrain);
        // txtStar starts practice without buying, through RelToTrain.
        click(R.id.txtStar);
        assertTrue(screen() instanceof RelToTrain);
        waitFor(() -> screen() instanceof RelQuest);
        int coin = coins();
        // Fourteen right answers, each followed by the next question, then the fifteenth, finish
        // the practice plan.
        for (int i = 0; i < 14; i++) {
            answer(right(), "question");
            next();
        }
        answer(right(), "question");
        // the server pays no coins for practice without the subscription
        assertEquals(coin, coins());
        // The last result offers Main instead of the next question.
        assertEquals(" صفحه اصلی", text(R.id.txtNextQuestion));
        click(R.id.txtFinishNextQuest);
        assertTrue(screen() instanceof Main);
    }
}
