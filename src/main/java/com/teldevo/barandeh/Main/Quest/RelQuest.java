/*
 * Shows one timed quiz question as a view, built from a QuestResult: the constructor colours the
 * screen, fills four options and the help buttons, copies the balances into the shared login data
 * and starts a one-second countdown on a Handler. Tapping an option twice, or the countdown
 * reaching zero, goes through SendAnswer, which locks the screen and posts the chosen option id;
 * the reply is shown in a RelQuest_Dialog. Help requests set needAnswerHelpReq, which keeps a
 * countdown at zero from submitting until the reply arrives. NormalPlan, UseModel and isPicGame
 * are chained after the constructor, since they read the stored result. The "try" help fetches a
 * new question and replaces this view, and the storeParent methods serve a purchase started
 * through MainActivity.StartBuy.
 */
package com.teldevo.barandeh.Main.Quest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.transition.ChangeBounds;
import android.transition.Scene;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.teldevo.barandeh.Main.Store.storeParent;
import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.NumberToText;
import com.teldevo.barandeh.Setting.SplitText;
import com.teldevo.barandeh.Setting.ViewVisiblity;
import com.teldevo.barandeh.Setting.mAnimation;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Request.ReqAnswer;
import com.teldevo.barandeh.core.Request.ReqQuest;
import com.teldevo.barandeh.core.Request.ReqUseHelp;
import com.teldevo.barandeh.core.Response.Quest.AnswerResult;
import com.teldevo.barandeh.core.Response.Quest.Help_Item;
import com.teldevo.barandeh.core.Response.Quest.QuestResult;
import com.teldevo.barandeh.core.Response.Shop.ShopCoin_Item;
import com.teldevo.barandeh.core.Response.UseHelp.UseHelpResult;

import java.util.List;

import jp.wasabeef.blurry.Blurry;

//DIMOND_MODEL GPIC_MODEL COIN_MODEL
@SuppressLint("ViewConstructor")
public class RelQuest extends RelativeLayout implements storeParent {
    /**
     * Values for USE_MODEL, which picks the balance shown beside the cash amount, the controller
     * name used for requests and the purchase mode reported by buyMode.
     */
    public static int COIN_MODEL = 0;
    public static int DIMOND_MODEL = 1;
    public static int GPIC_MODEL = 2;
    /**
     * Set to the newest instance in the constructor, so a replacement built by TryGo takes over
     * get_global.
     */
    private static RelQuest _global;
    String hashColor;
    QuestResult result;
    Bitmap bitMapPic;
    /**
     * Blur radius removed per second of countdown, computed in isPicGame.
     */
    float tickLevel;
    /**
     * Id of the option tapped once; 0 until a tap, and sent as is by SendRequest, so a timeout
     * with no tap sends "0".
     */
    int SelectId = 0;
    /**
     * True while a help request is pending; the countdown will not submit at zero and the help
     * blocker stays hidden while it is set.
     */
    boolean needAnswerHelpReq = false;
    boolean isNormal = false;
    /**
     * Milestone levels from NormalPlan, kept so TryGo can give the same ladder to the replacement
     * view.
     */
    int[] moneyLevels = new int[0];
    int USE_MODEL = COIN_MODEL;
    /**
     * Controller name passed to every Presenter call here; SetViewCashUseModel changes it to
     * "gpicA" in GPIC_MODEL.
     */
    String contollerAction = "question";
    /**
     * Time value at the last blur, so the image is reblurred only after the count has fallen below
     * it.
     */
    int blurTime = 0;
    Handler timerHandler;
    /**
     * Countdown tick, first posted by the constructor and reposting itself every 1000 ms until
     * Time is 0 and no help request is pending.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick clears the help blocker, so helps can be tapped again after the
            // last-second block below unless the answer has been sent.
            findViewById(R.id.HelpUnAccess).setVisibility(GONE);
            // Reblurs once per second of countdown; after OnTimeHelp raises Time above blurTime
            // the image keeps its blur until the count drops below that value again.
            if (USE_MODEL == GPIC_MODEL && Time < blurTime && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                blurImage();
            }

            // Time is never decremented below 0, so a tick at zero keeps rechecking
            // needAnswerHelpReq.
            if (Time != 0) {
                Time--;
            }
            // At one second left, the helps are blocked 900 ms later, unless a help request is
            // then pending.
            if (Time == 1) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!needAnswerHelpReq) {
                            findViewById(R.id.HelpUnAccess).setVisibility(VISIBLE);
                        } else {
                            findViewById(R.id.HelpUnAccess).setVisibility(GONE);
                        }
                    }
                }, 900);
            }
            ((TextView) findViewById(R.id.txtTimer)).setText(Time + "");
            // While time remains the tick reschedules itself; the colour and sound switch when 5
            // seconds or fewer remain.
            if (Time != 0) {
                timerHandler.postDelayed(this, 1000);
                // At exactly 5 seconds with no option tapped, MainActivity.OnTime is called once
                // per pass through 5.
                if (Time == 5 && SelectId == 0) {
                    MainActivity.get_global().OnTime();
                }

                if (Time > 5) {
                    MainActivity.get_global().PlaySoundRaw(R.raw.before_sound);
                    findViewById(R.id.imgTimer).setBackgroundColor(getResources().getColor(R.color.colorForeGreen));
                } else {
                    MainActivity.get_global().PlaySoundRaw(R.raw.after_sound);
                    findViewById(R.id.imgTimer).setBackgroundColor(getResources().getColor(R.color.colorRedLight));
                }
            } else {
                // At zero the answer is sent at once, or, while a help reply is pending, the check
                // repeats each second; if that help adds time the countdown simply resumes.
                if (!needAnswerHelpReq)
                    SendAnswer();
                else
                    timerHandler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Seconds left, starting at the result's getSec and raised by OnTimeHelp.
     */
    int Time;
    int iconRes;
    /**
     * Two-tap choice: the first tap on an option stores its tag as SelectId and highlights it; a
     * second tap on the same option sends it. E.g. tag 7 tapped gives SelectId 7, tapping 7 again
     * calls SendAnswer.
     */
    OnClickListener GozineClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // All four options are reset first, so only the tapped one stays highlighted.
            SetNormalBackClickGozine();
            v.setBackgroundResource(R.drawable.btn_gozine_yellow);
            ((TextView) v).setTextColor(getResources().getColor(R.color.colorWhite));
            if (SelectId == Integer.parseInt(v.getTag().toString())) {
                SendAnswer();
                v.setBackgroundResource(R.drawable.btn_gozine_select);
            } else
                SelectId = Integer.parseInt(v.getTag().toString());
        }
    };


    /**
     * Fields must be set before SetTextClickGozine, SetOptions and SetViewCashUseModel, which read
     * result; the first timer tick runs 1 s later on the same looper, after the views are filled.
     */
    public RelQuest(Context context, QuestResult _result, String _color, int _iconRes) {
        super(context);
        _global = this;
        MainActivity.get_global().SetState(20);
        ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.rel_quest, this, true);
        iconRes = _iconRes;
        hashColor = _color;
        result = _result;
        setNavBar(_color);
        ((ImageView) findViewById(R.id.imgSoal)).setImageResource(_iconRes);
        SetColorObject(_color);
        // Balances from the response overwrite the shared login data; Integer.valueOf throws
        // NumberFormatException if diamond or gpic is not numeric.
        nValue.getGlobal().getLoginDataResult().setCoin("" + _result.getCoin());
        nValue.getGlobal().getLoginDataResult().setDiamond(Integer.valueOf(_result.getDiamond()));
        nValue.getGlobal().getLoginDataResult().settGpic(Integer.valueOf(_result.getGpic()));
        findViewById(R.id.imgBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.get_global().onBackPressed();
            }
        });


        Time = _result.getSec();
        timerHandler = new Handler();
        timerHandler.postDelayed(runnable, 1000);
        // Starts the timer bar animation over the full question time; OnTimeHelp restarts it with
        // the new total.
        ShowTimer(Time);
        ((TextView) findViewById(R.id.txtQuestionNumber)).setText("سوال " + NumberToText.Convert(_result.getNumber()));
        ((TextView) findViewById(R.id.txtQuestionTitle)).setText(_result.getResult().getTitle());
        SetTextClickGozine();
        ((TextView) findViewById(R.id.txtTimer)).setText("" + Time);
        SetOptions(_result.getHelp());
        SetViewCashUseModel(_result.getCash(), _result.getCoin(), _result.getDiamond(), _result.getGpic());
    }

    public static RelQuest get_global() {
        return _global;
    }

    /**
     * Status bar colour is set only on Lollipop and later; Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse.
     */
    public static void setNavBar(String color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = MainActivity.get_global().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(color));
        }

    }

    /**
     * Draws the level ladder: child Start + n of constQuestions is the marker for question n,
     * holding an ImageView at 0 and a TextView at 1, so at least 30 children are needed. Earlier
     * questions are green, the current gold, later plain; milestone levels get passed, in_pass or
     * not_pass icons with text cleared.
     */
    public RelQuest NormalPlan(int... levels) {
        moneyLevels = levels;
        isNormal = true;
        RelativeLayout mrel;
        ImageView mImg;
        int Start = 14;
        int pleace = result.getNumber();
        findViewById(R.id.CardLevel).setVisibility(VISIBLE);
        ConstraintLayout rel = findViewById(R.id.constQuestions);
        // Covers children 15 to 13 + number, i.e. questions 1 to number - 1; for question 1 the
        // loop does not run.
        for (int i = Start; i < Start + pleace - 1; i++) {
            mrel = (RelativeLayout) rel.getChildAt(i + 1);
            mImg = (ImageView) mrel.getChildAt(0);
            mImg.setImageResource(R.drawable.shape_oval_green);
            for (int j = 0; j < levels.length; j++) {
                if (i + 1 == levels[j] + Start) {
                    mImg.setImageResource(R.drawable.passed);
                    mImg.setPadding(0, 0, 0, 0);
                    ((TextView) mrel.getChildAt(1)).setText("");

                }
            }

        }
        // Marker of the current question. E.g. number 3 with levels {5, 10} gives child 17 gold,
        // and the loop below marks children 19 and 24 not_pass.
        mrel = (RelativeLayout) rel.getChildAt(Start + pleace);
        mImg = (ImageView) mrel.getChildAt(0);
        mImg.setImageResource(R.drawable.shape_oval_gold);
        for (int j = 0; j < levels.length; j++) {
            if (pleace == levels[j]) {
                mImg.setImageResource(R.drawable.in_pass);
                mImg.setPadding(0, 0, 0, 0);
                ((TextView) mrel.getChildAt(1)).setText("");
            }
        }


        // Covers children Start + number + 1 to 29, the questions after the current one up to 15.
        for (int i = Start + pleace; i < 29; i++) {
            RelativeLayout Rela = (RelativeLayout) rel.getChildAt(i + 1);
            ImageView Im = (ImageView) Rela.getChildAt(0);
            Im.setImageResource(R.drawable.shape_oval);
            for (int j = 0; j < levels.length; j++) {
                if (i + 1 == levels[j] + Start) {
                    Im.setImageResource(R.drawable.not_pass);
                    Im.setPadding(0, 0, 0, 0);
                    ((TextView) Rela.getChildAt(1)).setText("");
                }
            }

        }


        return this;
    }

    /**
     * Changes the balance model and redraws the balance at once from the stored result.
     */
    public RelQuest UseModel(int UseModelInOut) {
        USE_MODEL = UseModelInOut;
        SetViewCashUseModel(result.getCash(), result.getCoin(), result.getDiamond(), result.getGpic());
        return this;
    }

    /**
     * COIN_MODEL keeps the layout's own icon, background and text colour; only the other two
     * models restyle the balance panel.
     */
    public void SetViewCashUseModel(String Cash, String Coin, String Dimond, String Gpic) {
        ((TextView) findViewById(R.id.txtAmountCash)).setText(SplitText.GetOKPrice(Cash));
        if (USE_MODEL == COIN_MODEL) {
            ((TextView) findViewById(R.id.txtUseModel)).setText(SplitText.GetOKPrice("" + Coin));
        } else {
            if (USE_MODEL == DIMOND_MODEL) {
                ((TextView) findViewById(R.id.txtUseModel)).setText(SplitText.GetOKPrice("" + Dimond));
                ((TextView) findViewById(R.id.txtUseModel)).setTextColor(getResources().getColor(R.color.colorWhite));
                setBackIconUseModel(R.drawable.ic_gem, R.drawable.blue_panel);
            } else {
                // From here on every request in this view, including help and answer, goes to the
                // "gpicA" controller.
                contollerAction = "gpicA";
                ((TextView) findViewById(R.id.txtUseModel)).setText(SplitText.GetOKPrice("" + Gpic));
                setBackIconUseModel(R.drawable.game_ticket, R.drawable.shape_coin_back);
            }
        }
    }

    private void setBackIconUseModel(int idIcon, int idBack) {
        findViewById(R.id.backUseModel).setBackgroundResource(idBack);
        ((ImageView) findViewById(R.id.imgCoin)).setImageResource(idIcon);

    }

    /**
     * Switches to picture mode. tickLevel spreads the blur from the first to the second getBlur
     * value over getSec seconds; e.g. blur [100, 20] and 20 s gives 4 per second, radius 100 at
     * the start and 20 at zero.
     */
    public RelQuest isPicGame(Bitmap Bit) {
        findViewById(R.id.txtQuestionTitle).setVisibility(GONE);
        findViewById(R.id.imgGame).setVisibility(VISIBLE);
        bitMapPic = Bit;
        tickLevel = ((float) result.getBlur().get(0) - result.getBlur().get(1)) / result.getSec();
        blurImage();
        return this;
    }

    private void blurImage() {

        // Radius falls linearly with Time; after extra time from OnTimeHelp, Time can exceed
        // getSec and the radius goes above the first blur value.
        int rad = (int) (tickLevel * Time + result.getBlur().get(1));

        // The animated blur can throw OutOfMemoryError or ArrayIndexOutOfBoundsException, both
        // caught and retried by SetBlurLowMemory with the same radius.
        try {
            Blurry.with(getContext())
                    .radius(rad)
                    .animate(500)
                    .from(bitMapPic)
                    .into((ImageView) findViewById(R.id.imgGame));
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            SetBlurLowMemory(bitMapPic, (ImageView) findViewById(R.id.imgGame), rad);
        } catch (ArrayIndexOutOfBoundsException error) {
            error.printStackTrace();
            SetBlurLowMemory(bitMapPic, (ImageView) findViewById(R.id.imgGame), rad);
        }
        // Recorded even after a failed blur, so the next attempt waits for the count to drop
        // again.
        blurTime = Time;
    }

    /**
     * Builds a large blur from repeated radius-24 passes, each reading the previous output back
     * from the ImageView; the cast expects a BitmapDrawable there after each pass.
     */
    private void SetBlurLowMemory(Bitmap bitbefor, ImageView imageView, int rad) {
        // Passes = (rad - 20) / 5: rad 60 gives 8 passes, while rad 24 or less gives none and the
        // image keeps its last blur.
        rad -= 20;
        try {
            for (int i = 0; i < rad / 5; i++) {
                Blurry.with(getContext())
                        .radius(24)
                        .from(bitbefor)
                        .into(imageView);
                bitbefor = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            }
        } catch (OutOfMemoryError error) {
            // A failure mid-loop leaves the result of the last finished pass.
            error.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException error) {
            error.printStackTrace();
        }


    }

    /**
     * Binds each help item to its view by type: "help", "50" or "time"; any other type is ignored.
     * Called again after help replies and errors to refresh dimming, prices and listeners.
     */
    private void SetOptions(List<Help_Item> options) {
        for (int it = 0; it < options.size(); it++) {
            if (options.get(it).getType().equals("help"))
                setOption(options.get(it), (RelativeLayout) findViewById(R.id.relRahnama), findViewById(R.id.RelBtnHelpCoin), (TextView) findViewById(R.id.txtHelpCoin), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dims the help and hides its price before the reply; OnError restores
                        // them through SetOptions.
                        findViewById(R.id.relRahnama).setAlpha(0.4f);
                        findViewById(R.id.RelBtnHelpCoin).setVisibility(GONE);
                        SendRequestHelp("help");
                    }
                });
            else if (options.get(it).getType().equals("50"))
                setOption(options.get(it), (RelativeLayout) findViewById(R.id.relDoGozine), findViewById(R.id.RelBtnDoGozineCoin), (TextView) findViewById(R.id.txtDoGozineCoin), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In the normal ladder the remove-two help is refused on questions 5, 10
                        // and 15 unless getActiveHelp50 is true; outside the ladder it is always
                        // sent.
                        if (isNormal) {
                            if (!nValue.getGlobal().getLoginDataResult().getActiveHelp50()) {
                                if (result.getNumber() == 5 || result.getNumber() == 10 || result.getNumber() == 15)
                                    ShowToast("راهنمای حذف دو گزینه در سوالات نهایی قابل استفاده نیست");
                                else {
                                    findViewById(R.id.relDoGozine).setAlpha(0.4f);
                                    findViewById(R.id.RelBtnDoGozineCoin).setVisibility(GONE);
                                    SendRequestHelp("50");
                                }
                            } else {
                                findViewById(R.id.relDoGozine).setAlpha(0.4f);
                                findViewById(R.id.RelBtnDoGozineCoin).setVisibility(GONE);
                                SendRequestHelp("50");
                            }
                        } else {
                            findViewById(R.id.relDoGozine).setAlpha(0.4f);
                            findViewById(R.id.RelBtnDoGozineCoin).setVisibility(GONE);
                            SendRequestHelp("50");
                        }

                    }
                });
            else if (options.get(it).getType().equals("time"))
                setOption(options.get(it), (RelativeLayout) findViewById(R.id.relZaman), findViewById(R.id.RelBtnExtraTimeCoin), (TextView) findViewById(R.id.txtExtraTimeCoin), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        findViewById(R.id.relZaman).setAlpha(0.4f);
                        findViewById(R.id.RelBtnExtraTimeCoin).setVisibility(GONE);
                        SendRequestHelp("time");
                    }
                });

        }
    }

    /**
     * A valid help shows full opacity and its price badge only when its count is 0, and its tap
     * sends the request; an invalid help is dimmed and its tap only explains why.
     */
    private void setOption(final Help_Item option, RelativeLayout relView, View RelBtnCoin, TextView txtCoin, OnClickListener click) {
        if (option.isValid()) {
            relView.setAlpha(1f);
            if (option.getCount() == 0) {
                RelBtnCoin.setVisibility(VISIBLE);
                txtCoin.setText(option.getPrice() + "");
            } else
                RelBtnCoin.setVisibility(GONE);
            relView.setOnClickListener(click);
        } else {
            relView.setAlpha(0.4f);
            RelBtnCoin.setVisibility(GONE);
            relView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getCoin() must be a numeric string, or Integer.parseInt throws
                    // NumberFormatException.
                    if (option.getPrice() > Integer.parseInt(result.getCoin())) {
                        ShowToast("به اندازه کافی سکه نداری");
                        MainActivity.get_global().OnLessCoin();
                    } else
                        ShowToast("در هر بازی یکبار از این راهنما میتوانید استفاده کنید");
                }
            });

        }
    }

    /**
     * Posts ReqUseHelp to the "help" action. On success it updates coin and cash, applies the help
     * and then redraws helps and balances from the reply; a failed reply for "try" on a currency
     * quest model opens the shop, otherwise OnError runs.
     */
    public void SendRequestHelp(final String reqModel) {
        needAnswerHelpReq = true;
        Presenter.get_global().PostAction(new IView<UseHelpResult>() {
            @Override
            public void OnSucceed(UseHelpResult _result) {
                // Cleared before anything else so a countdown waiting at zero can submit on its
                // next tick unless this help adds time.
                needAnswerHelpReq = false;
                if (_result.isSuccess()) {
                    nValue.getGlobal().getLoginDataResult().setCoinWithSound(_result.getCoin());
                    nValue.getGlobal().getLoginDataResult().setCash(_result.getCash());
                    if (reqModel.equals("help")) {
                        ShowTimeHelp(_result.getResult().getHelp());
                        // Helps "help" and "50" also add 5 seconds, "time" adds 10.
                        OnTimeHelp(5);
                    } else if (reqModel.equals("50")) {
                        // The two ids are matched with equals against the tags set in
                        // SetTextClickGozine, so their boxed types must match for the options to
                        // hide.
                        OnHide2Gozine(_result.getResult().getHelp50().get(0), _result.getResult().getHelp50().get(1));
                        OnTimeHelp(5);
                    } else if (reqModel.equals("time")) {
                        OnTimeHelp(10);
                        ShowToast("10 ثانیه به زمان پاسخگویی شما اضافه شد !");
                    } else if (reqModel.equals("try"))
                        Presenter.get_global().PostAction(new IView<QuestResult>() {
                            @Override
                            public void OnSucceed(QuestResult _result) {
                                if (_result.isSuccess()) {
                                    nValue.getGlobal().getLoginDataResult().setDiamond(Integer.valueOf(_result.getDiamond()));
                                    TryGo(_result);
                                } else if (QuestSingleTone.get_global().getQuestModel().startsWith("USD") || QuestSingleTone.get_global().getQuestModel().startsWith("GBP") || QuestSingleTone.get_global().getQuestModel().startsWith("EUR") || QuestSingleTone.get_global().getQuestModel().startsWith("A_")) {
                                    ShopGemGpic();
                                } else {
                                    OnError("درخواست ثبت نشد", 666);
                                }

                            }

                            // Shows RelPashimani again and hides its progress bar so the retry can
                            // be tapped again.
                            @Override
                            public void OnError(String error, int errorCode) {
                                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                                findViewById(R.id.RelPashimani).setVisibility(VISIBLE);
                                findViewById(R.id.progressPashimani).setVisibility(INVISIBLE);
                            }
                        }, contollerAction, "getV2", "", new ReqQuest(QuestSingleTone.get_global().getSession()), QuestResult.class);
                    // Runs for every successful help, including "try" before its getV2 reply
                    // arrives.
                    result.setHelp(_result.getHelp());
                    SetOptions(_result.getHelp());
                    // Diamond and gpic are taken from the shared login data, since this reply's
                    // own fields are not used for them.
                    SetViewCashUseModel(_result.getCash(), _result.getCoin(), nValue.getGlobal().getLoginDataResult().getDiamond() + "", nValue.getGlobal().getLoginDataResult().gettGpic() + "");
                } else if (reqModel.equals("try") && (QuestSingleTone.get_global().getQuestModel().startsWith("USD") || QuestSingleTone.get_global().getQuestModel().startsWith("GBP") || QuestSingleTone.get_global().getQuestModel().startsWith("EUR") || QuestSingleTone.get_global().getQuestModel().startsWith("A_"))) {
                    ShopGemGpic();
                } else
                    OnError("درخواست ثبت نشد", 666);
            }

            @Override
            public void OnError(String error, int errorCode) {
                // Also the target of the 666 calls above, so a refused request clears the flag and
                // restores the help buttons the same way as a network error.
                needAnswerHelpReq = false;
                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                SetOptions(result.getHelp());
                // Only the "try" flow restores the RelPashimani panel.
                if (reqModel.equals("try")) {
                    findViewById(R.id.RelPashimani).setVisibility(VISIBLE);
                    findViewById(R.id.progressPashimani).setVisibility(GONE);
                }
            }
        }, contollerAction, "help", "", new ReqUseHelp(QuestSingleTone.get_global().getSession(), reqModel), UseHelpResult.class);
    }

    /**
     * Fetches the retry offer from currencyTryInfo, formats its full and current prices in Toman
     * and starts a purchase with this view as storeParent; completion arrives through
     * bazzarFinish.
     */
    private void ShopGemGpic() {
        Presenter.get_global().GetAction(new IView<ShopCoin_Item>() {
            @Override
            public void OnSucceed(ShopCoin_Item result) {
                findViewById(R.id.RelPashimani).setVisibility(VISIBLE);
                findViewById(R.id.progressPashimani).setVisibility(GONE);
                result.setStrFullPrice("قیمت اصلی : " + SplitText.GetOKPrice(result.getFullprice() + "") + " تومان");
                result.setStrPrice("قیمت : " + SplitText.GetOKPrice(result.getPrice() + "") + " تومان");

                String price = result.getPrice() + "";
                String idso = "1";
                MainActivity.get_global().StartBuy(idso, price, RelQuest.this, result.getId(), result);
            }

            @Override
            public void OnError(String error, int errorCode) {
                needAnswerHelpReq = false;
                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                SetOptions(result.getHelp());
                findViewById(R.id.RelPashimani).setVisibility(VISIBLE);
                findViewById(R.id.progressPashimani).setVisibility(GONE);
            }
        }, contollerAction, "currencyTryInfo", "", ShopCoin_Item.class);
    }

    /**
     * Replaces this view with a new question: the normal ladder keeps moneyLevels, GPIC_MODEL goes
     * to RelStartDownload and other models keep USE_MODEL.
     */
    public void TryGo(QuestResult _result) {
        if (isNormal)
            MainActivity.get_global().FinishRelStartRel(new RelQuest(getContext(), _result, hashColor, iconRes).NormalPlan(moneyLevels));
        else if (USE_MODEL == GPIC_MODEL)
            MainActivity.get_global().FinishRelStartRel(new RelStartDownload(getContext(), _result, hashColor, iconRes));
        else
            MainActivity.get_global().FinishRelStartRel(new RelQuest(getContext(), _result, hashColor, iconRes).UseModel(USE_MODEL));
    }

    private void ShowTimer(int Time) {
        mAnimation.myScale_fromTop(findViewById(R.id.imgTimer), 1f / Time, 1f, 1f, 1f, 0, Time * 1000);
    }

    /**
     * Shows the hint panel, then after 100 ms widens it to full width with a ChangeBounds
     * transition and fills in the text; the close button reverses this.
     */
    private void ShowTimeHelp(final String Text) {
        findViewById(R.id.relSHowHelpRahnama).setVisibility(VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TransitionResize(findViewById(R.id.relSHowHelpRahnama));
                findViewById(R.id.imgCloseRahnama).setVisibility(VISIBLE);
                findViewById(R.id.txtRahnama).setVisibility(VISIBLE);
                ((TextView) findViewById(R.id.txtRahnama)).setText(Text);
                // The width changes after the transition starts, so ChangeBounds animates it; on
                // older API levels it changes at once.
                findViewById(R.id.relSHowHelpRahnama).getLayoutParams().width = LayoutParams.MATCH_PARENT;
            }
        }, 100);
        findViewById(R.id.imgCloseRahnama).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnimation.PressClick(v);
                TransitionResize(findViewById(R.id.relSHowHelpRahnama));
                findViewById(R.id.imgCloseRahnama).setVisibility(GONE);
                findViewById(R.id.txtRahnama).setVisibility(GONE);
                findViewById(R.id.relSHowHelpRahnama).getLayoutParams().width = LayoutParams.WRAP_CONTENT;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 600 ms matches the transition length, so the panel hides after it has
                        // shrunk.
                        findViewById(R.id.relSHowHelpRahnama).setVisibility(GONE);

                    }
                }, 600);
            }
        });


    }

    /**
     * Adds seconds to the remaining count, e.g. 3 + 10 gives 13, and restarts the bar in green.
     */
    public void OnTimeHelp(int seconds) {
        Time += seconds;
        ShowTimer(Time);
        ((TextView) findViewById(R.id.txtTimer)).setText(Time + "");
        findViewById(R.id.imgTimer).setBackgroundColor(getResources().getColor(R.color.colorForeGreen));
    }

    public void OnHide2Gozine(int Id1, int Id2) {
        ViewVisiblity.GONE(findViewWithTag(Id1));
        ViewVisiblity.GONE(findViewWithTag(Id2));
    }

    /**
     * Stops the pending tick; SendAnswer uses it before sending.
     */
    public void RemoveCallBack() {
        timerHandler.removeCallbacks(runnable);
    }

    /**
     * Needs at least four options in the result; each view's tag holds the option id used by
     * GozineClick and OnHide2Gozine.
     */
    public void SetTextClickGozine() {
        ((TextView) findViewById(R.id.Gozine1)).setText(result.getResult().getOptions().get(0).getText());

        findViewById(R.id.Gozine1).setTag(result.getResult().getOptions().get(0).getId());

        ((TextView) findViewById(R.id.Gozine2)).setText(result.getResult().getOptions().get(1).getText());
        findViewById(R.id.Gozine2).setTag(result.getResult().getOptions().get(1).getId());

        ((TextView) findViewById(R.id.Gozine3)).setText(result.getResult().getOptions().get(2).getText());
        findViewById(R.id.Gozine3).setTag(result.getResult().getOptions().get(2).getId());

        ((TextView) findViewById(R.id.Gozine4)).setText(result.getResult().getOptions().get(3).getText());
        findViewById(R.id.Gozine4).setTag(result.getResult().getOptions().get(3).getId());
    }

    /**
     * Reached from the timer and from a second tap; the hidden txtTimer marks an answer already
     * sent, so it runs once. It stops the timer, blocks options and helps and sends after 300 ms.
     */
    private void SendAnswer() {

        if (findViewById(R.id.txtTimer).getVisibility() == GONE)
            return;
        RemoveCallBack();
        findViewById(R.id.imgTimer).clearAnimation();
        findViewById(R.id.GozineUnAccess).setVisibility(VISIBLE);
        findViewById(R.id.HelpUnAccess).setVisibility(VISIBLE);
        findViewById(R.id.progress).setVisibility(VISIBLE);
        findViewById(R.id.txtTimer).setVisibility(GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SendRequest();
            }
        }, 300);
    }


    /**
     * Animates only above API 22; on older versions the bounds change without animation.
     */
    private void TransitionResize(View v) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            ChangeBounds transition = new ChangeBounds();
            transition.setDuration(600);
            TransitionManager.go(new Scene((ViewGroup) v), transition);
        }
    }

    /**
     * Posts SelectId and the session to checkV6; success overlays RelQuest_Dialog in RelFinish,
     * failure offers a retry button that repeats only this request.
     */
    private void SendRequest() {
        Presenter.get_global().PostAction(new IView<AnswerResult>() {
            @Override
            public void OnSucceed(AnswerResult result) {
                ViewVisiblity.VISIBLE_FADE(findViewById(R.id.RelFinish));
                findViewById(R.id.RelFinish).setVisibility(VISIBLE);
                findViewById(R.id.progress).setVisibility(INVISIBLE);
                ((RelativeLayout) findViewById(R.id.RelFinish)).addView(new RelQuest_Dialog(getContext(), result, RelQuest.this, isNormal));
            }

            @Override
            public void OnError(String error, int errorCode) {
                findViewById(R.id.progress).setVisibility(GONE);
                findViewById(R.id.btnRetry).setVisibility(VISIBLE);
                findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // SendAnswer would return at once, as the first send hid the timer text.
                        findViewById(R.id.btnRetry).setVisibility(GONE);
                        findViewById(R.id.progress).setVisibility(VISIBLE);
                        SendRequest();
                    }
                });
            }
        }, contollerAction, "checkV6", "", new ReqAnswer(SelectId + "", QuestSingleTone.get_global().getSession()), AnswerResult.class);
    }

    /**
     * A message is dropped while another is visible; each one slides in, stays 1.5 s and hides
     * when its slide-out ends.
     */
    private void ShowToast(String txt) {
        if (findViewById(R.id.txtToast).getVisibility() == VISIBLE)
            return;
        ((TextView) findViewById(R.id.txtToast)).setText(txt);
        findViewById(R.id.txtToast).setVisibility(VISIBLE);
        mAnimation.myTrans_fromBottom(findViewById(R.id.txtToast), 0, 400);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mAnimation.myTrans_OutBottom(findViewById(R.id.txtToast), 0, 400).setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        findViewById(R.id.txtToast).setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }, 1500);
    }

    /**
     * Resets all four options to translucent black with rounded corners and reattaches
     * GozineClick; called on every option tap and by SetColorObject.
     */
    public void SetNormalBackClickGozine() {
        findViewById(R.id.Gozine1).setBackground(setBack("#99000000", R.dimen._20sdp));
        findViewById(R.id.Gozine2).setBackground(setBack("#99000000", R.dimen._20sdp));
        findViewById(R.id.Gozine3).setBackground(setBack("#99000000", R.dimen._20sdp));
        findViewById(R.id.Gozine4).setBackground(setBack("#99000000", R.dimen._20sdp));
        findViewById(R.id.Gozine1).setOnClickListener(GozineClick);
        findViewById(R.id.Gozine2).setOnClickListener(GozineClick);
        findViewById(R.id.Gozine3).setOnClickListener(GozineClick);
        findViewById(R.id.Gozine4).setOnClickListener(GozineClick);
    }

    public void SetColorObject(String color) {
        SetNormalBackClickGozine();
        findViewById(R.id.RelBaseQuest).setBackgroundColor(Color.parseColor(color));
        findViewById(R.id.RelHelps).setBackground(setBack(color, R.dimen._40sdp));
        findViewById(R.id.RelHeadtext).setBackground(setBack(color, R.dimen._20sdp));
        findViewById(R.id.relMainQuestion).setBackground(setBack(color, R.dimen._20sdp));

    }

    /**
     * round is a dimension resource id, resolved to pixels for the corner radius.
     */
    public Drawable setBack(String color, int round) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(color));
        gradientDrawable.setCornerRadius(getResources().getDimension(round));
        return gradientDrawable;
    }

    /**
     * Purchase mode string for storeParent: "gpic2" in GPIC_MODEL, "diamond2" in both other
     * models.
     */
    @Override
    public String buyMode() {
        if (USE_MODEL == GPIC_MODEL)
            return "gpic2";
        else
            return "diamond2";
    }

    @Override
    public String buyName() {
        if (USE_MODEL == GPIC_MODEL)
            return "بلیت و ادامه دادن";
        else
            return "الماس و ادامه دادن";
    }

    @Override
    public void setUnAccees(int UnAccess) {

    }

    /**
     * Called when a purchase completes; continues the retry flow.
     */
    @Override
    public void bazzarFinish() {
        onGetOneGemOrGpic();
    }

    /**
     * callOnClick runs RelPashimani's attached listener without a press, then sets the matching
     * balance to exactly 1 rather than adding to it.
     */
    public void onGetOneGemOrGpic() {
        findViewById(R.id.RelPashimani).callOnClick();
        if (USE_MODEL == GPIC_MODEL) {
            nValue.getGlobal().getLoginDataResult().settGpic(1);
        } else
            nValue.getGlobal().getLoginDataResult().setDiamond(1);
    }
}
