/*
 * Robolectric tests that drive the picture word game through its real screens against a local
 * GameServer, then check what the views show and what the server recorded. openStages leads from
 * Main to the stage grid. play opens a stage and waits for its picture, and spell and slots type
 * and read the answer. Timing goes through the base class's pass, idle and waitForCall, so each
 * step runs only after the reply it depends on has been handled. Every test starts from the
 * server's default content and changes only what it sets up first.
 */
package com.teldevo.barandeh;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.teldevo.barandeh.Main.Main;
import com.teldevo.barandeh.Main.PicGame.RelPicGame;
import com.teldevo.barandeh.Main.PicGame.RelSelectPic;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.server.GameServer;
import com.teldevo.barandeh.util.IabHelper;
import com.teldevo.barandeh.util.IabResult;
import com.teldevo.barandeh.util.Purchase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picture game jobs (J37-J41): the stages, a stage played, won or lost, a ticket by video and
 * buying tickets.
 */
public class PicGameJobsTest extends HeldFramesTestBase {

    /** Main's picture-game banner, then the dialog's "go", until the stages have come. */
    private RelSelectPic openStages() {
        // Waiting for the first listV2 call, then a further 500 ms, lets the grid bind its cells
        // before the screen is cast to the stage list.
        launchLoggedIn();
        click(R.id.picGame);
        find(R.id.RelDialog).findViewById(R.id.btnGo).performClick();
        waitForCall("game/pic/listV2", 1);
        pass(500);
        return (RelSelectPic) screen();
    }

    /** The grid cell of a stage. */
    private View stage(int n) {
        // Only cells the grid has attached are searched, so a stage scrolled out of view counts as
        // missing, just like a number that is not there.
        ViewGroup grid = find(R.id.recyclerGame);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // Cells are matched by the number text they show, not by their position, so the grid's
            // order does not matter.
            if (((TextView) cell.findViewById(R.id.txt_gozine_number)).getText().toString().equals("" + n)) return cell;
        }
        // Failing here makes a missing stage a clear test error rather than a NullPointerException
        // later on.
        throw new AssertionError("no stage " + n);
    }

    /** Opens the stage and waits until its picture has loaded and the countdown runs. */
    private RelPicGame play(int n) {
        // The count before the tap lets a second play in the same test wait for exactly one more
        // getV3 call.
        int gets = server.hits("game/pic/getV3");
        stage(n).findViewById(R.id.rel_main_select).performClick();
        waitForCall("game/pic/getV3", gets + 1);
        // Picasso hands the loaded picture over after a delay of its own.
        for (int i = 0; find(R.id.LoadingImg).getVisibility() != View.GONE; i++) {
            assertTrue(i < 100);
            idleFor(100);
            try {
                // The real sleep gives the image loader's own threads time to deliver, since
                // moving the clock alone does not run them.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return (RelPicGame) screen();
    }

    /** Taps the letter tiles that spell the word, one tile per letter. */
    private void spell(String word) {
        ViewGroup tiles = find(R.id.RelBaseWords);
        // Each letter taps the first tile with children whose text matches, then breaks, so a
        // repeated letter uses a second tile; a letter with no tile is skipped without failing.
        for (char c : word.toCharArray())
            for (int i = 0; i < tiles.getChildCount(); i++) {
                ViewGroup tile = (ViewGroup) tiles.getChildAt(i);
                if (tile.getChildCount() > 0 && ((TextView) tile.getChildAt(0)).getText().toString().equals("" + c)) {
                    tile.performClick();
                    break;
                }
            }
        // One idle after all taps lets the moves into the slots settle before anything is
        // asserted.
        idle();
    }

    /** The letters in the answer slots. */
    private String slots() {
        // Empty slots add nothing, so an empty string means no slot holds a letter, and the result
        // reads in child order, with slot 0 first.
        StringBuilder sb = new StringBuilder();
        ViewGroup slots = find(R.id.RelBaseGozine);
        for (int i = 0; i < slots.getChildCount(); i++) {
            ViewGroup slot = (ViewGroup) slots.getChildAt(i);
            if (slot.getChildCount() > 0) sb.append(((TextView) slot.getChildAt(0)).getText());
        }
        return sb.toString();
    }

    private static int image(View v) {
        // Comparing the resource id the drawable was built from with an R.drawable constant avoids
        // comparing Drawable objects.
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    /** Stages refused for want of a ticket: the server's box, whose button opens the ticket panel. */
    private void openTicketPanel() {
        // With no tickets left, the tap on stage 1 still makes a getV3 call, which the server
        // refuses with the box this helper checks.
        server.user(GameServer.KNOWN_PHONE).put("gpic", 0);
        openStages();
        stage(1).findViewById(R.id.rel_main_select).performClick();
        waitForCall("game/pic/getV3", 1);
        assertTrue(screen() instanceof RelSelectPic);
        assertEquals("برای بازی به بلیط نیاز داری", text(R.id.txtDetailNews));
        assertEquals("خرید بلیط", text(R.id.ActionBtn));
        click(R.id.ActionBtn);
        // The panel shows the ticket price in its discounted form even before any code is entered.
        assertEquals("قیمت با تخفیف : 5,000 تومان", text(R.id.txtCash));
    }

    @Test
    public void pictureStages() {
        openStages();
        assertEquals("0", text(R.id.txtMedal));
        assertEquals("3", text(R.id.txtHeart));
        assertEquals("0 / 3", text(R.id.txt_progressbar));
        // Stage 1 is open and stage 2 locked on a fresh account, and only stage 3 shows a cash
        // prize label.
        assertEquals(View.GONE, stage(1).findViewById(R.id.img_lock).getVisibility());
        assertEquals(View.VISIBLE, stage(2).findViewById(R.id.img_lock).getVisibility());
        assertEquals("2,000 تومان", ((TextView) stage(3).findViewById(R.id.txt_money)).getText().toString());
        assertEquals(View.VISIBLE, stage(3).findViewById(R.id.txt_money).getVisibility());
        assertEquals(View.GONE, stage(1).findViewById(R.id.txt_money).getVisibility());

        click(R.id.rel_sound);
        // The sound toggle is stored in nValue as well as shown, so the setting is read back from
        // there.
        assertFalse(nValue.getGameVoice(activity));
        assertEquals(R.drawable.mute_voice, image(find(R.id.img_sound)));

        // A locked stage does not answer a tap; an open one is fetched and played for a ticket.
        stage(2).findViewById(R.id.rel_main_select).performClick();
        idle();
        // Zero getV3 calls proves the locked stage asked the server for nothing.
        assertEquals(0, server.hits("game/pic/getV3"));
        play(1);
        assertEquals("مرحله 1", text(R.id.txtHead));
        assertEquals("30", text(R.id.txtHelpCoin));
        assertEquals(View.GONE, find(R.id.RelCash).getVisibility());
        // The header showed 3 tickets, so 2 left on the server means starting a stage costs one.
        assertEquals(2, server.user(GameServer.KNOWN_PHONE).path("gpic").asInt());
        // the word's letter i goes into slot i, and the slots run from the right
        ViewGroup slots = find(R.id.RelBaseGozine);
        // Slot 0 lies right of slot 1, which lies right of slot 2, so the answer reads right to
        // left.
        assertTrue(slots.getChildAt(0).getLeft() > slots.getChildAt(1).getLeft());
        assertTrue(slots.getChildAt(1).getLeft() > slots.getChildAt(2).getLeft());
    }

    @Test
    public void stageLeftBeforeItsPictureStaysLeft() {
        openStages();
        stage(1).findViewById(R.id.rel_main_select).performClick();
        // The game screen is left before its picture arrives, unlike play, which waits for it.
        waitFor(() -> screen() instanceof RelPicGame);
        activity.onBackPressed();
        assertTrue(screen() instanceof RelSelectPic);
        activity.onBackPressed();
        assertTrue(screen() instanceof Main);
        // the stage's 60 seconds pass: its picture, had it still come, would have timed the stage out here
        pass(62000);
        assertTrue(screen() instanceof Main);
        // State 0 together with the next back finishing the activity shows Main is the top screen
        // again.
        assertEquals(0, activity.getState());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFromARunningStageLeadsToTheStages() {
        openStages();
        // Round 0 leaves with the system back and round 1 with the screen's own back button; the
        // stage list must come back either way.
        for (int own = 0; own < 2; own++) {
            play(1);
            // 555 is the activity state expected while a stage is being played.
            assertEquals(555, activity.getState());
            if (own == 1) click(R.id.btnBack);
            else activity.onBackPressed();
            assertTrue(screen() instanceof RelSelectPic);
            // Each return fetches listV2 again, so round 0 waits for the 2nd call and round 1 for
            // the 3rd.
            waitForCall("game/pic/listV2", 2 + own);
            pass(500);
        }
        pass(62000);
        assertTrue(screen() instanceof RelSelectPic);
        // After both stages' time has run out the activity is still in the stage list's state,
        // 108, so no late timeout moved it.
        assertEquals(108, activity.getState());
    }

    @Test
    public void stageWonGivesStars() {
        ((ObjectNode) server.content().get("picGame").get("stages").get(0)).put("cash", 1000);
        openStages();
        play(1);
        assertEquals("1,000 تومان", text(R.id.txtPrize));
        // Using up 25 s first means the time left is no longer the starting value, so the validate
        // body must carry what was actually shown.
        pass(25000);
        String left = text(R.id.txtCoin);
        spell("سیب");
        assertEquals("سیب", slots());
        // 1700 ms lets the delay between a full word and its check run out, after which validateV2
        // is sent.
        pass(1700);
        waitForCall("game/pic/validateV2", 1);
        // The reported time is the countdown read just before spelling, and the coins won equal
        // that same number.
        assertEquals("{\"time\":" + left + ",\"stage\":1}", server.lastBody("game/pic/validateV2"));
        assertEquals(left + " سکه گرفتی !", text(R.id.txtProgress));
        assertEquals(R.drawable.fill_star, image(find(R.id.img_star2)));
        assertEquals(R.drawable.empty_star, image(find(R.id.img_star3)));
        assertEquals("سکه رایگان", text(R.id.txtAd));
        assertEquals(1, server.hits("ad/view/wPic"));
        assertEquals("1,000 تومان برنده شدی !", text(R.id.txtPrizeDialog));
        // The user's cash is expected to be 61000 once the 1000 prize is paid.
        assertEquals(61000, server.user(GameServer.KNOWN_PHONE).path("cash").asInt());
        // the countdown ends with the win: the picture is blurred no more
        Object picture = ((ImageView) find(R.id.showImg)).getDrawable();
        pass(3000);
        // The same Drawable after 3 s shows that no countdown tick replaced the picture after the
        // win.
        assertSame(picture, ((ImageView) find(R.id.showImg)).getDrawable());

        click(R.id.RelBack);
        waitForCall("game/pic/listV2", 2);
        pass(500);
        assertEquals("2", text(R.id.txtMedal));
        assertEquals(View.GONE, stage(2).findViewById(R.id.img_lock).getVisibility());
        // the win gave a ticket back, and a replay has no prize
        assertEquals("3", text(R.id.txtHeart));
        assertEquals(3, server.user(GameServer.KNOWN_PHONE).path("gpic").asInt());
        // A stage already won shows no prize in the grid and no cash bar when replayed.
        assertEquals(View.GONE, stage(1).findViewById(R.id.txt_money).getVisibility());
        play(1);
        assertEquals(View.GONE, find(R.id.RelCash).getVisibility());
    }

    @Test
    public void wrongWordGoesBackThenTimeIsUp() {
        openStages();
        play(1);
        // The letters of the answer in a wrong order fill every slot and lock the tiles until the
        // word is cleared.
        spell("بیس");
        assertEquals("بیس", slots());
        assertEquals(View.VISIBLE, find(R.id.relLockBtn).getVisibility());
        // After 2.5 s the wrong word has left the slots and the lock is hidden again.
        pass(2500);
        assertEquals("", slots());
        assertEquals(View.INVISIBLE, find(R.id.relLockBtn).getVisibility());

        // The rest of the 60 s runs out, so the stage ends on time and shows the answer.
        pass(60000);
        assertEquals("سیب", text(R.id.txtAnswer));
        assertEquals(View.GONE, find(R.id.RelAd).getVisibility());
        // A timeout shows no ad, tracks none and sends no validate call.
        assertEquals(0, server.hits("ad/view/lPic"));
        assertEquals(0, server.hits("game/pic/validateV2"));
        click(R.id.RelBack);
        assertTrue(screen() instanceof RelSelectPic);
    }

    @Test
    public void letterHintCostsCoins() {
        server.user(GameServer.KNOWN_PHONE).put("coin", 10);
        openStages();
        play(1);
        click(R.id.RelHelpView);
        // With only 10 coins the server refuses the hint, so no letter appears in the slots.
        waitForCall("game/pic/help/word", 1);
        assertEquals("سکه به اندازه کافی نداری!", lastToast());
        assertEquals("", slots());

        server.user(GameServer.KNOWN_PHONE).put("coin", 100);
        click(R.id.RelHelpView);
        waitForCall("game/pic/help/word", 2);
        // 100 coins minus 70 left means the hint cost 30, the price the stage header showed.
        assertEquals("70", text(R.id.txtCoinAll));
        assertEquals(View.GONE, find(R.id.RelHelpView).getVisibility());
        assertEquals(1, slots().length());
        // A single letter that is part of the answer proves the hint filled exactly one slot.
        assertTrue("سیب".contains(slots()));
    }

    @Test
    public void letterHintTakesAMisplacedLetterAndSparesAFullWord() {
        ((ObjectNode) server.content().get("picGame").get("stages").get(0)).put("answer", "باغ");
        openStages();
        play(1);
        // the last slot needs the letter that sits in the first
        spell("غا");
        // The hint must still end with the word in order, even though a slot was already taken by
        // a letter that belongs elsewhere.
        click(R.id.RelHelpView);
        waitForCall("game/pic/help/word", 1);
        spell("ب");
        // Once the last letter is typed, the slots read the answer in order, which then goes on to
        // validation.
        assertEquals("باغ", slots());
        pass(1700);
        waitForCall("game/pic/validateV2", 1);
        click(R.id.RelBack);
        waitForCall("game/pic/listV2", 2);
        pass(500);

        // the word is full before the bought letter comes
        play(1);
        // The hint is tapped, and the whole word spelled, before its reply is waited for.
        find(R.id.RelHelpView).performClick();
        spell("باغ");
        waitForCall("game/pic/help/word", 2);
        // Once the reply comes, the word is still whole and the bought letter has not broken it.
        assertEquals("باغ", slots());
    }

    @Test
    public void noStagesLeaveAnEmptyGrid() {
        // Replacing the stages with an empty array checks that an empty list neither crashes the
        // grid nor fills it.
        server.content().with("picGame").putArray("stages");
        openStages();
        pass(500);
        assertEquals(0, ((ViewGroup) find(R.id.recyclerGame)).getChildCount());
    }

    @Test
    public void ticketByVideo() {
        openStages();
        click(R.id.btnVideo);
        // The watch call's path is built from nValue.VideoGamePic with the suffix _N, and a
        // finished video fetches the stage list again.
        waitForCall("watchVideoV2/" + nValue.VideoGamePic + "_N", 1);
        waitForCall("game/pic/listV2", 2);
        pass(500);
        assertEquals("یک ویدیو دیگر تا بلیط رایگان", text(R.id.txt_title));
        // One video moves the ticket bar from 0 / 3 to 1 / 3.
        assertEquals("1 / 3", text(R.id.txt_progressbar));
        // While the wait runs, the video button is hidden and a countdown shows in its place.
        assertEquals(View.GONE, find(R.id.btnVideo).getVisibility());
        assertEquals(View.VISIBLE, find(R.id.txtVideoTime).getVisibility());
        // the countdown's end leaves a stage opened meanwhile alone
        play(1);
        // 61 s covers both the video wait and the stage's own 60 s, yet the game screen stays on
        // top.
        pass(61000);
        assertTrue(screen() instanceof RelPicGame);
    }

    @Test
    public void refusedVideoLeavesTheNextScreenAlone() {
        // With videoAvailable off, checkVideo refuses, so no watch call is made, yet the stage
        // list is still fetched again.
        server.config().put("videoAvailable", false);
        openStages();
        click(R.id.btnVideo);
        waitForCall("checkVideo", 1);
        waitForCall("game/pic/listV2", 2);
        assertEquals("فعلا ویدیویی برای نمایش نیست", text(R.id.txt_title));
        assertEquals(0, server.hits("watchVideoV2/" + nValue.VideoGamePic + "_N"));
        // Back closes the message box, so the next stage is played from the list screen.
        activity.onBackPressed();
        pass(500);
        play(1);
        // After 15 s the game screen is still on top, so the refused video's box did not come back
        // over it.
        pass(15000);
        assertTrue(screen() instanceof RelPicGame);
    }

    @Test
    public void ticketsByWebPayment() {
        openTicketPanel();
        // The code XXXX is refused, so the price line is hidden and the box's text shows the
        // refusal.
        click(R.id.checkboxTakhfif);
        ((EditText) find(R.id.edtTakhfif)).setText("XXXX");
        waitForCall("giftCode/validateV2", 1);
        assertEquals("کد تخفیف معتبر نیست", text(R.id.txtDetailbuy));
        assertEquals(View.INVISIBLE, find(R.id.txtCash).getVisibility());
        // A failed first request is sent again through the second gate.
        server.failNext(500);
        // failNext(500) fails the first payment request, so a second request is sent, and that one
        // must carry gate 1 and the entered code.
        click(R.id.dialogBtnBuy);
        waitForCall("payment/request", 2);
        assertTrue(server.lastBody("payment/request").startsWith("{\"shop\":9,\"gate\":1,\"codeTakhfif\":\"XXXX\""));
        // Payment opens the server's pay page in a browser through an ACTION_VIEW intent.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith(server.baseUrl() + "pay/"));
    }

    @Test
    public void ticketsByBazaarWithDiscount() {
        // Marking the ticket item with bz 1 sends the purchase through Bazaar billing instead of
        // the web gate.
        server.shop().with("tStar").put("bz", "1");
        openTicketPanel();
        click(R.id.checkboxTakhfif);
        ((EditText) find(R.id.edtTakhfif)).setText("OFF1");
        waitForCall("giftCode/validateV2", 1);
        // The code OFF1 brings the 5,000 price down to 4,500.
        assertEquals("قیمت با تخفیف : 4,500 تومان", text(R.id.txtCash));
        click(R.id.dialogBtnBuy);
        waitForCall("bazaar/validateV2", 1);
        // The default billing helper reports no payment, so validation is sent with the token
        // FAILED and the box says the purchase failed.
        assertTrue(server.lastBody("bazaar/validateV2").startsWith("{\"sku\":\"command-gamePic-10\",\"token\":\"FAILED\""));
        assertEquals("خرید انجام نشد", text(R.id.txt_title));

        // Paid (test code only): the purchase is consumed, validated, and the stages come back.
        activity.mHelper = new IabHelper(activity) {
            @Override
            public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
                post(() -> listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "ok"), new Purchase(sku, "tok1")));
            }
        };
        // Back closes the failure box so that buy can be tapped on the panel again.
        activity.onBackPressed();
        click(R.id.dialogBtnBuy);
        waitForCall("bazaar/validateV2", 2);
        waitForCall("game/pic/listV2", 2);
        assertEquals("پرداخت با موفقیت انجام شد", text(R.id.txt_title));
        // The validated purchase leaves the user with one picture ticket on the server.
        assertEquals(1, server.user(GameServer.KNOWN_PHONE).path("gpic").asInt());
    }
}
