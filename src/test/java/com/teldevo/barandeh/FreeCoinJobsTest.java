/*
 * Exercises the free-coin hub and the wallet from Main, tapping the same views a user taps. It
 * checks the server's hit counts and request bodies and the coin balance in the header. Results
 * come back through a message box, which message() reads and then closes so the next step starts
 * from the screen below. Every test starts logged in with 500 coins, as the sums after each prize
 * show. Videos run in a separate activity, which startVideo builds from the intent the screen
 * sent.
 */
package com.teldevo.barandeh;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import com.teldevo.barandeh.Main.Melika.FreeCoin.RelFreeCoin;
import com.teldevo.barandeh.Main.RelShowVideo;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.server.GameServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Free coins and wallet jobs (J47-J56), run from Main as a user runs them against the game
 * server's stand-in.
 */
@Config(qualifiers = "w360dp-h3000dp")
public class FreeCoinJobsTest extends AppTestBase {

    private void openFreeCoins() {
        launchLoggedIn();
        // relDailycoin_btn on Main opens the hub. The hub loads the prize ladder and refreshes the
        // user's properties before the test looks at it.
        click(R.id.relDailycoin_btn);
        waitForCall("gift/progressive/getV3", 1);
        // login/properties has 2 hits at this point, so later waits on it count from 3.
        waitForCall("login/properties", 2);
    }

    private String message() {
        // Fails with a clear message when no box is open, instead of a NullPointerException inside
        // texts().
        assertNotNull("no message box", activity.relMessageBox);
        String m = texts(activity.relMessageBox);
        // Closing the box lets the next tap reach the screen below, and the next message() sees
        // only a newer box.
        activity.OnCloseMessage();
        return m;
    }

    /** Taps the field, which takes the focus (Robolectric's activity reports it only when told), and types. */
    private void type(int field, String value) {
        EditText edit = find(field);
        edit.requestFocus();
        shadowOf(activity).setCurrentFocus(edit);
        edit.setText(value);
    }

    @Test
    public void hubShowsLadderBalancesAndAdTile() {
        openFreeCoins();
        String hub = texts(screen());
        // The hub's texts in order: the header's balances, then the daily prizes rising from 10 to
        // 30.
        assertTrue(hub.contains("500\n5\n3\n10\n15\n20\n25\n30\n"));
        assertEquals("شارژ رایگان", text(R.id.homeTextAd));
        // 50 and 30 are the referral and email prizes that referrerCodeChecks and registerEmail
        // later see added to the 500 coins.
        assertEquals("50", text(R.id.txtShareCoin));
        assertEquals("30", text(R.id.emailCoin));
        click(R.id.item_bot_2);
        // The ad tile reports a view to freePageAd/view/7 before showing its offer in a message
        // box.
        waitForCall("freePageAd/view/7", 1);
        assertTrue(message().contains("پیشنهاد ویژه\nبا خرید شارژ سکه هدیه بگیر\nبزن بریم"));
    }

    @Test
    public void dailyChestGivesPrizeCountdownAndReminderThenMustWait() {
        openFreeCoins();
        click(R.id.relDailycoin_btn);
        waitForCall("gift/open_V2", 1);
        // Opening the chest pays 25 coins and starts a countdown of 23 h 59 min to the next chest.
        assertTrue(message().contains("25 سکه رایگان دریافت شد"));
        assertEquals("23:", text(R.id.hourCointxt));
        assertEquals("59:", text(R.id.minutsCointxt));
        waitForCall("login/properties", 3);
        // 500 + 25 = 525, shown after the third properties refresh.
        assertEquals("525", text(R.id.txtCoin));

        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // The reminder is due 86,400,000 ms, one day, after now, with 10 s allowed for time passed
        // since it was set.
        assertEquals(SystemClock.elapsedRealtime() + 86400000L, alarm.getTriggerAtMs(), 10000);
        // The alarm's PendingIntent carries an intent for AlarmReceiver with the notification's
        // title and text in the title and Alrammessage extras.
        Intent reminder = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), reminder.getComponent().getClassName());
        assertEquals("جایزه روزانه", reminder.getStringExtra("title"));
        assertEquals("صندوقچه جایزه روزانه ات آماده است!", reminder.getStringExtra("Alrammessage"));

        // A second open on the same day still reaches the server but only gets the wait message.
        click(R.id.relDailycoin_btn);
        waitForCall("gift/open_V2", 2);
        assertTrue(message().contains("برای دریافت جایزه روزانه ات باید منتظر بمونی !"));
    }

    /** Starts the video activity the way Android starts the intent the screen sent. */
    private RelShowVideo startVideo(Intent sent) {
        // Fails if the screen started any other activity.
        assertEquals(RelShowVideo.class.getName(), sent.getComponent().getClassName());
        // setup() runs create, start and resume, as when Android shows the activity.
        return Robolectric.buildActivity(RelShowVideo.class, sent).setup().get();
    }

    @Test
    public void watchVideoForCoinsThenWaitForTheNext() {
        openFreeCoins();
        click(R.id.btnSeeVideo);
        RelShowVideo video = startVideo(shadowOf(activity).getNextStartedActivity());
        // The video screen claims the reward itself through watchVideoV3 for the main-page video
        // and then finishes.
        waitForCall("watchVideoV3/" + nValue.VideoMainPage, 1);
        assertTrue(video.isFinishing());
        assertTrue(screen() instanceof RelFreeCoin);
        assertTrue(message().contains("10 سکه گرفتی"));
        waitForCall("gift/progressive/getV3", 2);
        // 500 + 10 = 510, after the ladder is fetched again.
        assertEquals("510", text(R.id.txtCoin));

        click(R.id.btnSeeVideo);
        // Right after a reward, the button starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // After 61 s the wait is over, and the next tap starts the video screen again.
        idleFor(61000);
        click(R.id.btnSeeVideo);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void videoRefusedOrLeftEarly() {
        openFreeCoins();
        // The server reports no video available: the video screen finishes at once and a message
        // says so.
        server.config().put("videoAvailable", false);
        click(R.id.btnSeeVideo);
        RelShowVideo refused = startVideo(shadowOf(activity).getNextStartedActivity());
        waitForCall("checkVideo", 1);
        assertTrue(refused.isFinishing());
        assertTrue(message().contains("فعلا ویدیویی برای نمایش نیست"));

        // The next checkVideo fails with 503, leaving the video screen open with an error box over
        // Main.
        server.failNext(503);
        click(R.id.btnSeeVideo);
        RelShowVideo stuck = startVideo(shadowOf(activity).getNextStartedActivity());
        waitForCall("checkVideo", 2);
        // Closes the error box so that only the video screen handles back.
        activity.OnCloseMessage();
        stuck.onBackPressed();
        // A back press right away is ignored.
        assertFalse(stuck.isFinishing());
        // After 5 s back is accepted: the screen finishes and reports the video as not completed,
        // with no reward call.
        idleFor(5000);
        stuck.onBackPressed();
        assertTrue(stuck.isFinishing());
        assertTrue(message().contains("نمایش ویدیو با موفقیت به اتمام نرسید"));
        assertEquals(0, server.hits("watchVideoV3/" + nValue.VideoMainPage));
    }

    @Test
    public void referrerCodeChecks() {
        openFreeCoins();
        click(R.id.txtSabtRefCode);
        // An empty field is refused on the device, with no request sent.
        assertTrue(message().contains("لطفا به صورت کامل کد را وارد نمایید ."));
        assertEquals(0, server.hits("login/ref"));
        type(R.id.txtrefCodeUSerAdd, "NOPE");
        click(R.id.txtSabtRefCode);
        // An unknown code reaches the server and is refused.
        waitForCall("login/ref", 1);
        assertTrue(message().contains("کد معرف معتبر نیست"));
        type(R.id.txtrefCodeUSerAdd, "REZA02");
        click(R.id.txtSabtRefCode);
        waitForCall("login/ref", 2);
        assertTrue(message().contains("سکه شما با موفقیت افزوده شد !"));
        // A valid code adds 50 coins, 500 to 550, and clears the field.
        assertEquals("550", text(R.id.txtCoin));
        assertEquals("", text(R.id.txtrefCodeUSerAdd));
        type(R.id.txtrefCodeUSerAdd, "MARY03");
        click(R.id.txtSabtRefCode);
        waitForCall("login/ref", 3);
        // A second valid code is refused because the user already has a referrer.
        assertTrue(message().contains("قبلا کد معرف ثبت کرده ای"));
    }

    @Test
    public void redeemPrizeCode() {
        openFreeCoins();
        click(R.id.rel_sabt_codeJayeze);
        // An empty code is refused without calling redeem.
        assertTrue(message().contains("لطفا به صورت کامل کد را وارد نمایید ."));
        assertEquals(0, server.hits("redeem"));
        type(R.id.txtRedeemCode, "GIFT100");
        click(R.id.rel_sabt_codeJayeze);
        waitForCall("redeem", 1);
        // redeem is followed by a properties refresh, the third login/properties hit, which
        // updates the header.
        waitForCall("login/properties", 3);
        assertTrue(message().contains("100 سکه به حساب شما اضافه شد"));
        // 500 + 100 = 600.
        assertEquals("600", text(R.id.txtCoin));
        type(R.id.txtRedeemCode, "GIFT100");
        click(R.id.rel_sabt_codeJayeze);
        waitForCall("redeem", 2);
        // The same code a second time reaches the server and is refused as already used.
        assertTrue(message().contains("این کد قبلا استفاده شده است"));
    }

    @Test
    public void registerEmail() {
        openFreeCoins();
        type(R.id.add_email, "sara@example");
        click(R.id.btnEmail);
        // This address is refused on the device: the field is cleared and nothing is sent.
        assertTrue(message().contains("لطفا ایمیل خود را به شکل صحیح وارد نمایید"));
        assertEquals("", text(R.id.add_email));
        assertEquals(0, server.hits("login/email"));
        // Mixed case passes the check, and the 30-coin email prize brings 500 to 530.
        type(R.id.add_email, "Sara.M@Example.com");
        click(R.id.btnEmail);
        waitForCall("login/email", 1);
        assertTrue(message().contains("30 سکه به حساب شما اضافه شد"));
        assertEquals("530", text(R.id.txtCoin));
    }

    @Test
    public void mobileTopUpUnpaidIsCancelled() {
        openFreeCoins();
        // The top-up tile shows its offer in a message box, whose action button starts the
        // purchase.
        click(R.id.relCharge);
        assertNotNull(activity.relMessageBox);
        assertTrue(texts(activity.relMessageBox).contains("با خرید شارژ و اینترنت ۵۰۰ سکه هدیه بگیر"));
        activity.relMessageBox.findViewById(R.id.ActionBtn).performClick();
        idle();
        // With no payment made, the purchase is cancelled and nothing is sent for validation.
        assertTrue(message().contains("خرید شما لغو شد"));
        assertEquals(0, server.hits("2kann/validate"));
    }

    private void openWallet() {
        launchLoggedIn();
        click(R.id.imgBtnWallet);
        waitForCall("wallet/getCash", 1);
    }

    @Test
    public void walletPayoutAtMinimumNeedsACard() {
        // Cash exactly at the 50,000 payout minimum.
        server.user(GameServer.KNOWN_PHONE).put("cash", 50000);
        openWallet();
        assertEquals("50,000", text(R.id.txtMojodi));
        // Here and in walletBelowMinimumOffersConversionToCoins the numbers fit 11 coins per 100
        // of cash. 50,000 gives 5,500, and 30,000 gives 3,300, which on 500 coins makes 3,800.
        assertTrue(text(R.id.percentTxt).contains(" 5500 سکه"));
        type(R.id.edtCart, "");
        click(R.id.txtVariz);
        // In this dialog the negative button asks for the payout and the positive one converts the
        // cash to coins.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // With an empty card field the payout is refused on the device.
        assertTrue(message().contains("لطفا شماره کارت را وارد کنید"));
        assertEquals(0, server.hits("wallet/requestPayV2"));
        // The next request fails with 500, so the conversion reaches the server and fails.
        server.failNext(500);
        click(R.id.txtVariz);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForCall("wallet/requestCoin", 1);
        assertTrue(message().contains("خطا در برقراری اتصال"));
        // After the failure the pay button shows again and the progress bar is hidden, so the user
        // can try again.
        assertEquals(View.VISIBLE, find(R.id.txtVariz).getVisibility());
        assertEquals(View.GONE, find(R.id.progressCash).getVisibility());

        type(R.id.edtCart, "6037990000000009");
        click(R.id.txtVariz);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog's text states the 5,500 coins that a conversion would add.
        assertEquals("با تبدیل به سکه 5500 سکه به سکه های شما اضافه خواهد شد ", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitForCall("wallet/requestPayV2", 1);
        // The card number travels in the payout request body.
        assertTrue(server.lastBody("wallet/requestPayV2").contains("6037990000000009"));
        assertTrue(message().contains("درخواست برداشت 50000 تومان ثبت شد"));
        waitForCall("wallet/getCash", 2);
        // getCash is fetched again, and the whole 50,000 has left the balance.
        assertEquals("0", text(R.id.txtMojodi));
    }

    @Test
    public void walletBelowMinimumOffersConversionToCoins() {
        server.user(GameServer.KNOWN_PHONE).put("cash", 30000);
        openWallet();
        click(R.id.txtVariz);
        // Below the minimum no dialog opens at all; a message states the minimum instead.
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertTrue(message().contains("حداقل مبلغ قابل برداشت 50,000"));
        click(R.id.txtChangeToCoin);
        waitForCall("wallet/requestCoin", 1);
        assertTrue(message().contains("سکه شما با موفقیت افزایش یافت ."));
        // 500 + 3,300 from the conversion = 3,800.
        assertEquals("3800", text(R.id.txtCoin));
        assertEquals(0, server.hits("wallet/requestPayV2"));
    }

    @Test
    public void walletHistoryOrNoTransaction() {
        openWallet();
        click(R.id.txtReport);
        waitForCall("wallet/history", 1);
        // Each history row shows its date and amount, then either the refusal reason or a tracking
        // code.
        assertTrue(texts(screen()).contains("1403/03/01\n20,000  تومان  \nشماره کارت نامعتبر بود\n"));
        assertTrue(texts(screen()).contains("1403/02/10\n40,000  تومان  \n کد رهگیری : TRK-1001"));
        assertEquals(View.GONE, find(R.id.noTrakonesh).getVisibility());
        // Jackson's putArray sets wallet to a new empty array, so the next history fetch returns
        // no rows.
        server.user(GameServer.KNOWN_PHONE).putArray("wallet");
        // Going back to the wallet fetches the cash again before the report is reopened.
        click(R.id.btnBack);
        waitForCall("wallet/getCash", 2);
        click(R.id.txtReport);
        waitForCall("wallet/history", 2);
        // With no rows, the empty-history text shows instead.
        assertEquals("هنوز تراکنشی ثبت نشده است", text(R.id.noTrakonesh));
    }

    @Test
    public void coinHistoryFromDrawer() {
        launchLoggedIn();
        click(R.id.btnDrawer);
        click(R.id.btnCoinHistory);
        waitForCall("coinHistory", 1);
        // The header balances come first, then each entry's amount, reason, date and time. A spend
        // such as -50 appears negative.
        assertTrue(texts(screen()).contains("500\n5\n3\n-50\nورود به لیگ برنزی\n1403/02/02\n18:40\n250\n300\nخرید سکه\n"));
    }
}
