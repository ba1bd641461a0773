/*
 * Builds the plan-selection screen: it inflates the layout, shows an optional ad banner, puts the
 * caller's coin text in txtCoin and then requests the session list. OnSucceed sends each
 * Session_Item by its one-letter type to a panel, and tapping a panel opens an in-layout dialog
 * through ShowDialog. The dialog's start button posts a new session, then fetches questions with
 * the returned session and moves to the quiz screen, or offers the store when the session reply
 * reports failure. The field mTime is shared by the type-M countdown runnable and the start check.
 * A chain of showcase hints runs after the list loads when nValue.getBaladam returns true.
 */
package com.teldevo.barandeh.Main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldevo.barandeh.Main.BoardMarathon.RelBoardMarathon;
import com.teldevo.barandeh.Main.Quest.QuestSingleTone;
import com.teldevo.barandeh.Main.Quest.RelQuest;
import com.teldevo.barandeh.Main.Store.RelStore;
import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.Setting;
import com.teldevo.barandeh.Setting.ViewVisiblity;
import com.teldevo.barandeh.Setting.mAnimation;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Request.ReqQuest;
import com.teldevo.barandeh.core.Request.ReqSession;
import com.teldevo.barandeh.core.Response.Quest.QuestResult;
import com.teldevo.barandeh.core.Response.Session.Session_Item;
import com.teldevo.barandeh.core.Response.SessionObject;
import com.teldevo.barandeh.core.Response.SuccessResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.shape.RectangleShape;

/**
 * The class implements IView for its own list request, so the Presenter reports that result
 * through OnSucceed or OnError on this instance.
 */
public class RelSelect extends RelativeLayout implements IView<RelSelect.SessionResult> {
    /**
     * Holds the most recently built instance: each constructor call overwrites it, and get_global
     * returns null until the first one exists.
     */
    private static RelSelect _global;

    /**
     * This screen reads "session/listV4" as a JSON array of Session_Item.
     */
    public static class SessionResult extends ArrayList<Session_Item> {
    }

    public static RelSelect get_global() {
        return _global;
    }

    /**
     * Coin is only shown as text in txtCoin and is never parsed. State 1 is declared to
     * MainActivity before inflating, and HideDialog later returns to the same state.
     */
    public RelSelect(Context context, String Coin) {
        super(context);
        _global = this;
        MainActivity.get_global().SetState(1);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_select_new, this, true);
        // This flag is reset each time the screen is built.
        nValue.getGlobal().setEsteghamatOneVideo(false);
        // The whole chain of ad getters sits inside the try, so an exception anywhere along it is
        // printed and skipped, and RelAd keeps the visibility set in the layout.
        try {
            // An empty ad name means there is no ad, and the else branch hides the banner.
            if (!nValue.getGlobal().getLoginDataResult().getadsModel().getAds_type().getSelect().getNameAds().equals("")) {
                findViewById(R.id.RelAd).setVisibility(VISIBLE);
                ((TextView) findViewById(R.id.txtAd)).setText(nValue.getGlobal().getLoginDataResult().getadsModel().getAds_type().getSelect().getNameAds());
                Setting.LoadImage(getContext(), (ImageView) findViewById(R.id.imgAd), nValue.getGlobal().getLoginDataResult().getadsModel().getAds_type().getSelect().getIconAds(), 100, 100);
                findViewById(R.id.RelAd).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An action longer than five characters is opened as a URI in a browser,
                        // and shorter values go to Setting.WhereGo as an in-app destination. For
                        // example, a full web address opens the browser, while a value such as "2"
                        // (length 1) goes to WhereGo.
                        if (nValue.getGlobal().getLoginDataResult().getadsModel().getAds_type().getSelect().getActionAds().length() > 5) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(nValue.getGlobal().getLoginDataResult().getadsModel().getAds_type().getSelect().getActionAds()));
                            getContext().startActivity(browserIntent);
                        } else
                            Setting.WhereGo(getContext(), nValue.getGlobal().getLoginDataResult().getadsModel().getAds_type().getSelect().getActionAds(), nValue.VideoInbox);
                        // The click is reported after navigation has started. Both callbacks are
                        // empty, so the server's answer has no effect on this screen.
                        Presenter.get_global().GetAction(new IView<SuccessResult>() {
                            @Override
                            public void OnSucceed(SuccessResult object) {

                            }

                            @Override
                            public void OnError(String ErrorMessage, int errorCode) {

                            }
                        }, "ad", "click/select", "", SuccessResult.class);
                    }
                });
                // One view of the ad is reported each time the screen is built, whether or not the
                // banner is tapped.
                Presenter.get_global().GetAction(new IView<SuccessResult>() {
                    @Override
                    public void OnSucceed(SuccessResult object) {

                    }

                    @Override
                    public void OnError(String ErrorMessage, int errorCode) {

                    }
                }, "ad", "view/select", "", SuccessResult.class);

            } else
                findViewById(R.id.RelAd).setVisibility(GONE);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Back is handed to the activity, which decides what leaving this screen means.
        findViewById(R.id.btnBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.get_global().onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.txtCoin)).setText(Coin);
        // The request is sent last, after all views are bound, so the callbacks find the inflated
        // views and the coin text already set.
        SendRequest();
    }

    /**
     * Puts the screen into its loading state, where only the progress view is visible. It is
     * called from the constructor and again from the retry button after an error.
     */
    public void SendRequest() {
        findViewById(R.id.progress).setVisibility(VISIBLE);
        findViewById(R.id.btnRetry).setVisibility(GONE);
        findViewById(R.id.RelMain).setVisibility(GONE);
        // The reply is parsed as SessionResult and comes back through OnSucceed or OnError on this
        // view.
        Presenter.get_global().GetAction(this, "session", "listV4", "", SessionResult.class);
    }

    @Override
    public void OnSucceed(SessionResult object) {

        findViewById(R.id.progress).setVisibility(GONE);
        findViewById(R.id.btnRetry).setVisibility(GONE);
        findViewById(R.id.RelMain).setVisibility(VISIBLE);
        // Each type letter maps to one panel, and letters not listed are skipped. If two items
        // share a letter, the later one overwrites that panel's text and click listener.
        for (int i = 0; i < object.size(); i++) {
            if (object.get(i).getType().equals("B")) {
                SetSession((TextView) findViewById(R.id.txtBoronzCoin), findViewById(R.id.BoronzCoin), findViewById(R.id.RelBoronzPanel),
                        object.get(i), (TextView) findViewById(R.id.txtBoronzPrize));
            } else if (object.get(i).getType().equals("S")) {
                SetSession((TextView) findViewById(R.id.txtSilverCoin), findViewById(R.id.SilverCoin), findViewById(R.id.RelSilverPanel),
                        object.get(i), (TextView) findViewById(R.id.txtSilverPrize));
            } else if (object.get(i).getType().equals("G")) {
                SetSession((TextView) findViewById(R.id.txtGoldCoin), findViewById(R.id.GoldCoin), findViewById(R.id.RelGoldPanel),
                        object.get(i), (TextView) findViewById(R.id.txtGoldPrize));
            } else if (object.get(i).getType().equals("D")) {
                SetSession((TextView) findViewById(R.id.txtDimonCoin), findViewById(R.id.DimonCoin), findViewById(R.id.RelDimonPanel),
                        object.get(i), (TextView) findViewById(R.id.txtDimonPrize));
            } else if (object.get(i).getType().equals("P")) {
                SetSession((TextView) findViewById(R.id.txtTazminiCoin), findViewById(R.id.TazminiCoin), findViewById(R.id.ReltazminiPanel),
                        object.get(i), (TextView) findViewById(R.id.txtTazminiPrize));
            } else if (object.get(i).getType().equals("M")) {
                // Type M also fills the top panel and starts the countdown below, in addition to
                // its regular panel.
                SetSession((TextView) findViewById(R.id.txtEsteghamatCoin), findViewById(R.id.EsteghamatCoin), findViewById(R.id.RelEsteghamatPanel),
                        object.get(i), (TextView) findViewById(R.id.txtEsteghamatPrize));
                // Seconds left, kept in the field so the runnable and the start button's check
                // read the same value.
                mTime = object.get(i).getTime();
                // A final copy so the listener below can capture this item.
                final Session_Item mItem = object.get(i);
                findViewById(R.id.RelTopPanel).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowDialog(mItem);
                    }
                });
                // Same rule as in SetSession: a count of zero shows the price and participant
                // total, and any other count shows the balance on the yellow panel and hides the
                // coin icon.
                if (mItem.getCount() == 0) {
                    ((TextView) findViewById(R.id.txtTopCoin)).setText(mItem.getPrice() + "");
                    ((TextView) findViewById(R.id.txtParticipants)).setText(" شرکت کنندگان : " + mItem.getParticipants() + " نفر");
                } else {
                    ((RelativeLayout) findViewById(R.id.txtTopCoin).getParent()).setBackgroundResource(R.drawable.yellow_panel);
                    ((TextView) findViewById(R.id.txtTopCoin)).setTextColor(getResources().getColor(R.color.colorBlack));
                    ((TextView) findViewById(R.id.txtTopCoin)).setText("موجودی : " + mItem.getCount());
                    findViewById(R.id.TopCoin).setVisibility(GONE);
                }

                // The first tick runs at once (delay 0) and then every 1000 ms. Each tick removes
                // one second; at 0 the runnable stops rescheduling and shows the finished text. It
                // also stops once this screen has been left.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // Counts the remaining marathon time down once per second
                        if (mTime > 0) {
                            // The value is decremented before it is shown, so the first label is
                            // already one second below the server value. getTime only goes down to
                            // minutes, so the text changes once every 60 ticks.
                            mTime--;
                            ((TextView) findViewById(R.id.txtTopTime)).setText(getTime(mTime));
                            // The chain continues only while the view is attached to a window, so
                            // removing the screen stops the ticks.
                            if (isAttachedToWindow()) handler.postDelayed(this, 1000);
                        } else
                            ((TextView) findViewById(R.id.txtTopTime)).setText("تمام شد!");

                    }
                }, 0);
            }
        }
        // Hints start only after the list has loaded and the panels are visible, because ShowHelps
        // sizes its highlight from each target's width and height.
        if (nValue.getBaladam(getContext()))
            OneSetHelps();
    }

    /**
     * Fills one plan panel. It shows the last prize entry, prefixed with "جایزه" for every type
     * except M. An empty prize list leaves the prize text as it is.
     */
    private void SetSession(TextView txtCoin, View image, View panel, final Session_Item item, TextView txtPrize) {
        // Only the last prize entry is shown. For example, for a non-M item with prizes [a, b, c],
        // the text becomes the prefix plus c. An M item gets the same entry without the prefix.
        if (item.getPrize().size() > 0 && !item.getType().equals("M"))
            txtPrize.setText("جایزه " + item.getPrize().get(item.getPrize().size() - 1));
        else if (item.getPrize().size() > 0)
            txtPrize.setText("" + item.getPrize().get(item.getPrize().size() - 1));
        // Both branches set background, icon visibility, text colour and text, so the panel's look
        // depends only on the current item and not on what it showed before.
        if (item.getCount() == 0) {
            ((RelativeLayout) txtCoin.getParent()).setBackgroundResource(R.drawable.shadow_panel);
            image.setVisibility(VISIBLE);
            txtCoin.setTextColor(getResources().getColor(R.color.colorWhite));
            txtCoin.setText(item.getPrice() + "");
        } else {
            ((RelativeLayout) txtCoin.getParent()).setBackgroundResource(R.drawable.yellow_panel);
            image.setVisibility(GONE);
            txtCoin.setTextColor(getResources().getColor(R.color.colorBlack));
            txtCoin.setText("موجودی : " + item.getCount() + "");
        }
        // The listener captures this item, so a later fill of the same panel replaces both the
        // data and the dialog it opens.
        panel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                ShowDialog(item);

            }
        });
    }

    /**
     * The message and error code are ignored. Main content stays hidden from SendRequest, and retry
     * repeats the whole list request.
     */
    @Override
    public void OnError(String ErrorMessage, int errorCode) {
        findViewById(R.id.progress).setVisibility(GONE);
        findViewById(R.id.btnRetry).setVisibility(VISIBLE);
        // The retry listener is set again on each error and replaces the previous one, so one tap
        // sends one new request.
        findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SendRequest();
            }
        });
    }


    /**
     * Seconds left in the M marathon. It stays 0 until an M item is loaded, so until then the
     * start button refuses type M.
     */
    long mTime;


    /**
     * The same dialog layout serves every type, so each branch sets the visibility of RelMoneys,
     * RelMarathon, btnLeaderBoard and imgGift itself, and no earlier dialog's settings carry over.
     */
    public void ShowDialog(final Session_Item item) {
        // Tapping the backdrop goes back through the activity. The listener then removes itself,
        // and each ShowDialog call sets it again.
        findViewById(R.id.RelDialog).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.get_global().onBackPressed();
                v.setOnClickListener(null);
            }
        });
        // State 9 marks the dialog as open. HideDialog sets the state back to 1.
        MainActivity.get_global().SetState(9);
        findViewById(R.id.RelDialog).setVisibility(VISIBLE);
        mAnimation.Main_ShowDrawer(findViewById(R.id.RelDialog), 300, 0);
        ViewVisiblity.VISIBLE_ANIM(findViewById(R.id.RelDialogMiddle));
        // The padding is read before the header background changes and is applied again afterward,
        // because setting a background drawable on an Android view can replace its padding with
        // the drawable's own.
        int padding = findViewById(R.id.txtHeadDialog).getPaddingTop();
        // This branch covers B, S, G and D, and also any other letter except M and P. For such a
        // letter the header keeps whatever the previous dialog set.
        if (!item.getType().equals("M") && !item.getType().equals("P")) {
            // Prize entries 0, 1 and 2 fill the three money rows below, so these types need at
            // least three entries, or get() throws.
            findViewById(R.id.RelMoneys).setVisibility(VISIBLE);
            findViewById(R.id.RelMarathon).setVisibility(GONE);
            findViewById(R.id.btnLeaderBoard).setVisibility(GONE);
            findViewById(R.id.imgGift).setVisibility(GONE);
            if (item.getType().equals("B")) {
                ((ImageView) findViewById(R.id.imgHeadDialog)).setImageResource(R.drawable.boronz_icon);
                findViewById(R.id.txtHeadDialog).setBackgroundResource(R.drawable.frame_top_boronz);
                ((TextView) findViewById(R.id.txtHeadDialog)).setText("پلن برنز");
            } else if (item.getType().equals("S")) {
                ((ImageView) findViewById(R.id.imgHeadDialog)).setImageResource(R.drawable.noghre_icon);
                findViewById(R.id.txtHeadDialog).setBackgroundResource(R.drawable.frame_top_silver);
                ((TextView) findViewById(R.id.txtHeadDialog)).setText("پلن نقره");
            } else if (item.getType().equals("G")) {
                ((ImageView) findViewById(R.id.imgHeadDialog)).setImageResource(R.drawable.talaei_icon);
                findViewById(R.id.txtHeadDialog).setBackgroundResource(R.drawable.frame_top_gold);
                ((TextView) findViewById(R.id.txtHeadDialog)).setText("پلن طلایی");
            } else if (item.getType().equals("D")) {
                ((ImageView) findViewById(R.id.imgHeadDialog)).setImageResource(R.drawable.almas_icon);
                findViewById(R.id.txtHeadDialog).setBackgroundResource(R.drawable.frame_top_dimon);
                ((TextView) findViewById(R.id.txtHeadDialog)).setText("پلن الماس");
            }

            ((TextView) findViewById(R.id.txtMoney5)).setText(item.getPrize().get(0));
            ((TextView) findViewById(R.id.txtMoney10)).setText(item.getPrize().get(1));
            ((TextView) findViewById(R.id.txtMoney15)).setText(item.getPrize().get(2));
            ((TextView) findViewById(R.id.txtXp)).setText(item.getXp() + " امتیاز");

        } else if (item.getType().equals("M")) {
            // Only type M shows the leaderboard button, which replaces this screen with the
            // marathon board for this type.
            findViewById(R.id.btnLeaderBoard).setVisibility(VISIBLE);
            findViewById(R.id.btnLeaderBoard).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.get_global().FinishRelStartRel(new RelBoardMarathon(getContext(), item.getType(), "ماراتن استقامت"));
                }
            });
            findViewById(R.id.RelMarathon).setVisibility(VISIBLE);
            findViewById(R.id.RelMoneys).setVisibility(GONE);
            findViewById(R.id.imgGift).setVisibility(VISIBLE);
            ((ImageView) findViewById(R.id.imgHeadDialog)).setImageResource(R.drawable.esteghamat_icon);
            findViewById(R.id.txtHeadDialog).setBackgroundResource(R.drawable.frame_top_esteghamat);
            ((TextView) findViewById(R.id.txtHeadDialog)).setText("ماراتن استقامت");
            ((TextView) findViewById(R.id.txtMarathon)).setText(item.getPrize().get(0) + "");
            ((TextView) findViewById(R.id.txtxxp)).setText("امتیاز پاسخ به هر سوال : " + item.getXp() + " امتیاز");
            ((TextView) findViewById(R.id.DeatailM)).setText("(جزییات در جدول رده بندی)");
        } else if (item.getType().equals("P")) {
            // P uses prize 0 as the headline and prize 1 as the total, so it needs at least two
            // entries. Its text is built like M's, but it has no leaderboard.
            findViewById(R.id.btnLeaderBoard).setVisibility(GONE);
            findViewById(R.id.RelMarathon).setVisibility(VISIBLE);
            findViewById(R.id.RelMoneys).setVisibility(GONE);
            findViewById(R.id.imgGift).setVisibility(VISIBLE);
            ((ImageView) findViewById(R.id.imgHeadDialog)).setImageResource(R.drawable.step);
            findViewById(R.id.txtHeadDialog).setBackgroundResource(R.drawable.pelekani);
            ((TextView) findViewById(R.id.txtHeadDialog)).setText("پلن پلکانی");
            ((TextView) findViewById(R.id.txtMarathon)).setText(" " + item.getPrize().get(0));
            ((TextView) findViewById(R.id.txtxxp)).setText("امتیاز پاسخ به هر سوال : " + item.getXp() + " امتیاز");
            ((TextView) findViewById(R.id.DeatailM)).setText(" مجموع جایزه : (" + item.getPrize().get(1) + ")");
        }
        // Puts back the padding read before the header background changed.
        findViewById(R.id.txtHeadDialog).setPadding(padding, padding, padding, padding);
        findViewById(R.id.btnGo).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type M is time-gated. mTime of 0 or less blocks it, which includes the case
                // where no M item has been loaded yet.
                if (mTime <= 0 && item.getType().equals("M")) {
                    MainActivity.get_global().OnMessageBoxShow("", "ماراتن فعلی به اتمام رسیده است ، لطفا تا ماراتن بعدی صبر کنید", R.drawable.ic_fail);
                    return;
                }
                // The button is disabled and blanked while requests run, so repeated taps cannot
                // start more than one session. Every failure path below makes it clickable again,
                // restores its label and hides the spinner.
                findViewById(R.id.btnGo).setClickable(false);
                ((TextView) findViewById(R.id.btnGo)).setText("");
                findViewById(R.id.progressDialog).setVisibility(VISIBLE);
                // A two-step flow: newV2 creates a session for this type, and only if it reports
                // success is getV2 sent with the session result.
                Presenter.get_global().PostAction(new IView<SessionObject>() {
                    @Override
                    public void OnSucceed(SessionObject object) {
                        // A reply that is not successful is treated as the player lacking coins,
                        // and the store is offered.
                        if (object.isSuccess()) {
                            // The session is stored in QuestSingleTone before the questions are
                            // requested.
                            QuestSingleTone.get_global().setSession(object.getResult());
                            Presenter.get_global().PostAction(new IView<QuestResult>() {
                                @Override
                                public void OnSucceed(QuestResult object) {
                                    // The quest model is set from the item's type just before the
                                    // screen switches. The colour and drawable passed to RelQuest
                                    // are the same for every type.
                                    QuestSingleTone.get_global().setQuestModel(item.getType());
                                    MainActivity.get_global().FinishRelStartRel(new RelQuest(getContext(), object, "#a57512", R.drawable.boronz));

                                }

                                // A question-fetch failure only resets the button and shows no
                                // message, unlike the session failure below, which also shows a
                                // toast.
                                @Override
                                public void OnError(String ErrorMessage, int errorCode) {
                                    findViewById(R.id.btnGo).setClickable(true);
                                    ((TextView) findViewById(R.id.btnGo)).setText("شروع");
                                    findViewById(R.id.progressDialog).setVisibility(GONE);
                                }
                            }, "question", "getV2", "", new ReqQuest(object.getResult()), QuestResult.class);
                        } else {

                            ((TextView) findViewById(R.id.btnGo)).setText("شروع");
                            findViewById(R.id.btnGo).setClickable(true);
                            findViewById(R.id.progressDialog).setVisibility(GONE);
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setMessage("برای ورود نیاز به سکه بیشتری دارید");
                            // The activity is told about the coin shortage in addition to this
                            // dialog being shown.
                            MainActivity.get_global().OnLessCoin();
                            builder.setPositiveButton("دریافت سکه", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    // Choosing the store replaces this screen with RelStore.
                                    MainActivity.get_global().FinishRelStartRel(new RelStore(getContext()));
                                }
                            });
                            // A null listener means cancel only closes the alert.
                            builder.setNegativeButton("لغو", null);
                            AlertDialog dialog = builder.create();
                            dialog.show();

                        }

                    }

                    @Override
                    public void OnError(String ErrorMessage, int errorCode) {
                        findViewById(R.id.btnGo).setClickable(true);
                        ((TextView) findViewById(R.id.btnGo)).setText("شروع");
                        findViewById(R.id.progressDialog).setVisibility(GONE);
                        // The server error text comes from Setting.ServerError rather than from
                        // ErrorMessage.
                        Toast.makeText(getContext(), Setting.ServerError(), Toast.LENGTH_SHORT).show();
                    }
                }, "session", "newV2", "", new ReqSession(item.getType(), getContext()), SessionObject.class);
            }
        });

    }

    /**
     * Reverses ShowDialog's state change and fades the overlay out. The listeners set by
     * ShowDialog stay in place until the next ShowDialog call replaces them.
     */
    public void HideDialog() {
        MainActivity.get_global().SetState(1);
        ViewVisiblity.GONE_FADE(findViewById(R.id.RelDialog));
    }

    /**
     * mTime is in seconds, and the output shows days, the hours left after whole days, and the
     * minutes left after whole hours. For example, 90061 s gives 1 day, 25 − 24 = 1 hour and 1501
     * − 1500 = 1 minute, formatted as 01, 01, 01. The remaining second is dropped.
     */
    public String getTime(long mTime) {
        long milis = mTime * 1000;
        return String.format("%02d روز و %02d ساعت و  %02d دقیقه",
                TimeUnit.MILLISECONDS.toDays(milis),
                TimeUnit.MILLISECONDS.toHours(milis) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(milis)),
                TimeUnit.MILLISECONDS.toMinutes(milis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milis)));
    }


    /**
     * The most recently displayed showcase. Each step of the chain overwrites it.
     */
    MaterialShowcaseView materialShowcaseView;

    /**
     * Builds three parallel lists of equal length for the bronze, P and M panels, each step with a
     * 6000 ms display time. ShowHelps reads all of them by the same index.
     */
    public void OneSetHelps() {
        List<View> viewHelps = new ArrayList<>();
        viewHelps.add(findViewById(R.id.RelBoronzPanel));
        viewHelps.add(findViewById(R.id.ReltazminiPanel));
        viewHelps.add(findViewById(R.id.RelEsteghamatPanel));
        List<View> closeViews = new ArrayList<>();
        // Every step uses txtCoin as its close view, and setClickAndClose taps it when that step's
        // time ends.
        closeViews.add(findViewById(R.id.txtCoin));
        closeViews.add(findViewById(R.id.txtCoin));
        closeViews.add(findViewById(R.id.txtCoin));
        List<String> strHelps = new ArrayList<>();
        strHelps.add(" اگه میخوای با جواب دادن به فقط پنج سوال پول نقد ببری، میتونی شانست رو تو یکی ازین پلن ها امتحان کنی .");
        strHelps.add("اگه میخوای با هر سوال درست ، پول نقد برنده بشی تو پلن پلکانی بازی کن چون جایزه نهایی بین سوالات تقسیم شده است.");
        strHelps.add("اگه میخوای تو یک رقابت با همه رقیبان بازی کنی و جوایز ویژه تر برنده بشی ، تو ماراتن استقامت شرکت کن");
        List<Integer> time = new ArrayList<>();
        time.add(6000);
        time.add(6000);
        time.add(6000);
        // The suffix, together with the referral code and the step index, makes each step's
        // single-use key, so each step is tied to its own key per referral code.
        ShowHelps(strHelps, viewHelps, 0, time, closeViews, "selectedPanelwwwww");
    }

    /**
     * Shows the step at position and, from its display callback, schedules the next step after
     * that step's time. This recursion walks the lists in order until the last index.
     */
    public void ShowHelps(final List<String> strHelps, final List<View> viewHelps, final int position, final List<Integer> time, final List<View> closeViews, final String singleUse) {
        final MaterialShowcaseView.Builder builder = new MaterialShowcaseView.Builder((Activity) getContext())
                .setTarget(viewHelps.get(position))
                .setMaskColour(getResources().getColor(R.color.colorShowCase))
                .setShapePadding((int) getResources().getDimension(R.dimen.normal_gap))
                .setShape(new RectangleShape(viewHelps.get(position).getWidth(), viewHelps.get(position).getHeight()))
                .setContentText(strHelps.get(position))
                .setDelay(500).singleUse(nValue.getGlobal().getLoginDataResult().getRefCode() + singleUse + position);
        builder.show();
        builder.setFadeDuration(500);
        builder.setListener(new IShowcaseListener() {
            @Override
            public void onShowcaseDisplayed(final MaterialShowcaseView materialShowcaseView) {
                // The help flag stays true while the chain runs, and is cleared only when step
                // index 2 is dismissed.
                MainActivity.get_global().setHelp(true);
                RelSelect.this.materialShowcaseView = materialShowcaseView;
                // The close-view tap is scheduled with the same delay as the hide below, so both
                // happen when the step's time ends.
                setClickAndClose(closeViews.get(position), time.get(position));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hides only if the showcase is still on screen, since it may already have
                        // been dismissed by the user.
                        if (materialShowcaseView.isShown())
                            materialShowcaseView.hide();
                        // The next step is scheduled only from a displayed step. For example, with
                        // three steps, position 2 is the last and schedules nothing.
                        if (position < strHelps.size() - 1)
                            ShowHelps(strHelps, viewHelps, position + 1, time, closeViews, singleUse);
                    }
                }, time.get(position));

            }

            @Override
            public void onShowcaseDismissed(MaterialShowcaseView materialShowcaseView) {
                // Index 2 is the last of the three steps built by OneSetHelps, so the help flag is
                // cleared when the final hint closes.
                if (position == 2) {
                    MainActivity.get_global().setHelp(false);
                }
            }
        });
    }

    /**
     * After time ms, performs a tap on closeView through callOnClick, which runs its click
     * listener if one is set.
     */
    public void setClickAndClose(final View closeView, int time) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // callOnClick runs the listener without touch feedback.
                closeView.callOnClick();
            }
        }, time);
    }


}
