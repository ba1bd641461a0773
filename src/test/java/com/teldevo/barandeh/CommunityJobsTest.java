/*
 * Drives the app's community screens end to end under Robolectric, each test starting from a
 * logged-in launch against the GameServer that AppTestBase starts fresh for it. A test clicks real
 * views, then blocks in waitForCall until the server has counted the expected number of hits on a
 * path, so a screen is checked only after that reply has been handled. Server setup such as
 * failNext or edits to config() and content() has to happen before the click or launch whose
 * request it should change. The private helpers read recycler rows, the activity's message box and
 * the Intents the app starts.
 */
package com.teldevo.barandeh;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.teldevo.barandeh.Main.BoardMarathon.RelBoardMarathon;
import com.teldevo.barandeh.Main.Main;
import com.teldevo.barandeh.Main.Melika.FAQPage.RelFAQ;
import com.teldevo.barandeh.Main.Melika.FreeCoin.RelFreeCoin;
import com.teldevo.barandeh.Main.Melika.MessagePage.RelMassenger;
import com.teldevo.barandeh.Main.Melika.Notifications.RelNotif;
import com.teldevo.barandeh.Main.Melika.QuestionPage.RelSendQuestion;
import com.teldevo.barandeh.Main.Melika.QuestionPage.RelSendQusetionNew;
import com.teldevo.barandeh.Main.Melika.RulePage.RelRule;
import com.teldevo.barandeh.Main.Melika.UserQHistory.RelUserQH;
import com.teldevo.barandeh.Main.PicGame.RelPicGame;
import com.teldevo.barandeh.Main.PicGame.RelSelectPic;
import com.teldevo.barandeh.Main.Quest.RelQuest;
import com.teldevo.barandeh.Main.Select.RelSelect;
import com.teldevo.barandeh.Main.Store.RelStore;
import com.teldevo.barandeh.Main._RelRoll;
import com.teldevo.barandeh.Main.Rel_profileMoh3n;
import com.teldevo.barandeh.Main.allLeaderBoards.RellAllLeaderBoards;
import com.teldevo.barandeh.Main.boardChallange.RelBoardChallange;
import com.teldevo.barandeh.Main.boardXp.RelBoardXp;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.server.GameServer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Leaderboards, questions from users, inbox, support, FAQ, rules, message boxes, ad slots, links (J57-J59, J61-J69). */
public class CommunityJobsTest extends AppTestBase {

    /**
     * launchLoggedIn only waits for the splash to leave, so this also waits for Main itself and
     * then runs 500 ms of looper time so Main's startup requests settle before a test clicks
     * anything.
     */
    private void openMain() {
        launchLoggedIn();
        waitFor(() -> screen() instanceof Main);
        idleFor(500);
    }

    /** The row view at an adapter position of a recycler, scrolled into view and laid out. */
    private View row(int recycler, int pos) {
        RecyclerView r = find(recycler);
        // A RecyclerView binds only rows near its visible range, so the position is scrolled to
        // and 100 ms of looper time allows layout before the holder is looked up; a null holder
        // fails the test with the position in the message.
        r.scrollToPosition(pos);
        idleFor(100);
        RecyclerView.ViewHolder h = r.findViewHolderForAdapterPosition(pos);
        assertNotNull("no row " + pos, h);
        return h.itemView;
    }

    /**
     * Unlike the base class's text(int), which searches the whole activity, this looks the id up
     * inside one row view, so the same id can be read row by row.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric's drawable shadow records the resource id a drawable was created from, so
     * comparing it with R.drawable ids tells which state icon a row shows.
     */
    private static int icon(View v, int id) {
        return shadowOf(((android.widget.ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns after the first leaderboard/list reply, so any later wait on that path has to count
     * from 2.
     */
    private void openLeaders() {
        openMain();
        click(R.id.imgBtnLeaderBoard);
        waitForCall("leaderboard/list", 1);
    }

    /** Opens a board from the list; the request goes out after its 300-400 ms transition. */
    private void openBoard(int pos, String call) {
        row(R.id.recycler, pos).performClick();
        // The 450 ms covers the transition before waitForCall starts counting hits on the board's
        // path.
        idleFor(450);
        waitForCall(call, 1);
    }

    /**
     * failNext(500) is armed before the leaderboard button, so the first list request fails and
     * the retry button shows; the retry is the second hit. Each return from a board rebuilds the
     * list screen and requests the list again, which is why the expected count climbs to 3 and
     * then 4 before the next row is opened.
     */
    @Test
    public void j57_allLeaderboardsOpenTheBoardOfEachType() {
        openMain();
        server.failNext(500);
        click(R.id.imgBtnLeaderBoard);
        assertTrue(screen() instanceof RellAllLeaderBoards);
        waitForCall("leaderboard/list", 1);
        assertEquals(View.VISIBLE, find(R.id.btnRetry).getVisibility());
        click(R.id.btnRetry);
        waitForCall("leaderboard/list", 2);
        assertEquals(View.GONE, find(R.id.btnRetry).getVisibility());
        assertEquals("برترین ها", text(row(R.id.recycler, 0), R.id.txtUserName));

        row(R.id.recycler, 0).performClick();
        assertTrue(screen() instanceof RelBoardXp);
        activity.onBackPressed();
        assertTrue(screen() instanceof RellAllLeaderBoards);
        waitForCall("leaderboard/list", 3);
        // Row 2 opens a marathon board whose request path carries USD and the c period, the same
        // path shape j59 switches to l for the previous period.
        openBoard(2, "marathon/list/USD/c");
        assertTrue(screen() instanceof RelBoardMarathon);
        assertEquals("لیگ دلاری", text(R.id.txtCoin));
        click(R.id.btnBack);
        waitForCall("leaderboard/list", 4);
        // Row 5 leads to a different screen type, fed by daily/leaderboard rather than
        // marathon/list.
        openBoard(5, "daily/leaderboard");
        assertTrue(screen() instanceof RelBoardChallange);
    }

    /**
     * On each board row 0 holds the player's own entry and the ranked list starts at row 1.
     * Switching with relXp or relCash waits 400 ms before the new request is counted, as openBoard
     * does for its transition.
     */
    @Test
    public void j58_xpCashAndMonthlyBoardsWithOwnRowAndProfile() {
        openLeaders();
        openBoard(0, "leaderboard/xpMonthly");
        View self = row(R.id.RecXps, 0);
        assertEquals("سارا محمدی", text(self, R.id.txtUserName));
        assertEquals("4", text(self, R.id.txtNumber));
        assertEquals("60", text(self, R.id.txtPoint));
        assertEquals("3", text(self, R.id.txtCount));
        assertEquals("مریم احمدی", text(row(R.id.RecXps, 1), R.id.txtUserName));

        click(R.id.relXp);
        idleFor(400);
        waitForCall("leaderboard/xp", 1);
        assertEquals("3", text(row(R.id.RecXps, 0), R.id.txtNumber));
        assertEquals("640", text(row(R.id.RecXps, 1), R.id.txtPoint));

        click(R.id.relCash);
        idleFor(400);
        waitForCall("leaderboard/cash", 1);
        View first = row(R.id.RecXps, 1);
        assertEquals("رضا کریمی", text(first, R.id.txtUserName));
        // Tapping a ranked row asks for that player's profile by id; the static profile instance
        // is then searched with texts, which also serves as the failure message so a mismatch
        // prints what was shown.
        first.performClick();
        waitForCall("profile/2", 1);
        assertNotNull(Rel_profileMoh3n.get_global());
        assertTrue(texts(Rel_profileMoh3n.get_global()), texts(Rel_profileMoh3n.get_global()).contains("رضا کریمی"));
    }

    /**
     * The top-ranked row must show its gift area. relPrev changes the request from the c path to
     * the l path, and row 0 again holds the player's own rank, this time from the previous period.
     */
    @Test
    public void j59_marathonBoardsCurrentAndLast() {
        openLeaders();
        openBoard(1, "marathon/list/M/c");
        View self = row(R.id.RecMarathons, 0);
        assertEquals("3", text(self, R.id.txtNumber));
        assertEquals("12", text(self, R.id.txtPoint));
        View top = row(R.id.RecMarathons, 1);
        assertEquals("رضا کریمی", text(top, R.id.txtUserName));
        assertEquals(View.VISIBLE, top.findViewById(R.id.RelGift).getVisibility());
        click(R.id.relPrev);
        idleFor(450);
        waitForCall("marathon/list/M/l", 1);
        assertEquals("2", text(row(R.id.RecMarathons, 0), R.id.txtNumber));
        assertEquals("مریم احمدی", text(row(R.id.RecMarathons, 1), R.id.txtUserName));
        row(R.id.RecMarathons, 1).performClick();
        waitForCall("profile/3", 1);
    }

    /**
     * The picture game dialog and a special league dialog both open the marathon screen, with the
     * keys gPic and USD_1 in the path; back returns to whichever screen opened it, Main in the
     * first case and RelSelect in the second.
     */
    @Test
    public void j59_specialAndPictureBoardsFromTheirDialogsAndBack() {
        openMain();
        click(R.id.picGame);
        ((View) find(R.id.RelDialog)).findViewById(R.id.btnLeaderBoard).performClick();
        idleFor(450);
        waitForCall("marathon/list/gPic/c", 1);
        assertEquals("3", text(row(R.id.RecMarathons, 0), R.id.txtNumber));
        click(R.id.btnBack);
        assertTrue(screen() instanceof Main);

        click(R.id.btnStart);
        waitForCall("session/listV6", 1);
        idleFor(400);
        // Row 1 of the special leagues list is the entry whose board is requested as USD_1 in the
        // server data used here.
        row(R.id.recyclerLigeSpecial, 1).performClick();
        ((View) find(R.id.RelDialog)).findViewById(R.id.btnLeaderBoard).performClick();
        idleFor(450);
        waitForCall("marathon/list/USD_1/c", 1);
        assertEquals("لیگ دلاری", text(R.id.txtCoin));
        View self = row(R.id.RecMarathons, 0);
        assertEquals("3", text(self, R.id.txtNumber));
        assertEquals("4", text(self, R.id.txtPoint));
        click(R.id.btnBack);
        assertTrue(screen() instanceof RelSelect);
    }

    /** Text of a view in the message box showing. */
    private String box(int id) {
        // messageshow is checked first so that reading a hidden box left over from an earlier
        // message fails instead of passing on old text.
        assertTrue("no message box", activity.messageshow);
        return text(activity.relMessageBox, id);
    }

    private Intent nextIntent() {
        // Robolectric records each Intent given to startActivity; each call takes one recorded
        // Intent, so a test reading several links calls this once per click.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Fills the question form: question, right option, three others, guide. */
    private void fill(String... v) {
        // Values map to the ids by position, so every call must pass six strings; an empty string
        // leaves that field empty for the required-field checks.
        int[] ids = {R.id.txtQuest, R.id.GozineSahih, R.id.Gozine2, R.id.Gozine3, R.id.Gozine4, R.id.txtGuid};
        for (int i = 0; i < ids.length; i++) ((EditText) find(ids[i])).setText(v[i]);
    }

    private void openSendQuestionNew() {
        // The newer question form is reached from the free-coin screen, so its
        // gift/progressive/getV3 reply is awaited before btnAddquest is clicked.
        openMain();
        click(R.id.relDailycoin_btn);
        waitForCall("gift/progressive/getV3", 1);
        click(R.id.btnAddquest);
        assertTrue(screen() instanceof RelSendQusetionNew);
    }

    /**
     * The info box must be dismissed with rel_taeed before the form is filled. After a successful
     * add the form is cleared and the request body carries the right option under qO1. The history
     * screen then counts one question each as accepted, awaiting and rejected, lists the one just
     * sent first, and shows each state's icon.
     */
    @Test
    public void j61_submitAQuestionThenSeeMyQuestions() {
        openSendQuestionNew();
        click(R.id.info);
        assertTrue(box(R.id.txt_title).contains("72 ساعت کاری"));
        click(R.id.rel_taeed);
        fill("پایتخت فرانسه کجاست؟", "پاریس", "لندن", "رم", "برلین", "شهر برج ایفل");
        click(R.id.sendQ);
        waitForCall("collaborate/question/add", 1);
        assertEquals(" سوال شما با موفقیت ثبت شد .", box(R.id.txt_title));
        assertEquals("", text(R.id.txtQuest));
        assertTrue(server.lastBody("collaborate/question/add").contains("\"qO1\":\"پاریس\""));
        click(R.id.rel_taeed);

        click(R.id.relBtnMoreQ);
        assertTrue(screen() instanceof RelUserQH);
        waitForCall("collaborate/question/get", 1);
        assertEquals("1", text(R.id.txtAccpted));
        assertEquals("1", text(R.id.txtAwaiting));
        assertEquals("1", text(R.id.txtRigected));
        View mine = row(R.id.rv, 0);
        assertEquals("پایتخت فرانسه کجاست؟", text(mine, R.id.txtQ));
        assertEquals(" در دست بررسی ...", text(mine, R.id.txtState));
        assertEquals("تایید نشد!", text(row(R.id.rv, 1), R.id.txtState));
        assertEquals(R.drawable.ic_tayid_nashode, icon(row(R.id.rv, 1), R.id.stateIcon));
        assertEquals(R.drawable.ic_tayid, icon(row(R.id.rv, 2), R.id.stateIcon));
        click(R.id.btnBack);
        assertTrue(screen() instanceof RelSendQusetionNew);
        // Back from the history returns to the form and back again to the free-coin screen, so
        // these screens are left in the reverse order they were opened.
        click(R.id.btnBack);
        assertTrue(screen() instanceof RelFreeCoin);
    }

    /**
     * An empty guide and then an empty third option are each refused locally with a toast and no
     * request. A guide of a single space passes the local check and reaches the server, whose
     * reply shows the failure box while the form keeps its text. A 500 reply shows the same box,
     * and the third attempt succeeds, leaving three questions stored for the user counting those
     * already in the data; a fourth send shows the form takes another question after a success.
     */
    @Test
    public void j61_everyFieldIsRequiredAndAFailedSendCanBeRepeated() {
        openSendQuestionNew();
        fill("سوال", "الف", "ب", "ج", "د", "");
        click(R.id.sendQ);
        assertEquals("لطفا تمام مقادیر را بصورت کامل وارد نمایید .", lastToast());
        fill("سوال", "الف", "ب", "", "د", "راهنما");
        click(R.id.sendQ);
        assertEquals(0, server.hits("collaborate/question/add"));

        fill("سوال", "الف", "ب", "ج", "د", " ");
        click(R.id.sendQ);
        waitForCall("collaborate/question/add", 1);
        assertEquals("متاسفانه سوال شما ثبت نشد ، مجددا تلاش نمایید .", box(R.id.txt_title));
        assertEquals("سوال", text(R.id.txtQuest));
        click(R.id.rel_taeed);
        ((EditText) find(R.id.txtGuid)).setText("راهنما");
        server.failNext(500);
        click(R.id.sendQ);
        waitForCall("collaborate/question/add", 2);
        assertEquals("متاسفانه سوال شما ثبت نشد ، مجددا تلاش نمایید .", box(R.id.txt_title));
        click(R.id.rel_taeed);
        click(R.id.sendQ);
        waitForCall("collaborate/question/add", 3);
        assertEquals(" سوال شما با موفقیت ثبت شد .", box(R.id.txt_title));
        assertEquals(3, server.user(GameServer.KNOWN_PHONE).get("questions").size());
        click(R.id.rel_taeed);
        fill("سوال دوم", "الف", "ب", "ج", "د", "راهنما");
        click(R.id.sendQ);
        waitForCall("collaborate/question/add", 4);
    }

    /**
     * Setting actionDialog to addQ in the server's adsMainPage config before launch makes the
     * picGame banner open the older RelSendQuestion form, which loads the player's counts and coin
     * totals from collaborate/question/get.
     */
    @Test
    public void j62_olderFormFromActionAddQShowsStatsAndMarksTheFirstEmptyField() {
        ((ObjectNode) server.config().get("adsMainPage")).put("actionDialog", "addQ");
        openMain();
        click(R.id.picGame);
        assertTrue(screen() instanceof RelSendQuestion);
        waitForCall("collaborate/question/get", 1);
        assertEquals("2", text(R.id.all));
        assertEquals("1", text(R.id.accept));
        assertEquals("1", text(R.id.reject));
        assertEquals("0", text(R.id.awaiting));
        assertEquals("20", text(R.id.coins));
        assertEquals("20", text(R.id.txtCoin));

        fill("سوال", "", "ب", "", "د", "");
        click(R.id.sendQ);
        click(R.id.sendQ); // the marker is no answer
        // Only the first empty field, the right option, is marked in red; Gozine3, also empty, is
        // left as it was, and no add request goes out.
        assertEquals("*", text(R.id.GozineSahih));
        assertEquals(activity.getColor(R.color.colorRed), ((EditText) find(R.id.GozineSahih)).getCurrentTextColor());
        assertEquals("", text(R.id.Gozine3));
        assertEquals(0, server.hits("collaborate/question/add"));
        fill("سوال", "الف", "ب", "ج", "د", "راهنما");
        click(R.id.sendQ);
        waitForCall("collaborate/question/add", 1);
        // This older form confirms with a toast rather than a message box and clears the question,
        // and a second question can be sent straight after.
        assertEquals("ثبت شد", lastToast());
        assertEquals("", text(R.id.txtQuest));
        fill("سوال دوم", "الف", "ب", "ج", "د", "راهنما");
        click(R.id.sendQ);
        waitForCall("collaborate/question/add", 2);
    }

    /**
     * Main shows an unread count of 4 from the login data. Expanding the first message calls
     * inbox/view/1, whose reply lowers the stored login data's inbox to 3, and Main shows 3 once
     * the message's action has led away and back returns there. Row 3 has no action, so its action
     * button is hidden.
     */
    @Test
    public void j63_inboxUnreadCountExpandAndAnActionToAScreen() {
        openMain();
        assertEquals("4", text(R.id.msgCount));
        click(R.id.msgBox);
        assertTrue(screen() instanceof RelNotif);
        waitForCall("inbox/get", 1);
        View first = row(R.id.recycler_view, 0);
        assertEquals("خوش آمدی", text(first, R.id.txt_title));
        assertEquals(View.GONE, first.findViewById(R.id.second_state).getVisibility());
        assertEquals(View.GONE, row(R.id.recycler_view, 3).findViewById(R.id.txt_action).getVisibility());
        first.findViewById(R.id.rel_moreDetails).performClick();
        waitForCall("inbox/view/1", 1);
        first = row(R.id.recycler_view, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.second_state).getVisibility());
        assertEquals("3", nValue.getGlobal().getLoginDataResult().getInbox());

        first.findViewById(R.id.txt_action).performClick();
        waitForCall("inbox/click/1", 1);
        assertTrue(screen() instanceof RelFreeCoin);
        activity.onBackPressed();
        assertTrue(screen() instanceof Main);
        assertEquals("3", text(R.id.msgCount));
    }

    /**
     * A fifth message whose action is a web address is added to the server content before launch;
     * its action reports inbox/click/5 and then opens the address as an ACTION_VIEW Intent.
     * Message 3 instead opens an image overlay: closing it with back reports nothing, and only the
     * overlay's button reports inbox/click/3 and opens the store.
     */
    @Test
    public void j63_imageItemsAndLinks() {
        ((ArrayNode) server.content().get("inbox")).addObject().put("id", "5").put("title", "سایت").put("desc", "خبرها")
                .put("action", "https://quizapp.example/news").put("btn_text", "برو").put("image", "").put("imageBtn", "").put("icon", "");
        openMain();
        click(R.id.msgBox);
        waitForCall("inbox/get", 1);
        row(R.id.recycler_view, 4).findViewById(R.id.txt_action).performClick();
        waitForCall("inbox/click/5", 1);
        Intent link = nextIntent();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://quizapp.example/news", link.getDataString());

        row(R.id.recycler_view, 2).findViewById(R.id.txt_action).performClick();
        assertEquals(View.VISIBLE, find(R.id.rel_openImgAds).getVisibility());
        assertEquals("خرید", text(R.id.btn_adsImgTxt));
        activity.onBackPressed();
        assertEquals(View.GONE, find(R.id.rel_openImgAds).getVisibility());
        assertEquals(0, server.hits("inbox/click/3"));
        row(R.id.recycler_view, 2).findViewById(R.id.txt_action).performClick();
        click(R.id.btn_adsImgTxt);
        waitForCall("inbox/click/3", 1);
        assertTrue(screen() instanceof RelStore);
    }

    /** Opens a drawer link; failStatus (0 for none) answers the screen's first request. */
    private void openFromDrawer(int button, int failStatus) {
        openMain();
        click(R.id.btnDrawer);
        // Armed after the drawer has opened, so the failure answers the opened screen's first
        // request and not a call made by Main or the drawer.
        server.failNext(failStatus);
        click(button);
    }

    /**
     * The first support/get fails, showing retry and hiding the send button until the retry loads
     * the two existing messages. A three-character text is refused by toast with no request. A
     * send answered with 500 keeps the button clickable and the typed text, and the next send
     * appends it as a third row, clears the field and leaves three entries stored for the user.
     */
    @Test
    public void j64_supportChatRefusesShortMessagesAndAppendsASentOne() {
        openFromDrawer(R.id.btnContact, 500);
        assertTrue(screen() instanceof RelMassenger);
        waitForCall("support/get", 1);
        assertEquals(View.VISIBLE, find(R.id.btnRetry).getVisibility());
        assertEquals(View.GONE, find(R.id.btnSendMessage).getVisibility());
        click(R.id.btnRetry);
        waitForCall("support/get", 2);
        RecyclerView list = find(R.id.message_rv);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("سلام، تا ۴۸ ساعت آینده واریز می شود.", text(row(R.id.message_rv, 1), R.id.textReply));

        EditText message = find(R.id.ed_messageing);
        message.requestFocus();
        shadowOf(activity).setCurrentFocus(message); // where the host's focus is when the user types
        message.setText("سلا");
        click(R.id.btnSendMessage);
        assertEquals("متن پیام خیلی کوتاه است", lastToast());
        assertEquals(0, server.hits("support/add"));
        message.setText("سلام، کد جایزه کار نمی کند");
        server.failNext(500);
        click(R.id.btnSendMessage);
        waitForCall("support/add", 1);
        assertTrue(find(R.id.btnSendMessage).isClickable());
        assertEquals("خطا در برقراری اتصال ، اینترنت خود را بررسی کنید", lastToast());
        click(R.id.btnSendMessage);
        waitForCall("support/add", 2);
        assertEquals("", message.getText().toString());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("سلام، کد جایزه کار نمی کند", text(row(R.id.message_rv, 2), R.id.textQuestion));
        assertEquals(3, server.user(GameServer.KNOWN_PHONE).get("support").size());
    }

    @Test
    public void j65_faqFromTheDrawer() {
        // No failure is armed here; each FAQ row shows its question and answer, and the header
        // shows the player's coin count from the server data.
        openFromDrawer(R.id.btnFAQ, 0);
        assertTrue(screen() instanceof RelFAQ);
        waitForCall("appFaq", 1);
        assertEquals("چطور سکه بگیرم؟", text(row(R.id.recycler_faq, 0), R.id.question));
        assertEquals("حداکثر ۴۸ ساعت پس از درخواست برداشت.", text(row(R.id.recycler_faq, 1), R.id.answer));
        assertEquals("500", text(R.id.txtCoin));
    }

    @Test
    public void j66_rulesReadOnlyFromTheDrawer() {
        // After the retry succeeds, the accept-rules bar stays hidden since the rules are opened
        // from the drawer only to be read, and back leads to Main.
        openFromDrawer(R.id.btnRools, 500);
        assertTrue(screen() instanceof RelRule);
        waitForCall("appRules", 1);
        assertEquals(View.VISIBLE, find(R.id.btnRetry).getVisibility());
        click(R.id.btnRetry);
        waitForCall("appRules", 2);
        assertEquals(View.GONE, find(R.id.btnRetry).getVisibility());
        assertEquals(View.GONE, find(R.id.RelAcceptRules).getVisibility());
        assertEquals("ثبت نام", text(row(R.id.recyclerV, 0), R.id.title));
        assertEquals("تقلب", text(row(R.id.recyclerV, 2), R.id.title));
        click(R.id.btnBack);
        assertTrue(screen() instanceof Main);
    }

    /** An option of the question shown that the stand-in's data marks wrong. */
    private int wrongOption() throws java.io.IOException {
        // Finds the shown question in the server's questions.json by the text of its first option
        // and returns the tag of an option that answer marks wrong: id times 10 plus 2 when answer
        // 0 is right, otherwise plus 1. For a question with id 4 and answer 0 this gives 42, which
        // is passed to findViewWithTag.
        JsonNode all = new ObjectMapper().readTree(GameServer.class.getResourceAsStream("data/questions.json"));
        for (JsonNode q : all.get("quiz"))
            if (q.path("options").get(0).asText().equals(text(R.id.Gozine1)))
                return q.path("id").asInt() * 10 + (q.path("answer").asInt() == 0 ? 2 : 1);
        throw new AssertionError("question not in the data");
    }

    /** Opens the league screen from Main's start button (it opens on the special tab). */
    private void openLeagues() {
        openMain();
        click(R.id.btnStart);
        waitForCall("session/listV6", 1);
        // The 400 ms lets the league lists lay out before a row is clicked, as in j59.
        idleFor(400);
    }

    /**
     * With the player's coin set to 0 on the server, starting the first special league is refused
     * with a message box defined by the server, and showing it reports dialog/view/0. Dismissing
     * it with back reports no click; showing it again and tapping its action reports
     * dialog/click/0, closes the box and opens the store.
     */
    @Test
    public void j67_serverMessageBoxReportsItsViewAndItsActionClick() {
        openLeagues();
        server.user(GameServer.KNOWN_PHONE).put("coin", 0);
        row(R.id.recyclerLigeSpecial, 0).performClick();
        click(R.id.btnGo);
        waitForCall("dialog/view/0", 1);
        assertEquals("سکه کافی نداری", box(R.id.txt_title));
        assertEquals("فروشگاه", box(R.id.txt_action));
        assertEquals(0xFFFFFFFF, ((TextView) activity.relMessageBox.findViewById(R.id.txt_title)).getCurrentTextColor());
        activity.onBackPressed();
        assertFalse(activity.messageshow);
        assertEquals(0, server.hits("dialog/click/0"));

        click(R.id.btnGo);
        waitForCall("dialog/view/0", 2);
        activity.relMessageBox.findViewById(R.id.rel_action).performClick();
        waitForCall("dialog/click/0", 1);
        assertTrue(screen() instanceof RelStore);
        assertFalse(activity.messageshow);
    }

    /**
     * Slot item_bot_2 on the free-coin screen shows a news box and reports freePageAd/view/7;
     * newsBtn closes it with no click report, while ActionBtn reports freePageAd/click/7 and then
     * leads to a plain message box that rel_taeed dismisses. giftCodeInfo shows a box whose action
     * opens a web link and closes the box.
     */
    @Test
    public void j67_boxesWithAnImageUrlOrAnIconAndAnActionButton() {
        openMain();
        click(R.id.relDailycoin_btn);
        waitForCall("gift/progressive/getV3", 1);
        click(R.id.item_bot_2);
        waitForCall("freePageAd/view/7", 1);
        assertEquals("پیشنهاد ویژه", box(R.id.txtTitlenew));
        assertEquals("با خرید شارژ سکه هدیه بگیر", box(R.id.txtDetailNews));
        assertEquals("بزن بریم", box(R.id.ActionBtn));
        activity.relMessageBox.findViewById(R.id.newsBtn).performClick();
        assertFalse(activity.messageshow);
        click(R.id.item_bot_2);
        activity.relMessageBox.findViewById(R.id.ActionBtn).performClick();
        waitForCall("freePageAd/click/7", 1);
        assertEquals("خرید شما لغو شد", box(R.id.txt_title));
        click(R.id.rel_taeed);

        click(R.id.giftCodeInfo);
        assertEquals("کد جایزه چیه؟", box(R.id.txtTitlenew));
        assertEquals("فالو میکنم", box(R.id.ActionBtn));
        activity.relMessageBox.findViewById(R.id.ActionBtn).performClick();
        Intent insta = nextIntent();
        assertEquals(Intent.ACTION_VIEW, insta.getAction());
        assertEquals("http://www.instagram.com/example_page", insta.getDataString());
        assertFalse(activity.messageshow);
    }

    /**
     * The select slot is reported as viewed once the league screen shows it; clicking it reports
     * ad/click/select and opens the wheel screen.
     */
    @Test
    public void j68_selectSlotReportsItsViewAndClickAndLeadsToItsScreen() {
        openLeagues();
        waitForCall("ad/view/select", 1);
        assertEquals(View.VISIBLE, find(R.id.RelAd).getVisibility());
        assertEquals("گردونه", text(R.id.txtAd));
        click(R.id.RelAd);
        waitForCall("ad/click/select", 1);
        assertTrue(screen() instanceof _RelRoll);
    }

    /**
     * Before launch the quest slot's action is set to a web address and the select slot's name is
     * emptied, which hides RelAd on the league screen and keeps ad/view/select at zero. The wrong
     * option is clicked twice before the answer check goes out; the quest slot is then viewed, and
     * clicking it reports its click and opens the address.
     */
    @Test
    public void j68_questSlotOnAWrongAnswerOpensItsUrlAndAnEmptySlotIsHidden() throws Exception {
        ((ObjectNode) server.config().at("/adsModel/ads_type/quest")).put("actionAds", "https://quizapp.example/offer");
        ((ObjectNode) server.config().at("/adsModel/ads_type/select")).put("nameAds", "");
        openLeagues();
        assertEquals(View.GONE, find(R.id.RelAd).getVisibility());
        row(R.id.recyclerLigeUsual, 0).performClick();
        click(R.id.btnGo);
        waitFor(() -> screen() instanceof RelQuest);
        View wrong = screen().findViewWithTag(wrongOption());
        wrong.performClick();
        wrong.performClick();
        idleFor(300);
        waitForCall("question/checkV6", 1);
        waitForCall("ad/view/quest", 1);
        assertEquals("فروشگاه", text(R.id.txtAd));
        click(R.id.RelAd);
        waitForCall("ad/click/quest", 1);
        Intent offer = nextIntent();
        assertEquals(Intent.ACTION_VIEW, offer.getAction());
        assertEquals("https://quizapp.example/offer", offer.getDataString());
        assertEquals(0, server.hits("ad/view/select"));
    }

    @Test
    public void j69_externalLinks() {
        ArrayNode inbox = (ArrayNode) server.content().get("inbox");
        for (String a : new String[]{"vote", "mkI"})
            inbox.addObject().put("id", a).put("title", a).put("desc", "").put("action", a).put("btn_text", a)
                    .put("image", "").put("imageBtn", "").put("icon", "");
        // nValue.marketModel is static and outlives the test, so it is saved here and restored in
        // finally even when an assertion fails.
        String market = nValue.marketModel;
        try {
            openMain();
            click(R.id.msgBox);
            waitForCall("inbox/get", 1);
            // Each entry gives a marketModel value with the action, data and package its vote
            // Intent must have; the same message builds a different Intent per value, and only the
            // first entry sets a package.
            String[][] markets = {{"bazaar", Intent.ACTION_EDIT, "bazaar://details?id=com.diacoipj.hoshbarandeh", "com.farsitel.bazaar"},
                    {"myket", Intent.ACTION_VIEW, "myket://details?id=com.diacoipj.hoshbarandeh", null},
                    {"ira", Intent.ACTION_EDIT, "iranapps://app/com.diacoipj.hoshbarandeh", null}};
            for (String[] m : markets) {
                nValue.marketModel = m[0];
                row(R.id.recycler_view, 4).findViewById(R.id.txt_action).performClick();
                Intent vote = nextIntent();
                assertEquals(m[1], vote.getAction());
                assertEquals(m[2], vote.getDataString());
                assertEquals(m[3], vote.getPackage());
            }
            // The mkI message opens a web address rather than a market Intent.
            row(R.id.recycler_view, 5).findViewById(R.id.txt_action).performClick();
            assertEquals("https://myket.ir/app/ir.mservices.market", nextIntent().getDataString());

            // With activity checking on, Robolectric throws ActivityNotFoundException for an
            // Intent no activity resolves, so the app falls back to its message box; checking is
            // switched off again right after.
            shadowOf(activity.getApplication()).checkActivities(true);
            nValue.marketModel = "bazaar";
            row(R.id.recycler_view, 4).findViewById(R.id.txt_action).performClick();
            assertEquals("کافه بازار روی گوشی شما نصب نمی باشد . ", box(R.id.txt_title));
            shadowOf(activity.getApplication()).checkActivities(false);
        } finally {
            nValue.marketModel = market;
        }
        // The first back closes the message box and the second leaves the inbox, returning to Main
        // for the privacy link.
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(screen() instanceof Main);
        click(R.id.btnDrawer);
        click(R.id.privacy);
        Intent privacy = nextIntent();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://quizapp.example/privacy-policy", privacy.getDataString());
    }

    private static void sleep(long ms) {
        try {
            // Real time, unlike idleFor, lets Volley's background threads deliver replies between
            // looper steps.
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Main's picture banner, its dialog's go button, and the first stage of RelSelectPic. */
    private void openFirstStage() {
        openMain();
        click(R.id.picGame);
        ((View) find(R.id.RelDialog)).findViewById(R.id.btnGo).performClick();
        waitForCall("game/pic/listV2", 1);
        // The stage row is clicked on its inner rel_main_select view, and the game/pic/getV3 reply
        // is what brings up RelPicGame.
        row(R.id.recyclerGame, 0).findViewById(R.id.rel_main_select).performClick();
        waitForCall("game/pic/getV3", 1);
        assertTrue(screen() instanceof RelPicGame);
    }

    /**
     * Spells the stage's answer from the server content: for each letter the first clickable tile
     * whose text matches is clicked, and break keeps it to one tile per letter. The 1700 ms lets
     * the win sequence finish before the wPic slot is reported; clicking it opens the free-coin
     * screen.
     */
    @Test
    public void j68_wonPictureSlotLeadsToItsScreen() {
        openFirstStage();
        android.view.ViewGroup tiles = find(R.id.RelBaseWords);
        for (char c : server.content().at("/picGame/stages/0/answer").asText().toCharArray())
            for (int i = 0; i < tiles.getChildCount(); i++) {
                android.view.ViewGroup tile = (android.view.ViewGroup) tiles.getChildAt(i);
                if (tile.isClickable() && tile.getChildCount() > 0 && ((TextView) tile.getChildAt(0)).getText().equals("" + c)) {
                    tile.performClick();
                    break;
                }
            }
        idleFor(1700);
        waitForCall("ad/view/wPic", 1);
        assertEquals("سکه رایگان", text(R.id.txtAd));
        click(R.id.RelAd);
        waitForCall("ad/click/wPic", 1);
        assertTrue(screen() instanceof RelFreeCoin);
    }

    /**
     * Before launch the lPic slot gets a name and the picG action. Each step advances one second
     * of looper time and sleeps 30 ms of real time so replies can arrive, for at most 70 steps or
     * until ad/view/lPic has been hit; clicking the slot then opens RelSelectPic.
     */
    @Test
    public void j68_lostPictureSlotLeadsToItsScreen() {
        ((ObjectNode) server.config().at("/adsModel/ads_type/lPic")).put("nameAds", "مراحل").put("actionAds", "picG");
        openFirstStage();
        // the picture loads, then the stage's 60 s run out a second at a time
        for (int s = 0; s < 70 && server.hits("ad/view/lPic") == 0; s++) {
            idleFor(1000);
            sleep(30);
        }
        waitForCall("ad/view/lPic", 1);
        assertEquals("مراحل", text(R.id.txtAd));
        click(R.id.RelAd);
        waitForCall("ad/click/lPic", 1);
        assertTrue(screen() instanceof RelSelectPic);
    }
}
