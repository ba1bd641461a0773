/*
 * Tests of the app's start-up and login flows against GameServer. They drive MainActivity through
 * AppTestBase helpers and check the current screen, toasts, dialogs, the app's SQLite tables read
 * through DatabaseClass, and the server's hit counts and last request bodies. The database opened
 * here is the same one the app uses, so rows written before a launch act as a stored session or
 * install record. start() relaunches the activity while keeping that database, which lets a test
 * check what a second or third launch does. submitPhone and submitCode combine typing, a click and
 * waiting for the screen's reply.
 */
package com.teldevo.barandeh;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevo.barandeh.Main.Main;
import com.teldevo.barandeh.Main.Melika.RulePage.RelRule;
import com.teldevo.barandeh.Main.RelToTrain;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.Start.Password;
import com.teldevo.barandeh.Start.PhoneNumber;
import com.teldevo.barandeh.Start.RelCheckHelp;
import com.teldevo.barandeh.Start.Register;
import com.teldevo.barandeh.Start.Splash;

import co.ronash.pushe.Pushe;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.teldevo.barandeh.server.GameServer.KNOWN_PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J1-J8: launch and session restore, install report, update dialogs, rules, login, registration, code check, tutorial choice. */
public class StartJobsTest extends AppTestBase {
    /**
     * A number the server does not know, so submitting it leads to Register rather than Password.
     */
    static final String NEW_PHONE = "09125550000";

    private DatabaseClass db;

    /**
     * Opened lazily and given its tables once, so a test can insert rows before the app has ever
     * launched. JUnit makes a new instance for each test, so nothing carries over between tests.
     */
    private DatabaseClass db() {
        if (db == null) {
            db = new DatabaseClass(RuntimeEnvironment.getApplication());
            db.CreateDB();
        }
        return db;
    }

    private String first(String table) {
        // Returns column 0 of the first row, or null when the table is empty. The cursor is closed
        // by try-with-resources.
        try (Cursor c = db().ReadDB("Select * from " + table)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** Launches and lets the splash's 2 s pass, without waiting for the next screen. */
    private void start() {
        // The previous activity is taken through pause, stop and destroy first, so a relaunch acts
        // like a cold start while the database persists.
        if (controller != null) controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // 2100 ms is just past the splash's 2 s, so any request it sends has started by now.
        idleFor(2100);
    }

    private void type(int id, String s) {
        ((EditText) find(id)).setText(s);
    }

    /** From the phone-number screen, submits a number and waits for the next screen. */
    private void submitPhone(String phone) {
        type(R.id.edtPhoneNumber, phone);
        click(R.id.btnNext);
        waitFor(() -> !(screen() instanceof PhoneNumber));
    }

    /** Enters the code and waits for the reply: another screen, an update dialog or the button back. */
    private void submitCode(String code) {
        View before = screen();
        type(R.id.edtPassword, code);
        click(R.id.btnNext);
        // Captures the screen beforehand so that all three outcomes end the wait. A button shown
        // again on the same screen means the request finished with an error, such as a wrong code.
        waitFor(() -> screen() != before || ShadowAlertDialog.getLatestAlertDialog() != null
                || before.findViewById(R.id.btnNext).getVisibility() == View.VISIBLE);
    }

    private boolean visible(int id) {
        return find(id).getVisibility() == View.VISIBLE;
    }

    private int rules() {
        RecyclerView.Adapter<?> a = ((RecyclerView) find(R.id.recyclerV)).getAdapter();
        // -1 means no adapter was ever set, as after a failed rules fetch, which is distinct from
        // an empty list.
        return a == null ? -1 : a.getItemCount();
    }

    private String dialogButton(int which) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // After the click the looper is idled so its handlers run. The message is then read from
        // the same dialog object.
        d.getButton(which).performClick();
        idle();
        return shadowOf(d).getMessage().toString();
    }

    // J1
    @Test
    public void launchWithoutSessionOpensPhoneNumber() {
        launch();
        assertTrue(screen() instanceof PhoneNumber);
        // With no stored token the app must not ask for session data. A first run also fills
        // mSound with "true" and subscribes to the Pushe topic "UnLogin".
        assertEquals(0, server.hits("login/dataV6"));
        assertEquals("true", first("mSound"));
        assertTrue(activity.getSharedPreferences("pushe", 0).getStringSet("topics", null).contains("UnLogin"));
    }

    @Test
    public void storedSessionIsRestoredToMain() {
        launchLoggedIn();
        assertTrue(screen() instanceof Main);
        // The restore request must carry versionCode 1 and the Pushe id as deviceToken. The wait
        // checks that the server's coin balance of 500 reaches the Main screen.
        assertTrue(server.lastBody("login/dataV6").contains("\"versionCode\":1,\"deviceToken\":\"" + Pushe.getPusheId(activity) + "\""));
        waitFor(() -> "500".equals(text(R.id.txtCoin)));
    }

    @Test
    public void rejectedSessionGoesBackToPhoneNumber() {
        // A token the server never issued is rejected after exactly one request, with no retry.
        db().WriteDB("Insert into mLogin Values('stale')");
        launch();
        assertTrue(screen() instanceof PhoneNumber);
        assertEquals(1, server.hits("login/dataV6"));
    }

    @Test
    public void failedRestoreOffersRetryThatSendsAgain() {
        db().WriteDB("Insert into mLogin Values('" + server.tokenFor(KNOWN_PHONE) + "')");
        // mInstall is already filled so no install report is sent, which means failNext(500) hits
        // the session request itself.
        db().WriteDB("Insert into mInstall Values('INSTALL')");
        server.failNext(500);
        start();
        waitFor(() -> visible(R.id.btnRetry));
        assertTrue(screen() instanceof Splash);
        assertFalse(visible(R.id.progress));
        assertEquals("خطا در برقراری اتصال", lastToast());
        click(R.id.btnRetry);
        waitFor(() -> screen() instanceof Main);
        // Two hits: the failed one and the one sent by Retry.
        assertEquals(2, server.hits("login/dataV6"));
    }

    // J2
    @Test
    public void installReportIsSentUntilOneSucceeds() {
        // The first launch's report fails and leaves mInstall empty. The second launch resends it
        // and stores INSTALL, and the third sends nothing, which gives 2 hits in all.
        server.failNext(500);
        launch();
        waitForCall("log/install", 1);
        assertNull(first("mInstall"));
        start();
        waitFor(() -> "INSTALL".equals(first("mInstall")));
        start();
        waitFor(() -> screen() instanceof PhoneNumber);
        assertEquals(2, server.hits("log/install"));
    }

    // J3
    @Test
    public void forcedUpdateCannotBePassed() {
        // minVersionCode 2 is above the app's versionCode 1 seen in the restore body. This gives a
        // dialog that cannot be cancelled, whose positive button opens the server's apk URL and
        // finishes the activity.
        server.config().put("minVersionCode", 2);
        db().WriteDB("Insert into mLogin Values('" + server.tokenFor(KNOWN_PHONE) + "')");
        start();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(screen() instanceof Splash);
        assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
        assertEquals("نسخه استفاده شده شما منسوخ شده است ، لطفا نسخه جدید را دانلود کنید.", dialogButton(AlertDialog.BUTTON_POSITIVE));
        Intent i = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(server.baseUrl() + "download/app.apk", i.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forcedUpdateOnCodeCheckStoresNoSession() {
        // The update check still fires after a right code, and the test requires that no token and
        // no number have been stored at that point.
        server.config().put("minVersionCode", 2);
        launch();
        submitPhone(KNOWN_PHONE);
        submitCode("1234");
        assertTrue(screen() instanceof Password);
        assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
        assertNull(first("mLogin"));
        assertNull(first("mNumber"));
    }

    @Test
    public void optionalUpdateCanBePostponed() {
        // Only latestVersionCode is raised, so the dialog can be cancelled and the negative button
        // continues to Main.
        server.config().put("latestVersionCode", 2);
        db().WriteDB("Insert into mLogin Values('" + server.tokenFor(KNOWN_PHONE) + "')");
        start();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
        assertEquals("هوش برنده آپدیت شد!!!", dialogButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(screen() instanceof Main);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void optionalUpdateDismissedWithBackGoesOn() {
        server.config().put("latestVersionCode", 2);
        db().WriteDB("Insert into mLogin Values('" + server.tokenFor(KNOWN_PHONE) + "')");
        start();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Backing out of the optional dialog leads on to Main, the same as postponing.
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        idle();
        assertTrue(screen() instanceof Main);
    }

    // J4
    @Test
    public void acceptingRulesLeadsToPhoneNumber() {
        // A user who has not accepted the rules is routed to RelRule instead of Main. The server
        // supplies three rules.
        server.user(KNOWN_PHONE).put("acceptRules", false);
        server.jsonType = "application/json";
        launchLoggedIn();
        assertTrue(screen() instanceof RelRule);
        waitFor(() -> rules() == 3);
        // the rules come by GET, with no charset named: they are read as UTF-8
        idleFor(100);
        assertTrue(texts(find(R.id.recyclerV)).startsWith("ثبت نام\n"));
        assertTrue(visible(R.id.RelAcceptRules));
        click(R.id.btnAccept);
        assertTrue(screen() instanceof PhoneNumber);
        // the login after Accept records it: the next launch opens Main
        submitPhone(KNOWN_PHONE);
        submitCode("1234");
        start();
        waitFor(() -> !(screen() instanceof Splash));
        assertTrue(screen() instanceof Main);
    }

    @Test
    public void cancellingRulesEndsTheApp() {
        server.user(KNOWN_PHONE).put("acceptRules", false);
        launchLoggedIn();
        // Refusing the rules finishes the activity.
        click(R.id.btnCancel);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rulesFromPhoneNumberRetryAfterFailureAndGoBack() {
        launch();
        // Armed after launch so that only the rules request fails.
        server.failNext(500);
        click(R.id.seeRule);
        waitFor(() -> visible(R.id.btnRetry));
        assertEquals(-1, rules());
        click(R.id.btnRetry);
        waitFor(() -> rules() == 3);
        assertFalse(visible(R.id.btnRetry));
        activity.onBackPressed();
        assertTrue(screen() instanceof PhoneNumber);
    }

    // J5
    @Test
    public void knownNumberGoesToPasswordAndNewOneToRegister() {
        launch();
        submitPhone(KNOWN_PHONE);
        assertTrue(screen() instanceof Password);
        // The first number check is sent with gate 0.
        assertEquals("{\"mobile\":\"" + KNOWN_PHONE + "\",\"gate\":0}", server.lastBody("login/checkMobile"));
        // Back leaves Password and returns to PhoneNumber for the second number.
        activity.onBackPressed();
        submitPhone(NEW_PHONE);
        assertTrue(screen() instanceof Register);
    }

    @Test
    public void phoneNumberMustHaveElevenCharactersAndBeTheBoundOne() {
        launch();
        // A 10-character and a 12-character number are both refused on the device, with no
        // request.
        for (String p : new String[]{"0912000000", "091200000011"}) {
            type(R.id.edtPhoneNumber, p);
            click(R.id.btnNext);
            assertEquals("لطفا شماره تلفن را به صورت کامل وارد کنید", lastToast());
        }
        // A stored mNumber binds the device to KNOWN_PHONE. Any other 11-character number is
        // refused locally, while the bound one still goes through.
        db().WriteDB("Insert into mNumber Values('" + KNOWN_PHONE + "')");
        type(R.id.edtPhoneNumber, "09120000002");
        click(R.id.btnNext);
        assertEquals("شما قبلا با شماره دیگری وارد سیستم شده اید", text(R.id.txt_title));
        assertEquals(0, server.hits("login/checkMobile"));
        activity.onBackPressed();
        submitPhone(KNOWN_PHONE);
        assertTrue(screen() instanceof Password);
    }

    @Test
    public void failedNumberCheckIsRetriedOnceWithGateOne() {
        launch();
        // The server rejects this number, so the app retries once with gate 1 (2 hits) and then
        // shows the toast. Next, failNext makes the known number's first attempt fail, and the
        // gate 1 retry succeeds: hits 3 and 4.
        type(R.id.edtPhoneNumber, "12345678901");
        click(R.id.btnNext);
        waitFor(() -> visible(R.id.btnNext));
        assertEquals(2, server.hits("login/checkMobile"));
        assertTrue(server.lastBody("login/checkMobile").contains("\"gate\":1"));
        assertEquals("شماره تلفن صحیح نیست", lastToast());
        server.failNext(500);
        submitPhone(KNOWN_PHONE);
        assertTrue(screen() instanceof Password);
        assertEquals(4, server.hits("login/checkMobile"));
    }

    // J6
    @Test
    public void registrationSendsNameCardAndReferrerThenAsksForCode() {
        launch();
        submitPhone(NEW_PHONE);
        type(R.id.edtName, "علی رضایی");
        type(R.id.edtCart, "6037990000000099");
        type(R.id.edtCodeMoaref, "REZA02");
        click(R.id.btnNext);
        waitFor(() -> screen() instanceof Password);
        // The field order in the body must match exactly. The referrer code REZA02 must end up as
        // referredBy 2 on the new server user.
        assertEquals("{\"mobile\":\"" + NEW_PHONE + "\",\"name\":\"علی رضایی\",\"cardNum\":\"6037990000000099\",\"ref\":\"REZA02\"}",
                server.lastBody("login/register"));
        assertEquals(2, server.user(NEW_PHONE).path("referredBy").asInt());
    }

    @Test
    public void registrationNeedsNameLongerThanTwoAndShowsFailures() {
        launch();
        submitPhone(NEW_PHONE);
        // A two-character name is refused locally. "abc" passes the check, but the failed request
        // leaves the user on Register with the button back.
        type(R.id.edtName, "ab");
        click(R.id.btnNext);
        assertEquals("لطفا مقادیر را به صورت کامل وارد کنید", lastToast());
        assertEquals(0, server.hits("login/register"));
        type(R.id.edtName, "abc");
        server.failNext(500);
        click(R.id.btnNext);
        waitFor(() -> visible(R.id.btnNext));
        assertEquals("خطا در برقراری اتصال ، اینترنت خود را بررسی کنید", lastToast());
        assertTrue(screen() instanceof Register);
    }

    // J7
    @Test
    public void rightCodeStoresSessionAndOpensMain() {
        launch();
        submitPhone(KNOWN_PHONE);
        submitCode("1234");
        assertTrue(screen() instanceof Main);
        assertEquals(KNOWN_PHONE, first("mNumber"));
        String token = first("mLogin");
        assertTrue(server.lastBody("login/checkCodeV6").contains("\"code\":\"1234\""));
        start();
        waitFor(() -> screen() instanceof Main);
        // Logging in does not call the restore endpoint, so the one hit is the relaunch's, and it
        // reuses the stored token unchanged.
        assertEquals(1, server.hits("login/dataV6"));
        assertEquals(token, first("mLogin"));
    }

    @Test
    public void codeMustHaveFourCharactersAndBeRight() {
        launch();
        submitPhone(KNOWN_PHONE);
        // Three digits are refused without a request. Back then leaves the user on Password, since
        // the next step types into it again.
        type(R.id.edtPassword, "123");
        click(R.id.btnNext);
        assertEquals("لطفا کد را به صورت کامل وارد کنید", text(R.id.txt_title));
        assertEquals(0, server.hits("login/checkCodeV6"));
        activity.onBackPressed();
        submitCode("9999");
        assertEquals("کد وارد شده صحیح نیست", text(R.id.txt_title));
        assertTrue(visible(R.id.btnNext));
        // A wrong code keeps the Password screen and stores no session.
        assertNull(first("mLogin"));
    }

    @Test
    public void expiredCodeSendsBackToPhoneNumber() {
        // A negative lifetime makes every code already expired, so even the right code sends the
        // user back to PhoneNumber.
        server.config().put("codeTtlSec", -1);
        launch();
        submitPhone(KNOWN_PHONE);
        submitCode("1234");
        assertTrue(screen() instanceof PhoneNumber);
        assertEquals("زمان شما به اتمام رسیده لطفا دوباره شماره را وارد کنید", text(R.id.txt_title));
    }

    @Test
    public void codeCanBeResentOnlyAfterTheCountdown() {
        launch();
        submitPhone(KNOWN_PHONE);
        // The countdown starts at 59 s. A click at 30 s sends nothing, as shown by the single hit
        // after 65 s in all. Once the countdown ends, a click resends (hit 2) and restarts it, and
        // an immediate second click is ignored.
        idle();
        assertEquals("ارسال مجدد پیام در 59 ثانیه", text(R.id.txtResend));
        idleFor(30000);
        assertTrue(text(R.id.txtResend).startsWith("ارسال مجدد پیام در "));
        click(R.id.txtResend);
        idleFor(35000);
        assertEquals("برای ارسال مجدد کلیک کنید!", text(R.id.txtResend));
        assertEquals(1, server.hits("login/checkMobile"));
        click(R.id.txtResend);
        waitForCall("login/checkMobile", 2);
        assertEquals("ارسال مجدد پیام در 59 ثانیه", text(R.id.txtResend));
        click(R.id.txtResend);
        idleFor(1000);
        assertEquals(2, server.hits("login/checkMobile"));
        submitCode("1234");
        assertTrue(screen() instanceof Main);
    }

    /** Registers the new number and enters the right code: a first-time user gets the tutorial choice. */
    private void registerAndLogIn() {
        launch();
        submitPhone(NEW_PHONE);
        type(R.id.edtName, "abc");
        click(R.id.btnNext);
        waitFor(() -> screen() instanceof Password);
        // Uses whatever code the server issued for the registration, not a fixed one.
        submitCode(server.sentCode());
        assertTrue(screen() instanceof RelCheckHelp);
        assertEquals(NEW_PHONE, first("mNumber"));
    }

    // J7 (first-time user) and J8
    @Test
    public void newUserKnowingHowToPlayGoesToMain() {
        registerAndLogIn();
        // Baladam is preset to true so the test can show that choosing txtBaladam clears it.
        // Choosing txtNoBalad sets it and opens RelToTrain.
        nValue.setBaladam(activity, true);
        click(R.id.txtBaladam);
        assertTrue(screen() instanceof Main);
        assertFalse(nValue.getBaladam(activity));
    }

    @Test
    public void newUserNotKnowingHowToPlayStartsTraining() {
        registerAndLogIn();
        click(R.id.txtNoBalad);
        assertTrue(screen() instanceof RelToTrain);
        assertTrue(nValue.getBaladam(activity));
    }
}
