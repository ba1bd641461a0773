/*
 * A screen that plays a TapsellPlus rewarded video for a daily quest, then returns to
 * _RelQuestDaily with the quests, index and answers it was given. The constructor requests the ad
 * at once and arms a 15-second timeout that goes back to the quests unless an ad has opened. A
 * loaded ad is shown right away. Closing it after onRewarded returns to the quests, closing it
 * without the reward shows a retry button, and any load or show error also returns. The isOpen
 * flag is shared by the timeout and OnBackToQuest.
 */
package com.teldevo.barandeh.Main.Quest;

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
import com.teldevo.barandeh.core.Request.ReqIDTime;
import com.teldevo.barandeh.core.Response.QuestDaily.QuestDailyResult;

import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.TapsellPlus;

import java.util.List;

public class RelDailyShowVideo extends RelativeLayout {

    /**
     * Passed unchanged to both requestRewardedVideo and showAd.
     */
    String videoToken;
    int index;
    QuestDailyResult quests;
    List<ReqIDTime> Answers;
    /**
     * Set when the ad opens or when OnBackToQuest runs; the timeout checks it so it does not
     * navigate.
     */
    boolean isOpen = false;
    /**
     * Set only by onRewarded, and read on close to choose between going back and offering a retry.
     */
    boolean inSee = false;

    public RelDailyShowVideo(Context context, String videoToken, QuestDailyResult quests, int index, List<ReqIDTime> Answers) {
        super(context);
        MainActivity.get_global().SetState(200);
        this.videoToken = videoToken;
        this.index = index;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.rel_to_train, this, true);
        this.quests = quests;
        this.Answers = Answers;
        ((Button) findViewById(R.id.btnRetry)).setText("خطا ، مجددا امتحان کنید");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = ((MainActivity) getContext()).getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.colorBackGreen));
        }
        OnTabselShowVideo();
        // Fires once, 15,000 ms after construction. A later retry does not re-arm it.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isOpen) {
                    OnBackToQuest();
                }
            }
        }, 1000 * 15);
    }

    /**
     * Also called by the retry button, so it resets the spinner and hides retry before each
     * request.
     */
    public void OnTabselShowVideo() {
        findViewById(R.id.progress).setVisibility(VISIBLE);
        findViewById(R.id.btnRetry).setVisibility(GONE);

        MainActivity.get_global().SetState(200);
        TapsellPlus.requestRewardedVideo(MainActivity.get_global(), videoToken,
                new AdRequestCallback() {
                    @Override
                    public void response() {
                        // Shows the ad as soon as it has loaded, unless the timeout has already
                        // gone back to the quests.
                        if (!isAttachedToWindow())
                            return;
                        // Uses the same token as the request, so the ad just loaded is the one
                        // shown.
                        TapsellPlus.showAd(MainActivity.get_global(), videoToken, new AdShowListener() {
                            @Override
                            public void onOpened() {
                                isOpen = true;
                            }

                            @Override
                            public void onClosed() {
                                MainActivity.get_global().SetState(200);

                                // Only a rewarded view goes straight back; a close without the
                                // reward leaves the user here with a retry button.
                                if (inSee) {
                                    OnBackToQuest();
                                } else {
                                    MainActivity.get_global().SetState(200);
                                    findViewById(R.id.progress).setVisibility(GONE);
                                    findViewById(R.id.btnRetry).setVisibility(VISIBLE);
                                    findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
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
                            public void onError(String error) {
                                MainActivity.get_global().SetState(200);
                                OnBackToQuest();
                            }
                        });
                    }

                    @Override
                    public void error(String s) {
                        MainActivity.get_global().SetState(200);
                        OnBackToQuest();
                        // OnBackToQuest only posts its screen swap, so this back press is handled
                        // before the swap runs when this callback is on the main thread.
                        MainActivity.get_global().onBackPressed();
                    }
                });


    }

    /**
     * Sets isOpen first so the pending timeout skips its own return. The replacement is posted to
     * the main looper, so it runs on the UI thread whichever thread the ad callback used.
     */
    public void OnBackToQuest() {
        isOpen = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MainActivity.get_global().FinishRelStartRel(new _RelQuestDaily(getContext(), quests, index, Answers, 20, true));
            }
        });


    }
}
