/*
 * Shows a waiting screen that first asks the server, via checkVideo, whether a rewarded video
 * should play. If it should, it requests and shows a TapsellPlus rewarded ad; if not, it goes
 * straight to OnBackToQuest. OnBackToQuest posts tryWithVideo, then fetches the quest with getV2
 * and replaces this screen with RelQuest or RelStartDownload, chosen from moneyLevels and
 * useModel. The isOpen flag is shared with a 15-second timer: once an ad opens or OnBackToQuest
 * runs, the timer no longer starts the quest chain. Failures show the retry button, wired to
 * repeat the step that failed.
 */
package com.teldevo.barandeh.Main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.teldevo.barandeh.Main.Quest.QuestSingleTone;
import com.teldevo.barandeh.Main.Quest.RelQuest;
import com.teldevo.barandeh.Main.Quest.RelStartDownload;
import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Request.ReqQuest;
import com.teldevo.barandeh.core.Response.Quest.QuestResult;
import com.teldevo.barandeh.core.Response.SuccessResult;
import com.teldevo.barandeh.core.Response.showVideoResult;

import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.TapsellPlus;

public class RelFirstShowVideo extends RelativeLayout {
    /**
     * isOpen is set by the ad's onOpened or by OnBackToQuest; inSee is set only by onRewarded.
     */
    boolean isOpen = false, inSee = false;
    String videoToken, hashCode, controllerAction;
    /**
     * moneyLevels comes from varargs, so a caller that passes no levels gets an empty array, and
     * the length check in OnBackToQuest picks the other branches.
     */
    int iconRes, useModel,moneyLevels[];

    public RelFirstShowVideo(final Context context, String videoToken, String hashCode, int iconRes, int useModel, String controllerAction, int... moneyLevels) {
        super(context);
        MainActivity.get_global().SetState(1);
        this.videoToken = videoToken;
        this.hashCode = hashCode;
        this.iconRes = iconRes;
        this.useModel = useModel;
        this.moneyLevels=moneyLevels;
        this.controllerAction = controllerAction;
        final LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.rel_to_train, this, true);
        ((Button) findViewById(R.id.btnRetry)).setText("\u0628\u0631\u0627\u06cc \u062f\u0631\u06cc\u0627\u0641\u062a \u0634\u0627\u0646\u0633 \u0645\u062c\u062f\u062f \u0628\u0627\u06cc\u062f \u062d\u062a\u0645\u0627 \u0648\u06cc\u062f\u06cc\u0648 \u0628\u0628\u06cc\u0646\u06cc\u062f. \u062f\u0648\u0628\u0627\u0631\u0647 \u06a9\u0644\u06cc\u06a9 \u06a9\u0646");
        findViewById(R.id.progress).setVisibility(VISIBLE);
        findViewById(R.id.btnRetry).setVisibility(GONE);




        Presenter.get_global().GetAction(new IView<showVideoResult>() {
            @Override
            public void OnSucceed(showVideoResult response) {
                // Any exception thrown while requesting the ad is swallowed. The progress then
                // stays visible until the 15-second timer finds isOpen still false and moves on to
                // the quest.
                if (response.getSuccess()) {
                    try {
                        OnTabselShowVideo();
                    } catch (Exception e) {
                    }

                } else {
                    OnBackToQuest();
                }
            }

            @Override
            public void OnError(String msgError, int ErrorCode) {
                OnBackToQuest();
            }
        }, "checkVideo", "", "", showVideoResult.class);
        // go back to the quest if no ad has opened within the delay
        final Handler handler = new Handler(Looper.myLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The timer is never cancelled. When it fires after an ad opened or after
                // OnBackToQuest already ran, isOpen is true and nothing happens.
                if (!isOpen) {
                    OnBackToQuest();
                }

            }
        }, 15000);


    }

    /**
     * Called from the constructor and from retry buttons, and each call issues a fresh ad request
     * for the same token.
     */
    public void OnTabselShowVideo() {
        findViewById(R.id.progress).setVisibility(VISIBLE);
        findViewById(R.id.btnRetry).setVisibility(GONE);
        MainActivity.get_global().SetState(200);
        TapsellPlus.requestRewardedVideo(MainActivity.get_global(), videoToken, new AdRequestCallback() {
            @Override
            public void response() {
                // An ad that loads, or fails, after the timer has gone on to the quest and left
                // this screen is dropped.
                if (!isAttachedToWindow()) return;
                TapsellPlus.showAd(MainActivity.get_global(), videoToken, new AdShowListener() {
                    @Override
                    public void onOpened() {
                        // Marking the ad open stops the pending 15-second timer from leaving the
                        // screen while the video plays.
                        isOpen = true;
                    }

                    @Override
                    public void onClosed() {
                        // Nothing is left to do if the quest chain has replaced this screen while
                        // the ad showed. inSee is set only by onRewarded. Closing the ad before the
                        // reward leaves it false, so the quest is not reloaded.
                        if (!isAttachedToWindow()) return;
                        // Example: the user watches to the end, onRewarded sets inSee, and
                        // onClosed then continues to the quest; closing early shows the retry
                        // button instead.
                        if (inSee)
                            OnBackToQuest();
                        else {
                            findViewById(R.id.progress).setVisibility(GONE);
                            MainActivity.get_global().SetState(200);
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

                    }

                    @Override
                    public void onError(String s) {

                        // A show failure offers a retry that requests a new ad rather than going
                        // to the quest.
                        findViewById(R.id.progress).setVisibility(GONE);
                        MainActivity.get_global().SetState(200);
                        findViewById(R.id.btnRetry).setVisibility(VISIBLE);
                        findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                OnTabselShowVideo();
                            }
                        });
                    }
                });

            }

            @Override
            public void error(String s) {
                // Unlike a show failure, a failed ad request skips the video and continues to the
                // quest.
                if (isAttachedToWindow()) OnBackToQuest();
            }
        });
    }

    public void OnBackToQuest() {
        // Setting isOpen first keeps the still-pending timer from starting a second request chain.
        isOpen = true;

        Presenter.get_global().PostAction(new IView<SuccessResult>() {
            @Override
            public void OnSucceed(SuccessResult response) {

                // The quest is fetched only after tryWithVideo succeeds, and both requests use the
                // same controllerAction and quest session.
                Presenter.get_global().PostAction(new IView<QuestResult>() {
                    @Override
                    public void OnSucceed(QuestResult response) {
                        if (response.isSuccess()) {
                            nValue.getGlobal().setEsteghamatOneVideo(true);
                            // Example: with levels passed in, NormalPlan is used whatever useModel
                            // is; with none, GPIC_MODEL leads to RelStartDownload and any other
                            // model to RelQuest with UseModel.
                            if(moneyLevels.length>0)
                                MainActivity.get_global().FinishRelStartRel(new RelQuest(getContext(), response, hashCode, iconRes).NormalPlan(moneyLevels));
                            else {
                                if (useModel == RelQuest.GPIC_MODEL) {
                                    MainActivity.get_global().FinishRelStartRel(new RelStartDownload(getContext(), response, hashCode, iconRes));
                                } else {
                                    MainActivity.get_global().FinishRelStartRel(new RelQuest(getContext(), response, hashCode, iconRes).UseModel(useModel));
                                }
                            }

                        } else {
                            // An unsuccessful quest response lets the user retry the whole chain,
                            // including tryWithVideo again.
                            findViewById(R.id.progress).setVisibility(GONE);
                            MainActivity.get_global().SetState(1);
                            findViewById(R.id.btnRetry).setVisibility(VISIBLE);
                            findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    OnBackToQuest();
                                }
                            });
                        }
                    }

                    @Override
                    public void OnError(String msgError, int ErrorCode) {
                        // A transport error on the quest fetch also offers a retry of the full
                        // chain from tryWithVideo.
                        MainActivity.get_global().SetState(200);
                        findViewById(R.id.progress).setVisibility(GONE);
                        findViewById(R.id.btnRetry).setVisibility(VISIBLE);
                        findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                OnBackToQuest();
                            }
                        });
                    }
                }, controllerAction, "getV2", "", new ReqQuest(QuestSingleTone.get_global().getSession()), QuestResult.class);

            }

            @Override
            public void OnError(String msgError, int ErrorCode) {
                // If tryWithVideo fails, only the retry button is revealed; the state set earlier
                // is left unchanged.
                findViewById(R.id.progress).setVisibility(GONE);
                findViewById(R.id.btnRetry).setVisibility(VISIBLE);
                findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OnBackToQuest();
                    }
                });
            }
        }, controllerAction, "tryWithVideo", "", new ReqQuest(QuestSingleTone.get_global().getSession()), SuccessResult.class);


    }
}
