package com.teldevo.barandeh;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.teldevo.barandeh.Main.Quest.QuestSingleTone;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.Start.Splash;
import com.teldevo.barandeh.server.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the job tests: a fresh game server stand-in for each test, the app pointed at it,
 * MainActivity started as its host starts it, and waits that run the paused main looper until the
 * app's Volley replies have been delivered.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected GameServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startServer() throws Exception {
        for (Class<?> c : new Class<?>[]{nValue.class, QuestSingleTone.class}) {
            for (String name : new String[]{"global", "_global"}) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    f.set(null, null);
                } catch (NoSuchFieldException ignored) {
                }
            }
        }
        server = GameServer.start();
        nValue.baseUrl = server.baseUrl();
        startProviders();
    }

    @After
    public void stopServer() throws InterruptedException {
        // replies still on their way are delivered here, not in the next test
        for (int i = 0; i < 30; i++) {
            idle();
            Thread.sleep(20);
        }
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
        FirebaseApp.clearInstancesForTest();
    }

    /** Launches MainActivity and waits until the splash has handed over to the next screen. */
    protected MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idleFor(2100);
        waitFor(() -> !(activity.relScreen instanceof Splash));
        return activity;
    }

    /** Stores a session as the code check does, so the launch restores it. */
    protected MainActivity launchLoggedIn() {
        DatabaseClass db = new DatabaseClass(org.robolectric.RuntimeEnvironment.getApplication());
        db.CreateDB();
        db.WriteDB("Insert into mLogin Values('" + server.tokenFor(GameServer.KNOWN_PHONE) + "')");
        db.WriteDB("Insert into mNumber Values('" + GameServer.KNOWN_PHONE + "')");
        return launch();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, letting Volley's threads deliver. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not reached");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the reply to the given path (e.g. "login/dataV6") to be delivered. */
    protected void waitForCall(String path, int count) {
        waitFor(() -> server.hits(path) >= count);
        idleFor(50);
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected View screen() {
        return activity.relScreen;
    }

    protected <T extends View> T find(int id) {
        View v = activity.findViewById(id);
        if (v == null) fail("no view " + activity.getResources().getResourceEntryName(id));
        return (T) v;
    }

    protected void click(int id) {
        View v = find(id);
        v.performClick();
        idle();
    }

    protected String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every visible text under the view, joined by new lines. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
    }

    /** Android creates the manifest's content providers (Firebase's init provider) at process start. */
    static void startProviders() throws Exception {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        for (android.content.pm.ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PROVIDERS).providers)
            app.getContentResolver().acquireContentProviderClient(p.authority).close();
    }
}
