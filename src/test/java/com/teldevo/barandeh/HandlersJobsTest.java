/*
 * Exercises the app's outside entry points and its back navigation. These are push messages given
 * to the push listener service, taps on the notifications it posts, payment returns sent as VIEW
 * intents to ParamsActivity, the daily reminder alarm, and a cold start with a stored login
 * against a failing server. Each entry builds its component with the intent Android would deliver,
 * then checks notifications, started activities and MainActivity's screen. The back tests walk
 * table rows: taps open a screen, then the back key or the screen's own back button must reach the
 * listed class and state.
 */
package com.teldevo.barandeh;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.teldevo.barandeh.Main.Main;
import com.teldevo.barandeh.Main.Melika.FreeCoin.RelFreeCoin;
import com.teldevo.barandeh.Main.Melika.Notifications.RelNotif;
import com.teldevo.barandeh.Main.Melika.ProfileSetting.RelProfileSetting;
import com.teldevo.barandeh.Main.Melika.QuestionPage.RelSendQusetionNew;
import com.teldevo.barandeh.Main.Melika.Wallet.RelWallet;
import com.teldevo.barandeh.Main.PicGame.RelSelectPic;
import com.teldevo.barandeh.Main.Quest.RelQuest;
import com.teldevo.barandeh.Main.Select.RelSelect;
import com.teldevo.barandeh.Main.Select._relLeagueNormal_Item;
import com.teldevo.barandeh.Main.Select._relLeagueSpecial_Item;
import com.teldevo.barandeh.Main.Store.RelStore;
import com.teldevo.barandeh.Main._RelRoll;
import com.teldevo.barandeh.Main.allLeaderBoards.RelLeaders_item;
import com.teldevo.barandeh.Main.allLeaderBoards.RellAllLeaderBoards;
import com.teldevo.barandeh.Main.showVideoGamepic;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.Start.PhoneNumber;
import com.teldevo.barandeh.Start.Splash;
import com.teldevo.barandeh.server.GameServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import co.ronash.pushe.PusheListenerService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9-J13: push, notification tap, web-payment return, reminder, maintenance and crash report; back navigation. */
public class HandlersJobsTest extends AppTestBase {

    /**
     * The application context, used to build intents and to reach the notification and alarm
     * services.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Pushe delivers a message: its listener service is started with the content and metadata JSON. */
    private void push(String content) {
        Intent i = new Intent(app, MyPushListener.class).putExtra(PusheListenerService.EXTRA_CONTENT, content)
                .putExtra(PusheListenerService.EXTRA_METADATA, "{}");
        // Runs the service through one full delivery: create, one start command, destroy.
        Robolectric.buildService(MyPushListener.class, i).create().startCommand(0, 1).destroy();
    }

    private Notification lastNotification() {
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The most recently posted notification; with none posted, get(-1) throws.
        return all.get(all.size() - 1);
    }

    /** The user taps a push notification: NotifyActivity is started with its intent. */
    private Activity tap(Notification n) {
        // Robolectric keeps the Intent inside the PendingIntent, so the activity gets what a real
        // tap sends.
        return Robolectric.buildActivity(NotifyActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup().get();
    }

    /** The bank redirects to the app's return URI. */
    private ParamsActivity payReturn(String query) {
        return Robolectric.buildActivity(ParamsActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("barandeh://payment?" + query))).setup().get();
    }

    /** The activity finished and started MainActivity: the intent it started. */
    private static Intent startedMain(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Fails unless the next started activity is MainActivity and the given one is finishing.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        return next;
    }

    @Test
    public void j9_pushMessage() {
        // A json model push with an action posts a notification with the given title and text, and
        // tapping it opens NotifyActivity.
        push("{\"model\":\"json\",\"action\":\"shop\",\"title\":\"تخفیف\",\"desc\":\"بسته سکه ارزان شد\"}");
        Notification n = lastNotification();
        assertEquals("تخفیف", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("بسته سکه ارزان شد", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(NotifyActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // A wall model push is stored as the join model, which makes the next logged-in launch
        // land on the wallet.
        push("{\"model\":\"wall\"}");
        assertEquals("wall", nValue.getGlobal().getJoinModel());
        launchLoggedIn();
        assertTrue(screen() instanceof RelWallet);
    }

    @Test
    public void j10_notificationTap() {
        push("{\"model\":\"json\",\"action\":\"wall\",\"title\":\"کیف پول\",\"desc\":\"جایزه واریز شد\"}");
        Activity notify = tap(lastNotification());
        // Before any launch, NotifyActivity hands over to MainActivity and finishes, and the next
        // launch opens the wallet.
        startedMain(notify);
        launchLoggedIn();
        assertTrue(screen() instanceof RelWallet);

        push("{\"model\":\"json\",\"action\":\"shop\",\"title\":\"فروشگاه\",\"desc\":\"تخفیف\"}");
        // With the app running, a shop tap starts nothing new: NotifyActivity finishes and the
        // running activity switches to the store.
        notify = tap(lastNotification());
        assertTrue(notify.isFinishing());
        assertNull(shadowOf(notify).getNextStartedActivity());
        assertTrue(screen() instanceof RelStore);
    }

    @Test
    public void j11_paymentReturn() {
        launchLoggedIn();
        click(R.id.btnStore);
        waitForCall("shop/listV7", 1);
        // A successful coin purchase return carries the new coin, diamond and picture counts.
        ParamsActivity p = payReturn("status=true&desc=coin&coin=5400&diamond=12&gpic=7");
        assertEquals("afterTamrin", startedMain(p).getStringExtra("afterBuy"));
        // The returned 5400 shows grouped as 5,400.
        assertEquals("5,400", text(R.id.txtCoin));
        assertEquals("12", text(R.id.txtDiamond));
        assertEquals(7, (int) nValue.getGlobal().getLoginDataResult().gettGpic());
        assertTrue(texts(activity.relMessageBox).contains("پرداخت با موفقیت انجام شد"));
    }

    @Test
    public void j11_paymentReturnBranches() {
        launchLoggedIn();
        View main = screen();
        ParamsActivity p = payReturn("status=false&desc=tStar");
        // A failed payment shows a toast and restarts MainActivity, which keeps the very screen
        // object it showed before.
        assertEquals("پرداخت انجام نشد", lastToast());
        assertEquals("afterTamrin", startedMain(p).getStringExtra("afterBuy"));
        assertTrue(screen() == main);
        // With no status at all, the return just finishes and starts nothing.
        p = payReturn("desc=tStar");
        assertNull(shadowOf(p).getNextStartedActivity());
        assertTrue(p.isFinishing());

        // Each successful desc opens its own screen; waitFor polls until the screen's class
        // matches.
        Object[][] routes = {{"gamePic", RelSelectPic.class}, {"rollvip", _RelRoll.class}, {"tStar", RelQuest.class}};
        for (Object[] r : routes) {
            payReturn("status=true&desc=" + r[0]);
            waitFor(() -> screen().getClass() == r[1]);
        }
        // in the practice quiz tStar opened: time runs out (a wrong answer), then the continue is paid on the web
        waitFor(() -> {
            // Lets one second pass at a time until the unanswered question times out and is sent
            // as checkV6.
            idleFor(1000);
            return server.hits("question/checkV6") > 0;
        });
        waitForCall("question/checkV6", 1);
        // An inGame payment pays for the continue, so the quiz sends question/help with
        // "help":"try".
        payReturn("status=true&desc=inGame");
        waitForCall("question/help", 1);
        assertTrue(server.lastBody("question/help").contains("\"help\":\"try\""));
    }

    @Test
    public void j12_dailyRewardReminder() {
        launchLoggedIn();
        click(R.id.relDailycoin_btn);
        assertTrue(screen() instanceof RelFreeCoin);
        click(R.id.relDailycoin_btn);
        waitForCall("gift/open_V2", 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // peek leaves the alarm scheduled so that fireAlarm can deliver it.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // Firing it runs the receiver named in the alarm's intent, which posts the reminder.
        alarms.fireAlarm(alarm);
        idle();
        Notification n = lastNotification();
        // The title and text come from the server config's chestTitle and chestMessage, and
        // tapping the reminder opens MainActivity.
        assertEquals(server.config().path("chestTitle").asText(), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(server.config().path("chestMessage").asText(), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** Starts the app with a stored session and waits for its install report, leaving the splash to ask for the login data. */
    private void startLoggedIn() {
        DatabaseClass db = new DatabaseClass(app);
        // Creates the app database and stores the user's server token in mLogin, the stored
        // session the app starts from.
        db.CreateDB();
        db.WriteDB("Insert into mLogin Values('" + server.tokenFor(GameServer.KNOWN_PHONE) + "')");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitForCall("log/install", 1);
    }

    @Test
    public void j13_maintenance() {
        startLoggedIn();
        // A 503 on the login data call is shown as maintenance.
        server.failNext(503);
        // 2.1 s lets the splash reach its login data request.
        idleFor(2100);
        waitForCall("login/dataV6", 1);
        assertTrue(screen() instanceof Splash);
        assertTrue(texts(activity.relMessageBox).contains("سرور در حال تعمیر است"));
        // Maintenance offers neither a retry button nor a toast, only the message.
        assertEquals(View.GONE, find(R.id.btnRetry).getVisibility());
        assertNull(lastToast());
    }

    @Test
    public void j13_crashReport() {
        startLoggedIn();
        // Both of the next two replies are garbled, so parsing them fails.
        server.garbleNext();
        server.garbleNext();
        idleFor(2100);
        waitForCall("report/crash", 1);
        idleFor(500);
        assertEquals(View.VISIBLE, find(R.id.btnRetry).getVisibility());
        // Exactly one crash report is sent, and its body names the login data call; the splash
        // also offers a retry.
        assertEquals(1, server.hits("report/crash"));
        assertTrue(server.lastBody("report/crash").contains("login\\\\dataV6"));
    }

    /** Adds, in drawing order, the visible views that are of the given class or have the given id and can be tapped. */
    private static void collect(View v, Object what, List<View> out) {
        // An invisible view hides its whole subtree, so nothing under it is collected.
        if (v.getVisibility() != View.VISIBLE) return;
        // what is either a boxed id, which equals getId() once that is boxed, or a Class. Views
        // with no click listener are skipped.
        if ((what.equals(v.getId()) || what.equals(v.getClass())) && v.hasOnClickListeners()) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), what, out);
    }

    /** The topmost such view, or for {id, n} the n-th one (a list row); null if none shows. */
    private View top(Object step) {
        List<View> all = new ArrayList<>();
        collect(activity.relMain, step instanceof int[] ? ((int[]) step)[0] : step, all);
        // Without an index, the last match is taken, the one drawn on top. For an empty list n is
        // -1 and the result is null.
        int n = step instanceof int[] ? ((int[]) step)[1] : all.size() - 1;
        return n >= 0 && n < all.size() ? all.get(n) : null;
    }

    /** Taps each view in turn, waiting for it to show (lists and screens load from the server). */
    private void tap(Object... steps) {
        // A single Notification argument selects tap(Notification) instead, so this varargs form
        // is used only with ids, id pairs and classes.
        for (Object step : steps) {
            waitFor(() -> top(step) != null);
            // top is called again to click, since the wait keeps no result; idleFor(600) lets the
            // tap's work run before the next step.
            top(step).performClick();
            idleFor(600);
        }
    }

    private void home() {
        // Resets today's plays so that the daily challenge opens again in later rows.
        server.user(GameServer.KNOWN_PHONE).put("dailyPlays", 0);
        activity.OnCloseMessage();
        // Replaces whatever shows with a new Main built from the stored login's coins and cash.
        activity.FinishRelStartRel(new Main(activity, nValue.getGlobal().getLoginDataResult().getCoin(), nValue.getGlobal().getLoginDataResult().getCash()));
        idle();
    }

    /**
     * Each row: the state the screen sets, the screen back leads to, the screen's own back button (0: none),
     * then the taps from Main that open it. Where back stays on the same screen it closes the overlay or the
     * screen's dialog. The back key is pressed once, the own button once.
     */
    private void checkBack(Object[][] rows, Runnable start) {
        for (Object[] r : rows)
            for (int own = 0; own < 2; own++) {
                // Rows with 0 as their own button run only with the back key.
                if (own == 1 && (int) r[2] == 0) continue;
                start.run();
                tap(Arrays.copyOfRange(r, 3, r.length));
                try {
                    // A timeout is swallowed so that the assertion below fails with the row's
                    // label instead.
                    waitFor(() -> activity.getState() == (int) r[0]);
                } catch (AssertionError timedOut) {
                }
                View before = screen();
                // The layer count before back, which tells a closed overlay apart from no change.
                int layers = activity.relMain.getChildCount();
                String row = r[0] + " " + before.getClass().getSimpleName() + (own == 1 ? " own button" : " key");
                assertEquals(row, (int) r[0], activity.getState());
                if (own == 1) top(r[2]).performClick();
                else activity.onBackPressed();
                idleFor(600);
                assertEquals(row, r[1], screen().getClass());
                // When back leaves the class unchanged, the screen must be the same object, and
                // back must have changed the state or removed a layer; doing nothing fails.
                if (r[1] == before.getClass()) {
                    assertTrue(row, before == screen());
                    assertTrue(row, (int) r[0] != activity.getState() || activity.relMain.getChildCount() < layers);
                }
            }
    }

    @Test
    public void backNavigation() {
        // With news shown at launch, a dialog opens that the first back closes.
        server.config().with("news").put("show", true);
        server.user(GameServer.KNOWN_PHONE).put("coin", 100000);
        launchLoggedIn();
        assertTrue(activity.newsDialog);
        activity.onBackPressed();
        assertFalse(activity.newsDialog);
        Object[][] rows = { // state, where back leads, own back button, taps from Main
                {100, RelNotif.class, 0, R.id.msgBox, new int[]{R.id.rel_moreDetails, 2}, R.id.txt_action},
                {1, Main.class, R.id.btnBack, R.id.btnStore},
                {1, RelStore.class, 0, R.id.btnStore, R.id.btnBuy},
                {850, RelFreeCoin.class, R.id.btnBack, R.id.relDailycoin_btn, R.id.btnAddquest},
                {107, RelSendQusetionNew.class, R.id.btnBack, R.id.relDailycoin_btn, R.id.btnAddquest, R.id.relBtnMoreQ},
                {1, RelFreeCoin.class, 0, R.id.relDailycoin_btn, R.id.rel_sabt_codeJayeze},
                {333, RelWallet.class, R.id.btnBack, R.id.imgBtnWallet, R.id.txtReport},
                {791, RellAllLeaderBoards.class, R.id.btnBack, R.id.imgBtnLeaderBoard, RelLeaders_item.class},
                {9, RelSelect.class, R.id.RelDialog, R.id.btnStart, _relLeagueNormal_Item.class},
                {8, RelSelect.class, R.id.btnBack, R.id.btnStart, _relLeagueSpecial_Item.class, R.id.btnLeaderBoard},
                {20, Main.class, R.id.imgBack, R.id.btnStart, _relLeagueNormal_Item.class, R.id.btnGo},
                {50, Main.class, R.id.btnBack, R.id.btnGardone},
                {12, RelProfileSetting.class, 0, R.id.rel_avatarSelect, R.id.circle},
                {1, Main.class, R.id.btnBack, R.id.msgBox},
                {0, Main.class, 0, R.id.btnDrawer},
                {0, Main.class, R.id.shadowBack, R.id.btnDrawer, R.id.btnProfile},
                {1, Main.class, R.id.btnBack, R.id.btnDrawer, R.id.btnRools},
                {32, Main.class, R.id.RelDialog_main, R.id.challngeBtn},
                {40, Main.class, R.id.imgBack, R.id.challngeBtn, R.id.btnGo},
                {652, Main.class, R.id.RelDialog, R.id.picGame},
                {108, Main.class, R.id.btnBack, R.id.picGame, R.id.btnGo},
                // 555, a running picture stage, is PicGameJobsTest's: it needs held frames for the stage's timer bar
        };
        // home() starts every pass from a new Main.
        checkBack(rows, this::home);
        // a board with state 8 goes back to the special leagues it was opened from
        home();
        tap(R.id.btnStart, _relLeagueSpecial_Item.class, R.id.btnLeaderBoard);
        int lists = server.hits("session/listV6");
        // Back from the special-league board fetches the session list again and returns to tab 1
        // of the pager.
        activity.onBackPressed();
        waitForCall("session/listV6", lists + 1);
        idleFor(400);
        assertEquals(1, ((ViewPager) find(R.id.viewPagerTabPage)).getCurrentItem());
        // nothing while a video shows (state 200)
        tap(R.id.imgBack, R.id.picGame, R.id.btnGo);
        waitFor(() -> top(R.id.btnVideo) != null);
        top(R.id.btnVideo).performClick();
        // While the video shows, back is ignored and the video screen stays; afterwards the
        // picture selection opens.
        activity.onBackPressed();
        assertTrue(screen() instanceof showVideoGamepic);
        waitFor(() -> screen() instanceof RelSelectPic);
        home();
        // Back on Main closes the app.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backNavigationAtStart() {
        launch();
        View phone = screen();
        ((EditText) find(R.id.edtPhoneNumber)).setText(GameServer.KNOWN_PHONE);
        Object[][] rows = { // state, where back leads, own back button, taps from PhoneNumber
                {222, PhoneNumber.class, R.id.btnBack, R.id.seeRule},
                {2, PhoneNumber.class, 0, R.id.btnNext},
        };
        // Each pass restores the same phone screen object, with the known phone number already
        // typed.
        checkBack(rows, () -> activity.FinishRelStartRel(phone));
        activity.onBackPressed();
        // Back on the phone screen ends the activity.
        assertTrue(activity.isFinishing());
    }
}
