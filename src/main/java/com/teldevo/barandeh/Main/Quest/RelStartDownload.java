/*
 * Shows an animated waiting screen while a question image downloads with Picasso, then hands the
 * screen over to a RelQuest built with that image. Once the image loads and the app state still
 * holds the value the constructor set, a one-second hand-off is posted on the shared handler.
 * Failed loads are retried after 2.5 seconds, and a 10-second watchdog restarts loads that never
 * report back. Because every pending task sits on one handler, removeCallbacks stops all of them,
 * along with the running Picasso request.
 */
package com.teldevo.barandeh.Main.Quest;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.mAnimation;
import com.teldevo.barandeh.core.Response.Quest.QuestResult;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class RelStartDownload extends RelativeLayout {

    Bitmap imageBitmap;
    String SRC;
    private static RelStartDownload _global;
    Handler handler;
    Runnable runnable;
    Runnable onNotLoadRunnable;

    /**
     * Setting state 4444 here is what lets LoadImage's success callback tell whether this screen
     * is still the current one.
     */
    public RelStartDownload(final Context context, final QuestResult result, final String HashColor, final int icon) {
        super(context);
        _global = this;
        MainActivity.get_global().SetState(4444);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.rel_money, this, true);

        mAnimation.rotationInfinit(findViewById(R.id.imgLight), 1000, 10000, 0, 360);
        mAnimation.myTransInTop(findViewById(R.id.relWaitingMoney), 1500, 400, 1);


        mAnimation.townScaleMiddle(findViewById(R.id.imgLight), 0f, 0f, 1f, 1f, 0, 1000);
        mAnimation.townScaleMiddle(findViewById(R.id.objects), 0f, 0f, 1f, 1f, 0, 1000);
        mAnimation.myTransInTop(findViewById(R.id.relWaitingMoney), 1500, 400, 1);

        mAnimation.stickTothePage(findViewById(R.id.objects), 2f, 2f, 1f, 1f, 0, 500);
        RelQuest.setNavBar(HashColor);
        // The handler has to exist before LoadImage runs, since LoadImage posts the watchdog and
        // the retries on it.
        handler = new Handler();
        // The question title is used as the image address passed to Picasso.
        LoadImage(result.getResult().getTitle());
        runnable = new Runnable() {
            @Override
            public void run() {
                removeCallbacks();
                // The hand-off passes the downloaded bitmap into a RelQuest set to GPIC_MODEL, and
                // MainActivity swaps that view in.
                MainActivity.get_global().FinishRelStartRel(new RelQuest(getContext(), result, HashColor, icon).UseModel(RelQuest.GPIC_MODEL).isPicGame(imageBitmap));
            }
        };
    }

    /**
     * Every call replaces the pending reload with one 10 seconds later, so a load that never
     * reports back is retried until removeCallbacks clears it.
     */
    private void LoadImage(final String src) {
        SRC = src;
        // This drops the watchdog from an earlier call, so at most one 10-second reload is
        // pending.
        handler.removeCallbacks(onNotLoadRunnable);
        // skipMemoryCache makes each retry fetch again rather than reuse a cached copy.
        Picasso.with(getContext()).load(src).skipMemoryCache().into((ImageView) findViewById(R.id.showImg), new Callback() {
            @Override
            public void onSuccess() {
                // The bitmap is read back from the drawable that Picasso has just placed in the
                // ImageView.
                imageBitmap = ((BitmapDrawable) ((ImageView) findViewById(R.id.showImg)).getDrawable()).getBitmap();

                // If the state has changed, for example because the user left, no hand-off is
                // posted.
                if (MainActivity.get_global().getState() == 4444)
                    handler.postDelayed(runnable, 1000);

            }

            @Override
            public void onError() {
                // This retry uses the screen's handler, so removeCallbacks cancels it too.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadImage(src);
                        Log.e("Not Downloaded : ", src);

                    }
                }, 2500);
            }
        });

        onNotLoadRunnable = new Runnable() {
            @Override
            public void run() {
                LoadImage(src);
            }
        };

        handler.postDelayed(onNotLoadRunnable, 10000);
    }

    /**
     * Returns the most recently constructed instance, which each constructor stores in the static
     * field.
     */
    public static RelStartDownload get_global() {
        return _global;
    }

    /**
     * Cancels the pending hand-off, the reloads and the load on its way; the hand-off calls this
     * first so no reload fires after the screen is replaced.
     */
    public void removeCallbacks() {
        Picasso.with(getContext()).cancelRequest((ImageView) findViewById(R.id.showImg));
        // A null token removes every pending runnable on this handler: the hand-off, the watchdog
        // and the error retries.
        handler.removeCallbacksAndMessages(null);
    }
}
