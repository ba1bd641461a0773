/*
 * Drives the store and wheel screens through the activity while a local HTTP GameServer answers.
 * Each test then checks both what the screens show and what the server received or now holds.
 * Tests act through clicks and text edits, then wait on the server's per-path hit count
 * (waitForCall) so that later assertions see the reply applied. holding finds a store row by one
 * line of its text, and buyPanelFor and message read the activity's buy panel and message box
 * fields. The server's user record for KNOWN_PHONE is shared state: tests change it mid-flow to
 * force refusals and read it back to check balances.
 */
package com.teldevo.barandeh;

import android.content.Intent;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.teldevo.barandeh.Main.Store.RelStore_Banner_Item;
import com.teldevo.barandeh.Main.Store.RelStore_Coin;
import com.teldevo.barandeh.Main.Store.RelStore_Coin_Item;
import com.teldevo.barandeh.Main.Store.RelStore_Coin_to_Diamond;
import com.teldevo.barandeh.Main.Store.RelStore_Coin_to_Diamond_Item;
import com.teldevo.barandeh.Main.Store.RelStore_Coin_to_Ticket;
import com.teldevo.barandeh.Main.Store.RelStore_Gem;
import com.teldevo.barandeh.Main.Store.RelStore_Gem_item;
import com.teldevo.barandeh.Main.Store.RelStore_Ticket_Hads;
import com.teldevo.barandeh.Main._RelRoll;
import com.teldevo.barandeh.server.GameServer;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Store and wheel jobs (J42-J46), run from Main as a user runs them against the game server's
 * stand-in. The tall screen lets the store's list lay out every section.
 */
@Config(qualifiers = "w360dp-h3000dp")
public class StoreJobsTest extends AppTestBase {

    /** The first view of that class under root that shows a line equal to text. */
    private static <T extends View> T holding(View root, Class<T> type, String text) {
        // A null text matches any view of the type. Otherwise the text is split on newlines, so
        // the match is whole-line only: "3,000" does not match a line "13,000".
        if (type.isInstance(root) && (text == null || Arrays.asList(texts(root).split("\n")).contains(text)))
            return type.cast(root);
        // The search is depth-first and tests a view before its children, so an outer view of the
        // type that holds the line wins over any view nested inside it.
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = holding(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        return null;
    }

    private void openStore() {
        // the biggest coin pack sold at its full price (so it takes a discount code), the bigger
        // gem pack sold through the market's billing
        ((ObjectNode) server.shop().get("coin").get(2)).put("fullprice", 0);
        ((ObjectNode) server.shop().get("diamond").get(1)).put("bz", "1");
        launchLoggedIn();
        click(R.id.btnStore);
        // Waiting for the first shop/listV7 call ensures the rows the tests search for have been
        // built from the server's reply.
        waitForCall("shop/listV7", 1);
    }

    private View buyPanelFor(Class<? extends View> row, String text, int button) {
        // The row must exist: a missing row makes holding return null, and this line then fails
        // with a NullPointerException rather than an assertion message.
        holding(screen(), row, text).findViewById(button).performClick();
        idle();
        assertNotNull(activity.relDialogbuy);
        return activity.relDialogbuy;
    }

    private String message() {
        assertNotNull("no message box", activity.relMessageBox);
        return texts(activity.relMessageBox);
    }

    @Test
    public void storeShowsBannerPacksConversionsAndBalances() {
        openStore();
        assertEquals("500", text(R.id.txtCoin));
        assertEquals("5", text(R.id.txtDiamond));
        assertEquals("3", text(R.id.txtGpic));
        assertEquals(View.VISIBLE, find(R.id.relBannerr).getVisibility());
        assertTrue(texts(holding(screen(), RelStore_Coin.class, "300")).contains("3,000\n40,000 تومان"));
        assertNotNull(holding(screen(), RelStore_Gem.class, "15"));
        assertNotNull(holding(screen(), RelStore_Ticket_Hads.class, "10"));
        assertNotNull(holding(screen(), RelStore_Coin_to_Diamond.class, "900"));
        assertNotNull(holding(screen(), RelStore_Coin_to_Ticket.class, "650"));
    }

    @Test
    public void buyPackWithDiscountCodeOpensWebPaymentRetryingOnGateOne() {
        openStore();
        View panel = buyPanelFor(RelStore_Coin_Item.class, "3,000", R.id.btnBuy);
        assertEquals(View.GONE, panel.findViewById(R.id.Reltakhfif).getVisibility());
        panel.findViewById(R.id.checkboxTakhfif).performClick();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.Reltakhfif).getVisibility());
        EditText code = panel.findViewById(R.id.edtTakhfif);
        code.setText("ABCD");
        // The server looks the code up in the config's discountCodes, so ABCD gives 0 and the "not
        // valid" message shown below.
        waitForCall("giftCode/validateV2", 1);
        assertEquals("کد تخفیف معتبر نیست", ((TextView) panel.findViewById(R.id.txtDetailbuy)).getText().toString());
        code.setText("OFF1");
        waitForCall("giftCode/validateV2", 2);
        // OFF1 takes 10% off the 40,000 pack, giving 36,000.
        assertEquals("قیمت با تخفیف : 36,000 تومان", ((TextView) panel.findViewById(R.id.txtCash)).getText().toString());

        panel.findViewById(R.id.dialogBtnBuy).performClick();
        waitForCall("payment/request", 1);
        // shop 3 is the pack made full-price in openStore, so it can take a code, and gate 0 is
        // the first payment gate.
        assertTrue(server.lastBody("payment/request").matches(".*\"shop\":3,\"gate\":0,\"codeTakhfif\":\"OFF1\".*"));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith(server.baseUrl() + "pay/"));

        // The server counts a hit before it applies failNext, so the refused request is the second
        // payment/request hit. The app's retry, sent with gate 1, is the third.
        server.failNext(500);
        panel.findViewById(R.id.dialogBtnBuy).performClick();
        waitForCall("payment/request", 3);
        assertTrue(server.lastBody("payment/request").contains("\"gate\":1"));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith(server.baseUrl() + "pay/"));
    }

    @Test
    public void bannerOfferHidesDiscountCode() {
        openStore();
        // With a null text, the first banner row in the tree is taken.
        holding(screen(), RelStore_Banner_Item.class, null).performClick();
        idle();
        View panel = activity.relDialogbuy;
        assertEquals(View.GONE, panel.findViewById(R.id.relTakh).getVisibility());
        assertEquals("قیمت : 50,000 تومان", ((TextView) panel.findViewById(R.id.txtCash)).getText().toString());
    }

    @Test
    public void bazaarPackUnpaidIsReportedAsFailed() {
        openStore();
        View panel = buyPanelFor(RelStore_Gem_item.class, "15", R.id.btnBuy);
        panel.findViewById(R.id.dialogBtnBuy).performClick();
        waitForCall("bazaar/validateV2", 1);
        assertTrue(message().contains("خرید انجام نشد"));
        // The server rejects the token FAILED outright, so no diamonds are added and the balance
        // stays at 5.
        assertTrue(server.lastBody("bazaar/validateV2").contains("\"sku\":\"diamond-15\",\"token\":\"FAILED\""));
        assertEquals(0, server.hits("payment/request"));
        assertEquals(5, server.user(GameServer.KNOWN_PHONE).path("diamond").asInt());
    }

    @Test
    public void bazaarPackPaidIsConsumedAndValidated() {
        openStore();
        // Replaces the billing helper so the purchase flow reports success at once with a fresh
        // token. The server accepts each token only once.
        activity.mHelper = new com.teldevo.barandeh.util.IabHelper(activity) {
            @Override
            public void launchPurchaseFlow(android.app.Activity act, String sku, int requestCode,
                                           OnIabPurchaseFinishedListener listener, String extraData) {
                listener.onIabPurchaseFinished(new com.teldevo.barandeh.util.IabResult(0, "ok"),
                        new com.teldevo.barandeh.util.Purchase(sku, "paid-token-1"));
            }
        };
        View panel = buyPanelFor(RelStore_Gem_item.class, "15", R.id.btnBuy);
        panel.findViewById(R.id.dialogBtnBuy).performClick();
        waitForCall("bazaar/validateV2", 1);
        assertTrue(message().contains("پرداخت با موفقیت انجام شد"));
        assertNull(activity.relDialogbuy);
        // The SKU diamond-15 gives a quantity of 15, so 5 + 15 = 20.
        assertEquals(20, server.user(GameServer.KNOWN_PHONE).path("diamond").asInt());
    }

    @Test
    public void convertCoinsToGemsAndTicketsOrNotEnoughCoins() {
        openStore();
        // shop/buyV2 takes the item's price in coins and adds its quantity of its type: 500 − 200
        // leaves 300 and gives 5 + 1 = 6 diamonds.
        holding(screen(), RelStore_Coin_to_Diamond_Item.class, "200").findViewById(R.id.btnnBuy).performClick();
        waitForCall("shop/buyV2", 1);
        assertEquals("300", text(R.id.txtCoin));
        assertEquals("6", text(R.id.txtDiamond));
        // 300 − 150 leaves 150 coins and gives 3 + 1 = 4 tickets.
        holding(screen(), RelStore_Coin_to_Diamond_Item.class, "150").findViewById(R.id.btnnBuy).performClick();
        waitForCall("shop/buyV2", 2);
        assertEquals("150", text(R.id.txtCoin));
        assertEquals("4", text(R.id.txtGpic));

        // 150 coins are fewer than the 900 price, so the server replies success false and leaves
        // every balance unchanged.
        holding(screen(), RelStore_Coin_to_Diamond_Item.class, "900").findViewById(R.id.btnnBuy).performClick();
        waitForCall("shop/buyV2", 3);
        assertTrue(message().contains("به اندازه کافی سکه نداری !"));
        assertEquals("150", text(R.id.txtCoin));
        assertEquals(150, server.user(GameServer.KNOWN_PHONE).path("coin").asInt());
    }

    /** The wheel's resting angle, from the spin animation that stays applied after it ends. */
    private float wheelAngle() {
        Animation spin = find(R.id.imgSpinRotate).getAnimation();
        Transformation t = new Transformation();
        spin.getTransformation(AnimationUtils.currentAnimationTimeMillis(), t);
        float[] v = new float[9];
        t.getMatrix().getValues(v);
        // With a pure rotation, MSKEW_Y holds sin θ and MSCALE_X holds cos θ, so atan2 gives θ in
        // (−180, 180]. Adding 360 and taking the remainder maps it into [0, 360), so −90 becomes
        // 270.
        return (float) ((Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X])) + 360) % 360);
    }

    @Test
    public void wheelSpinLandsOnServerSlotThenOffersGoldenWheel() {
        launchLoggedIn();
        click(R.id.btnGardone);
        waitForCall("roll/list_V2", 1);
        assertEquals("بچرخون", text(R.id.btnRotate));
        // the wheel turns only as time passes, as on a device; a second tap meanwhile sends no spin
        ShadowChoreographer.setPaused(true);
        click(R.id.relBtnRotate);
        waitForCall("roll/do_V2", 1);
        // The second tap comes after the spin's progress indicator has gone. The check at the end
        // of the test, one roll/do_V2 hit in all, shows this tap sent nothing.
        waitFor(() -> find(R.id.mProgressP).getVisibility() == View.GONE);
        click(R.id.relBtnRotate);
        // Advances the clock 7 s in 100 ms steps, so the paused choreographer's frames play out as
        // time passes.
        for (int t = 0; t < 7000; t += 100) idleFor(100);
        ShadowChoreographer.setPaused(false);
        // The server picks slot (spins × 5 + 2) mod the wheel's size; for a user with no spins
        // yet, that is the third slot. The tolerance allows for rounding in the rotation matrix.
        assertEquals(90f, wheelAngle(), 0.5f);
        assertTrue(message().contains("50 سکه برنده شدی"));
        // The prize is added to the 500 starting coins: 500 + 50 = 550.
        assertEquals("550", text(R.id.txtCoin));

        waitForCall("roll/list_V2", 2);
        activity.OnCloseMessage();
        // With no free spins left, the server's list reply has mode "vip", and the button offers
        // the golden wheel.
        assertEquals("خرید طلایی", text(R.id.btnRotate));
        click(R.id.relBtnRotate);
        // The golden tap opens the buy panel instead of sending a spin.
        assertEquals(1, server.hits("roll/do_V2"));
        assertEquals("خرید 1 گردونه طلایی", ((TextView) activity.relDialogbuy.findViewById(R.id.dialogBtnBuy)).getText().toString());
    }

    @Test
    public void wheelRefusedSpinAndClosedShop() {
        launchLoggedIn();
        click(R.id.btnGardone);
        waitForCall("roll/list_V2", 1);
        // rollFree is cleared after the list was fetched, so the screen still offers a spin. The
        // server's freeSpins keeps the 0 because rollDate is already today, and with no golden
        // spins it refuses.
        server.user(GameServer.KNOWN_PHONE).put("rollFree", 0);
        click(R.id.relBtnRotate);
        waitForCall("roll/do_V2", 1);
        assertTrue(message().contains("گردونه شما تمام شد!"));

        // Read by the server on the next roll/list_V2 call. Once it is false, a tap with no spins
        // opens neither a spin nor a buy panel.
        server.config().put("shopActive", false);
        activity.onBackPressed();
        activity.onBackPressed();
        click(R.id.btnGardone);
        waitForCall("roll/list_V2", 2);
        assertEquals("فردا دوباره میتونی بچرخونی...", text(R.id.txt));
        click(R.id.relBtnRotate);
        idleFor(500);
        assertEquals(1, server.hits("roll/do_V2"));
        assertNull(activity.relDialogbuy);
    }

    @Test
    public void wheelBonusByVideo() {
        ((ObjectNode) server.config().get("adsMainPage")).put("actionDialog", "vRol");
        launchLoggedIn();
        click(R.id.picGame);
        waitForCall("watchVideoV2/" + com.teldevo.barandeh.Setting.nValue.VideoRoll, 1);
        waitFor(() -> screen() instanceof _RelRoll);
        waitForCall("roll/list_V2", 1);
        assertTrue(message().contains("یک چرخش رایگان گرفتی"));
        // The video adds one spin to rollFree and sets rollVideo for the day.
        assertEquals(2, server.user(GameServer.KNOWN_PHONE).path("rollFree").asInt());

        activity.onBackPressed();
        activity.onBackPressed();
        click(R.id.picGame);
        waitForCall("watchVideoV2/" + com.teldevo.barandeh.Setting.nValue.VideoRoll, 2);
        waitFor(() -> screen() instanceof _RelRoll);
        // rollVideo is already set for today, so the second video is refused.
        assertTrue(message().contains("امروز از این جایزه استفاده کرده ای"));

        server.config().put("videoAvailable", false);
        activity.onBackPressed();
        activity.onBackPressed();
        click(R.id.picGame);
        // The third checkVideo call gets success false and the message "no video to show" from the
        // server.
        waitForCall("checkVideo", 3);
        waitFor(() -> screen() instanceof _RelRoll);
        assertTrue(message().contains("فعلا ویدیویی برای نمایش نیست"));
        // the refused video's watchdog stays quiet
        View wheel = screen();
        // Waits past 15 s to show that nothing fires later: the screen stays the same and the
        // message box is unchanged.
        idleFor(15100);
        assertTrue(screen() == wheel);
        assertTrue(message().contains("فعلا ویدیویی برای نمایش نیست"));
        // Only the first two tries reached watchVideoV2. The third stopped at checkVideo.
        assertEquals(2, server.hits("watchVideoV2/" + com.teldevo.barandeh.Setting.nValue.VideoRoll));
    }
}
