/*
 * Runs a daily-challenge quiz that shows questions from a QuestDailyResult one at a time, starting
 * at a given index. A single countdown covers every question. Each pick is stored, with the
 * seconds spent on it, in the answer list that was passed in. When time runs out or the last
 * question is answered, SendRequest either posts the list to "daily" / "checkV2" through Presenter
 * or first offers a video or result choice. RelDailyShowVideo receives the same list and index, so
 * the quiz can pick up where it left off. The answer reaches OnSucceed, which opens the finish
 * dialog, or OnError, which shows a retry button.
 */
package com.teldevo.barandeh.Main.Quest;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.teldevo.barandeh.Main.Quest.DailyFinishDiaog.RelDailyFinishDialog;
import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.NumberToText;
import com.teldevo.barandeh.Setting.SplitText;
import com.teldevo.barandeh.Setting.ViewVisiblity;
import com.teldevo.barandeh.Setting.mAnimation;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Request.ReqAnswerDaily;
import com.teldevo.barandeh.core.Request.ReqIDTime;
import com.teldevo.barandeh.core.Response.QuestDaily.AnswerDaily;
import com.teldevo.barandeh.core.Response.QuestDaily.AnswerPackResult;
import com.teldevo.barandeh.core.Response.QuestDaily.QuestDaily;
import com.teldevo.barandeh.core.Response.QuestDaily.QuestDailyResult;

import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.TapsellPlus;
import ir.tapsell.plus.TapsellPlusBannerType;

import java.util.List;

public class _RelQuestDaily extends RelativeLayout implements IView<AnswerPackResult> {

    QuestDaily CurrentQuest;
    private static _RelQuestDaily _global;
    Handler timerHandler;

    /**
     * Holds the id of the current question's correct option, the last one whose isTrue is 1. If no
     * option has isTrue 1, the previous question's id is left in place.
     */
    int AnswerId;
    /**
     * This list belongs to the caller and is changed in place. The same list goes to
     * RelDailyShowVideo and into the request.
     */
    List<ReqIDTime> Answers;
    QuestDailyResult QUESTS;
    /**
     * INDEX is the position of the current question in QUESTS, and timeQuest counts the seconds
     * spent on it.
     */
    int INDEX, timeQuest;
    boolean isFinish, isSeeAD;
    /**
     * A value of -1 means no option has been picked yet. Any other value blocks further taps until
     * the transition resets it.
     */
    int answerSelect = -1;


    /**
     * Runs once a second as the quiz countdown, while also timing the current question and
     * switching the timer bar's colour and sound.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Time stops at 0 and never goes below it.
            if (Time != 0)
                Time--;
            timeQuest++;
            ((TextView) findViewById(R.id.txtTimer)).setText(Time + "");
            // On the tick that reaches 0, no further tick is scheduled and the answers are
            // submitted. For example, Time 1 becomes 0 and SendRequest is called.
            if (Time != 0)
                timerHandler.postDelayed(this, 1000);
            else {
                SendRequest();
            }
            // At 21 the bar turns green and before_sound plays, while 20 or less turns it red and
            // plays after_sound. A sound plays on every tick.
            if (Time > 20) {
                MainActivity.get_global().PlaySoundRaw(R.raw.before_sound);
                findViewById(R.id.imgTimer).setBackgroundColor(getResources().getColor(R.color.colorForeGreen));
            } else {
                MainActivity.get_global().PlaySoundRaw(R.raw.after_sound);
                findViewById(R.id.imgTimer).setBackgroundColor(getResources().getColor(R.color.colorRedLight));
            }
        }
    };
    int Time = 0, FixTime = 0;

    /**
     * Timer is the total number of seconds for the whole quiz. isVideo becomes both isSeeAD and
     * the starting value of isFinish.
     */
    public _RelQuestDaily(Context context, QuestDailyResult questDailyResult, int index, List<ReqIDTime> answerLits, int Timer, boolean isVideo) {
        super(context);
        _global = this;
        MainActivity.get_global().SetState(40);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.rel_quest, this, true);
        isSeeAD = isVideo;
        setStyle();
        // The context must be a MainActivity, because it is cast to one to recolour the status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = ((MainActivity) getContext()).getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.colorDarkYellow));
        }

        findViewById(R.id.imgBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.get_global().onBackPressed();
            }
        });

        ((TextView) findViewById(R.id.txtUseModel)).setText(SplitText.GetOKPrice(nValue.getGlobal().getLoginDataResult().getCoin() + ""));

        Answers = answerLits;
        QUESTS = questDailyResult;
        timerHandler = new Handler();
        // The first tick, a second later, shows Timer - 1.
        timerHandler.postDelayed(runnable, 1000);
        // Time is set after the first tick is posted, which works because that tick only reads
        // Time a second later.
        Time = Timer;
        FixTime = Time;
        ((TextView) findViewById(R.id.txtTimer)).setText(Time + "");
        // When isVideo is true, running out of time submits at once; when false, the video or result
        // choice is offered first.
        isFinish = isVideo;
        INDEX = index;


        ShowQuest();

        // The bar scales from 1/timer to full width over timer seconds. For example, 30 starts it
        // at 1/30 and fills it in 30000 ms. timer should be positive.
        ShowTimer(Timer);
        // A banner loads whenever video ads are active; the admob flag only chooses between two
        // branches that make the same call.
        if (nValue.getGlobal().getLoginDataResult().getadsModel().getVideoad_active() && nValue.getGlobal().getLoginDataResult().getadsModel().getAdmob_active()) {
            loadBanner_tappsel();
        } else if (nValue.getGlobal().getLoginDataResult().getadsModel().getVideoad_active() && !nValue.getGlobal().getLoginDataResult().getadsModel().getAdmob_active()) {
            loadBanner_tappsel();

        }
    }

    public static _RelQuestDaily get_global() {
        return _global;
    }

    private void ShowTimer(int timer) {
        mAnimation.myScale_fromTop(findViewById(R.id.imgTimer), 1f / timer, 1, 1, 1, 0, timer * 1000);
    }

    /**
     * Shows the question at INDEX, restarts its timer, finds the correct option id and rebinds the
     * option views. INDEX must be within QUESTS' data.
     */
    public void ShowQuest() {
        CurrentQuest = QUESTS.getData().get(INDEX);
        timeQuest = 0;
        ((TextView) findViewById(R.id.txtQuestionTitle)).setText(CurrentQuest.getTitle());
        ((TextView) findViewById(R.id.txtQuestionNumber)).setText("سوال " + NumberToText.Convert(INDEX + 1));

        for (int q = 0; q < CurrentQuest.getOptions().size(); q++) {
            if (CurrentQuest.getOptions().get(q).getIsTrue() == 1)
                AnswerId = CurrentQuest.getOptions().get(q).getId();
        }
        SetTextBack();
    }

    /**
     * Needs at least four options, since it reads options 0 to 3 without checking the size.
     */
    private void SetTextBack() {


        ((TextView) findViewById(R.id.Gozine1)).setText(CurrentQuest.getOptions().get(0).getText());
        ((TextView) findViewById(R.id.Gozine2)).setText(CurrentQuest.getOptions().get(1).getText());
        ((TextView) findViewById(R.id.Gozine3)).setText(CurrentQuest.getOptions().get(2).getText());
        ((TextView) findViewById(R.id.Gozine4)).setText(CurrentQuest.getOptions().get(3).getText());

        // Option ids are stored as view tags, so findViewWithTag can later find the view for any
        // id, including AnswerId.
        findViewById(R.id.Gozine1).setTag(CurrentQuest.getOptions().get(0).getId());
        findViewById(R.id.Gozine2).setTag(CurrentQuest.getOptions().get(1).getId());
        findViewById(R.id.Gozine3).setTag(CurrentQuest.getOptions().get(2).getId());
        findViewById(R.id.Gozine4).setTag(CurrentQuest.getOptions().get(3).getId());

        findViewById(R.id.imgSoal).setBackgroundResource(R.drawable.round_dayly_challeng);
        findViewById(R.id.Gozine1).setBackground(setBack("#99000000", R.dimen._20sdp));
        findViewById(R.id.Gozine2).setBackground(setBack("#99000000", R.dimen._20sdp));
        findViewById(R.id.Gozine3).setBackground(setBack("#99000000", R.dimen._20sdp));
        findViewById(R.id.Gozine4).setBackground(setBack("#99000000", R.dimen._20sdp));

        for (int i = 0; i < CurrentQuest.getOptions().size(); i++) {
            // The lookup uses the Integer option id, which matches by equals against the tags set
            // above.
            findViewWithTag(CurrentQuest.getOptions().get(i).getId()).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This ignores double taps, and taps on other options, until answerSelect is
                    // reset during the transition.
                    if (answerSelect != -1) return;
                    answerSelect = (int) v.getTag();
                    OnCheckAnswer(v);
                }
            });
        }
    }

    /**
     * Records the pick, shows whether it was right, then animates to the next question or submits
     * after the last one.
     */
    private void OnCheckAnswer(final View v) {

        // This overlay blocks touches on the options until the next question has been shown.
        findViewById(R.id.GozineUnAccess).setVisibility(VISIBLE);
        ((TextView) v).setTextColor(getResources().getColor(R.color.colorWhite));
        // Each entry pairs the chosen option id with the seconds spent, for example id 57 picked
        // after 4 seconds gives (57, 4).
        Answers.add(new ReqIDTime(Integer.parseInt(v.getTag().toString()), timeQuest));


        if (AnswerId == Integer.parseInt(v.getTag().toString()) && answerSelect != -1) {
            v.setBackgroundResource(R.drawable.btn_gozine_select);
        } else {
            // On a wrong pick, the chosen option gets the false-answer background and the correct
            // one is highlighted.
            v.setBackgroundResource(R.drawable.dailybtn_false_answer);
            findViewWithTag(AnswerId).setBackgroundResource(R.drawable.btn_gozine_select);
            ((TextView) findViewWithTag(AnswerId)).setTextColor(getResources().getColor(R.color.colorWhite));

        }


        // Timeline from the tap: at 600 ms the options slide out in alternating directions, at
        // 1600 ms the next question appears, and at 2600 ms the overlay lifts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mAnimation.myTransOutLeft(findViewById(R.id.Gozine1), 0, 1000, 2);
                mAnimation.myTransOutLeft(findViewById(R.id.Gozine2), 0, 1000, -2);
                mAnimation.myTransOutLeft(findViewById(R.id.Gozine3), 0, 1000, 2);
                mAnimation.myTransOutLeft(findViewById(R.id.Gozine4), 0, 1000, -2);
                mAnimation.myFadeInOut(findViewById(R.id.txtQuestionTitle), 0, 1000);
                mAnimation.myFadeInOut(findViewById(R.id.txtQuestionNumber), 0, 1000);
                answerSelect = -1;

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only the question changes here; Time is not reset, so one countdown
                        // covers all questions while timeQuest restarts at 0. After the last
                        // question the countdown stops and the answers are sent.
                        if (++INDEX == QUESTS.getData().size()) {
                            // Stopping the countdown first keeps a later tick from reaching 0 and
                            // calling SendRequest a second time.
                            RemoveCallBack();
                            isFinish = true;
                            SendRequest();
                            return;
                        }
                        ShowQuest();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                findViewById(R.id.GozineUnAccess).setVisibility(GONE);
                            }
                        }, 1000);
                    }
                }, 1000);

            }
        }, 600);
    }

    /**
     * Dims the three help controls, hides the coin and help buttons, and applies the orange
     * backgrounds.
     */
    public void setStyle() {
        findViewById(R.id.relRahnama).setAlpha(.4f);
        findViewById(R.id.relDoGozine).setAlpha(.4f);
        findViewById(R.id.relZaman).setAlpha(.4f);
        findViewById(R.id.relCash).setVisibility(GONE);

        findViewById(R.id.RelBtnExtraTimeCoin).setVisibility(GONE);
        findViewById(R.id.RelBtnDoGozineCoin).setVisibility(GONE);
        findViewById(R.id.RelBtnHelpCoin).setVisibility(GONE);


        findViewById(R.id.relMainQuestion).setBackground(setBack("#ff6600", R.dimen._20sdp));
        findViewById(R.id.RelBaseQuest).setBackgroundColor(Color.parseColor("#ff6600"));
        findViewById(R.id.RelHelps).setBackground(setBack("#ff6600", R.dimen._40sdp));
        findViewById(R.id.RelHeadtext).setBackground(setBack("#ff6600", R.dimen._20sdp));


    }

    /**
     * When isFinish is true the answers are posted. Otherwise a panel offers a video, which moves
     * to RelDailyShowVideo, or the result, which sets isFinish and calls back here.
     */
    public void SendRequest() {
        // This overlay covers the quiz from the moment submission starts.
        findViewById(R.id.GozineUnMaster).setVisibility(VISIBLE);
        if (isFinish) {
            findViewById(R.id.btnRetry).setVisibility(GONE);
            findViewById(R.id.progress).setVisibility(VISIBLE);
            Presenter.get_global().PostAction(this, "daily", "checkV2", "", new ReqAnswerDaily(Answers, isSeeAD), AnswerPackResult.class);

        } else {
            ViewVisiblity.VISIBLE_FADE(findViewById(R.id.RelShowVideo));

            findViewById(R.id.txtVideoRetry).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing QUESTS, INDEX and the same Answers list lets the video screen resume
                    // from the current point.
                    MainActivity.get_global().FinishRelStartRel(new RelDailyShowVideo(getContext(), nValue.VideoChalleng, QUESTS, INDEX, Answers));
                }
            });


            findViewById(R.id.txtShowResult).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewVisiblity.GONE_FADE(findViewById(R.id.RelShowVideo));
                    isFinish = true;
                    SendRequest();
                }
            });


        }
    }

    /**
     * The finish dialog receives this view, so it can call back into the quiz.
     */
    @Override
    public void OnSucceed(AnswerPackResult result) {

        findViewById(R.id.standardBanner).setVisibility(VISIBLE);
        ViewVisiblity.VISIBLE_FADE(findViewById(R.id.RelFinish));
        ((RelativeLayout) findViewById(R.id.RelFinish)).addView(new RelDailyFinishDialog(getContext(), result, this));
    }

    @Override
    public void OnError(String error_msg, int Error_ID) {
        // Retrying calls SendRequest again. isFinish is still true at that point, so the post is
        // repeated.
        findViewById(R.id.btnRetry).setVisibility(VISIBLE);
        findViewById(R.id.progress).setVisibility(GONE);
        findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SendRequest();
            }
        });
    }

    /**
     * Shows a 320x50 banner in standardBanner. An error callback calls this method again, so a
     * failing load keeps retrying, and exceptions thrown while setting up are printed.
     */
    public void loadBanner_tappsel() {

        try {
            ViewGroup container = findViewById(R.id.standardBanner);
            TapsellPlus.showBannerAd(MainActivity.get_global(), container, nValue.bannerChallnge, TapsellPlusBannerType.BANNER_320x50, new AdRequestCallback() {
                @Override
                public void response() {
                    TapsellPlus.showAd(MainActivity.get_global(), nValue.bannerChallnge);
                }

                @Override
                public void error(String message) {
                    loadBanner_tappsel();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests an interstitial and shows it as soon as the request succeeds. The show listener and
     * the error callback take no action.
     */
    public void Tapsell_inter() {
        try {

            TapsellPlus.requestInterstitial(MainActivity.get_global(), nValue.interChallnge, new AdRequestCallback() {
                @Override
                public void response() {
                    TapsellPlus.showAd(MainActivity.get_global(), nValue.interChallnge, new AdShowListener() {
                        @Override
                        public void onOpened() {

                        }

                        @Override
                        public void onClosed() {

                        }

                        @Override
                        public void onRewarded() {

                        }

                        @Override
                        public void onError(String message) {

                        }
                    });
                }

                @Override
                public void error(String message) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the pending countdown tick, which freezes Time at its current value.
     */
    public void RemoveCallBack() {
        timerHandler.removeCallbacks(runnable);
    }

    /**
     * Builds a solid rounded background. colors is a hex string such as "#99000000", where 99 is
     * the alpha, and radii is a dimension resource id, not pixels.
     */
    public Drawable setBack(String colors, int radii) {

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(colors));
        gradientDrawable.setCornerRadius(getResources().getDimension(radii));
        return gradientDrawable;
    }
}
