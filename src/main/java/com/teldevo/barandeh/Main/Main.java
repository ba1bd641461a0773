/*
 * Builds and runs the app's home screen as a RelativeLayout that reads almost everything it shows
 * from the shared login data held by nValue. The constructor fills the header, banner and counters
 * from that data and leaves the "UnLogin" topic on both push libraries. It also wires each button,
 * either to replace this screen through MainActivity.FinishRelStartRel or to open an overlay,
 * share text or start an activity, and it finishes by calling setCashCoinXp. setCashCoinXp fetches
 * fresh balances and may start the star countdown in startTimerStar, whose ticks write through the
 * static getMain. Overlays set MainActivity state codes, and HideDialog and HideDialogGamePic set
 * the state back to 0.
 */
package com.teldevo.barandeh.Main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.ronash.pushe.Pushe;

import com.bumptech.glide.Glide;
import com.teldevo.barandeh.AlarmReceiver;
import com.teldevo.barandeh.Main.Melika.FreeCoin.RelFreeCoin;
import com.teldevo.barandeh.Main.Melika.Notifications.RelNotif;
import com.teldevo.barandeh.Main.Melika.ProfileSetting.RelProfileSetting;
import com.teldevo.barandeh.Main.Melika.Wallet.RelWallet;
import com.teldevo.barandeh.Main.Quest._RelQuestDaily;
import com.teldevo.barandeh.Main.Select.RelSelect;
import com.teldevo.barandeh.Main.Select.RelSelect_Dialog;
import com.teldevo.barandeh.Main.Store.RelStore;
import com.teldevo.barandeh.Main.allLeaderBoards.RellAllLeaderBoards;
import com.teldevo.barandeh.Main.boardChallange.RelBoardChallange;
import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.Setting;
import com.teldevo.barandeh.Setting.SplitText;
import com.teldevo.barandeh.Setting.TimerEvent;
import com.teldevo.barandeh.Setting.ViewVisiblity;
import com.teldevo.barandeh.Setting.mAnimation;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Response.Login.PropertiesResult;
import com.teldevo.barandeh.core.Response.Login.gPic_Item;
import com.teldevo.barandeh.core.Response.QuestDaily.QuestDailyResult;
import com.teldevo.barandeh.core.Response.SuccessResult;
import com.teldevo.barandeh.core.Response.coinDailyResult;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Main itself is the callback type for a coinDailyResult reply: OnSucceed handles the daily reward
 * and OnError ignores failures.
 */
public class Main extends RelativeLayout implements IView<coinDailyResult> {
    /**
     * Set to this in every constructor, so get_global returns the most recently built Main, or
     * null before the first one.
     */
    private static Main _global;
    /**
     * Holds the countdown created by the latest startTimerStar call on this instance; the next
     * Main's constructor cancels it before replacing getMain.
     */
    CountDownTimer TamrinCounter;
    /**
     * Same value as _global once construction passes the reassignment below; the star countdown
     * callbacks read it on every tick.
     */
    public static Main getMain;

    public static Main get_global() {
        return _global;
    }

    /**
     * The coinWithSound and cash strings are shown as given and copied into the login data;
     * setCashCoinXp replaces them with server values once its request succeeds.
     */
    @SuppressLint("SetTextI18n")
    public Main(final Context context, final String coinWithSound, final String cash) {
        super(context);
        _global = this;
        // State 0 tells MainActivity that no overlay of this screen is open; challngeBtn sets 32
        // and ShowDialogGamePic sets 652.
        MainActivity.get_global().SetState(0);
        MainActivity.get_global().StopSoundGame();
        // isBz only decides which coin stat labels the video button: the refer value when true,
        // the watchVideo value otherwise; the layout inflated is main_final either way.
        if (nValue.getGlobal().getLoginDataResult().isBz()) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.main_final, this, true);
            ((TextView) findViewById(R.id.txtShowVideoCoin)).setText(nValue.getGlobal().getLoginDataResult().getCoinStats().getRefer());
        } else {
            // Stays empty if the package lookup fails, so every endsWith check on it is then
            // false.
            String versionName = "";
            try {
                PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
                versionName = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (versionName.endsWith("VAS")) {
                inflater.inflate(R.layout.main_final, this, true);
            } else {
                inflater.inflate(R.layout.main_final, this, true);
            }
            ((TextView) findViewById(R.id.txtShowVideoCoin)).setText(nValue.getGlobal().getLoginDataResult().getCoinStats().getWatchVideo());
        }

        // With a gPic entry, txtLine2 turns into a countdown driven by Setting.ShowTimer, whose
        // tick callback rewrites the text each time; without one it shows the ads line.
        if (nValue.getGlobal().getLoginDataResult().getgPic() != null) {

            new Setting().ShowTimer(nValue.getGlobal().getLoginDataResult().getgPic().getSec(), new TimerEvent() {
                @Override
                public void onTick(String sec) {
                    ((TextView) findViewById(R.id.txtLine2)).setText("زمان باقی مانده : " + sec);
                }

                @Override
                public void onFinish() {
                    ((TextView) findViewById(R.id.txtLine2)).setText("تمام شد");
                }
            });
        } else {
            ((TextView) findViewById(R.id.txtLine2)).setText(nValue.getGlobal().getLoginDataResult().getAdsMainPage().getLine2MainPage());
        }


        // Ads are initialized with the app id from the login data's ads model each time a Main is
        // constructed.
        MobileAds.initialize(getContext(),
                nValue.getGlobal().getLoginDataResult().getadsModel().getAppId());
        // Written into the shared login data so that other screens reading it see the balances
        // this screen was opened with.
        nValue.getGlobal().getLoginDataResult().setCoinWithSound(coinWithSound);
        nValue.getGlobal().getLoginDataResult().setCash(cash);
        // The device leaves the "UnLogin" topic on Firebase messaging and on Pushe alike once the
        // main screen is reached.
        FirebaseMessaging.getInstance().unsubscribeFromTopic("UnLogin");
        Pushe.unsubscribe(getContext(), "UnLogin");
        // getMain is static and always points at the newest Main. The star countdown ticks update
        // views through it, not through the instance that started the timer, so the countdown of
        // the Main this one replaces is stopped here.
        if (getMain != null && getMain.TamrinCounter != null) getMain.TamrinCounter.cancel();
        getMain = this;
        // hideKeyboard casts the context to Activity; the catch keeps a failure there from
        // aborting the rest of construction.
        try {
            hideKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception while loading the avatar falls back to the bundled drawable, so the header
        // image is never left unset by an error.
        try {
            Setting.LoadImage(getContext(),  (ImageView) findViewById(R.id.imgHeadDialog), nValue.getGlobal().getLoginDataResult().getAvatar(), 200, 200);
        } catch (Exception e) {
            ((ImageView) findViewById(R.id.imgHeadDialog)).setImageResource(R.drawable.boronz);

        }
        ((TextView) findViewById(R.id.msgCount)).setText("" + nValue.getGlobal().getLoginDataResult().getInbox());
        ((TextView) findViewById(R.id.countChallenge)).setText("" + nValue.getGlobal().getLoginDataResult().getDailyCount());
        ((TextView) findViewById(R.id.txtLine1)).setText("" + nValue.getGlobal().getLoginDataResult().getAdsMainPage().getLine1MainPage());
        ((TextView) findViewById(R.id.txtLine2)).setText("" + nValue.getGlobal().getLoginDataResult().getAdsMainPage().getLine2MainPage());
        ((TextView) findViewById(R.id.txt_dialog)).setText("" + nValue.getGlobal().getLoginDataResult().getTxtChallenge());
        // Each navigation button below hands a new screen to MainActivity.FinishRelStartRel, which
        // swaps it in for this Main.
        findViewById(R.id.btnLeaderBoard).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainActivity.get_global().FinishRelStartRel(new RelBoardChallange(Main.this.getContext()));
            }
        });
        // The button disables itself, clears its label and shows the spinner until the reply;
        // every path except a successful start restores all three.
        findViewById(R.id.btnGo).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Main.this.findViewById(R.id.btnGo).setClickable(false);
                ((TextView)Main.this.findViewById(R.id.btnGo)).setText("");
                Main.this.findViewById(R.id.progressDialog).setVisibility(View.VISIBLE);
                // Requests the "daily" / "getV2" action and parses the reply as QuestDailyResult.
                Presenter.get_global().GetAction(new IView<QuestDailyResult>() {
                    public void OnSucceed(QuestDailyResult result) {
                        if (result.isSuccess()) {
                            // The daily quest screen receives the whole result together with fixed
                            // starting arguments.
                            MainActivity.get_global().FinishRelStartRel(new _RelQuestDaily(Main.this.getContext(), result, 0, new ArrayList<>(), 120, false));
                        } else if (result.getDialog().getActionDialog().equals("cancel")) {
                            MainActivity.get_global().OnMessageBoxShow(result.getDialog().getTitleDialog(), result.getDialog().getDescDialog(), R.drawable.close);
                            Main.this.findViewById(R.id.btnGo).setClickable(true);
                            ((TextView)Main.this.findViewById(R.id.btnGo)).setText("شروع");
                            Main.this.findViewById(R.id.progressDialog).setVisibility(View.GONE);
                        } else {
                            MainActivity.get_global().OnMessageBoxShow(Main.this.getContext(), result.getDialog().getDescDialog(),  result.getDialog().getBtnDialog(), result.getDialog().getActionDialog(),result.getDialog().getTitleDialog(), R.drawable.ic_info_);                            Main.this.findViewById(R.id.btnGo).setClickable(true);
                            ((TextView)Main.this.findViewById(R.id.btnGo)).setText("شروع");
                            Main.this.findViewById(R.id.progressDialog).setVisibility(View.GONE);

                        }
                    }

                    // Errors only restore the button and spinner; no message is shown.
                    public void OnError(String error, int errorCode) {
                        Main.this.findViewById(R.id.btnGo).setClickable(true);
                        ((TextView)Main.this.findViewById(R.id.btnGo)).setText("شروع");
                        Main.this.findViewById(R.id.progressDialog).setVisibility(View.GONE);

                    }
                }, "daily", "getV2", "", QuestDailyResult.class);
            }
        });
        ((TextView) findViewById(R.id.txtCoin)).setText(coinWithSound);
        ((TextView) findViewById(R.id.txtCash)).setText(SplitText.GetOKPrice(cash) + " تومان");
        ((TextView) findViewById(R.id.txtFullName)).setText(nValue.getGlobal().getLoginDataResult().getName());
        ((TextView) findViewById(R.id.txtSubject)).setText("موضوع امروز :  " + nValue.getGlobal().getLoginDataResult().getDailyCats());
        // The message box icon opens the notifications screen after the click animation starts.
        findViewById(R.id.msgBox).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Main.this.startAnim(view);
                MainActivity.get_global().FinishRelStartRel(new RelNotif(Main.this.getContext()));
            }
        });

        // The banner image is loaded only when the string is non-empty; otherwise the image from
        // the layout stays.
        if (!"".equals(nValue.getGlobal().getLoginDataResult().getAdsMainPage().getImageBanner())) {

            Setting.LoadImage(getContext(),  (ImageView) findViewById(R.id.img_game_controller), nValue.getGlobal().getLoginDataResult().getAdsMainPage().getImageBanner(), 200, 200);
        }
        // Both banner colors go through Color.parseColor, which throws IllegalArgumentException
        // for an unparsable string, and that would abort construction here.
        findViewById(R.id.picGame).setBackground(setBack(nValue.getGlobal().getLoginDataResult().getAdsMainPage().getColorBanner1(), nValue.getGlobal().getLoginDataResult().getAdsMainPage().getColorBanner2()));

        // With a gPic entry, the action "picG" opens the in-place game pic dialog and any other
        // action goes to Setting.WhereGo; without gPic it shows the ads message box built from the
        // same ads data.
        findViewById(R.id.picGame).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Main.this.startAnim(view);
                if (nValue.getGlobal().getLoginDataResult().getgPic() != null) {
                    if (nValue.getGlobal().getLoginDataResult().getAdsMainPage().getActionDialog().equals("picG")) {
                        Main.this.ShowDialogGamePic(nValue.getGlobal().getLoginDataResult().getgPic());
                    } else {
                        Setting.WhereGo(Main.this.getContext(),nValue.getGlobal().getLoginDataResult().getAdsMainPage().getActionDialog(),"");

                    }
                } else {
                    MainActivity.get_global().OnMessageBoxShow(Main.this.getContext(), nValue.getGlobal().getLoginDataResult().getAdsMainPage().getDescDialog(), nValue.getGlobal().getLoginDataResult().getAdsMainPage().getBtnDialog(), nValue.getGlobal().getLoginDataResult().getAdsMainPage().getActionDialog(),nValue.getGlobal().getLoginDataResult().getAdsMainPage().getTitleDialog(), nValue.getGlobal().getLoginDataResult().getAdsMainPage().getImageDialog(), "");
                }
            }
        });

        // Shares a referral text ending with the user's referral code. The link depends on the
        // build: the first check looks at nValue.marketModel, then a version name ending in BAZAR
        // in any letter case combined with isBz, else the generic download link. With the BAZAR
        // suffix but isBz false, the generic link is used.
        findViewById(R.id.btnRefer).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Main.this.startAnim(view);

                if (nValue.marketModel.equals("myket")) {
                    Setting.shareText(Main.this.getContext(), "معرفی به دوستان", "اگه میخوای هم بازی کنی هم پول برنده بشی اپلیکیشن هوش برنده رو با لینک زیر نصب کن و از کد معرف من برای ثبت نام استفاده کن تا هر دو سکه ببریم\n" + "\n" + "https://myket.ir/app/com.example.quizapp\n\n کد معرف من : " + nValue.getGlobal().getLoginDataResult().getRefCode());

                } else {
                    String versionName = "";
                    try {
                        PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
                        versionName = pInfo.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    if (versionName.toUpperCase().endsWith("BAZAR") && nValue.getGlobal().getLoginDataResult().isBz()) {
                        Setting.shareText(Main.this.getContext(), "معرفی به دوستان", "اگه میخوای هم بازی کنی هم پول برنده بشی اپلیکیشن هوش برنده رو با لینک زیر نصب کن و از کد معرف من برای ثبت نام استفاده کن تا هر دو سکه ببریم\n" + "\n" + "https://cafebazaar.ir/app/com.example.quizapp\n\n کد معرف من : " + nValue.getGlobal().getLoginDataResult().getRefCode());

                    } else {

                        Setting.shareText(Main.this.getContext(), "معرفی به دوستان", "اگه میخوای هم بازی کنی هم پول برنده بشی اپلیکیشن هوش برنده رو با لینک زیر نصب کن و از کد معرف من برای ثبت نام استفاده کن تا هر دو سکه ببریم\n" + "\n" + "http://quiz-app.example/download\n\n کد معرف من : " + nValue.getGlobal().getLoginDataResult().getRefCode());
                    }
                }
            }
        });
        // Opens the user drawer, passing this Main to MainActivity.
        findViewById(R.id.btnDrawer).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainActivity.get_global().StartUser(Main.this);
            }
        });
        // The daily coin button opens the free coin screen.
        findViewById(R.id.relDailycoin_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Main.this.startAnim(view);
                MainActivity.get_global().FinishRelStartRel(new RelFreeCoin(Main.this.getContext()));
            }
        });

        findViewById(R.id.rel_avatarSelect).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Main.this.startAnim(view);
                MainActivity.get_global().FinishRelStartRel(new RelProfileSetting(Main.this.getContext()));
            }
        });
        findViewById(R.id.imgBtnWallet).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Main.this.startAnim(view);
                MainActivity.get_global().FinishRelStartRel(new RelWallet(Main.this.getContext()));
            }
        });

        // Shows the RelDialog_main overlay with a 300 ms drawer animation and sets state 32; a tap
        // on the overlay (below) runs HideDialog.
        findViewById(R.id.challngeBtn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Main.this.findViewById(R.id.RelDialog_main).setVisibility(View.VISIBLE);
                mAnimation.Main_ShowDrawer(Main.this.findViewById(R.id.RelDialog_main), 300, 0);
                ViewVisiblity.VISIBLE_ANIM(Main.this.findViewById(R.id.RelDialogMiddle_main));
                MainActivity.get_global().SetState(32);
            }
        });
        findViewById(R.id.imgBtnLeaderBoard).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Main.this.startAnim(view);

                MainActivity.get_global().FinishRelStartRel(new RellAllLeaderBoards(Main.this.getContext()));
            }
        });
        // Tapping the dimmed overlay closes it and sets the state back to 0.
        findViewById(R.id.RelDialog_main).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Main.this.HideDialog();
            }
        });
        // The listener is cleared after the first tap, so further taps on this Main do nothing and
        // only one RelSelect is started.
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Main.this.startAnim(view);
                MainActivity.get_global().FinishRelStartRel(new RelSelect(Main.this.getContext(), nValue.getGlobal().getLoginDataResult().getCoin()).ShowSpecial());
                view.setOnClickListener(null);
            }
        });
        // When isBz is true or the version name ends with "VAS", this button shares the referral
        // text instead of playing a video. The checks run in order: market model, "VAS" suffix,
        // BAZAR suffix with isBz, and a generic fallback.
        findViewById(R.id.btnShowVideo).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Main.this.startAnim(view);
                String versionName = "";
                try {
                    PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
                    versionName = pInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (nValue.getGlobal().getLoginDataResult().isBz() || versionName.endsWith("VAS")) {
                    if (nValue.marketModel.equals("myket")) {
                        Setting.shareText(Main.this.getContext(), "معرفی به دوستان", "اگه میخوای هم بازی کنی هم پول برنده بشی اپلیکیشن هوش برنده رو با لینک زیر نصب کن و از کد معرف من برای ثبت نام استفاده کن تا هر دو سکه ببریم\n" + "\n" + "https://myket.ir/app/com.example.quizapp\n\n کد معرف من : " + nValue.getGlobal().getLoginDataResult().getRefCode());
                    } else if (versionName.endsWith("VAS")) {
                        Setting.shareText(Main.this.getContext(), "معرفی به دوستان", "اگه میخوای هم بازی کنی هم پول برنده بشی اپلیکیشن هوش برنده رو با لینک زیر نصب کن و از کد معرف من برای ثبت نام استفاده کن تا هر دو سکه ببریم\n" + "\n" + "http://quiz-app.example/download\n\n کد معرف من : " + nValue.getGlobal().getLoginDataResult().getRefCode());

                    } else if (versionName.toUpperCase().endsWith("BAZAR") && nValue.getGlobal().getLoginDataResult().isBz()) {
                        Setting.shareText(Main.this.getContext(), "معرفی به دوستان", "اگه میخوای هم بازی کنی هم پول برنده بشی اپلیکیشن هوش برنده رو با لینک زیر نصب کن و از کد معرف من برای ثبت نام استفاده کن تا هر دو سکه ببریم\n" + "\n" + "https://cafebazaar.ir/app/com.example.quizapp\n\n کد معرف من : " + nValue.getGlobal().getLoginDataResult().getRefCode());

                    } else {
                        Setting.shareText(Main.this.getContext(), "معرفی به دوستان", "اگه میخوای هم بازی کنی هم پول برنده بشی اپلیکیشن هوش برنده رو با لینک زیر نصب کن و از کد معرف من برای ثبت نام استفاده کن تا هر دو سکه ببریم\n" + "\n" + "http://quiz-app.example/download\n\n کد معرف من : " + nValue.getGlobal().getLoginDataResult().getRefCode());
                    }
                } else {
                    // Otherwise it starts the RelShowVideo activity with nValue.VideoMainPage as
                    // the "token" extra.
                    Main.this.getContext().startActivity(new Intent(Main.this.getContext(), RelShowVideo.class).putExtra("token", nValue.VideoMainPage));
                }
            }
        });


        ((TextView) findViewById(R.id.tCointxtStar)).setText("");
        // The star countdown fields start visible; setCashCoinXp hides them when the remaining
        // time is zero or at least a day.
        findViewById(R.id.secondCointxtStar).setVisibility(View.VISIBLE);
        findViewById(R.id.minutsCointxtStar).setVisibility(View.VISIBLE);
        findViewById(R.id.hourCointxtStar).setVisibility(View.VISIBLE);
        // The listener is cleared after one tap, so only one _RelRoll screen is started from this
        // Main.
        findViewById(R.id.btnGardone).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Main.this.startAnim(view);
                MainActivity.get_global().FinishRelStartRel(new _RelRoll(Main.this.getContext()));
                view.setOnClickListener(null);
            }
        });
        // With isShop true the store stays closed and the info message can be shown again on every
        // tap; the listener is cleared only when the store actually opens.
        findViewById(R.id.btnStore).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Main.this.startAnim(view);
                if (nValue.getGlobal().getLoginDataResult().isShop()) {
                    MainActivity.get_global().OnMessageBoxShow("", "در این نسخه غیر فعال میباشد", R.drawable.ic_info_);
                } else {

                    MainActivity.get_global().FinishRelStartRel(new RelStore(Main.this.getContext()));
                    view.setOnClickListener(null);
                }
            }
        });
        // isRoll shows the txtIsRoll badge with an endless scale animation; otherwise the badge is
        // removed from layout.
        if (nValue.getGlobal().getLoginDataResult().isRoll()) {
            findViewById(R.id.txtIsRoll).setVisibility(View.VISIBLE);
            mAnimation.ScaleInfinate(findViewById(R.id.txtIsRoll));

        } else {
            findViewById(R.id.txtIsRoll).setVisibility(View.GONE);
        }
        // The news is shown at most once per login data: the flag is cleared before StartNews, so
        // later Mains skip it. It is also skipped while help still needs showing. The server is
        // then told through "intro" / "view", and its reply is ignored.
        if (nValue.getGlobal().getLoginDataResult().getNews().isShow()) {
            if (!nValue.getGlobal().isNeedShowHelp()) {
                nValue.getGlobal().getLoginDataResult().getNews().setShowl(false);
                MainActivity.get_global().StartNews(Main.this);
                Presenter.get_global().GetAction(new IView<SuccessResult>() {
                    @Override
                    public void OnSucceed(SuccessResult object) {

                    }

                    @Override
                    public void OnError(String error, int errorCode) {

                    }
                }, "intro", "view", "", SuccessResult.class);
            }
        }

        // Runs last, after every view it writes to has been bound and given its first text.
        setCashCoinXp();
    }

    /**
     * Does nothing when no view has focus or no input manager is returned; a context that is not
     * an Activity throws ClassCastException here, which the constructor catches.
     */
    public void hideKeyboard() {
        View view = ((Activity) getContext()).getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Blanks the balance fields, then reloads coin, cash, diamond, xp and the star timer from the
     * login/properties action. On any error it retries after 1000 ms, with no limit on attempts,
     * until a request succeeds or this Main has been left.
     */
    public void setCashCoinXp() {
        ((TextView) findViewById(R.id.txtCoin)).setText("");
        ((TextView) findViewById(R.id.txtCash)).setText("");
        ((TextView) findViewById(R.id.txtGpic)).setText("");
        ((TextView) findViewById(R.id.txtGem)).setText("");
        // Requests the "login" / "properties" action; only this success path hides the progress
        // spinners.
        Presenter.get_global().GetAction(new IView<PropertiesResult>() {
            @Override
            public void OnSucceed(PropertiesResult object) {
                // The four spinners are hidden only on success, so they keep spinning through
                // every retry.
                findViewById(R.id.progressCash).setVisibility(View.GONE);
                findViewById(R.id.progressCoin).setVisibility(View.GONE);
                findViewById(R.id.progressEmriaz).setVisibility(View.GONE);
                findViewById(R.id.progressGem).setVisibility(View.GONE);
                // The server values overwrite the login data; xp goes through Integer.parseInt, so
                // a non-numeric xp throws NumberFormatException inside this callback.
                nValue.getGlobal().getLoginDataResult().setCoinWithSound(object.getCoin());
                nValue.getGlobal().getLoginDataResult().setCash(object.getCash());
                nValue.getGlobal().getLoginDataResult().setDiamond(object.getDiamond());
                nValue.getGlobal().getLoginDataResult().setXp(Integer.parseInt(object.getXp()));
                ((TextView) findViewById(R.id.txtCoin)).setText(SplitText.GetOKPrice(object.getCoin()));
                ((TextView) findViewById(R.id.txtCash)).setText(SplitText.GetOKPrice(object.getCash()));
                ((TextView) findViewById(R.id.txtGem)).setText(SplitText.GetOKPrice(object.getDiamond() + ""));
                ((TextView) findViewById(R.id.txtGpic)).setText(SplitText.GetOKPrice(object.gettGpic() + ""));
                // The timer and gif start only for a positive remaining time. Zero hides the
                // countdown fields.
                if (object.gettStar().getSec() > 0) {
                    findViewById(R.id.gif_trainStar).setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(R.raw.coin_gif).into((ImageView) findViewById(R.id.gif_trainStar));
                    // Seconds become milliseconds for the countdown: 3600 s starts a 3,600,000 ms
                    // timer.
                    startTimerStar(object.gettStar().getSec() * 1000);
                }
                // A negative value skips both the timer above and the hiding here, and its day
                // count is never positive, so the fields keep their previous state.
                if (object.gettStar().getSec() == 0L) {
                    ((TextView) findViewById(R.id.tCointxtStar)).setText("");
                    findViewById(R.id.secondCointxtStar).setVisibility(View.GONE);
                    findViewById(R.id.minutsCointxtStar).setVisibility(View.GONE);
                    findViewById(R.id.hourCointxtStar).setVisibility(View.GONE);
                } else {
                    // Whole days, rounded down, then shown plus one: 90000 s gives 1 day and a
                    // label of 2 days, with the hour, minute and second fields hidden.
                    long day = object.gettStar().getSec() / 86400l;
                    if (day > 0) {
                        ((TextView) findViewById(R.id.tCointxtStar)).setText("" + (day + 1) + "روز");
                        findViewById(R.id.secondCointxtStar).setVisibility(View.GONE);
                        findViewById(R.id.minutsCointxtStar).setVisibility(View.GONE);
                        findViewById(R.id.hourCointxtStar).setVisibility(View.GONE);
                    }
                }
                // The star object from this reply replaces the one in the login data.
                nValue.getGlobal().getLoginDataResult().settStar(object.gettStar());
                findViewById(R.id.progressTrain).setVisibility(View.GONE);

                // The train button gets its listener only after a successful reply. It reads the
                // remaining time captured in this reply, not the running countdown: a positive
                // value opens RelToTrain, and zero or less calls StarttStar.
                findViewById(R.id.btnTrain).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Main.this.startAnim(view);
                        if (object.gettStar().getSec() > 0L) {
                            MainActivity.get_global().FinishRelStartRel(new RelToTrain(Main.this.getContext()));
                        } else {
                            MainActivity.get_global().StarttStar();
                        }
                    }
                });

            }

            @Override
            public void OnError(String error, int errorCode) {
                // new Handler() binds to the looper of the thread running this callback. The retry
                // runs on that same thread, while this Main is still showing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isAttachedToWindow()) setCashCoinXp();
                    }
                }, 1000);
            }
        }, "login", "properties", "", PropertiesResult.class);


    }

    /**
     * Sets the state back to 0 before the overlay fades, matching the 32 set when it opened.
     */
    public void HideDialog() {
        MainActivity.get_global().SetState(0);
        ViewVisiblity.GONE_FADE(findViewById(R.id.RelDialog_main));
    }

    /**
     * liveTime is in milliseconds, ticking every 1000 ms. The tick text is written to getMain's
     * views, while onFinish hides the gif on the instance that started the timer.
     */
    public void startTimerStar(Long liveTime) {
        this.TamrinCounter = new CountDownTimer(liveTime, 1000) {


            public void onTick(long millisUntilFinished) {

                // At a day or more only the day label shows: 90,000,000 ms is 90000 s, 1 whole
                // day, shown as 2 days.
                long day = millisUntilFinished / 1000 / 86400l;
                if (day > 0) {
                    ((TextView) getMain.findViewById(R.id.tCointxtStar)).setText("" + (day + 1) + "روز" + " ");
                    getMain.findViewById(R.id.secondCointxtStar).setVisibility(View.GONE);
                    getMain.findViewById(R.id.minutsCointxtStar).setVisibility(View.GONE);
                    getMain.findViewById(R.id.hourCointxtStar).setVisibility(View.GONE);
                } else {
                    // Below a day the fields show hours, then minutes and seconds within the hour:
                    // 3,725,000 ms gives 1, 62 minus 60 = 2, and 3725 minus 3720 = 5.
                    getMain.findViewById(R.id.secondCointxtStar).setVisibility(View.VISIBLE);
                    getMain.findViewById(R.id.minutsCointxtStar).setVisibility(View.VISIBLE);
                    getMain.findViewById(R.id.hourCointxtStar).setVisibility(View.VISIBLE);

                    ((TextView) getMain.findViewById(R.id.hourCointxtStar)).setText(
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished) -
                                    TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished)) + ":");
                    ((TextView) getMain.findViewById(R.id.minutsCointxtStar)).setText(
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)) + ":");
                    ((TextView) getMain.findViewById(R.id.secondCointxtStar)).setText("" +
                            (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                    // Only seconds get a leading zero, so 5 becomes "05"; hours and minutes are
                    // shown unpadded, such as "1:2:05".
                    if (((TextView) getMain.findViewById(R.id.secondCointxtStar)).getText().length() == 1) {
                        ((TextView) getMain.findViewById(R.id.secondCointxtStar)).setText(
                                "0" + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                    }
                }
            }

            // When the countdown ends, all three time fields are removed and the gif becomes
            // invisible while keeping its space.
            public void onFinish() {
                getMain.findViewById(R.id.secondCointxtStar).setVisibility(View.GONE);
                getMain.findViewById(R.id.minutsCointxtStar).setVisibility(View.GONE);
                getMain.findViewById(R.id.hourCointxtStar).setVisibility(View.GONE);
                Main.this.findViewById(R.id.gif_trainStar).setVisibility(View.INVISIBLE);
            }
        };
        // Starts at once; the first tick arrives right away, so the fields fill without waiting a
        // second.
        this.TamrinCounter.start();
    }

    /**
     * On success, the first letter of val chooses the counter: "c" updates coins, "g" updates
     * diamonds, and anything else updates txtGpic. The text shown is val itself, formatted.
     */
    public void OnSucceed(coinDailyResult object) {
        if (object.getSuccess()) {
            ((TextView) this.findViewById(R.id.tCointxt)).setText(" تا جایزه روزانه ");
            findViewById(R.id.secondCointxt).setVisibility(View.VISIBLE);
            findViewById(R.id.minutsCointxt).setVisibility(View.VISIBLE);
            findViewById(R.id.hourCointxt).setVisibility(View.VISIBLE);
            String msg = "";


            if (object.getVal().startsWith("c")) {
                ((TextView) this.findViewById(R.id.txtCoin)).setText(SplitText.GetOKPrice(String.valueOf(object.getVal())));
                msg = " سکه رایگان دریافت شد";
            } else if (object.getVal().startsWith("g")) {
                ((TextView) this.findViewById(R.id.txtDiamond)).setText(SplitText.GetOKPrice("" + object.getVal()));
                msg = " الماس رایگان دریافت شد";
            } else {
                ((TextView) this.findViewById(R.id.txtGpic)).setText(SplitText.GetOKPrice("" + object.getVal()));
                msg = " بلیط رایگان دریافت شد";
            }
            // The next reward wait is defsec converted to milliseconds: a defsec of 86400 gives
            // 86,400,000.
            nValue.getGlobal().getLoginDataResult().setSec(nValue.getGlobal().getLoginDataResult().getDefsec().intValue() * 1000);
            MainActivity.get_global().OnMessageBoxShow("تبریک", object.getVal() + msg, R.drawable.info);
            // Schedules a one-shot wakeup alarm that fires the same number of milliseconds from
            // now, counted on elapsed real time, so clock changes don't move it.
            AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
            int pendingTime = nValue.getGlobal().getLoginDataResult().getDefsec().intValue() * 1000;
            Intent intent = new Intent(getContext(), AlarmReceiver.class);
            intent.putExtra("title", object.getTitle());
            intent.putExtra("Alrammessage", object.getmessage());
            // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent each time with
            // new extras, so a later reward replaces the pending alarm instead of adding a second
            // one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + pendingTime, pendingIntent);

        } else {
            // A reply without success only shows the wait message; no counter or alarm changes.
            MainActivity.get_global().OnMessageBoxShow("پیام", "برای دریافت جایزه روزانه ات باید منتظر بمونی !", R.drawable.ic_fail);
        }
    }

    /**
     * Failures of the daily coin request are ignored and nothing on screen changes.
     */
    public void OnError(String error, int errorCode) {
    }

    /**
     * Only starts the click animation; callers run their action at once and don't wait for it to
     * end.
     */
    public void startAnim(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.btn_click_anim));
    }

    /**
     * Simulates a click on view after delayMillis milliseconds on the constructing thread's looper.
     */
    public void setClickAndClose(View view, int delayMillis) {
        // callOnClick returns false and does nothing when the view has no click listener at that
        // moment.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                view.callOnClick();
            }
        }, delayMillis);
    }

    /**
     * Builds a right-to-left linear gradient from two color strings with _20sdp corners; either
     * string must be parsable by Color.parseColor, or it throws.
     */
    public Drawable setBack(String color1, String color2) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColors(new int[]{Color.parseColor(color1), Color.parseColor(color2)});
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
        gradientDrawable.setCornerRadius(getResources().getDimension(R.dimen._20sdp));
        return gradientDrawable;
    }
    /**
     * Single-color variant with the smaller _10sdp corner radius and no gradient.
     */
    public Drawable setBack(String color1) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(color1));
        gradientDrawable.setCornerRadius(getResources().getDimension(R.dimen._10sdp));
        return gradientDrawable;
    }
    /**
     * The first tap on the backdrop forwards to MainActivity.onBackPressed and then clears its own
     * listener. Each call adds a new RelSelect_Dialog to RelDialog and sets state 652; the
     * children are removed only by HideDialogGamePic.
     */
    public void ShowDialogGamePic(gPic_Item obj) {
        findViewById(R.id.RelDialog).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.get_global().onBackPressed();
                view.setOnClickListener(null);
            }
        });
        MainActivity.get_global().SetState(652);
        findViewById(R.id.RelDialog).setVisibility(View.VISIBLE);
        mAnimation.Main_ShowDrawer(findViewById(R.id.RelDialog), 300, 0);
        RelSelect_Dialog dialogView = new RelSelect_Dialog(getContext(), obj);
        ((RelativeLayout) findViewById(R.id.RelDialog)).addView(dialogView);

    }

    /**
     * The state is reset first; children are removed only when the fade ends, so the next
     * ShowDialogGamePic starts with an empty container.
     */
    public void HideDialogGamePic() {
        MainActivity.get_global().SetState(0);
        ViewVisiblity.GONE_FADE(findViewById(R.id.RelDialog)).setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Set to GONE again at the end of the fade so the hidden container takes no layout
                // space.
                findViewById(R.id.RelDialog).setVisibility(GONE);
                ((RelativeLayout) findViewById(R.id.RelDialog)).removeAllViews();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

}
