/*
 * A full-screen picker for picture-game stages. On construction it registers itself as the shared
 * instance, sets the activity state and status-bar color, applies the stored sound setting, shows
 * the coin count and asks the Presenter for the stage list. The Presenter answers through the
 * IView callbacks. OnSucceed stores the result in the static data field, fills the medal, heart
 * and video-reward counters, and builds a four-column grid of AdapterItemGame items. OnError shows
 * a retry button wired back to SendRequest. A positive video wait time starts a countdown; when it
 * ends, a fresh instance replaces this screen and fetches the list again.
 */
package com.teldevo.barandeh.Main.PicGame;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.teldevo.barandeh.Main.showVideoGamepic;
import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.Setting;
import com.teldevo.barandeh.Setting.SplitText;
import com.teldevo.barandeh.Setting.TimerEvent;
import com.teldevo.barandeh.Setting.ViewVisiblity;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Response.PicGame.GamePicResult;

public class RelSelectPic extends RelativeLayout implements IView<GamePicResult> {

    /**
     * Holds the most recently constructed instance and is set in the constructor. It stays null
     * until the first RelSelectPic is built.
     */
    private static RelSelectPic _global;
    /**
     * Static, so it is shared by every instance and outlives the view. It is assigned only in
     * OnSucceed and is null until the first successful load.
     */
    public static GamePicResult data;

    public static RelSelectPic get_global() {
        return _global;
    }

    public RelSelectPic(final Context context) {
        super(context);
        // Registered before any other setup, so get_global returns this view from here on.
        _global = this;
        MainActivity.get_global().SetState(108);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.rel_select_pic, this, true);
        // setStatusBarColor exists only from Lollipop on. The cast requires the context to be a
        // MainActivity, or it throws ClassCastException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = ((MainActivity) getContext()).getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.colorPIC));
        }
        // Applies the persisted sound flag at once, starting or stopping game sound to match the
        // icon.
        checkVoice();
        ((TextView) findViewById(R.id.txtCoin)).setText(SplitText.GetOKPrice("" + nValue.getGlobal().getLoginDataResult().getCoin()));
        // Starts loading immediately; the rest of the screen appears only when OnSucceed runs.
        SendRequest();
        findViewById(R.id.btnBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.get_global().onBackPressed();
            }
        });
        findViewById(R.id.rel_sound).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the persisted flag first, so the following checkVoice reads the new value.
                nValue.setGameVoice(getContext(), !nValue.getGameVoice(getContext()));
                checkVoice();
            }
        });
        findViewById(R.id.btnVideo).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.get_global().FinishRelStartRel(new showVideoGamepic(getContext()));
            }
        });
    }

    /**
     * Reads the stored preference rather than a field, so the icon and the playing sound always
     * follow what is saved.
     */
    private void checkVoice() {
        if (nValue.getGameVoice(getContext())) {
            MainActivity.get_global().StartSoundGame();
            ((ImageView) findViewById(R.id.img_sound)).setImageResource(R.drawable.play_voice);
        } else {
            MainActivity.get_global().StopSoundGame();
            ((ImageView) findViewById(R.id.img_sound)).setImageResource(R.drawable.mute_voice);
        }
    }

    /**
     * Hides retry and shows the spinner before the request, so the user cannot retry twice while
     * one is pending. The list is addressed by the segments "game", "pic", "listV2" and parsed
     * into GamePicResult.
     */
    public void SendRequest() {
        findViewById(R.id.btnRetry).setVisibility(GONE);
        findViewById(R.id.progress).setVisibility(VISIBLE);
        Presenter.get_global().GetAction(this, "game", "pic", "listV2", GamePicResult.class);
    }

    @Override
    public void OnSucceed(final GamePicResult gamePic) {
        // Stored before any UI work, so getData already returns the new result while the screen is
        // being filled.
        data = gamePic;
        findViewById(R.id.progress).setVisibility(GONE);
        ViewVisiblity.VISIBLE(findViewById(R.id.relProgressVideo));
        final RecyclerView recyclerGame = findViewById(R.id.recyclerGame);
        ViewVisiblity.VISIBLE(findViewById(R.id.RelMainSelect));
        ((TextView) findViewById(R.id.txtMedal)).setText("" + gamePic.getStar());
        ((TextView) findViewById(R.id.txtHeart)).setText("" + gamePic.getLife());
        // Four columns, filled vertically.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        // The third argument is the RelClickableFalse overlay; RelSelectPic_Item.OnStart takes
        // such a view and shows it while a stage request is pending.
        final AdapterItemGame adapterItemGame = new AdapterItemGame(gamePic.getList(), gamePic.getLife(), findViewById(R.id.RelClickableFalse));
        recyclerGame.setLayoutManager(staggeredGridLayoutManager);
        recyclerGame.setAdapter(adapterItemGame);
        adapterItemGame.notifyDataSetChanged();
        // Keeps the grid from taking part in the parent's nested scrolling.
        recyclerGame.setNestedScrollingEnabled(false);
        // Waits 300 ms for the first layout before scrolling to the last stage, if there is one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!gamePic.getList().isEmpty())
                    recyclerGame.smoothScrollToPosition(gamePic.getList().size() - 1);
            }
        }, 300);
        ((TextView) findViewById(R.id.txt_progressbar)).setText(gamePic.getCurrentVideo() + " / " + gamePic.getMaxVideo());
        ((TextView) findViewById(R.id.txtProgressVideo)).setText("با دیدن " + gamePic.getMaxVideo() + " ویدیو 1 بلیط بگیر");
        ((ProgressBar) findViewById(R.id.ProgressVideo)).setProgress(gamePic.getCurrentVideo());
        ((ProgressBar) findViewById(R.id.ProgressVideo)).setMax(gamePic.getMaxVideo());
        // A positive wait hides the video button and shows the countdown instead. With zero or
        // less, the button stays as the layout has it.
        if (gamePic.getVideoTime() > 0) {
            findViewById(R.id.btnVideo).setVisibility(GONE);
            findViewById(R.id.txtVideoTime).setVisibility(VISIBLE);
            new Setting().ShowTimer(gamePic.getVideoTime(), new TimerEvent() {
                @Override
                public void onTick(String Time) {
                    ((TextView) findViewById(R.id.txtVideoTime)).setText(Time + " تا ویدیو بعدی");
                }

                @Override
                public void onFinish() {
                    // When the countdown ends on this screen, a fresh instance replaces it. That
                    // re-fetches the list and resets the video state.
                    if (isAttachedToWindow())
                        MainActivity.get_global().FinishRelStartRel(new RelSelectPic(getContext()));
                }
            });
        }
    }

    /**
     * Returns the static field, so every instance gives the same result.
     */
    public GamePicResult getData() {
        return data;
    }

    @Override
    public void OnError(String Message, int ErrorCode) {
        // The message and error code are not shown; the user only gets the retry button.
        findViewById(R.id.btnRetry).setVisibility(VISIBLE);
        findViewById(R.id.progress).setVisibility(GONE);
        findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SendRequest();
                // Removes the listener after one tap, so repeated taps cannot fire several
                // requests. The next OnError installs it again.
                findViewById(R.id.btnRetry).setOnClickListener(null);
            }
        });
    }
}
