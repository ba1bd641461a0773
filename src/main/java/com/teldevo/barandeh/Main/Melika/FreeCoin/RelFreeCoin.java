/*
 * Builds the free-rewards screen as a RelativeLayout that inflates its layout, fills the txtCoin,
 * txtDiamond and txtGpic labels from cached login data, and wires the screen's buttons in the
 * constructor. Construction fires two server calls: setProperties refreshes the three balance
 * labels, and SendRequest loads the progressive video data, whose result arrives in this class's
 * own OnSucceed or OnError. OnSucceed stores the response in dataObject, which the charge and ad
 * click handlers read later. It also starts the daily-coin and video countdowns and fills the
 * horizontal video list. The referral, redeem and email actions share a pattern: swap the button
 * for a progress view, post the request, then restore the button and update balances in the
 * callback.
 */
package com.teldevo.barandeh.Main.Melika.FreeCoin;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.transition.ChangeBounds;
import android.transition.Scene;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevo.barandeh.AlarmReceiver;
import com.teldevo.barandeh.Main.Melika.FreeCoin.Email.EmailResult;
import com.teldevo.barandeh.Main.Melika.FreeCoin.Email.reqEmail;
import com.teldevo.barandeh.Main.Melika.FreeCoin.RefCode.refCodeReq;
import com.teldevo.barandeh.Main.Melika.FreeCoin.RefCode.refCodeResult;
import com.teldevo.barandeh.Main.Melika.QuestionPage.RelSendQusetionNew;
import com.teldevo.barandeh.Main.RelShowVideo;
import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.Setting;
import com.teldevo.barandeh.Setting.SplitText;
import com.teldevo.barandeh.Setting.mAnimation;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Request.ReqRedeemCode;
import com.teldevo.barandeh.core.Response.Login.PropertiesResult;
import com.teldevo.barandeh.core.Response.ProgressiveVideoResult;
import com.teldevo.barandeh.core.Response.SuccessResult;
import com.teldevo.barandeh.core.Response.coinDailyResult;
import com.teldevo.barandeh.core.Response.redeemCodeResult;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own IView callback for the progressive video request, so OnSucceed and OnError below
 * are the result handlers for SendRequest.
 */
public class RelFreeCoin extends RelativeLayout implements IView<ProgressiveVideoResult> {
    /**
     * Holds the last progressive response. It is null until OnSucceed runs, and the charge and ad
     * click handlers dereference it, so those taps depend on the first request having succeeded.
     */
    ProgressiveVideoResult dataObject;
    /**
     * Index the video list scrolls to after loading: the first item whose used flag is 0,
     * otherwise the fixed value 14.
     */
    int UNSELECT_POS;

    /**
     * Countdown until the next video may be watched; kept so that a new start or detaching the
     * view cancels the running one.
     */
    CountDownTimer timerVideo;
    @SuppressLint("StaticFieldLeak")
    public static RelFreeCoin getMain;
    /**
     * Countdown for the daily chest, restarted by OnSucceed and by a successful claim in
     * coinDaily.
     */
    CountDownTimer timeDailyCoin;
    /**
     * Referral code captured from the input when refCode runs and sent inside refCodeReq.
     */
    String userRefCode;

    public RelFreeCoin(Context context) {
        super(context);

        // Inflates with attachToRoot true, so the layout's views become children of this layout
        // and findViewById on this finds every id used below.
        LayoutInflater.from(context).inflate(R.layout.rel_free_coin, this, true);

        // Requests fresh balances for the three header labels; the same labels are also filled
        // just below from the cached login data.
        setProperties();

        // Set before SendRequest, so it already points here when OnSucceed starts the countdowns
        // whose ticks read labels through getMain.
        getMain = this;
        MainActivity.get_global().SetState(1);

        ((TextView) findViewById(R.id.txtCoin)).setText(SplitText.GetOKPrice(nValue.getGlobal().getLoginDataResult().getCoin()));
        ((TextView) findViewById(R.id.txtDiamond)).setText(SplitText.GetOKPrice("" + nValue.getGlobal().getLoginDataResult().getDiamond()));
        ((TextView) findViewById(R.id.txtGpic)).setText(SplitText.GetOKPrice("" + nValue.getGlobal().getLoginDataResult().gettGpic()));

        findViewById(R.id.btnBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.get_global().onBackPressed();
            }
        });

        // Loads the progressive data, keeping the main content hidden behind a progress view until
        // OnSucceed shows it.
        SendRequest();

        /*********انتقال یاران *****/
        ((TextView) findViewById(R.id.txtShareCoin)).setText(nValue.getGlobal().getLoginDataResult().getCoinStats().getRefer());
        ((TextView) findViewById(R.id.txtShareCoin_refcode)).setText(nValue.getGlobal().getLoginDataResult().getCoinStats().getRefered());
        // Shares an invitation text with a store link chosen by nValue.marketModel and the user's
        // own referral code appended. A model value that matches none of the four branches shares
        // nothing.
        findViewById(R.id.btnShare).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startAnim(view);

                if (nValue.marketModel.equals("myket")) {
                    Setting.shareText(getContext(), "معرفی به دوستان", "اگه میخوای هم بازی کنی هم پول برنده بشی اپلیکیشن هوش برنده رو با لینک زیر نصب کن و از کد معرف من برای ثبت نام استفاده کن تا هر دو سکه ببریم" + "\n\n" + "https://myket.ir/app/com.diacoipj.hoshbarandeh" + "\n\n کد معرف من : " + nValue.getGlobal().getLoginDataResult().getRefCode());
                } else if (nValue.marketModel.equals("ira")) {
                    Setting.shareText(getContext(), "معرفی به دوستان", "اگه میخوای هم بازی کنی هم پول برنده بشی اپلیکیشن هوش برنده رو با لینک زیر نصب کن و از کد معرف من برای ثبت نام استفاده کن تا هر دو سکه ببریم" + "\n\n" + "https://iranapps.ir/app/com.diacoipj.hoshbarandeh" + "\n\n کد معرف من : " + nValue.getGlobal().getLoginDataResult().getRefCode());
                } else if (nValue.marketModel.equals("bazaar")) {
                    Setting.shareText(getContext(), "معرفی به دوستان", "اگه میخوای هم بازی کنی هم پول برنده بشی اپلیکیشن هوش برنده رو با لینک زیر نصب کن و از کد معرف من برای ثبت نام استفاده کن تا هر دو سکه ببریم" + "\n\n" + "https://cafebazaar.ir/app/com.diacoipj.hoshbarandeh" + "\n\n کد معرف من : " + nValue.getGlobal().getLoginDataResult().getRefCode());
                } else if (nValue.marketModel.equals("google")) {
                    Setting.shareText(getContext(), "معرفی به دوستان", "اگه میخوای هم بازی کنی هم پول برنده بشی اپلیکیشن هوش برنده رو با لینک زیر نصب کن و از کد معرف من برای ثبت نام استفاده کن تا هر دو سکه ببریم" + "\n\n" + "https://play.google.com/store/apps/details?id=com.teldevo.barandeh&hl" + "\n\n کد معرف من : " + nValue.getGlobal().getLoginDataResult().getRefCode());
                }
            }
        });

        // Submits the typed referral code. The progress view replaces the submit text first; an
        // empty field puts them back and shows a message instead of sending.
        findViewById(R.id.txtSabtRefCode).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                findViewById(R.id.progressRefCode).setVisibility(VISIBLE);
                findViewById(R.id.txtSabtRefCode).setVisibility(INVISIBLE);
                if (((EditText) findViewById(R.id.txtrefCodeUSerAdd)).getText().toString().equals("")) {
                    MainActivity.get_global().OnMessageBoxShow("پیام", "لطفا به صورت کامل کد را وارد نمایید .", R.drawable.ic_fail);
                    findViewById(R.id.progressRefCode).setVisibility(GONE);
                    findViewById(R.id.txtSabtRefCode).setVisibility(VISIBLE);
                } else {
                    refCode();
                }
            }
        });

        /********شارژ ***************/
        findViewById(R.id.relCharge).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startAnim(view);

                // The dialog text comes from dataObject, so this works only after the progressive
                // data has loaded.
                MainActivity.get_global().OnMessageBoxShow(getContext(), "" + dataObject.getTxtCharge(), "بزن بریم", "charg", " شارژ و اینترنت", R.drawable.ic_info_);
            }
        });

        // Opens the ad dialog from dataObject's ad fields and reports a view to the freePageAd
        // endpoint with the ad id in the path, e.g. id 7 gives view/7. Both callbacks ignore the
        // result.
        findViewById(R.id.item_bot_2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startAnim(view);

                MainActivity.get_global().OnMessageBoxShow(getContext(), dataObject.getAd().getDescAd(), dataObject.getAd().getBtnAd(), dataObject.getAd().getActionAd(), dataObject.getAd().getTitletAd(), dataObject.getAd().getImageAd(), "" + dataObject.getAd().getId());

                Presenter.get_global().GetAction(new IView<SuccessResult>() {
                    @Override
                    public void OnSucceed(SuccessResult dataObject) {
                    }

                    @Override
                    public void OnError(String Messages, int showType) {
                    }
                }, "freePageAd", "view/" + dataObject.getAd().getId(), "", SuccessResult.class);
            }
        });

        ((TextView) findViewById(R.id.txtAddquestCoin)).setText(nValue.getGlobal().getLoginDataResult().getCoinStats().getAddQuestion());
        // Navigates to the question-submission screen. The listener removes itself so a second tap
        // before the switch cannot start another screen.
        findViewById(R.id.btnAddquest).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startAnim(view);

                MainActivity.get_global().FinishRelStartRel(new RelSendQusetionNew(getContext()));
                view.setOnClickListener(null);
            }
        });


        // Opens the daily chest. The request is posted first, then the container animates as the
        // inside panel appears. coinDaily's callbacks later hide the progress view and, on
        // success, close the panel again after five seconds.
        findViewById(R.id.relDailycoin_btn).setOnClickListener(new OnClickListener() {
            @SuppressLint("ObjectAnimatorBinding")
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                startAnim(view);

                coinDaily();
                TransitionResize(findViewById(R.id.transitionsContainer));
                findViewById(R.id.inside).setVisibility(VISIBLE);
            }
        });


        // Redeems a gift code with the same empty-input check as the referral code: the button is
        // swapped for a progress view first and restored when the field is empty.
        findViewById(R.id.rel_sabt_codeJayeze).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.btnRedeemCode).setVisibility(GONE);
                findViewById(R.id.progressRewardCode).setVisibility(VISIBLE);
                if (((EditText) findViewById(R.id.txtRedeemCode)).getText().toString().equals("")) {
                    MainActivity.get_global().OnMessageBoxShow("پیام", "لطفا به صورت کامل کد را وارد نمایید .", R.drawable.ic_fail);
                    findViewById(R.id.progressRewardCode).setVisibility(GONE);
                    findViewById(R.id.btnRedeemCode).setVisibility(VISIBLE);
                } else {

                    redmeeCode();
                }
            }
        });


        // Starts the video activity with the main-page token. OnSucceed removes this listener
        // while a video countdown runs, and startTimerVideo reattaches an equivalent one when it
        // ends.
        findViewById(R.id.btnSeeVideo).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startAnim(view);


                getContext().startActivity(new Intent(getContext(), RelShowVideo.class).putExtra("token", nValue.VideoMainPage));
            }
        });


        //info
        findViewById(R.id.giftCodeInfo).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startAnim(view);

                MainActivity.get_global().OnMessageBoxShow(getContext(), "با دنبال کردن ما در اینستاگرام میتونی از کد های جایزه که میذاریم زودتر از همه باخبر بشی و کلی جایزه بگیری.\n\n فقط کافیه بعد از اومدن کد خیلی سریع بیای و داخل کادر پایین واردش کنی...", "فالو میکنم", "insta", "کد جایزه چیه؟", R.drawable.ic_info_);
            }
        });

        /************** ایمیل لعنتی ************/
        ((TextView) findViewById(R.id.emailCoin)).setText(nValue.getGlobal().getLoginDataResult().getCoinStats().getEmail());
        // Validates the address locally before posting it. An invalid one clears the field and
        // restores the button without any request; a valid one leaves the progress view up until
        // sendEmail's callback.
        findViewById(R.id.btnEmail).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                findViewById(R.id.btnEmail).setVisibility(INVISIBLE);
                findViewById(R.id.progressEmail).setVisibility(VISIBLE);
                String email = ((EditText) findViewById(R.id.add_email)).getText().toString();
                if (isEmailValid(email)) {
                    sendEmail(email);
                } else {
                    MainActivity.get_global().OnMessageBoxShow("پیام", "لطفا ایمیل خود را به شکل صحیح وارد نمایید", R.drawable.ic_tik);
                    ((EditText) findViewById(R.id.add_email)).setText("");
                    findViewById(R.id.btnEmail).setVisibility(VISIBLE);
                    findViewById(R.id.progressEmail).setVisibility(INVISIBLE);
                }
            }
        });
    }

    /**
     * Plays the shared click animation on the tapped view; it does not delay the action that
     * follows it in each handler.
     */
    public void startAnim(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.btn_click_anim));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The countdowns write through getMain, so they end with the screen that started them.
        if (timeDailyCoin != null) timeDailyCoin.cancel();
        if (timerVideo != null) timerVideo.cancel();
    }

    /**
     * Counts down from timer milliseconds in one-second ticks, cancelling any earlier video
     * countdown so only one writes to the labels. Each tick splits the remaining time into hours
     * within the day, minutes and seconds; e.g. 3,725,000 ms gives toHours 1 minus 0, toMinutes 62
     * minus 60, and toSeconds 3725 minus 3720, shown as 1:, 2: and 5.
     */
    public void startTimerVideo(Integer timer) {

        if (timerVideo != null) timerVideo.cancel();
        timerVideo = new CountDownTimer(timer, 1000) {

            public void onTick(long millisUntilFinished) {

                ((TextView) getMain.findViewById(R.id.hourCointxt1)).setText(TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished)) + ":");
                ((TextView) getMain.findViewById(R.id.minutsCointxt1)).setText(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)) + ":");
                ((TextView) getMain.findViewById(R.id.secondCointxt1)).setText("" + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                // Pads a single-digit seconds value, so 5 is rewritten as 05; hours and minutes
                // are left unpadded.
                if (((TextView) getMain.findViewById(R.id.secondCointxt1)).getText().length() == 1)
                    ((TextView) getMain.findViewById(R.id.secondCointxt1)).setText("0" + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            // When the wait ends, the overlay and digits are hidden and the video button gets back
            // its launch listener, which OnSucceed removed when it started this countdown.
            public void onFinish() {
                findViewById(R.id.btnSeeVideoTimer).setVisibility(INVISIBLE);
                getMain.findViewById(R.id.secondCointxt1).setVisibility(GONE);
                getMain.findViewById(R.id.minutsCointxt1).setVisibility(GONE);
                getMain.findViewById(R.id.hourCointxt1).setVisibility(GONE);
                findViewById(R.id.btnSeeVideo).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startAnim(view);
                        getContext().startActivity(new Intent(getContext(), RelShowVideo.class).putExtra("token", nValue.VideoMainPage));
                    }
                });
            }
        };
        timerVideo.start();
    }

    /**
     * Daily-chest countdown with the same tick formatting as startTimerVideo. Whole days are
     * dropped from the hours, so 90,000,000 ms (25 hours) shows 1: and 0:. Any earlier daily
     * countdown is cancelled first.
     */
    public void startTimer(Integer timer) {

        if (timeDailyCoin != null) timeDailyCoin.cancel();
        timeDailyCoin = new CountDownTimer(timer, 1000) {

            public void onTick(long millisUntilFinished) {

                ((TextView) getMain.findViewById(R.id.hourCointxt)).setText(TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished)) + ":");
                ((TextView) getMain.findViewById(R.id.minutsCointxt)).setText(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)) + ":");
                ((TextView) getMain.findViewById(R.id.secondCointxt)).setText("" + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                if (((TextView) getMain.findViewById(R.id.secondCointxt)).getText().length() == 1)
                    ((TextView) getMain.findViewById(R.id.secondCointxt)).setText("0" + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            // At zero the digits are hidden; coinDaily makes them visible again before restarting
            // the countdown.
            public void onFinish() {
                getMain.findViewById(R.id.secondCointxt).setVisibility(GONE);
                getMain.findViewById(R.id.minutsCointxt).setVisibility(GONE);
                getMain.findViewById(R.id.hourCointxt).setVisibility(GONE);
            }
        };

        timeDailyCoin.start();
    }

    /**
     * Reads the code from the input and posts it to the login/ref endpoint; both callbacks restore
     * the submit text and hide the progress view.
     */
    public void refCode() {
        userRefCode = ((EditText) findViewById(R.id.txtrefCodeUSerAdd)).getText().toString();
        Presenter.get_global().PostAction(new IView<refCodeResult>() {
            @Override
            public void OnSucceed(refCodeResult dataObject) {
                // The focused view supplies the window token used to hide the keyboard in every
                // branch below.
                View view = MainActivity.get_global().getCurrentFocus();
                findViewById(R.id.progressRefCode).setVisibility(GONE);
                findViewById(R.id.txtSabtRefCode).setVisibility(VISIBLE);
                // Result values -1 and 0 both show the server's text with a failure icon; any
                // other value shows the fixed success message.
                if (dataObject.getResult() == -1) {
                    InputMethodManager imm = (InputMethodManager) MainActivity.get_global().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    MainActivity.get_global().OnMessageBoxShow("پیام", dataObject.getText() + "", R.drawable.ic_fail);

                    nValue.getGlobal().getLoginDataResult().setSec(Integer.parseInt(dataObject.getCoin()));
                } else if (dataObject.getResult() == 0) {
                    InputMethodManager imm = (InputMethodManager) MainActivity.get_global().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    MainActivity.get_global().OnMessageBoxShow("پیام", dataObject.getText() + "", R.drawable.ic_fail);
                    nValue.getGlobal().getLoginDataResult().setSec(Integer.parseInt(dataObject.getCoin()));
                } else {
                    MainActivity.get_global().OnMessageBoxShow("پیام", "سکه شما با موفقیت افزوده شد !", R.drawable.ic_tik);
                }
                // Runs for every result value: the response's coin string is parsed and applied,
                // and the coin label is reformatted through SplitText.GetOKPrice.
                nValue.getGlobal().getLoginDataResult().setSec(Integer.parseInt(dataObject.getCoin()));
                nValue.getGlobal().getLoginDataResult().setCoinWithSound(String.valueOf(dataObject.getCoin()));
                ((TextView) findViewById(R.id.txtCoin)).setText(SplitText.GetOKPrice(String.valueOf(dataObject.getCoin())));
                ((EditText) findViewById(R.id.txtrefCodeUSerAdd)).setText("");
                InputMethodManager imm = (InputMethodManager) MainActivity.get_global().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            // A transport failure only restores the submit text and toasts the message; the typed
            // code stays in the field for another try.
            @Override
            public void OnError(String Messages, int showType) {
                findViewById(R.id.progressRefCode).setVisibility(GONE);
                findViewById(R.id.txtSabtRefCode).setVisibility(VISIBLE);
                Toast.makeText(getContext(), "" + Messages, Toast.LENGTH_LONG).show();
            }
        }, "login", "ref", "", new refCodeReq(userRefCode), refCodeResult.class);
    }

    /**
     * Claims the daily chest from gift/open_V2. Success restarts the daily countdown from
     * getDefsec seconds, refreshes balances and schedules a notification; a refusal just closes
     * the panel with a wait message.
     */
    public void coinDaily() {

        Presenter.get_global().GetAction(new IView<coinDailyResult>() {
            @Override
            public void OnSucceed(coinDailyResult dataObject) {
                if (dataObject.getSuccess()) {

                    findViewById(R.id.secondCointxt).setVisibility(VISIBLE);
                    findViewById(R.id.minutsCointxt).setVisibility(VISIBLE);
                    findViewById(R.id.hourCointxt).setVisibility(VISIBLE);
                    // getDefsec is in seconds and startTimer takes milliseconds, so 3,600 becomes
                    // 3,600,000.
                    startTimer(nValue.getGlobal().getLoginDataResult().getDefsec() * 1000);

                    nValue.getGlobal().getLoginDataResult().setSec(nValue.getGlobal().getLoginDataResult().getDefsec() * 1000);

                    String typ = " سکه رایگان دریافت شد";
                    int res = R.drawable.coin;
                    // The reward kind is chosen by the first letter of getValType: c for the coin
                    // drawable, g for the gem drawable, anything else for the ticket drawable. For
                    // example, a value starting with g shows ic_gem. The defaults set above equal
                    // the c branch.
                    if (dataObject.getValType().startsWith("c")) {
                        res = R.drawable.coin;
                        typ = " سکه رایگان دریافت شد";
                    } else if (dataObject.getValType().startsWith("g")) {
                        res = R.drawable.ic_gem;
                        typ = " الماس رایگان دریافت شد";
                    } else {
                        res = R.drawable.game_ticket_empty;
                        typ = " بلیط رایگان دریافت شد";
                    }
                    setProperties();
                    findViewById(R.id.progressChest).setVisibility(GONE);
                    // Animates the container while the inside panel is shown so the reward stays
                    // visible; the delayed task below hides it again.
                    TransitionResize(findViewById(R.id.transitionsContainer));
                    findViewById(R.id.inside).setVisibility(VISIBLE);
                    MainActivity.get_global().OnMessageBoxShow("تبریک", dataObject.getVal() + typ, res);

                    // After 5000 ms the panel collapses with the same bounds animation. A
                    // no-argument Handler posts to the looper of the thread that creates it, here
                    // the one running this callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TransitionResize(findViewById(R.id.transitionsContainer));
                            findViewById(R.id.inside).setVisibility(GONE);
                        }
                    }, 5000);

                    /*****************اعلان ****************/
                    AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
                    // Schedules a broadcast to AlarmReceiver getDefsec seconds from now on the
                    // elapsed-realtime clock, which keeps counting during sleep and wakes the
                    // device. The response's title and message travel as extras.
                    int timer = nValue.getGlobal().getLoginDataResult().getDefsec() * 1000;
                    Intent intent = new Intent(getContext(), AlarmReceiver.class);
                    intent.putExtra("title", dataObject.getTitle());
                    intent.putExtra("Alrammessage", dataObject.getmessage());
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each
                    // new claim replaces both the extras and the earlier alarm time with the
                    // latest ones.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    alarmManager.set(android.app.AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + timer, pendingIntent);


                } else {
                    // The server refused: this closes the panel that the click handler opened and
                    // tells the user to wait.
                    findViewById(R.id.progressChest).setVisibility(GONE);
                    TransitionResize(findViewById(R.id.transitionsContainer));
                    findViewById(R.id.inside).setVisibility(GONE);
                    MainActivity.get_global().OnMessageBoxShow("پیام", "برای دریافت جایزه روزانه ات باید منتظر بمونی !", R.drawable.ic_info_);

                }
            }

            // Only the progress view is hidden on failure; the inside panel opened by the click
            // handler stays as it was.
            @Override
            public void OnError(String Messages, int showType) {
                findViewById(R.id.progressChest).setVisibility(GONE);
            }
        }, "gift", "open_V2", "", coinDailyResult.class);
    }

    /**
     * Posts the typed gift code together with the context in ReqRedeemCode. The field is read when
     * the request is built, before any callback clears it.
     */
    public void redmeeCode() {

        Presenter.get_global().PostAction(new IView<redeemCodeResult>() {
            @Override
            public void OnSucceed(redeemCodeResult dataObject) {
                // Any exception while handling the response, such as a coin string that
                // Integer.parseInt rejects, is caught and printed, and the rest of the handler is
                // skipped.
                try {
                    View view = MainActivity.get_global().getCurrentFocus();

                    findViewById(R.id.progressRewardCode).setVisibility(GONE);
                    findViewById(R.id.btnRedeemCode).setVisibility(VISIBLE);

                    // On success the message is shown, the coin value is applied, the field is
                    // cleared and balances are refreshed through setProperties. On failure only
                    // the message is shown and the field is cleared.
                    if (dataObject.getSuccess()) {
                        MainActivity.get_global().OnMessageBoxShow("پیام", dataObject.getMessage() + "", R.drawable.ic_tik);
                        nValue.getGlobal().getLoginDataResult().setSec(Integer.parseInt(dataObject.getCoin()));
                        ((EditText) findViewById(R.id.txtRedeemCode)).setText("");
                        setProperties();
                        InputMethodManager imm = (InputMethodManager) MainActivity.get_global().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    } else {
                        MainActivity.get_global().OnMessageBoxShow("پیام", dataObject.getMessage() + "", R.drawable.ic_fail);
                        findViewById(R.id.progressRewardCode).setVisibility(GONE);
                        findViewById(R.id.btnRedeemCode).setVisibility(VISIBLE);
                        ((EditText) findViewById(R.id.txtRedeemCode)).setText("");
                        InputMethodManager imm = (InputMethodManager) MainActivity.get_global().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                } catch (Exception x) {
                    x.printStackTrace();
                }
            }

            // A transport failure shows the generic text from Setting.ServerError and clears the
            // field, unlike refCode, which keeps the input.
            @Override
            public void OnError(String Messages, int showType) {
                View view = MainActivity.get_global().getCurrentFocus();
                MainActivity.get_global().OnMessageBoxShow("پیام", Setting.ServerError() + "", R.drawable.ic_info_);
                ((EditText) findViewById(R.id.txtRedeemCode)).setText("");
                findViewById(R.id.progressRewardCode).setVisibility(GONE);
                findViewById(R.id.btnRedeemCode).setVisibility(VISIBLE);
                InputMethodManager imm = (InputMethodManager) MainActivity.get_global().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }, "redeem", "", "", new ReqRedeemCode(((EditText) findViewById(R.id.txtRedeemCode)).getText().toString(), getContext()), redeemCodeResult.class);
    }


    public static boolean isEmailValid(String email) {
        Pattern pt = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE);
        Matcher mr = pt.matcher(email);
        return mr.matches();
    }

    /**
     * Posts the address to login/email. Both callbacks restore the button and hide the keyboard,
     * and only success clears the field and updates the coin balance and label.
     */
    public void sendEmail(String email) {
        Presenter.get_global().PostAction(new IView<EmailResult>() {
            @Override
            public void OnSucceed(EmailResult dataObject) {
                View view = MainActivity.get_global().getCurrentFocus();
                findViewById(R.id.btnEmail).setVisibility(VISIBLE);
                findViewById(R.id.progressEmail).setVisibility(INVISIBLE);
                if (dataObject.getSuccess()) {
                    MainActivity.get_global().OnMessageBoxShow("پیام", dataObject.getMessage() + "", R.drawable.ic_tik);
                    ((EditText) findViewById(R.id.add_email)).setText("");
                    InputMethodManager imm = (InputMethodManager) MainActivity.get_global().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    nValue.getGlobal().getLoginDataResult().setCoinWithSound(dataObject.getCoin());
                    ((TextView) findViewById(R.id.txtCoin)).setText(SplitText.GetOKPrice(String.valueOf(dataObject.getCoin())));
                } else {
                    MainActivity.get_global().OnMessageBoxShow("پیام", dataObject.getMessage() + " ", R.drawable.ic_fail);
                    InputMethodManager imm = (InputMethodManager) MainActivity.get_global().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }

            @Override
            public void OnError(String Messages, int showType) {
                View view = MainActivity.get_global().getCurrentFocus();
                findViewById(R.id.btnEmail).setVisibility(VISIBLE);
                findViewById(R.id.progressEmail).setVisibility(INVISIBLE);
                MainActivity.get_global().OnMessageBoxShow("پیام", " لطفا مجددا تلاش نمایید . ", R.drawable.ic_fail);
                InputMethodManager imm = (InputMethodManager) MainActivity.get_global().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

            }
        }, "login", "email", "", new reqEmail(email), EmailResult.class);
    }

    /**
     * On API 21 and above, uses the container as a scene and animates bounds changes over 2000 ms,
     * so the visibility change each caller makes right after this call is what gets animated.
     * Below 21 that change applies without animation.
     */
    private void TransitionResize(View mTransitionsContainer) {
        if (Build.VERSION.SDK_INT >= 21) {
            ChangeBounds transition = new ChangeBounds();
            transition.setDuration(2000);
            TransitionManager.go(new Scene((ViewGroup) mTransitionsContainer), transition);
        }
    }

    /**
     * Resets the screen to its loading state, hiding the content and the retry button, then
     * requests gift/progressive with getV3 using this view as the callback.
     */
    public void SendRequest() {
        findViewById(R.id.RelBaseFreeCoin).setVisibility(GONE);
        findViewById(R.id.progress).setVisibility(VISIBLE);
        findViewById(R.id.btnRetry).setVisibility(GONE);
        Presenter.get_global().GetAction(this, "gift", "progressive", "getV3", ProgressiveVideoResult.class);
    }

    @Override
    public void OnSucceed(ProgressiveVideoResult dataObject) {
        boolean empty = true;

        findViewById(R.id.RelBaseFreeCoin).setVisibility(VISIBLE);
        findViewById(R.id.progress).setVisibility(GONE);

        this.dataObject = dataObject;
        ((TextView) findViewById(R.id.homeTextAd)).setText(this.dataObject.getAd().getHomeText());
        ((TextView) findViewById(R.id.nameAd)).setText(this.dataObject.getAd().getNameAd());

        //start timer
        nValue.getGlobal().getLoginDataResult().setSec(dataObject.getFreeCoinTimer());
        startTimer(nValue.getGlobal().getLoginDataResult().getsec() * 1000);

        //start timer video
        if (dataObject.getNextVideoTimer() <= 0) {
            findViewById(R.id.btnSeeVideoTimer).setVisibility(INVISIBLE);
        } else {
            findViewById(R.id.btnSeeVideoTimer).setVisibility(VISIBLE);
            // Removing the listener also makes OnClickItemRec do nothing, because callOnClick
            // finds no listener to run.
            findViewById(R.id.btnSeeVideo).setOnClickListener(null);
            startTimerVideo(dataObject.getNextVideoTimer() * 1000);
        }
        mAnimation.TB(findViewById(R.id.btnSeeVideo), 0, 1000, -2, 0);

        mAnimation.scaleView(findViewById(R.id.relREf), 0f, 0f, 1f, 1f, 0, 1000);
        mAnimation.LRRL(findViewById(R.id.relCharge), 0, 500, -1, 0);

        mAnimation.LRRL(findViewById(R.id.btnAddquest), 0, 500, 5, 0);
        mAnimation.TB(findViewById(R.id.email_panel), 0, 500, 8, 0);

        mAnimation.TB(findViewById(R.id.item_bot_1), 100, 500, 8, 0);
        mAnimation.TB(findViewById(R.id.relDailycoin_btn), 200, 500, 8, 0);
        mAnimation.TB(findViewById(R.id.item_bot_2), 300, 500, 8, 0);


        final RecyclerView recyclerView = findViewById(R.id.recycler_circle);

        // reverseLayout is true, so item 0 sits at the end where a normal horizontal layout would
        // place the last item.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);

        AdapterModel adapter = new AdapterModel(dataObject.getData(), this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // scroll to the first unwatched video, or to the end if all were used
        UNSELECT_POS = 14;
        // Stops at the first item with used 0 and records its value as the watch-video stat; e.g.
        // used flags 1, 1, 0, 0 give UNSELECT_POS 2 and item 2's value. With no unused item, or an
        // empty list, the stat becomes 0 and the position stays 14.
        for (int i = 0; i < dataObject.getData().size(); i++) {
            if (dataObject.getData().get(i).getUsed() == 0) {
                empty = false;
                UNSELECT_POS = i;
                nValue.getGlobal().getLoginDataResult().getCoinStats().setWatchVideo(dataObject.getData().get(i).getVal().toString());
                break;
            }
        }
        if (empty) nValue.getGlobal().getLoginDataResult().getCoinStats().setWatchVideo("0");

        // The scroll is delayed 500 ms after the adapter is set, and it targets whatever
        // UNSELECT_POS holds when the task runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), UNSELECT_POS);
            }
        }, 500);
    }


    /**
     * Lets other code trigger the same action as tapping the video button; while a video countdown
     * has removed that listener, callOnClick does nothing.
     */
    public void OnClickItemRec() {
        findViewById(R.id.btnSeeVideo).callOnClick();
    }


    /**
     * Hides the progress view and offers a retry. The retry listener detaches itself after one tap
     * and SendRequest hides the button again, so each failure allows one new request from that
     * button.
     */
    @Override
    public void OnError(String Messages, int showType) {
        findViewById(R.id.progress).setVisibility(View.GONE);
        findViewById(R.id.btnRetry).setVisibility(View.VISIBLE);
        findViewById(R.id.btnRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendRequest();
                v.setOnClickListener(null);
            }
        });
    }

    /**
     * Fetches login/properties and writes the three balances into the header labels through
     * SplitText.GetOKPrice. A failure only toasts a connection error and leaves the labels
     * unchanged.
     */
    public void setProperties() {
        Presenter.get_global().GetAction(new IView<PropertiesResult>() {
            @Override
            public void OnSucceed(PropertiesResult dataObject) {
                ((TextView) findViewById(R.id.txtCoin)).setText(SplitText.GetOKPrice(dataObject.getCoin()));
                ((TextView) findViewById(R.id.txtDiamond)).setText(SplitText.GetOKPrice("" + dataObject.getDiamond()));
                ((TextView) findViewById(R.id.txtGpic)).setText(SplitText.GetOKPrice("" + dataObject.gettGpic()));
            }

            @Override
            public void OnError(String Messages, int showType) {
                Toast.makeText(getContext(), "خطا در برقراری اتصال", Toast.LENGTH_SHORT).show();
            }
        }, "login", "properties", "", PropertiesResult.class);
    }
}
