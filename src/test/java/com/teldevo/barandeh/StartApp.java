/*
 * Runs the whole app once in a Robolectric JVM against a local GameServer, with no assertions. The
 * server URL goes into nValue.baseUrl and the manifest's content providers are created before
 * MainActivity is built, so the app's first requests and initialisation find them ready. The main
 * looper is then advanced until the screen is no longer the Splash or 15 s of real time pass. The
 * visible texts are printed and the decor view is drawn to a 1080x1920 PNG, and the server is
 * stopped even if any step throws.
 */
package com.teldevo.barandeh;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): does the host's part and no more. It starts the game server's
 * stand-in, launches MainActivity under Robolectric, lets the splash run, then prints the first
 * screen the app opens with its visible texts and writes target/start-screen.png.
 * Run with `mvn test -Dtest=StartApp`; its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        GameServer server = GameServer.start();
        // Set before the activity is built, because the splash sends its requests as soon as it
        // starts.
        nValue.baseUrl = server.baseUrl();
        startProviders();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Runs queued main-thread tasks and moves the simulated clock 3 s ahead, past the
            // splash's own delay.
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
            // This deadline is wall-clock time, because server replies arrive on real threads that
            // the simulated clock cannot speed up.
            long end = System.currentTimeMillis() + 15000;
            while (activity.relScreen instanceof com.teldevo.barandeh.Start.Splash && System.currentTimeMillis() < end) {
                // Each pass moves the looper 100 ms ahead and sleeps 50 ms for real, so replies
                // posted from other threads get handled. A splash that never leaves ends the loop
                // after about 15 s.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            // Gives the new screen 2 simulated seconds to handle its own first replies before it
            // is printed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            System.out.println("Screen: " + activity.relScreen.getClass().getName());
            printTexts(activity.relScreen);

            View root = activity.getWindow().getDecorView();
            // EXACTLY specs force a 1080x1920 portrait layout that matches the bitmap, whatever
            // display size Robolectric reports.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            // Draws real pixels only because the class runs in NATIVE graphics mode.
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the tree depth-first. A view that is INVISIBLE or GONE hides its whole subtree, and
     * TextViews with empty text are skipped.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }

    /** Android creates the manifest's content providers (Firebase's init provider) at process start. */
    static void startProviders() throws Exception {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Acquiring a client for each declared authority makes Robolectric create that provider
        // and call its onCreate. The client is closed straight away because only that side effect
        // is needed.
        for (android.content.pm.ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PROVIDERS).providers)
            app.getContentResolver().acquireContentProviderClient(p.authority).close();
    }
}
