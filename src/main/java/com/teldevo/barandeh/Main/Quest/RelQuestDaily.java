/*
 * Runs a timed daily quiz: questions from a QuestDailyResult are shown one at a time, and each tap
 * adds the chosen option id and the seconds spent on it to a shared answer list. A one-second
 * handler tick counts down a single time budget for the whole quiz, redraws the pie chart and
 * plays a sound. When the budget reaches zero, the tick calls SendRequest. A tap passes from the
 * option listener to OnCheckAnswer, which after chained delays either calls ShowQuest for the next
 * index or, after the last question, stops the timer and calls SendRequest. SendRequest either
 * posts the answers to "daily"/"checkV2", with the reply arriving in OnSucceed or OnError, or
 * offers a video panel first, depending on isFinish.
 */
package com.teldevo.barandeh.Main.Quest;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.teldevo.barandeh.Main.boardChallange.RelBoardChallange;
import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.NumberToText;
import com.teldevo.barandeh.Setting.Setting;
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
import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.bannerads.TapsellBannerView;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class RelQuestDaily extends RelativeLayout implements IView<AnswerPackResult> {


    /**
     * Assigned in the constructor, so get_global returns the most recently constructed quiz
     * screen.
     */
    private static RelQuestDaily _global;
    LinearLayout layout;
    ProgressDialog progressDialog;
    QuestDaily CurrentQuest;
    /**
     * Seconds spent on the current question: ShowQuest resets it, each timer tick adds one, and
     * OnCheckAnswer stores it with the answer.
     */
    int timeQuest;
    TapsellBannerView banner1;
    TapsellAd ad_;
    Integer showads = 0;

    public static RelQuestDaily get_global() {
        return _global;
    }


    /**
     * Index is the first question to show. ANSWER is the list that answers are appended to, so
     * earlier answers in it are kept. time is the total seconds for the whole quiz. isVideo sets
     * both isSeeAD, which is sent with the answers, and isFinish, which decides whether a timeout
     * posts directly.
     */
    public RelQuestDaily(Context context, QuestDailyResult Quest, int Index, List<ReqIDTime> ANSWER, int time,
                         boolean isVideo) {
        super(context);
        _global = this;
        MainActivity.get_global().SetState(40);


        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        vi.inflate(R.layout.rel_quest_daily, this, true);
        this.isSeeAD = isVideo;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = ((MainActivity) getContext()).getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.colorDarkYellow));
        }


        findViewById(R.id.btnBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.get_global().onBackPressed();
            }
        });
        TextView txtCoin = findViewById(R.id.txtCoin);
        txtCoin.setText(nValue.getGlobal().getLoginDataResult().getCoin());
        // The caller's list object itself is kept, so answers added here also appear in the list
        // the caller passed in.
        Answers = ANSWER;

        QUESTS = Quest;
        timerHandler = new Handler();
        // The first tick runs a second later on this handler, after the constructor has assigned
        // Time and FixTime below.
        timerHandler.postDelayed(runnable, 1000);

        Time = time;
        // FixTime keeps the starting total, so FixTime - Time is the elapsed time; with time 120,
        // after 30 ticks the chart gets slices of 90 and 30.
        FixTime = time;
        PieChartView chartTime = findViewById(R.id.chartTime);
        setChart(chartTime, "" + Time, Time, FixTime - Time);
        isFinish = isVideo;
        INDEX = Index;
        ShowQuest();


        // Both branches call loadBanner_tappsel, so the banner loads whenever the video-ad flag is
        // true, whatever the other flag says.
        if (nValue.getGlobal().getLoginDataResult().getadsModel().getVideoad_active() && nValue.getGlobal().getLoginDataResult().getadsModel().getAdmob_active()) {
            loadBanner_tappsel();
        } else if (nValue.getGlobal().getLoginDataResult().getadsModel().getVideoad_active() && !nValue.getGlobal().getLoginDataResult().getadsModel().getAdmob_active()) {
            loadBanner_tappsel();
        }

    }


    QuestDailyResult QUESTS;
    int INDEX;
    boolean isFinish;
    Handler timerHandler;
    /**
     * Counts down once per second. Time never goes below 0. At 0 the tick calls SendRequest and
     * does not post itself again, which stops the countdown. The sound is chosen after the chart
     * is drawn; for example, 21 becomes 20, which draws red and plays after_sound.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (Time != 0)
                Time = Time - 1;
            timeQuest = timeQuest + 1;
            PieChartView chartTime = findViewById(R.id.chartTime);
            setChart(chartTime, "" + Time, Time, FixTime - Time);
            if (Time == 0) {
                SendRequest();

            } else
                timerHandler.postDelayed(this, 1000);
            if (Time > 20)
                MainActivity.get_global().PlaySoundRaw(R.raw.before_sound);
            else
                MainActivity.get_global().PlaySoundRaw(R.raw.after_sound);
        }
    };
    /**
     * -1 means no answer is being handled; the click handlers ignore taps until OnCheckAnswer's
     * delayed step resets it, so a double tap records one answer.
     */
    int answerSelect = -1;


    /**
     * Loads question INDEX, resets its time counter, fills the title and header, finds the correct
     * option id, then rebinds the four option views through SetTextBack.
     */
    public void ShowQuest() {

        // INDEX must be a valid position in QUESTS.getData(), otherwise the list lookup throws.
        // OnCheckAnswer increments INDEX after every answer and calls this method while questions
        // remain.
        CurrentQuest = QUESTS.getData().get(INDEX);
        timeQuest = 0;
        TextView txtQuest = findViewById(R.id.txtQuest);
        txtQuest.setText(CurrentQuest.getTitle());
        TextView txtHead = findViewById(R.id.txtHead);
        // The header shows INDEX + 1, so index 0 is displayed as question 1.
        txtHead.setText("سوال " + NumberToText.Convert(INDEX + 1));
        // AnswerId becomes the id of an option whose getIsTrue() is 1. With several such options
        // the last one wins; with none, AnswerId keeps the previous question's value.
        for (int I = 0; I < CurrentQuest.getOptions().size(); I++) {
            if (CurrentQuest.getOptions().get(I).getIsTrue() == 1)
                AnswerId = CurrentQuest.getOptions().get(I).getId();
        }


        SetTextBack();

    }

    /**
     * Reads options 0 to 3, so each question needs at least four options. Each view's tag is set
     * to its option's id so that later code can find the view by id and read the id back from it.
     */
    private void SetTextBack() {

        TextView Gozine1 = findViewById(R.id.Gozine1);
        Gozine1.setText(CurrentQuest.getOptions().get(0).getText());
        TextView Gozine2 = findViewById(R.id.Gozine2);
        Gozine2.setText(CurrentQuest.getOptions().get(1).getText());
        TextView Gozine3 = findViewById(R.id.Gozine3);
        Gozine3.setText(CurrentQuest.getOptions().get(2).getText());
        TextView Gozine4 = findViewById(R.id.Gozine4);
        Gozine4.setText(CurrentQuest.getOptions().get(3).getText());

        ((TextView) findViewById(R.id.Gozine1)).setTextColor(getResources().getColor(R.color.colorDarkYellow));
        ((TextView) findViewById(R.id.Gozine2)).setTextColor(getResources().getColor(R.color.colorDarkYellow));
        ((TextView) findViewById(R.id.Gozine3)).setTextColor(getResources().getColor(R.color.colorDarkYellow));
        ((TextView) findViewById(R.id.Gozine4)).setTextColor(getResources().getColor(R.color.colorDarkYellow));

        // The tags are boxed Integers; findViewWithTag compares with equals, so
        // findViewWithTag(AnswerId) in OnCheckAnswer finds the view of the correct option.
        findViewById(R.id.Gozine1).setTag(CurrentQuest.getOptions().get(0).getId());
        findViewById(R.id.Gozine2).setTag(CurrentQuest.getOptions().get(1).getId());
        findViewById(R.id.Gozine3).setTag(CurrentQuest.getOptions().get(2).getId());
        findViewById(R.id.Gozine4).setTag(CurrentQuest.getOptions().get(3).getId());

        findViewById(R.id.Gozine1).setBackgroundResource(R.drawable.btn_gozine_daily);
        findViewById(R.id.Gozine2).setBackgroundResource(R.drawable.btn_gozine_daily);
        findViewById(R.id.Gozine3).setBackgroundResource(R.drawable.btn_gozine_daily);
        findViewById(R.id.Gozine4).setBackgroundResource(R.drawable.btn_gozine_daily);
        // Listeners are rebuilt for every question by looking up each option view through its
        // freshly set tag.
        for (int I = 0; I < CurrentQuest.getOptions().size(); I++) {
            findViewWithTag(CurrentQuest.getOptions().get(I).getId()).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (answerSelect == -1) {
                        // Unboxes the Integer option id stored as the tag.
                        answerSelect = (int) v.getTag();
                        OnCheckAnswer(v);
                    }

                }
            });

        }


    }

    OnClickListener GozineClick = new OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (answerSelect == -1) {
                answerSelect = (int) v.getTag();
                OnCheckAnswer(v);
            }

        }

    };

    /**
     * Shows the GozineUnAccess overlay to block further taps, records the answer and colours the
     * options. It then chains delays: after 600 ms the options animate out and answerSelect
     * resets; 1000 ms later the next question is shown; 1000 ms after that the overlay is hidden.
     * For example, with a tap at 0 s the new question appears at 1.6 s and taps work again at 2.6
     * s.
     */
    private void OnCheckAnswer(View v) {
        findViewById(R.id.GozineUnAccess).setVisibility(VISIBLE);
        ((TextView) v).setTextColor(getResources().getColor(R.color.colorWhite));
        // One entry per answered question, in answer order: the option id parsed from the tag and
        // the seconds spent.
        Answers.add(new ReqIDTime(Integer.parseInt(v.getTag().toString()), timeQuest));
        if (AnswerId == Integer.parseInt(v.getTag().toString()) && answerSelect != -1) {
            v.setBackgroundResource(R.drawable.btn_gozine_select);

        } else {
            // On a wrong pick, the chosen view gets the "false" background and the correct option
            // is highlighted in white.
            v.setBackgroundResource(R.drawable.btn_gozine_false);
            findViewWithTag(AnswerId).setBackgroundResource(R.drawable.btn_gozine_select);
            ((TextView) findViewWithTag(AnswerId)).setTextColor(getResources().getColor(R.color.colorWhite));
        }


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mAnimation.myTransOutLeft(findViewById(R.id.Gozine1), 0, 1000, 2);
                mAnimation.myTransOutLeft(findViewById(R.id.Gozine2), 0, 1000, -2);
                mAnimation.myTransOutLeft(findViewById(R.id.Gozine3), 0, 1000, 2);
                mAnimation.myTransOutLeft(findViewById(R.id.Gozine4), 0, 1000, -2);
                mAnimation.myFadeInOut(findViewById(R.id.txtQuest), 0, 1000);
                mAnimation.myFadeInOut(findViewById(R.id.txtHead), 0, 1000);
                // Reset while the overlay is still visible, so taps stay blocked until the overlay
                // is hidden.
                answerSelect = -1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After the last question the countdown stops and the answers are sent.
                        if (++INDEX == QUESTS.getData().size()) {
                            // Stops the countdown first; otherwise a later tick reaching zero
                            // would call SendRequest a second time.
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
     * First slice is timeLeft, yellow above 20 and red at 20 or below; second slice is
     * timeSpent, transparent.
     */
    private void setChart(PieChartView chart, String text, int timeLeft, int timeSpent) {
        // The chart is rebuilt from scratch on every tick.
        mAnimation.TimerShow(chart);
        List<SliceValue> values = new ArrayList<>();
        if (timeLeft > 20) {
            values.add(new SliceValue(timeLeft, getResources().getColor(R.color.colorDarkYellow)).setLabel(""));
        } else {
            values.add(new SliceValue(timeLeft, getResources().getColor(R.color.colorRed)).setLabel(""));
        }

        // Spent time is drawn in a transparent colour, so only the remaining arc shows; for
        // example, timeLeft 15 and timeSpent 105 draw a red arc over 15/120 of the circle.
        values.add(new SliceValue(timeSpent, getResources().getColor(R.color.colorTransparent)).setLabel(""));


        PieChartData data = new PieChartData(values);
        data.setCenterText1Typeface(Setting.IranSensTypeBold(getContext()));
        if (timeLeft > 20)
            data.setHasCenterCircle(true).setCenterText1(text).setCenterText1FontSize(30).setCenterText1Color(getResources().getColor(R.color.colorDarkYellow));
        else
            data.setHasCenterCircle(true).setCenterText1(text).setCenterText1FontSize(30).setCenterText1Color(getResources().getColor(R.color.colorRed));


        data.setValueLabelBackgroundEnabled(false);
        chart.setChartRotationEnabled(false);
        // The chart is rotated by -90 degrees.
        chart.setChartRotation(-90, true);
        chart.setPieChartData(data);
    }


    int AnswerId;
    boolean isSeeAD;
    List<ReqIDTime> Answers;

    /**
     * GozineUnMaster is shown to block the quiz. When isFinish is true, the retry button and chart
     * are hidden, progress is shown, and the answers and isSeeAD are posted; the reply comes to
     * OnSucceed or OnError. Otherwise the RelShowVideo panel appears: one button switches to
     * RelDailyShowVideo with the current state, and the other sets isFinish and calls this method
     * again, which then posts.
     */
    public void SendRequest() {
        findViewById(R.id.GozineUnMaster).setVisibility(VISIBLE);

        if (isFinish) {
            findViewById(R.id.btnRetry).setVisibility(GONE);
            findViewById(R.id.chartTime).setVisibility(GONE);
            findViewById(R.id.progress).setVisibility(VISIBLE);
            Presenter.get_global().PostAction(this, "daily", "checkV2", "", new ReqAnswerDaily(Answers, isSeeAD), AnswerPackResult.class);
        } else {
            ViewVisiblity.VISIBLE_FADE(findViewById(R.id.RelShowVideo));

            findViewById(R.id.txtVideoRetry).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the question set, the index that was current when time ran out, and
                    // the answers recorded so far.
                    MainActivity.get_global().FinishRelStartRel(
                            new RelDailyShowVideo(getContext(), nValue.VideoChalleng, QUESTS, INDEX, Answers));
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
     * Seconds left for the whole quiz, not per question; it is shared between the ticks and
     * SendRequest's timeout path.
     */
    int Time = 0;
    int FixTime = 0;

    /**
     * Shows the banner container and the finish panel with current and previous correct and wrong
     * counts. The results button requests an interstitial and switches to the board screen at
     * once, without waiting for the ad.
     */
    @Override
    public void OnSucceed(AnswerPackResult result) {

        findViewById(R.id.standardBanner).setVisibility(VISIBLE);

        ViewVisiblity.VISIBLE_FADE(findViewById(R.id.RelFinish));
        TextView txt_Count_Question_False = findViewById(R.id.txt_Count_Question_False);
        txt_Count_Question_False.setText("" + result.getCurrent().getWrong());
        TextView txt_Count_Question_True = findViewById(R.id.txt_Count_Question_True);
        txt_Count_Question_True.setText("" + result.getCurrent().getCorrect());
        TextView txt_Count_Question_False_Last = findViewById(R.id.txt_Count_Question_False_Last);
        txt_Count_Question_False_Last.setText("" + result.getLast().getWrong());
        TextView txt_Count_Question_True_Last = findViewById(R.id.txt_Count_Question_True_Last);
        txt_Count_Question_True_Last.setText("" + result.getLast().getCorrect());
        findViewById(R.id.relative_Btn_results).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Tapsell_inter();

                MainActivity.get_global().FinishRelStartRel(new RelBoardChallange(getContext()));
            }
        });

    }


    /**
     * The retry button calls SendRequest again; isFinish is unchanged, so it repeats the same
     * branch as the failed call.
     */
    @Override
    public void OnError(String msg, int ID) {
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
     * Shows a 320x50 banner in the standardBanner container for the nValue.bannerChallnge zone; on
     * response it also calls showAd for that zone, and on error it requests the banner again.
     * Exceptions are printed and ignored.
     */
    public void loadBanner_tappsel() {
        try{
            ViewGroup standardBannerContainer = findViewById(R.id.standardBanner);
            TapsellPlus.showBannerAd(MainActivity.get_global(),
                    standardBannerContainer,
                    nValue.bannerChallnge,
                    TapsellPlusBannerType.BANNER_320x50, new AdRequestCallback() {
                        @Override
                        public void response() {

                            TapsellPlus.showAd(MainActivity.get_global(), nValue.bannerChallnge);

                }

                @Override
                public void error(String s) {
                    loadBanner_tappsel();
                }
            });


        }catch (Exception e){e.printStackTrace();}

    }

    public void Tapsell_inter() {


        try {


            // All AdShowListener callbacks are empty and error does nothing, so this screen does
            // not react to the ad's outcome.
            TapsellPlus.requestInterstitial(MainActivity.get_global(), nValue.interChallnge, new AdRequestCallback() {
                @Override
                public void response() {
                    TapsellPlus.showAd(MainActivity.get_global(), nValue.interChallnge, new AdShowListener() {
                        @Override
                        public void onOpened() {
                        }

                        @Override
                        public void onError(String error) {
                        }

                        @Override
                        public void onClosed() {

                        }

                        @Override
                        public void onRewarded() {

                        }
                    });
                }

                @Override
                public void error(String s) {
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Cancels the pending tick; without this the countdown keeps running and calls SendRequest
     * when it reaches zero.
     */
    public void RemoveCallBack() {
        timerHandler.removeCallbacks(runnable);
    }
}
