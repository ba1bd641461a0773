/*
 * Runs a rewarded-video flow and then returns to a _RelRoll screen. The constructor asks the
 * server through "checkVideo" whether a video may be shown; on success OnTabselShowVideo requests
 * and shows a TapsellPlus rewarded ad. If the ad closes after a reward, OnBackToQuest reports it
 * through "watchVideoV2" and updates the coin count. Each path that leaves replaces this view with
 * a new _RelRoll via FinishRelStartRel. The isOpen flag is shared with a 15 second timer that
 * falls back to OnErrorVideo, and inSee records whether the reward came before the ad closed.
 */
package com.teldevo.barandeh.Main;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Response.showVideoResult;

import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.TapsellPlus;

public class showVideoRoll extends RelativeLayout {
    String videoToken;
    /**
     * Set when the ad opens or when a path has already left this screen; the 15 second timer acts
     * only while it is false.
     */
    boolean isOpen = false;
    /**
     * Set only by onRewarded; onClosed uses it to choose between claiming the reward and offering
     * a retry.
     */
    boolean inSee = false;

    public showVideoRoll(final Context context, String VideoToken) {
        super(context);
        MainActivity.get_global().SetState(200);
        // The ad token is taken from nValue.VideoRoll, the same value sent with "watchVideoV2".
        this.videoToken = nValue.VideoRoll;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.rel_to_train, this, true);

        ((Button) findViewById(R.id.btnRetry)).setText("جایزتو نگرفتی ها. دوباره کلیک کن");

        //set Status Bar Color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = ((MainActivity) getContext()).getWindow();
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.colorBackGreen));
        }
        findViewById(R.id.progress).setVisibility(VISIBLE);
        findViewById(R.id.btnRetry).setVisibility(GONE);
        Presenter.get_global().GetAction(new IView<showVideoResult>() {
            @Override
            public void OnSucceed(showVideoResult result) {
                // A false success means the server refused, so the screen goes back to _RelRoll
                // and shows the server's message.
                if (result.getSuccess()) {
                    try {
                        OnTabselShowVideo();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // isOpen is set before leaving so the pending timer does not run OnErrorVideo
                    // afterwards.
                    isOpen = true;
                    MainActivity.get_global().FinishRelStartRel(new _RelRoll(getContext()));
                    MainActivity.get_global().OnMessageBoxShow("", result.getMessage(), R.drawable.ic_fail);
                }
            }

            @Override
            public void OnError(String message, int code) {
                isOpen = true;
                MainActivity.get_global().FinishRelStartRel(new _RelRoll(getContext()));
            }
        }, "checkVideo", "", "", showVideoResult.class);
        // Timeout guard: if after 15000 ms the ad has not opened and no other path has finished,
        // the flow ends as a video error.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isOpen) {
                    OnErrorVideo();
                }

            }
        }, 15000);
    }

    public void OnTabselShowVideo() {

        findViewById(R.id.progress).setVisibility(VISIBLE);
        findViewById(R.id.btnRetry).setVisibility(GONE);
        MainActivity.get_global().SetState(200);

        // Each call issues a new ad request; the retry button below calls this method again, which
        // first shows progress and hides the button.
        TapsellPlus.requestRewardedVideo(MainActivity.get_global(), videoToken, new AdRequestCallback() {
            @Override
            public void response() {
                TapsellPlus.showAd(MainActivity.get_global(), videoToken, new AdShowListener() {

                    @Override
                    public void onOpened() {
                        // Once the ad has opened, the timeout guard no longer applies, even if the
                        // ad later closes without a reward.
                        isOpen = true;
                    }

                    @Override
                    public void onClosed() {
                        MainActivity.get_global().SetState(200);
                        // Closing after onRewarded claims the reward; closing early keeps the user
                        // on this screen with a retry button.
                        if (inSee) {
                            OnBackToQuest();
                        } else {
                            MainActivity.get_global().SetState(200);
                            findViewById(R.id.progress).setVisibility(GONE);
                            findViewById(R.id.btnRetry).setVisibility(VISIBLE);
                            findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    OnTabselShowVideo();
                                }
                            });
                        }
                    }

                    @Override
                    public void onRewarded() {
                        inSee = true;
                        MainActivity.get_global().SetState(200);
                    }

                    @Override
                    public void onError(String s) {
                        MainActivity.get_global().SetState(200);
                        OnErrorVideo();
                    }
                });
            }

            @Override
            public void error(String s) {
                MainActivity.get_global().SetState(200);
                OnErrorVideo();
            }
        });

    }

    public void OnBackToQuest() {
        // Marks the flow finished, so a timer still pending cannot add an error exit.
        isOpen = true;
        Presenter.get_global().GetAction(new IView<showVideoResult>() {
            @Override
            public void OnSucceed(final showVideoResult result) {
                // The screen swap is posted to the main looper's queue, so it runs after this
                // callback returns, while the message box call below runs at once.
                final Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.get_global().FinishRelStartRel(new _RelRoll(getContext()));
                    }
                };
                mainHandler.post(myRunnable);
                if (result.getSuccess()) {
                    // Only a successful claim changes the stored coin total, using the coin value
                    // the server returned.
                    nValue.getGlobal().getLoginDataResult().setCoinWithSound(result.getCoin());
                    MainActivity.get_global().OnMessageBoxShow("پیام", result.getMessage(), R.drawable.ic_info_);
                } else {
                    MainActivity.get_global().OnMessageBoxShow("پیام", result.getMessage(), R.drawable.ic_info_);
                }
            }

            @Override
            public void OnError(String message, int code) {
                final Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.get_global().FinishRelStartRel(new _RelRoll(getContext()));
                    }
                };
                mainHandler.post(myRunnable);
                MainActivity.get_global().OnMessageBoxShow("", "متاسفانه تبلیغی برای نمایش وجود ندارد ، دقایقی دیگر امتحان کنید", R.drawable.ic_fail);
            }
        }, "watchVideoV2", nValue.VideoRoll, "", showVideoResult.class);
    }

    /**
     * Common failure exit: sets isOpen so the timer will not call this again, then returns to
     * _RelRoll with a no-video message.
     */
    public void OnErrorVideo() {
        isOpen = true;
        MainActivity.get_global().SetState(200);
        MainActivity.get_global().FinishRelStartRel(new _RelRoll(getContext()));
        MainActivity.get_global().OnMessageBoxShow("", "ویدیویی برای نمایش وجود ندارد ، لطفا دقایقی دیگر امتحان کنید", R.drawable.close);
    }
}
