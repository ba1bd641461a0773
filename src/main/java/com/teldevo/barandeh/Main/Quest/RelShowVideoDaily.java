/*
 * Handles the rewarded-video step of the daily quiz. It checks availability with the server, plays
 * a Tapsell rewarded video and, if a reward was granted and the server confirms the watch, fetches
 * a new daily question set and switches to _RelQuestDaily with it. The constructor calls
 * "checkVideo"; success leads to OnTabselShowVideo, while failure or error leads to OnBackToQuest.
 * The inSee flag, set only by the onRewarded callback, decides both whether closing the ad returns
 * to OnBackToQuest and whether OnBackToQuest fetches questions or shows a message.
 */
package com.teldevo.barandeh.Main.Quest;

import android.content.Context;
import android.os.Build;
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
import com.teldevo.barandeh.core.Response.QuestDaily.QuestDailyResult;
import com.teldevo.barandeh.core.Response.showVideoResult;

import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.TapsellPlus;

import java.util.ArrayList;

public class RelShowVideoDaily extends RelativeLayout {


    boolean isOpen = false;
    /**
     * Becomes true only in onRewarded; onClosed and OnBackToQuest both read it.
     */
    boolean inSee = false;
    String videoToken;

    public RelShowVideoDaily(Context context) {
        super(context);
        MainActivity.get_global().SetState(200);
        // The ad zone is captured once here; OnTabselShowVideo requests and shows ads for this
        // zone.
        videoToken = nValue.VideoChalleng;

        MainActivity.get_global().StopSoundGame();
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        vi.inflate(R.layout.rel_to_train, this, true);
        ((Button) findViewById(R.id.btnRetry)).setText("بلیط نگرفتی ها. دوباره کلیک کن");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = ((MainActivity) getContext()).getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.colorBackGreen));
        }
        findViewById(R.id.progress).setVisibility(VISIBLE);
        findViewById(R.id.btnRetry).setVisibility(GONE);

        // An unsuccessful or failed check goes straight to OnBackToQuest; there, with inSee still
        // false, the flow ends in a message instead of new questions.
        Presenter.get_global().GetAction(new IView<showVideoResult>() {
            @Override
            public void OnSucceed(showVideoResult result) {
                if (result.getSuccess()) {

                    try {


                        OnTabselShowVideo();

                    } catch (Exception ev) {
                    }
                } else {
                    OnBackToQuest();
                }
            }

            @Override
            public void OnError(String msg, int ID) {
                OnBackToQuest();
            }
        }, "checkVideo", "", "", showVideoResult.class);

    }


    /**
     * Shows progress, requests a rewarded video for videoToken and shows it when loaded. The retry
     * button runs this method again, so the user can request another video after closing one
     * without a reward.
     */
    public void OnTabselShowVideo() {

        findViewById(R.id.progress).setVisibility(VISIBLE);
        findViewById(R.id.btnRetry).setVisibility(GONE);
        MainActivity.get_global().SetState(200);
        TapsellPlus.requestRewardedVideo(MainActivity.get_global(), videoToken, new AdRequestCallback() {
            @Override
            public void response() {


                TapsellPlus.showAd(MainActivity.get_global(), videoToken, new AdShowListener() {
                    @Override
                    public void onOpened() {
                        isOpen = true;
                    }

                    @Override
                    public void onError(String error) {
                        MainActivity.get_global().SetState(200);
                        OnBackToQuest();
                    }

                    // If a reward was granted, the flow moves on to OnBackToQuest; if not, the
                    // retry button is shown instead, and OnBackToQuest is not called.
                    @Override
                    public void onClosed() {
                        MainActivity.get_global().SetState(200);
                        if (inSee)
                            OnBackToQuest();
                        else {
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
                });


            }

            // Failing to load an ad also goes to OnBackToQuest, which then shows a message because
            // inSee is false.
            @Override
            public void error(String s) {

                MainActivity.get_global().SetState(200);
                OnBackToQuest();
            }
        });


    }


    /**
     * Sends "watchVideoV2" with the zone token plus "_T". Only a successful reply combined with
     * inSee being true leads to "daily"/"getV2"; any other reply shows the server's message, and a
     * network error shows a fixed message.
     */
    public void OnBackToQuest() {


        isOpen = true;
        Presenter.get_global().GetAction(new IView<showVideoResult>() {
            @Override
            public void OnSucceed(showVideoResult result) {
                if (result.getSuccess() && inSee) {
                    Presenter.get_global().GetAction(new IView<QuestDailyResult>() {
                        @Override
                        public void OnSucceed(QuestDailyResult result) {
                            // A successful result starts _RelQuestDaily with the new questions,
                            // index 0, a new empty answer list, 120 and false; an unsuccessful one
                            // shows the dialog text the server returned.
                            if (result.isSuccess())
                                MainActivity.get_global().FinishRelStartRel(new _RelQuestDaily(getContext(), result, 0, new ArrayList<>(), 120, false));
                            else
                                MainActivity.get_global().OnMessageBoxShow(getContext(), result.getDialog().getDescDialog(), result.getDialog().getBtnDialog(),
                                        result.getDialog().getActionDialog(), result.getDialog().getTitleDialog(), R.drawable.ic_info_);


                        }

                        // A failed getV2 request offers a retry of that request.
                        @Override
                        public void OnError(String msg, int ID) {
                            // Keeps this callback so the retry button reissues the same getV2
                            // request with the same handler; each failure returns here and rebinds
                            // the button.
                            final IView<QuestDailyResult> view = this;
                            ((Button) findViewById(R.id.btnRetry)).setText("خطا ، مجددا امتحان کنید");
                            findViewById(R.id.progress).setVisibility(GONE);
                            findViewById(R.id.btnRetry).setVisibility(VISIBLE);
                            findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    findViewById(R.id.progress).setVisibility(VISIBLE);
                                    findViewById(R.id.btnRetry).setVisibility(GONE);
                                    Presenter.get_global().GetAction(view, "daily", "getV2", "", QuestDailyResult.class);
                                }
                            });
                        }
                    }, "daily", "getV2", "", QuestDailyResult.class);
                } else {
                    MainActivity.get_global().OnMessageBoxShow("پیام", result.getMessage(), R.drawable.ic_info_);
                }
            }

            @Override
            public void OnError(String msg, int ID) {
                MainActivity.get_global().OnMessageBoxShow("", "متاسفانه تبلیغی برای نمایش وجود ندارد ، دقایقی دیگر امتحان کنید", R.drawable.ic_fail);
            }
        }, "watchVideoV2", nValue.VideoChalleng + "_T", "", showVideoResult.class);


    }

}
