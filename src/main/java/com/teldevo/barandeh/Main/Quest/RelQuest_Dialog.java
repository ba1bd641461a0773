/*
 * Builds the result panel shown after the player answers a quest question, from the server's
 * AnswerResult and the RelQuest screen that asked the question. The constructor first computes the
 * coin and XP gains against the stored login data. It then overwrites that global data with the
 * server totals and refreshes the parent's counters. A correct answer leads to the win state, with
 * a next-question request or an end-of-run exit. A wrong answer, or no answer, leads to a failure
 * state with an optional ad, a paid retry and a video retry. In every case the error-report button
 * is wired last, and all the work runs through global singletons: MainActivity, nValue,
 * QuestSingleTone and Presenter.
 */
package com.teldevo.barandeh.Main.Quest;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldevo.barandeh.Main.BoardMarathon.RelBoardMarathon;
import com.teldevo.barandeh.Main.Main;
import com.teldevo.barandeh.Main.Melika.Wallet.RelWallet;
import com.teldevo.barandeh.Main.RelFirstShowVideo;
import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.Setting;
import com.teldevo.barandeh.Setting.SplitText;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Request.ReqQuest;
import com.teldevo.barandeh.core.Request.ReqReportQ;
import com.teldevo.barandeh.core.Response.Quest.AnswerResult;
import com.teldevo.barandeh.core.Response.Quest.QuestResult;
import com.teldevo.barandeh.core.Response.ReportQResult;
import com.teldevo.barandeh.core.Response.SuccessResult;

/**
 * Has no fields of its own; every piece of state it reads or changes belongs to the parent screen
 * or to the global singletons.
 */
public class RelQuest_Dialog extends RelativeLayout {


    /**
     * The parent must already show its answer options as views tagged with their answer ids. The
     * correct option is found with findViewWithTag(result.getAnswerId()) and cast to TextView, so
     * a missing tag throws NullPointerException. When isNormal is false, the player is in the
     * marathon flow: leaving after a loss opens RelBoardMarathon instead of the main screen, and
     * question 15 does not end the run.
     */
    public RelQuest_Dialog(final Context context, final AnswerResult result, final RelQuest parent, final boolean isNormal) {
        super(context);
        // Attaches the layout to this view, so the findViewById calls below resolve the layout's
        // children.
        LayoutInflater.from(context).inflate(R.layout.rel_quest_dialog, this, true);
        ((TextView) findViewById(R.id.trueAnswer)).setText(((TextView) parent.findViewWithTag(result.getAnswerId())).getText());
        // The ad row starts hidden and only the failure branch can show it again, so a correct
        // answer never shows an ad.
        findViewById(R.id.RelAd).setVisibility(GONE);

        // Both gains must be computed before the stored login data is overwritten below, or they
        // would always come out as zero. The server sends totals, not gains: a server coin value
        // of "120" against a stored 100 gives get_coin 20. Integer.parseInt throws
        // NumberFormatException if either coin string is not a plain integer.
        int get_coin = Integer.parseInt(result.getCoin()) - Integer.parseInt(nValue.getGlobal().getLoginDataResult().getCoin());
        int get_xp = result.getXp() - nValue.getGlobal().getLoginDataResult().getXp();

        // Stores the server totals as the new login state; Integer.valueOf throws
        // NumberFormatException if the diamond or gpic string is not a plain integer.
        nValue.getGlobal().getLoginDataResult().setCash(result.getCashAll());
        nValue.getGlobal().getLoginDataResult().setCoinWithSound(result.getCoin());
        nValue.getGlobal().getLoginDataResult().setDiamond(Integer.valueOf(result.getDiamond()));
        nValue.getGlobal().getLoginDataResult().settGpic(Integer.valueOf(result.getGpic()));

        nValue.getGlobal().getLoginDataResult().setXp(result.getXp());
        // Feeds the same four server totals to the parent so its on-screen counters match the
        // updated login data.
        parent.SetViewCashUseModel(result.getCashAll(), result.getCoin(), result.getDiamond(), result.getGpic());

        // A correct answer marks the option the player chose, plays the win sound and switches the
        // layout from its failure state to its success state.
        if (result.isSuccess()) {
            // parent.SelectId is the tag of the option the player tapped, and is looked up the
            // same way as the correct answer.
            parent.findViewWithTag(parent.SelectId).setBackgroundResource(R.drawable.btn_gozine_select);
            MainActivity.get_global().PlaySound(R.raw.win_sound);
            // In the picture model the quest bitmap fills the main image and the tick is drawn in
            // the overlay view; other models put the tick in the main image.
            if (parent.USE_MODEL == RelQuest.GPIC_MODEL) {
                ((ImageView) findViewById(R.id.imgUpFinish)).setImageBitmap(parent.bitMapPic);
                ((ImageView) findViewById(R.id.imgUpFinishGpic)).setImageResource(R.drawable.ic_cblpuh_ok);
                findViewById(R.id.imgUpFinishGpic).setVisibility(VISIBLE);
            } else {
                ((ImageView) findViewById(R.id.imgUpFinish)).setImageResource(R.drawable.ic_cblpuh_ok);
            }
            ((TextView) findViewById(R.id.txtTitle)).setText("درست");
            ((TextView) findViewById(R.id.txtTitle)).setTextColor(getResources().getColor(R.color.colorBackGreen));
            findViewById(R.id.falseState).setVisibility(GONE);
            findViewById(R.id.trueState).setVisibility(VISIBLE);

            // With a positive coin gain, for example 20, both the coin row and the XP row show;
            // with a gain of 0 or less only the XP row shows.
            if (get_coin > 0) {
                findViewById(R.id.relFinishCoin).setVisibility(VISIBLE);
                findViewById(R.id.relFinishXp).setVisibility(VISIBLE);

                // The cash string is compared literally with "0", so only exactly "0" counts as no
                // money prize, and any other string takes the money path with its price text.
                if (result.getCash().equals("0")) {
                    MainActivity.get_global().OnWinner();
                    ((TextView) findViewById(R.id.txtFinish_coin)).setText(get_coin + " سکه گرفتی");
                    ((TextView) findViewById(R.id.txtFinish_xp)).setText(get_xp + " امتیاز گرفتی");

                } else {
                    MainActivity.get_global().OnWinWithMoney();
                    nValue.getGlobal().getLoginDataResult().setCoinWithSound(result.getCoin());
                    findViewById(R.id.txtFinish).setVisibility(VISIBLE);
                    ((TextView) findViewById(R.id.txtFinish)).setText(SplitText.GetOKPrice(result.getCash()) + " تومان برنده شدید!");
                    ((TextView) findViewById(R.id.txtFinish_coin)).setText(get_coin + " سکه گرفتی");
                    ((TextView) findViewById(R.id.txtFinish_xp)).setText(get_xp + " امتیاز گرفتی");

                }
            } else {
                // INVISIBLE rather than GONE keeps the empty coin row's space, so the XP row stays
                // in the same place.
                findViewById(R.id.relFinishCoin).setVisibility(INVISIBLE);
                findViewById(R.id.relFinishXp).setVisibility(VISIBLE);

                if (result.getCash().equals("0")) {
                    ((TextView) findViewById(R.id.txtFinish_xp)).setText(get_xp + " امتیاز گرفتی ");

                } else {
                    ((TextView) findViewById(R.id.txtFinish_xp)).setText(get_xp + " امتیاز گرفتی ");
                    findViewById(R.id.txtFinish).setVisibility(VISIBLE);
                    ((TextView) findViewById(R.id.txtFinish)).setText(SplitText.GetOKPrice(result.getCash()) + " تومان برنده شدید!");
                }
            }

            // Only even question numbers (2, 4, 6 and so on) fire OnRightAnswer; odd ones skip it.
            if (parent.result.getNumber() % 2 == 0) {
                MainActivity.get_global().OnRightAnswer();
            }
            // In the "T" model, question 5 fires OnTamrin. Question 15 fires it again further
            // down, but only in the normal flow.
            if (parent.result.getNumber() == 5) {
                if (QuestSingleTone.get_global().getQuestModel().equals("T")) {
                    MainActivity.get_global().OnTamrin();
                }
            }
            // Question 15 in the normal flow ends the run, and the button leads away instead of
            // loading another question. The "T" model goes to the main screen; any other model
            // shows the prize text and goes to the wallet. Every other question, and question 15
            // outside the normal flow, takes the next-question path.
            if (parent.result.getNumber() == 15 && isNormal) {
                if (QuestSingleTone.get_global().getQuestModel().equals("T")) {
                    MainActivity.get_global().OnTamrin();
                    ((TextView) findViewById(R.id.txtNextQuestion)).setText(" صفحه اصلی");
                    findViewById(R.id.txtFinish).setVisibility(GONE);
                    findViewById(R.id.txtNextQuestion).setVisibility(VISIBLE);
                    // Only the label and the click target change here; the visibility of
                    // txtFinishNextQuest is left to the layout.
                    findViewById(R.id.txtFinishNextQuest).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The main screen is opened with the coin and cash totals from this
                            // answer.
                            MainActivity.get_global().FinishRelStartRel(new Main(getContext(), result.getCoin(), result.getCashAll()));
                            try {
                                if (result.getMessage() != null) {
                                    try {
                                        if (result.getMessage() != null) {
                                            MainActivity.get_global().OnMessageBoxShow(result.getMessage(), R.drawable.ic_info_);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {

                    ((TextView) findViewById(R.id.txtFinish)).setText("شما موفق شدید " + SplitText.GetOKPrice(result.getCash()) + " تومان برنده شوید!");
                    // The "B" model also fires OnBoronzWinner before the wallet button is set up.
                    if (QuestSingleTone.get_global().getQuestModel().equals("B")) {
                        MainActivity.get_global().OnBoronzWinner();
                    }
                    ((TextView) findViewById(R.id.txtNextQuestion)).setText("مشاهده کیف پول");
                    findViewById(R.id.txtFinishNextQuest).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the wallet screen and then shows the server's message, if any,
                            // as an info box.
                            MainActivity.get_global().FinishRelStartRel(new RelWallet(getContext()));
                            try {
                                if (result.getMessage() != null) {
                                    try {
                                        if (result.getMessage() != null) {
                                            MainActivity.get_global().OnMessageBoxShow(result.getMessage(), R.drawable.ic_info_);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            } else {
                // Makes the next-question button visible; each tap sends one request for the
                // following question.
                findViewById(R.id.txtFinishNextQuest).setVisibility(VISIBLE);
                findViewById(R.id.txtFinishNextQuest).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Disables the button while the request is in flight so repeated taps
                        // cannot send duplicate requests. Both failure paths re-enable it and
                        // bring back its label.
                        v.setClickable(false);
                        findViewById(R.id.txtNextQuestion).setVisibility(INVISIBLE);
                        findViewById(R.id.progressAnswer).setVisibility(VISIBLE);
                        // Posts the quest session to the parent's controller under "getV2". On
                        // success the diamond count is updated and the QuestResult goes to
                        // parent.TryGo. The panel does not restore itself after success, so
                        // leaving this panel is up to TryGo. Inside OnSucceed, the parameter
                        // result is the QuestResult and hides the outer AnswerResult.
                        Presenter.get_global().PostAction(new IView<QuestResult>() {
                            @Override
                            public void OnSucceed(QuestResult result) {
                                // A response whose success flag is false is treated as a failure:
                                // the button comes back together with a short toast.
                                if (result.isSuccess()) {
                                    nValue.getGlobal().getLoginDataResult().setDiamond(Integer.valueOf(result.getDiamond()));
                                    parent.TryGo(result);
                                } else {
                                    v.setClickable(true);
                                    Toast.makeText(getContext(), "خطا", Toast.LENGTH_SHORT).show();
                                    findViewById(R.id.txtNextQuestion).setVisibility(VISIBLE);
                                    findViewById(R.id.progressAnswer).setVisibility(GONE);
                                }
                            }

                            // Transport errors restore the button and label but show no toast.
                            @Override
                            public void OnError(String str_error, int requestCode) {
                                v.setClickable(true);
                                findViewById(R.id.txtNextQuestion).setVisibility(VISIBLE);
                                findViewById(R.id.progressAnswer).setVisibility(GONE);
                            }
                        }, parent.contollerAction, "getV2", "", new ReqQuest(QuestSingleTone.get_global().getSession()), QuestResult.class);

                    }
                });
            }
            // Runs after the branches above, so in the "P" model its XP text and cash-prize text
            // replace whatever they set, even when the cash is "0".
            if (QuestSingleTone.get_global().getQuestModel().equals("P")) {

                ((TextView) findViewById(R.id.txtFinish_xp)).setText(get_xp + " امتیاز گرفتی ");
                findViewById(R.id.txtFinish).setVisibility(VISIBLE);
                ((TextView) findViewById(R.id.txtFinish)).setText(SplitText.GetOKPrice(result.getCash()) + " تومان برنده شدید!");
            }

        } else {

            // A chain of getters leads to the quest ad settings. If any link throws before the row
            // is shown, the exception is caught and the row keeps the hidden state set at the
            // start.
            try {
                // An empty ad name means no quest ad; otherwise the row shows the ad's name and
                // its icon loaded at 100 by 100.
                if (!nValue.getGlobal().getLoginDataResult().getadsModel().getAds_type().getQuest().getNameAds().equals("")) {
                    findViewById(R.id.RelAd).setVisibility(VISIBLE);
                    ((TextView) findViewById(R.id.txtAd)).setText(nValue.getGlobal().getLoginDataResult().getadsModel().getAds_type().getQuest().getNameAds());
                    Setting.LoadImage(getContext(), (ImageView) findViewById(R.id.imgAd), nValue.getGlobal().getLoginDataResult().getadsModel().getAds_type().getQuest().getIconAds(), 100, 100);
                    findViewById(R.id.RelAd).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // An action longer than 5 characters is opened as a URI with
                            // ACTION_VIEW. A shorter one is passed to Setting.WhereGo together
                            // with nValue.VideoInbox. So a 6-character action goes to the system
                            // viewer and a 5-character one goes to WhereGo.
                            if (nValue.getGlobal().getLoginDataResult().getadsModel().getAds_type().getQuest().getActionAds().length() > 5) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(nValue.getGlobal().getLoginDataResult().getadsModel().getAds_type().getQuest().getActionAds()));
                                getContext().startActivity(browserIntent);
                            } else {
                                Setting.WhereGo(getContext(), nValue.getGlobal().getLoginDataResult().getadsModel().getAds_type().getQuest().getActionAds(), nValue.VideoInbox);
                            }
                            // Reports the click to "ad"/"click/quest" after the navigation starts;
                            // both callbacks are empty, so the result of the report has no effect.
                            Presenter.get_global().GetAction(new IView<SuccessResult>() {
                                @Override
                                public void OnSucceed(SuccessResult result) {

                                }

                                @Override
                                public void OnError(String str_error, int requestCode) {

                                }
                            }, "ad", "click/quest", "", SuccessResult.class);
                        }
                    });


                    // Reports one ad view each time a panel showing the ad is built, whether or
                    // not the player taps it.
                    Presenter.get_global().GetAction(new IView<SuccessResult>() {
                        @Override
                        public void OnSucceed(SuccessResult result) {

                        }

                        @Override
                        public void OnError(String str_error, int requestCode) {

                        }
                    }, "ad", "view/quest", "", SuccessResult.class);
                } else {
                    findViewById(R.id.RelAd).setVisibility(GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A SelectId of 0 means the player chose no option. That case keeps the options
            // unchanged and shows either the disconnected state or the stopwatch state instead of
            // a wrong answer.
            if (parent.SelectId != 0) {
                try {
                    // Marks the chosen option as wrong and highlights the correct one in white;
                    // the try block means a missing tag only skips the highlighting.
                    parent.findViewWithTag(parent.SelectId).setBackgroundResource(R.drawable.btn_gozine_false);

                    ((TextView) parent.findViewWithTag(result.getAnswerId())).setTextColor(getResources().getColor(R.color.colorWhite));
                    parent.findViewWithTag(result.getAnswerId()).setBackgroundResource(R.drawable.btn_gozine_select);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // With a selection made, isTimeOut shows the disconnected icon; otherwise the
                // cancel icon shows a wrong answer. Both use the dark red title and the failure
                // layout.
                if (result.isTimeOut()) {
                    if (parent.USE_MODEL == RelQuest.GPIC_MODEL) {
                        ((ImageView) findViewById(R.id.imgUpFinish)).setImageBitmap(parent.bitMapPic);

                        ((ImageView) findViewById(R.id.imgUpFinishGpic)).setImageResource(R.drawable.ic_disconnected);
                        findViewById(R.id.imgUpFinishGpic).setVisibility(VISIBLE);
                    } else {
                        ((ImageView) findViewById(R.id.imgUpFinish)).setImageResource(R.drawable.ic_disconnected);
                    }
                    ((TextView) findViewById(R.id.txtTitle)).setText("خطای اینترنت");
                    ((TextView) findViewById(R.id.txtTitle)).setTextColor(getResources().getColor(R.color.colorDarkRed));
                    findViewById(R.id.falseState).setVisibility(VISIBLE);
                    findViewById(R.id.trueState).setVisibility(GONE);
                } else {
                    if (parent.USE_MODEL == RelQuest.GPIC_MODEL) {
                        ((ImageView) findViewById(R.id.imgUpFinish)).setImageBitmap(parent.bitMapPic);

                        ((ImageView) findViewById(R.id.imgUpFinishGpic)).setImageResource(R.drawable.ic_cblpuh_cancle);
                        findViewById(R.id.imgUpFinishGpic).setVisibility(VISIBLE);
                    } else {
                        ((ImageView) findViewById(R.id.imgUpFinish)).setImageResource(R.drawable.ic_cblpuh_cancle);
                    }
                    ((TextView) findViewById(R.id.txtTitle)).setText("اشتباه");
                    ((TextView) findViewById(R.id.txtTitle)).setTextColor(getResources().getColor(R.color.colorDarkRed));
                    findViewById(R.id.falseState).setVisibility(VISIBLE);
                    findViewById(R.id.trueState).setVisibility(GONE);
                }
            } else {
                // With no selection, isTimeOut again shows the disconnected icon. Otherwise the
                // stopwatch icon marks the clock running out.
                if (result.isTimeOut()) {
                    if (parent.USE_MODEL == RelQuest.GPIC_MODEL) {
                        ((ImageView) findViewById(R.id.imgUpFinish)).setImageBitmap(parent.bitMapPic);

                        ((ImageView) findViewById(R.id.imgUpFinishGpic)).setImageResource(R.drawable.ic_disconnected);
                        findViewById(R.id.imgUpFinishGpic).setVisibility(VISIBLE);
                    } else {
                        ((ImageView) findViewById(R.id.imgUpFinish)).setImageResource(R.drawable.ic_disconnected);
                    }
                    ((TextView) findViewById(R.id.txtTitle)).setText("خطای اینترنت");
                    ((TextView) findViewById(R.id.txtTitle)).setTextColor(getResources().getColor(R.color.colorDarkRed));
                    findViewById(R.id.falseState).setVisibility(VISIBLE);
                    findViewById(R.id.trueState).setVisibility(GONE);
                } else {
                    if (parent.USE_MODEL == RelQuest.GPIC_MODEL) {
                        ((ImageView) findViewById(R.id.imgUpFinish)).setImageBitmap(parent.bitMapPic);

                        ((ImageView) findViewById(R.id.imgUpFinishGpic)).setImageResource(R.drawable.ic_stopwatch_red);
                        findViewById(R.id.imgUpFinishGpic).setVisibility(VISIBLE);
                    } else {
                        ((ImageView) findViewById(R.id.imgUpFinish)).setImageResource(R.drawable.ic_stopwatch_red);
                    }
                    ((TextView) findViewById(R.id.txtTitle)).setText("اتمام زمان");
                    ((TextView) findViewById(R.id.txtTitle)).setTextColor(getResources().getColor(R.color.colorDarkRed));
                    findViewById(R.id.falseState).setVisibility(VISIBLE);
                    findViewById(R.id.trueState).setVisibility(GONE);
                }
            }

            // Cash of exactly "0" means the run is over with nothing won: OnGameover fires and the
            // prize text is hidden.
            if (result.getCash().equals("0")) {
                MainActivity.get_global().OnGameover();
                findViewById(R.id.txtFinish).setVisibility(GONE);
                findViewById(R.id.txtFinishExit).setVisibility(VISIBLE);
                // Outside the normal flow the exit button is relabelled to view results, and its
                // target changes to the marathon board.
                if (!isNormal) {
                    ((TextView) findViewById(R.id.txt_btnAction)).setText("مشاهده نتیجه");
                }
                findViewById(R.id.txtFinishExit).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isNormal) {
                            MainActivity.get_global().FinishRelStartRel(new RelBoardMarathon(getContext(), QuestSingleTone.get_global().getQuestModel(), QuestSingleTone.get_global().getMarathinwName()));
                        } else {
                            // The main screen gets the coin and cash already stored in the login
                            // data, which were overwritten with the server totals at the top of
                            // the constructor.
                            MainActivity.get_global().FinishRelStartRel(new Main(getContext(), nValue.getGlobal().getLoginDataResult().getCoin(), nValue.getGlobal().getLoginDataResult().getCash()));

                        }
                        try {
                            if (result.getMessage() != null) {
                                try {
                                    if (result.getMessage() != null) {
                                        MainActivity.get_global().OnMessageBoxShow(result.getMessage(), R.drawable.ic_info_);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } else {
                // Non-zero cash after a failure plays the lose sound instead of firing OnGameover,
                // shows the amount won and sends the exit button to the wallet.
                MainActivity.get_global().PlaySound(R.raw.lose_sound);
                findViewById(R.id.txtFinish).setVisibility(VISIBLE);
                ((TextView) findViewById(R.id.txtFinish)).setText("شما موفق شدید " + SplitText.GetOKPrice(result.getCash()) + " تومان برنده شوید!");

                ((TextView) findViewById(R.id.txt_btnAction)).setText("مشاهده کیف پول");
                findViewById(R.id.txtFinishExit).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MainActivity.get_global().FinishRelStartRel(new RelWallet(getContext()));
                        try {
                            if (result.getMessage() != null) {
                                try {
                                    if (result.getMessage() != null) {
                                        MainActivity.get_global().OnMessageBoxShow(result.getMessage(), R.drawable.ic_info_);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

            // Looks through the parent question's help entries; only entries of type "try" change
            // the panel. If there are several, the last one decides the retry row's state and
            // listener.
            for (int i = 0; i < parent.result.getHelp().size(); i++) {
                if (parent.result.getHelp().get(i).getType().equals("try")) {
                    // A valid retry shows the paid retry row and hides the video retry text; an
                    // invalid one does the opposite.
                    if (parent.result.getHelp().get(i).isValid()) {
                        findViewById(R.id.RelPashimani).setVisibility(VISIBLE);
                        findViewById(R.id.txtFirstVideoRetry).setVisibility(INVISIBLE);
                        // A count of 0 means the retry is paid, so the price is shown. The icon
                        // comes from the quest model prefix: USD, EUR and GBP use the gem icon,
                        // and A_ uses the ticket icon. Any other model keeps the icon from the
                        // layout. A count above zero shows the ticket variant with the ticket count.
                        if (parent.result.getHelp().get(i).getCount() == 0) {
                            findViewById(R.id.RelBtnPashimaniCoin).setVisibility(VISIBLE);
                            findViewById(R.id.RelBtnPashimaniTicket).setVisibility(GONE);
                            ((TextView) findViewById(R.id.txtPashimaniCoin)).setText("" + parent.result.getHelp().get(i).getPrice());

                            if (QuestSingleTone.get_global().getQuestModel().startsWith("USD") || QuestSingleTone.get_global().getQuestModel().startsWith("EUR") || QuestSingleTone.get_global().getQuestModel().startsWith("GBP")) {
                                ((ImageView) findViewById(R.id.PashimaniCoin)).setImageResource(R.drawable.ic_gem);
                            } else if (QuestSingleTone.get_global().getQuestModel().startsWith("A_")) {
                                ((ImageView) findViewById(R.id.PashimaniCoin)).setImageResource(R.drawable.game_ticket);

                            }
                        } else {
                            findViewById(R.id.RelBtnPashimaniCoin).setVisibility(GONE);
                            findViewById(R.id.RelBtnPashimaniTicket).setVisibility(VISIBLE);
                            ((TextView) findViewById(R.id.txtPashimaniTicket)).setText("" + parent.result.getHelp().get(i).getCount());
                        }
                        // A tap hides the retry row and shows its progress bar.
                        // parent.SendRequestHelp("try") then handles the request, and this panel
                        // never restores the row.
                        findViewById(R.id.RelPashimani).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                findViewById(R.id.RelPashimani).setVisibility(INVISIBLE);
                                findViewById(R.id.progressPashimani).setVisibility(VISIBLE);
                                parent.SendRequestHelp("try");
                            }
                        });
                    } else {
                        findViewById(R.id.RelPashimani).setVisibility(GONE);
                        findViewById(R.id.txtFirstVideoRetry).setVisibility(VISIBLE);
                    }
                }
            }


            // If the package lookup fails, versionName stays empty, and an empty name does not end
            // with "VAS", so the video setup below still runs.
            String versionName = "";

            try {
                PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(
                        getContext().getPackageName(), 0
                );
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // VAS builds and disabled video ads skip the video setup
            if(!versionName.endsWith("VAS")){
                // Runs after the help loop, so it can override the retry row and the video text
                // that the loop just set.
                if (nValue.getGlobal().getLoginDataResult().getadsModel().getVideoad_active()) {
                    // On question 1, when the server marks video as active, the paid retry is
                    // replaced by the video retry, which opens RelFirstShowVideo with the parent's
                    // colour, icon, model, controller and money levels. On any other question the
                    // video text is hidden, even if the help loop had shown it.
                    if (parent.result.getNumber() == 1 && result.isVideoActive()) {
                        findViewById(R.id.RelPashimani).setVisibility(GONE);
                        findViewById(R.id.txtFirstVideoRetry).setVisibility(VISIBLE);
                        findViewById(R.id.txtFirstVideoRetry).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                MainActivity.get_global().FinishRelStartRel(new RelFirstShowVideo(getContext(), nValue.VideoFQue, parent.hashColor, parent.iconRes, parent.USE_MODEL, parent.contollerAction, parent.moneyLevels));
                            }
                        });
                    } else {
                        findViewById(R.id.txtFirstVideoRetry).setVisibility(INVISIBLE);
                    }
                    // The "T" model shows the video retry on any question number when video is
                    // active, and hides the video text otherwise. This check runs after the
                    // question-1 check, so for "T" it has the final say.
                    if (QuestSingleTone.get_global().getQuestModel().equals("T") && result.isVideoActive()) {
                        findViewById(R.id.RelPashimani).setVisibility(GONE);
                        findViewById(R.id.txtFirstVideoRetry).setVisibility(VISIBLE);
                        findViewById(R.id.txtFirstVideoRetry).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                MainActivity.get_global().FinishRelStartRel(new RelFirstShowVideo(getContext(), nValue.VideoFQue, parent.hashColor, parent.iconRes, parent.USE_MODEL, parent.contollerAction, parent.moneyLevels));
                            }
                        });
                    } else if (QuestSingleTone.get_global().getQuestModel().equals("T")) {
                        findViewById(R.id.txtFirstVideoRetry).setVisibility(INVISIBLE);
                    }
                }
            }

        }
        // The report button is wired in both branches. It posts the quest session to
        // "question"/"report" and swaps its label for a progress bar until the reply arrives.
        findViewById(R.id.relRepoetError).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                findViewById(R.id.txtReport).setVisibility(INVISIBLE);
                findViewById(R.id.ProgressbarReport).setVisibility(VISIBLE);
                Presenter.get_global().PostAction(new IView<ReportQResult>() {
                    @Override
                    public void OnSucceed(ReportQResult result) {
                        findViewById(R.id.ProgressbarReport).setVisibility(GONE);
                        findViewById(R.id.txtReport).setVisibility(VISIBLE);
                        // Only a successful report makes the button unclickable, so each panel can
                        // send one successful report; a failed report or a transport error leaves
                        // the button clickable for another try.
                        if (result.getSuccess()) {
                            MainActivity.get_global().OnMessageBoxShow("", "گزارش خطا با موفقیت ارسال شد ، باتشکر از همکاری شما", R.drawable.ic_tik);
                            v.setClickable(false);

                        } else {
                            MainActivity.get_global().OnMessageBoxShow("", "خطای نامعلوم ، مجددا تلاش کنید", R.drawable.ic_info_);

                        }

                    }

                    @Override
                    public void OnError(String str_error, int requestCode) {
                        // Transport errors show an info box and restore the label, the same way an
                        // unsuccessful reply does.
                        MainActivity.get_global().OnMessageBoxShow("", "خطای نامعلوم ، عملیات ثبت ناموفق بود", R.drawable.ic_info_);
                        findViewById(R.id.txtReport).setVisibility(VISIBLE);
                        findViewById(R.id.ProgressbarReport).setVisibility(GONE);
                    }
                }, "question", "report", "", new ReqReportQ(QuestSingleTone.get_global().getSession()), ReportQResult.class);
            }
        });
    }
}
