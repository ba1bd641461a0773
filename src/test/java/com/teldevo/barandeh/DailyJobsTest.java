/*
 * Drives the daily challenge through the app's own views and checks what the server receives and
 * what the screens show. Each test logs in and opens a round with tapGo. It then lets time run
 * with pass() so the countdown and delayed steps fire. waitForCall blocks until an endpoint's hit
 * count, counted over the whole test, reaches the given total. The helpers find an option button
 * by its text, tap it, and read back which drawable its background came from. Results, retries,
 * video offers and boards are checked against the server's hit counts and last request bodies.
 */
package com.teldevo.barandeh;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.teldevo.barandeh.Main.Main;
import com.teldevo.barandeh.Main.Quest._RelQuestDaily;
import com.teldevo.barandeh.Main.boardChallange.RelBoardChallange;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.server.GameServer;

import org.junit.Test;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Daily challenge jobs (J34-J36, J60): the round from Main's challenge dialog, the extra time and
 * the extra ticket by video, and the challenge board.
 */
public class DailyJobsTest extends HeldFramesTestBase {

    /** Main's challenge dialog, then its "go" button, until the daily/getV2 reply has arrived. */
    private void tapGo(int call) {
        // call is the total of daily/getV2 hits to wait for, so a second round in the same test
        // passes 2.
        click(R.id.challngeBtn);
        click(R.id.btnGo);
        waitForCall("daily/getV2", call);
    }

    /** The option button that shows this text. */
    private TextView option(String text) {
        // Checks the four option ids in order and returns the first whose text matches exactly. A
        // text that no option shows fails the test with an AssertionError instead of returning
        // null.
        for (int id : new int[]{R.id.Gozine1, R.id.Gozine2, R.id.Gozine3, R.id.Gozine4})
            if (text(id).equals(text)) return find(id);
        throw new AssertionError("no option " + text);
    }

    /** Taps an option and lets the next question come. */
    private TextView answer(String text) {
        TextView v = option(text);
        v.performClick();
        // Runs the work the click posted before the caller checks the button or the next question.
        idle();
        return v;
    }

    private static int background(View v) {
        // getCreatedFromResId gives the drawable resource the background was loaded from, so tests
        // compare R.drawable ids instead of pixels.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void dailyChallengeRoundToResultAndBoard() {
        launchLoggedIn();
        tapGo(1);
        assertTrue(screen() instanceof _RelQuestDaily);
        // 117 after 3 s means the round's single countdown starts at 120 s and shows whole
        // seconds.
        pass(3000);
        assertEquals("117", text(R.id.txtTimer));
        TextView right = answer("توکیو");
        // The tag holds the id that the result request later reports for this answer.
        Object rightId = right.getTag();
        assertEquals(R.drawable.btn_gozine_select, background(right));
        pass(2000);
        assertEquals("۹ + ۶ = ؟", text(R.id.txtQuestionTitle));
        pass(1000);
        TextView wrong = answer("۱۴");
        Object wrongId = wrong.getTag();
        // A wrong tap gives the tapped button the false style and also marks the correct option
        // with the selected drawable.
        assertEquals(R.drawable.dailybtn_false_answer, background(wrong));
        assertEquals(R.drawable.btn_gozine_select, background(option("۱۵")));
        // One countdown over all questions: the time left does not restart with a new question.
        assertEquals("114", text(R.id.txtTimer));
        // 3 + 2 + 1 + 115 = 121 s, past the 120 s round. Time is up, the video offer shows, and
        // nothing has been sent yet.
        pass(115000);
        assertEquals(View.VISIBLE, find(R.id.RelShowVideo).getVisibility());
        assertEquals(0, server.hits("daily/checkV2"));

        click(R.id.txtShowResult);
        waitForCall("daily/checkV2", 1);
        // Each answered question appears once, in answer order, with the seconds spent on it.
        // "ad":false because no extra time was taken by video.
        assertEquals("{\"data\":[{\"id\":" + rightId + ",\"sec\":3},{\"id\":" + wrongId + ",\"sec\":2}],\"ad\":false}",
                server.lastBody("daily/checkV2"));
        assertEquals("1", text(R.id.txt_Count_Question_True));
        assertEquals("1", text(R.id.txt_Count_Question_False));
        // The _Last counts show the previous result, 0 here because this user has none stored.
        assertEquals("0", text(R.id.txt_Count_Question_True_Last));

        click(R.id.relative_Btn_results);
        pass(500);
        // pass(500) lets the board start opening. It is ready once daily/leaderboard has 2 hits in
        // all.
        waitForCall("daily/leaderboard", 2);
        assertTrue(screen() instanceof RelBoardChallange);
    }

    @Test
    public void resultIsResentAfterAnError() {
        // A stored previous result of 4 right and 2 wrong, which appears in the _Last counts after
        // the retry.
        server.user(GameServer.KNOWN_PHONE).set("dailyResult",
                new ObjectMapper().createObjectNode().put("correct", 4).put("wrong", 2));
        launchLoggedIn();
        tapGo(1);
        // Quick answers go on past the round's first questions until the time is up.
        for (int i = 0; i < 8; i++) {
            // Always taps the first option, whichever it is, so the right and wrong counts vary
            // and only their sum, 8, is checked.
            answer(text(R.id.Gozine1));
            pass(1700);
        }
        // 121 s more ends the round, however much time the eight answers used.
        pass(121000);
        // The next request answers with status 500, so the first checkV2 fails and the retry
        // button shows.
        server.failNext(500);
        click(R.id.txtShowResult);
        waitForCall("daily/checkV2", 1);
        assertEquals(View.VISIBLE, find(R.id.btnRetry).getVisibility());
        String sent = server.lastBody("daily/checkV2");

        click(R.id.btnRetry);
        waitForCall("daily/checkV2", 2);
        // The retry sends exactly the same body, so the failure neither loses nor changes any
        // answer.
        assertEquals(sent, server.lastBody("daily/checkV2"));
        assertEquals("4", text(R.id.txt_Count_Question_True_Last));
        assertEquals("2", text(R.id.txt_Count_Question_False_Last));
        assertEquals(8, Integer.parseInt(text(R.id.txt_Count_Question_True)) + Integer.parseInt(text(R.id.txt_Count_Question_False)));
    }

    @Test
    public void lastAnswerSendsTheRound() {
        // With a two-question round, the second answer ends the round and sends checkV2 by itself,
        // with no tap on the result.
        server.config().put("dailyQuestions", 2);
        launchLoggedIn();
        tapGo(1);
        answer("توکیو");
        pass(2000);
        answer("۱۵");
        pass(2000);
        waitForCall("daily/checkV2", 1);
        assertEquals("2", text(R.id.txt_Count_Question_True));
    }

    @Test
    public void extraTimeByVideo() {
        launchLoggedIn();
        tapGo(1);
        // The first answer's id, which must head the result body.
        Object first = answer("توکیو").getTag();
        // 121 s ends the round and brings up the video offer that txtVideoRetry accepts.
        pass(121000);
        click(R.id.txtVideoRetry);
        pass(300);
        // Back on the same question, with 20 s that end in the result without a second offer.
        assertTrue(screen() instanceof _RelQuestDaily);
        assertEquals("۹ + ۶ = ؟", text(R.id.txtQuestionTitle));
        pass(1000);
        // 19 after 1 s: the extra time is 20 s, not another 120.
        assertEquals("19", text(R.id.txtTimer));
        // 1 + 19.5 = 20.5 s passes the 20 s, so the result goes out by itself with no second video
        // offer.
        pass(19500);
        waitForCall("daily/checkV2", 1);
        assertTrue(server.lastBody("daily/checkV2").startsWith("{\"data\":[{\"id\":" + first + ","));
        // "ad":true marks a round that used the video's extra time.
        assertTrue(server.lastBody("daily/checkV2").endsWith("\"ad\":true}"));
        assertEquals("1", text(R.id.txt_Count_Question_True));
    }

    @Test
    public void secondRoundIsRefusedThenTicketByVideo() {
        launchLoggedIn();
        tapGo(1);
        // Kept so the test can later prove that the ticket round is a new screen object.
        View firstRound = screen();
        click(R.id.imgBack);
        assertTrue(screen() instanceof Main);

        // The second getV2 of the day is refused: Main stays, the go button is back to its start
        // label, and the dialog offers a video.
        tapGo(2);
        assertTrue(screen() instanceof Main);
        assertEquals("شروع", text(R.id.btnGo));
        assertEquals("امروز در چالش شرکت کرده ای، با دیدن ویدیو دوباره شرکت کن", text(R.id.txtDetailNews));
        assertEquals("دیدن ویدیو", text(R.id.ActionBtn));

        // The round fails to come after the reward: a retry fetches it.
        server.config().put("dailyDown", true);
        // The action button plays the rewarded video. This brings checkVideo, then the
        // watchVideoV2 call for the challenge ticket, then the third getV2, which fails while
        // dailyDown is set.
        click(R.id.ActionBtn);
        waitForCall("checkVideo", 1);
        waitForCall("watchVideoV2/" + nValue.VideoChalleng + "_T", 1);
        waitForCall("daily/getV2", 3);
        server.config().put("dailyDown", false);
        click(R.id.btnRetry);
        waitForCall("daily/getV2", 4);
        // The retry fetches the round again without claiming the video reward a second time.
        assertEquals(1, server.hits("watchVideoV2/" + nValue.VideoChalleng + "_T"));
        assertTrue(screen() instanceof _RelQuestDaily);
        assertNotSame(firstRound, screen());
        assertEquals("پایتخت ژاپن؟", text(R.id.txtQuestionTitle));
        pass(1000);
        // 119 after 1 s: the ticket round gets a fresh full countdown.
        assertEquals("119", text(R.id.txtTimer));
    }

    @Test
    public void refusalWithCancelOnlyTellsWhy() {
        // actionDialog "cancel" turns the refusal into a dialog with no action row.
        server.config().withObject("/dailyDialog").put("actionDialog", "cancel");
        // One play is already recorded for today, so even the first getV2 of this test is refused.
        server.user(GameServer.KNOWN_PHONE).put("dailyDate", LocalDate.now().toString()).put("dailyPlays", 1);
        launchLoggedIn();
        tapGo(1);
        assertTrue(screen() instanceof Main);
        assertEquals("امروز در چالش شرکت کرده ای، با دیدن ویدیو دوباره شرکت کن", text(R.id.txt_title));
        assertEquals(View.GONE, find(R.id.rel_action).getVisibility());
        assertEquals("شروع", text(R.id.btnGo));
    }

    @Test
    public void challengeBoard() {
        launchLoggedIn();
        click(R.id.challngeBtn);
        click(R.id.btnLeaderBoard);
        pass(500);
        waitForCall("daily/leaderboard", 2);
        // A further 100 ms lets the RecyclerView bind and lay out its rows, so getChildAt finds
        // them.
        pass(100);
        RecyclerView rows = find(R.id.RecMarathons);
        // Row 0 is the user's own row, then the list.
        View self = rows.getChildAt(0);
        assertEquals("سارا محمدی", ((TextView) self.findViewById(R.id.txtUserName)).getText().toString());
        assertEquals("6", ((TextView) self.findViewById(R.id.txtTrue)).getText().toString());
        assertEquals("2", ((TextView) self.findViewById(R.id.txtFalse)).getText().toString());
        assertEquals("رضا کریمی", ((TextView) rows.getChildAt(1).findViewById(R.id.txtUserName)).getText().toString());

        // relPrev loads the previous board from daily/leaderboardP, where the user's own row has
        // different counts.
        click(R.id.relPrev);
        pass(500);
        waitForCall("daily/leaderboardP", 1);
        pass(100);
        self = ((RecyclerView) find(R.id.RecMarathons)).getChildAt(0);
        assertEquals("5", ((TextView) self.findViewById(R.id.txtTrue)).getText().toString());

        ((RecyclerView) find(R.id.RecMarathons)).getChildAt(1).performClick();
        // Tapping another player's row opens the profile overlay at once and then fetches that
        // profile from the server.
        assertNotNull(activity.relProfile);
        waitForCall("profile/3", 1);
    }
}
