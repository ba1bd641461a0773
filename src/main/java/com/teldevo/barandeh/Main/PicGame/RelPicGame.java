/*
 * Runs one round of a picture word game as a self-inflating RelativeLayout. The constructor lays
 * out the answer slots and fifteen letter tiles, then getImage loads the round's picture, blurs it
 * and starts a one-second countdown on TimerHandler that lightens the blur as TIME falls. Tapping
 * a tile moves its letter into the first free slot through setGozine, and tapping a filled slot
 * moves it back. Once every slot holds a letter, CheckTrue compares the slots with word and
 * branches to isTrue or isFalse, while a paid hint through OnClickHelpView places one correct
 * letter in a random free slot. The round ends in OnTimeOut or OnWin, each adding a dialog to
 * RelDialog, and the shared isWin flag is what stops the countdown after a win.
 */
package com.teldevo.barandeh.Main.PicGame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.transition.ChangeBounds;
import android.transition.ChangeTransform;
import android.transition.Scene;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.SplitText;
import com.teldevo.barandeh.Setting.mAnimation;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Response.GetGamePicResult;
import com.teldevo.barandeh.core.Response.PicGame.ItemGame;
import com.teldevo.barandeh.core.Response.PicGame.ShowWordResult;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.TapsellPlus;
import ir.tapsell.plus.TapsellPlusBannerType;

import java.util.Random;

import jp.wasabeef.blurry.Blurry;

public class RelPicGame extends RelativeLayout {
    /**
     * Static field holding the instance built last; getGlobal hands it out.
     */
    private static RelPicGame global;
    View parent;

    /**
     * Seconds left in the round: starts at result.getSec(), drops once per tick and is passed to
     * RelDig_Win as the time left at the win.
     */
    int TIME;
    String word;

    /**
     * Bound to the looper of the thread that builds the view, so the countdown and the image retry
     * run on that thread and may touch views; removeCallBack clears everything posted on it.
     */
    Handler TimerHandler = new Handler(Looper.myLooper());
    Runnable runnable;
    GetGamePicResult result;
    ItemGame itemGame;
    Bitmap bitMapPic;


    public static RelPicGame getGlobal() {
        return global;
    }

    /**
     * Order matters: word must be read before SetWords, which sizes the slots from it, and TIME
     * must be set before getImage, whose success callback starts the countdown from it.
     */
    public RelPicGame(Context context, GetGamePicResult result, ItemGame itemGame) {
        super(context);
        global = this;
        // Passes state 555 to the activity while the round is on; OnTimeOut and OnWin switch it to
        // 556.
        MainActivity.get_global().SetState(555);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_pic_game, this, true);

        this.result = result;
        this.itemGame = itemGame;

        // parent is this view itself; the slot, tile and transition lookups go through it.
        parent = RelPicGame.this;
        loadBanner_tappsel();

        // A positive cash prize shows as its value passed through SplitText.GetOKPrice plus the
        // Toman label; zero or negative cash hides the whole RelCash row.
        if (itemGame.getCash() > 0) {
            ((TextView) findViewById(R.id.txtPrize)).setText(SplitText.GetOKPrice(itemGame.getCash() + "") + " تومان");
        } else {
            findViewById(R.id.RelCash).setVisibility(GONE);
        }
        ((TextView) findViewById(R.id.txtHelpCoin)).setText(result.getWordCoin() + "");
        TIME = result.getSec();
        word = result.getAnswer();
        ((TextView) findViewById(R.id.txtCoin)).setText(TIME + "");

        SetWords();
        getImage();

        ((TextView) findViewById(R.id.txtCoinAll)).setText(SplitText.GetOKPrice(nValue.getGlobal().getLoginDataResult().getCoin() + ""));
        ((TextView) findViewById(R.id.txtHead)).setText("مرحله " + itemGame.getStage());


        findViewById(R.id.btnBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.get_global().onBackPressed();
            }
        });

        // ACHAR is kept in a field so CheckTrue can detach it and isFalse can attach it again.
        findViewById(R.id.RelHelpView).setOnClickListener(ACHAR);

    }

    public void getImage() {

        Picasso.with(getContext()).load(result.getUrl()).placeholder(R.drawable.loading_page).into((ImageView) findViewById(R.id.showImg), new Callback() {
            @Override
            public void onSuccess() {

                // The bitmap is taken from the ImageView right after Picasso fills it and kept in
                // bitMapPic, the source for every later blur and for the end dialogs.
                bitMapPic = ((BitmapDrawable) ((ImageView) findViewById(R.id.showImg)).getDrawable()).getBitmap();
                StartIcon();
                // On API 23 and up the blur depends on TIME and is redone each tick; older
                // versions get one fixed blur of radius level/2, for example 11 for level 22, that
                // never changes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    blurImage();
                } else {
                    Blurry.with(getContext()).radius(result.getLevel() / 2).from(bitMapPic).into((ImageView) findViewById(R.id.showImg));
                    findViewById(R.id.LoadingImg).setVisibility(GONE);
                }
                // mAnimation.myTrans_fromBottom is given the countdown length in milliseconds,
                // e.g. 60000 for a 60-second round; OnWin clears animation on imgTimer.
                mAnimation.myTrans_fromBottom(findViewById(R.id.imgTimer), 0, TIME * 1000);

                runnable = new Runnable() {
                    public void run() {
                        // After a win TIME stops dropping and the countdown ends, so the value later
                        // passed to RelDig_Win is the time left at the moment of the win.
                        if (!isWin) {
                            TIME--;
                        } else {
                            removeCallBack();
                            return;
                        }

                        ((TextView) findViewById(R.id.txtCoin)).setText(TIME + "");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            blurImage();
                        }
                        // When TIME reaches 0 the runnable is not posted again and OnTimeOut runs
                        // once; in a 60-second round this is the sixtieth tick.
                        if (TIME > 0) {
                            TimerHandler.postDelayed(this, 1000);
                        } else {
                            OnTimeOut();
                        }
                    }
                };
                TimerHandler.postDelayed(runnable, 1000);
            }

            @Override
            public void onError() {

                // The retry is posted on TimerHandler, so removeCallBack cancels it as well.
                TimerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getImage();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Grows the start icon from nothing to full size over 500 ms with an overshoot; the single
     * reversed repeat shrinks it back, and fillAfter holds that final zero scale, so the icon is
     * seen for about one second.
     */
    public void StartIcon() {
        findViewById(R.id.startIcon).setVisibility(VISIBLE);

        ScaleAnimation scale_in = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scale_in.setDuration(500);
        scale_in.setInterpolator(new OvershootInterpolator());
        scale_in.setRepeatMode(Animation.REVERSE);
        scale_in.setRepeatCount(1);
        scale_in.setFillEnabled(true);
        scale_in.setFillAfter(true);
        findViewById(R.id.startIcon).setAnimation(scale_in);

    }

    // blur shrinks as the remaining time runs down
    private void blurImage() {
        try {
            // Radius is 10 + (level − 2) × TIME / sec in integer math, so it falls linearly from
            // level + 8 at the start to 10 at zero: with level 22 and sec 60 it is 30 at TIME 60,
            // 20 at TIME 30 and 10 at TIME 0. If this call throws, a fixed radius of 20 is applied
            // asynchronously instead.
            Blurry.with(getContext()).radius(10 + ((result.getLevel() - 2) * TIME) / result.getSec()).animate(500).from(bitMapPic).into((ImageView) findViewById(R.id.showImg));
        } catch (Exception e) {
            e.printStackTrace();
            Blurry.with(getContext()).radius(20).async().animate(500).from(bitMapPic).into((ImageView) findViewById(R.id.showImg));
        }

        findViewById(R.id.LoadingImg).setVisibility(GONE);
    }

    /**
     * Shows a 320x50 banner in standardBanner; when it responds a second ad is shown through
     * TapsellPlus.showAd, and on error the whole request starts again at once by calling itself.
     * Exceptions thrown while setting up are only printed.
     */
    public void loadBanner_tappsel() {
        try {
            ViewGroup container = findViewById(R.id.standardBanner);
            TapsellPlus.showBannerAd(MainActivity.get_global(), container, nValue.bannerGamePic, TapsellPlusBannerType.BANNER_320x50, new AdRequestCallback() {
                @Override
                public void response() {
                    TapsellPlus.showAd(MainActivity.get_global(), nValue.bannerChallnge);

                }

                @Override
                public void error(String message) {
                    Log.i("Tappp", "" + message);
                    //an error occurred
                    loadBanner_tappsel();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached only from the countdown when TIME hits 0; the end dialog gets bitMapPic and
     * result.getAnswerShow(), and standardBanner is made visible here as in OnWin.
     */
    private void OnTimeOut() {
        MainActivity.get_global().SetState(556);
        findViewById(R.id.standardBanner).setVisibility(VISIBLE);
        ((RelativeLayout) findViewById(R.id.RelDialog)).addView(new RelDig_EndTime(getContext(),bitMapPic, result.getAnswerShow()));
    }

    /**
     * Runs 1600 ms after a correct answer, when the countdown has already stopped; besides the win
     * sound it cancels any view animation on imgTimer.
     */
    private void OnWin() {
        MainActivity.get_global().SetState(556);
        findViewById(R.id.standardBanner).setVisibility(VISIBLE);
        MainActivity.get_global().PlaySound(R.raw.win_sound);
        findViewById(R.id.imgTimer).clearAnimation();
        ((RelativeLayout) findViewById(R.id.RelDialog)).addView(new RelDig_Win(getContext(),bitMapPic, itemGame, TIME, result));
    }

    /**
     * Precondition: the answer has at most 9 letters, since 9 slots exist and the hiding loop runs
     * from word.length() to 9. Each answer letter is put on a random empty one of the 15 tiles.
     */
    public void SetWords() {
        // hide answer slots beyond the word length
        for (int i = word.length(); i < 9; i++) {
            ((LinearLayout) parent.findViewById(R.id.RelBaseGozine)).getChildAt(i).setVisibility(GONE);
        }

        final RelativeLayout base = (RelativeLayout) parent.findViewById(R.id.RelBaseWords);
        for (int i = 0; i < word.length(); i++) {

            int index = new Random().nextInt(15);
            RelativeLayout rel = (RelativeLayout) base.getChildAt(index);
            rel.setBackground(setBack());
            TextView getText = (TextView) rel.getChildAt(0);
            // i-- repeats the same answer letter on a new random tile, so every letter lands on
            // its own tile; this ends because at most 9 of the 15 tiles are ever taken.
            if (!getText.getText().equals("")) {
                i--;
            } else
                getText.setText(word.charAt(i) + "");
        }

        // Each tile still empty gets a filler not already used as a filler; WordsClick records the
        // fillers, so they differ from each other but may repeat an answer letter. A repeat pick
        // redoes the same tile with i--, and with at most 15 fillers from 27 letters a free one
        // always exists. Every tile also gets a fresh random colour and the tap handler.
        String[] letters = new String[]{"ا", "ب", "پ", "ت", "ث", "ج", "ی", "ح", "خ", "د", "ذ", "ر", "ز", "س", "ش", "ص", "ع", "ق", "م", "ن", "ه", "و", "ف", "ک", "گ", "ل", "ط"};
        for (int i = 0; i < 15; i++) {
            int index = new Random().nextInt(letters.length);
            RelativeLayout rel = (RelativeLayout) base.getChildAt(i);
            rel.setBackground(setBack());

            final TextView getText = (TextView) rel.getChildAt(0);
            if (getText.getText().equals("")) {
                boolean ex = false;
                for (int a = 0; a < WordsClick.length(); a++) {
                    if ((WordsClick.charAt(a) + "").equals(letters[index] + "")) {
                        ex = true;
                    }
                }
                if (!ex) {
                    getText.setText(letters[index] + "");
                    WordsClick += letters[index];
                } else {
                    i--;
                }
            }

            // The handler reads the tile's current child at tap time, so it acts on whichever
            // letter view the tile holds then.
            rel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final RelativeLayout rel = (RelativeLayout) v;
                    final TextView txtLetter = (TextView) rel.getChildAt(0);
                    setGozine(rel, txtLetter);
                }
            });
        }
    }

    /**
     * Fills the first empty slot among the first word.length(); if none is empty the tap does
     * nothing. The transition starts before the letter view moves so the old position is captured,
     * and the tile is dimmed to 0.6 and disabled while its letter is away.
     */
    public void setGozine(final RelativeLayout relClick, final TextView txtClick) {

        for (int i = 0; i < word.length(); i++) {

            final RelativeLayout relGozine = (RelativeLayout) ((LinearLayout) parent.findViewById(R.id.RelBaseGozine)).getChildAt(i);
            if (relGozine.getChildCount() == 0) {

                TransitionBound(txtClick);
                relClick.removeView(txtClick);
                relGozine.addView(txtClick);

                txtClick.setTextColor(getResources().getColor(R.color.colorBlack));
                relClick.setAlpha(0.6f);
                relClick.setClickable(false);

                // The listener captures this tile, so tapping the slot returns the letter to the
                // tile it came from, restores white text, full alpha and clickability, and then
                // removes itself so the empty slot ignores taps.
                relGozine.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        TransitionBound(txtClick);
                        relGozine.removeView(txtClick);
                        relClick.addView(txtClick);

                        txtClick.setTextColor(getResources().getColor(R.color.colorWhite));
                        relClick.setAlpha(1);
                        v.setOnClickListener(null);
                        relClick.setClickable(true);
                    }
                });

                // The answer is judged only when this move filled the last slot.
                if (CheckFill()) {
                    CheckTrue();
                }
                break;
            }
        }
    }

    /**
     * A slot counts as empty if it has no child or is missing; only the first word.length() slots
     * are checked, since the rest are hidden.
     */
    private boolean CheckFill() {

        for (int i = 0; i < word.length(); i++) {
            final RelativeLayout relGozine = (RelativeLayout) ((LinearLayout) parent.findViewById(R.id.RelBaseGozine)).getChildAt(i);
            if (relGozine != null) {
                if (relGozine.getChildCount() == 0) {
                    return false;
                }
            } else
                return false;
        }
        return true;
    }


    private void CheckTrue() {
        // The hint is blocked while the answer is judged; isFalse puts ACHAR back, isTrue does
        // not, so after a win no hint can be asked.
        findViewById(R.id.RelHelpView).setOnClickListener(null);
        String WordsInGozine = "";
        for (int i = 0; i < word.length(); i++) {

            RelativeLayout relGozine = (RelativeLayout) ((LinearLayout) parent.findViewById(R.id.RelBaseGozine)).getChildAt(i);
            // Runs only after CheckFill succeeded, so each slot has a child 0; the slot letters
            // are joined in slot order and the whole string is compared with word.
            WordsInGozine += ((TextView) relGozine.getChildAt(0)).getText();
        }
        if (word.equals(WordsInGozine)) {
            isTrue();
        } else {
            isFalse();
            // relLockBtn stays shown during the wrong-answer sequence until isFalse hides it at
            // the 1600 ms mark.
            findViewById(R.id.relLockBtn).setVisibility(VISIBLE);
        }
    }

    private void isFalse() {
        // Feedback runs on two delays: at 600 ms the lose sound, a 500 ms vibration (through
        // VibrationEffect on API 26 and up) and red, unclickable slots; at 1600 ms the slots are
        // reset one by one.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.get_global().PlaySound(R.raw.lose_sound);

                Vibrator v = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                // Vibrate for 500 milliseconds
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    v.vibrate(500);
                }
                for (int i = 0; i < word.length(); i++) {
                    RelativeLayout relGozine = (RelativeLayout) ((LinearLayout) parent.findViewById(R.id.RelBaseGozine)).getChildAt(i);
                    relGozine.setBackgroundResource(R.drawable.red_panel);
                    relGozine.setClickable(false);
                }
            }
        }, 600);

        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < word.length(); i++) {
                    final int index = i;
                    // Slot i resets i × 100 ms after the 1600 ms mark, so for a 5-letter word the
                    // last one resets at 2000 ms.
                    new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            RelativeLayout relGozine = (RelativeLayout) ((LinearLayout) parent.findViewById(R.id.RelBaseGozine)).getChildAt(index);
                            // The hinted slot keeps its yellow panel; the rest go back to white.
                            if (aCharShow != index) {
                                relGozine.setBackgroundResource(R.drawable.white_panel);
                            } else {
                                relGozine.setBackgroundResource(R.drawable.yellow_panel);
                            }


                            // callOnClick runs the slot's listener even though the slot was made
                            // unclickable, returning a player-placed letter to its tile; a hinted
                            // slot is filled without a listener, so its letter stays.
                            relGozine.callOnClick();
                        }
                    }, i * 100);
                    findViewById(R.id.RelHelpView).setOnClickListener(ACHAR);
                }
                // Hidden at the 1600 ms mark, before the staggered resets have finished.
                findViewById(R.id.relLockBtn).setVisibility(INVISIBLE);
            }
        }, 1600);
    }

    /**
     * Set once by isTrue and read by the countdown to stop.
     */
    boolean isWin = false;

    /**
     * isWin is set at once so the next tick ends the countdown; the slots turn yellow and
     * unclickable at 600 ms and OnWin runs at 1600 ms.
     */
    private void isTrue() {
        isWin = true;
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < word.length(); i++) {
                    RelativeLayout relGozine = (RelativeLayout) ((LinearLayout) parent.findViewById(R.id.RelBaseGozine)).getChildAt(i);
                    relGozine.setBackgroundResource(R.drawable.yellow_panel);
                    relGozine.setClickable(false);
                }
            }
        }, 600);

        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                OnWin();
            }
        }, 1600);

    }

    /**
     * Slot index of the last hint, -1 before any; isFalse keeps that slot yellow.
     */
    int aCharShow = -1;

    /**
     * Must be called before the view is removed and re-added: TransitionManager.go on a Scene of
     * this whole view records the current layout, and ChangeTransform then animates only v from
     * its old place to its new one over 600 ms. Below API 21 the move happens without animation.
     */
    private void TransitionBound(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            ChangeTransform transition = new ChangeTransform();
            transition.addTarget(v);
            transition.setReparentWithOverlay(false);
            transition.setDuration(600);

            Scene scene = new Scene((ViewGroup) parent);
            TransitionManager.go(scene, transition);
        }
    }

    OnClickListener ACHAR = new OnClickListener() {
        @Override
        public void onClick(View v) {

            OnClickHelpView();
        }
    };

    /**
     * Filler letters placed by SetWords so far.
     */
    String WordsClick = "";

    /**
     * The help button is dimmed and disabled while the request runs. A refused reply (isSuccess
     * false) shows a not-enough-coins toast and re-enables the button, as an error does; a granted
     * one updates the coin balance, hides the help button, with nothing here showing it again, and
     * places one letter.
     */
    public void OnClickHelpView() {
        findViewById(R.id.RelHelpView).setAlpha(0.4f);
        findViewById(R.id.RelHelpView).setClickable(false);
        Presenter.get_global().GetAction(new IView<ShowWordResult>() {
            @Override
            public void OnSucceed(ShowWordResult result) {
                if (result.isSuccess()) {
                    nValue.getGlobal().getLoginDataResult().setCoinWithSound(result.getCoin());
                    // Started before the help view goes and the letter moves, so these layout
                    // changes animate.
                    TransitionResize();
                    findViewById(R.id.RelHelpView).setVisibility(GONE);
                    ShowAChar();
                    ((TextView) findViewById(R.id.txtCoinAll)).setText(nValue.getGlobal().getLoginDataResult().getCoin() + "");
                } else {
                    Toast.makeText(getContext(), "سکه به اندازه کافی نداری!", Toast.LENGTH_SHORT).show();
                    findViewById(R.id.RelHelpView).setAlpha(1f);
                    findViewById(R.id.RelHelpView).setClickable(true);
                }
            }

            @Override
            public void OnError(String message, int errorcode) {
                findViewById(R.id.RelHelpView).setAlpha(1f);
                findViewById(R.id.RelHelpView).setClickable(true);
            }
        }, "game/pic", "help", "word", ShowWordResult.class);
    }

    /**
     * Picks again on a taken slot, and shows nothing when no slot among the first word.length() is
     * empty.
     */
    private void ShowAChar() {
        if (CheckFill())
            return;

        // The slot is drawn from the first word.length(); aCharShow is written before the taken
        // check, and a recursion on a taken slot overwrites it, so it ends at the slot actually
        // filled. CheckFill first guarantees a free slot, so the recursion ends.
        int index = new Random().nextInt(word.length());
        String getChar = word.charAt(index) + "";
        aCharShow = index;
        RelativeLayout base = (RelativeLayout) parent.findViewById(R.id.RelBaseWords);
        final RelativeLayout relGozine = (RelativeLayout) ((LinearLayout) parent.findViewById(R.id.RelBaseGozine)).getChildAt(index);
        if (relGozine.getChildCount() > 0) {
            ShowAChar();
        } else {
            boolean onTile = false;
            for (int i = 0; i < 15; i++) {
                RelativeLayout rel = (RelativeLayout) base.getChildAt(i);
                // True when some tile still carries the wanted letter.
                onTile |= rel.getChildCount() != 0 && ((TextView) rel.getChildAt(0)).getText().toString().equals(getChar);
            }
            // A letter on no tile sits in the slot of another letter: it goes back to its tile
            // first.
            for (int i = 0; i < word.length() && !onTile; i++) {
                RelativeLayout slot = (RelativeLayout) ((LinearLayout) parent.findViewById(R.id.RelBaseGozine)).getChildAt(i);
                // Only a slot where this letter does not belong is emptied; callOnClick returns
                // true when that slot had a listener and so sent the letter back to a tile.
                if (slot.getChildCount() > 0 && word.charAt(i) != getChar.charAt(0) && ((TextView) slot.getChildAt(0)).getText().toString().equals(getChar))
                    onTile = slot.callOnClick();
            }
            for (int i = 0; i < 15; i++) {
                RelativeLayout rel = (RelativeLayout) base.getChildAt(i);
                if (rel.getChildCount() != 0) {
                    final TextView get_text_child = (TextView) rel.getChildAt(0);
                    // The first tile whose letter matches goes into the chosen slot.
                    if (get_text_child.getText().toString().equals(getChar)) {

                        // Same move as in setGozine, but the hinted slot gets a yellow panel and
                        // no click listener, so the player cannot take this letter out.
                        TransitionBound(get_text_child);
                        rel.removeView(get_text_child);
                        relGozine.addView(get_text_child);

                        relGozine.setBackgroundResource(R.drawable.yellow_panel);
                        get_text_child.setTextColor(getResources().getColor(R.color.colorBlack));
                        rel.setAlpha(0.6f);
                        rel.setClickable(false);

                        if (CheckFill()) {
                            CheckTrue();
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Runs only on API 23 and up; ChangeBounds over RelBaseWords animates size and position
     * changes for 600 ms.
     */
    private void TransitionResize() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            ChangeBounds bounds = new ChangeBounds();
            bounds.setDuration(600);
            TransitionManager.go(new Scene((ViewGroup) findViewById(R.id.RelBaseWords)), bounds);
        }
    }


    // random dark color from six digits 0-7
    public Drawable setBack() {
        GradientDrawable shape = new GradientDrawable();
        // Each of the six characters is a digit 0 to 7, so each channel is at most 0x77 = 119 of
        // 255; digits 3,7,5,1,0,2 give "#375102", with red 0x37, green 0x51 and blue 0x02. The
        // unary plus keeps each draw an int appended to the string.
        shape.setColor(Color.parseColor(
                "#" + new Random().nextInt(8)
                        + +new Random().nextInt(8)
                        + +new Random().nextInt(8)
                        + +new Random().nextInt(8)
                        + +new Random().nextInt(8)
                        + +new Random().nextInt(8)));
        shape.setCornerRadius(getResources().getDimension(R.dimen._4sdp));
        return shape;
    }


    /**
     * Besides outside callers, the countdown calls this once it sees isWin.
     */
    public void removeCallBack() {
        try {
            // Stops the countdown and a retried load, and drops a picture still on its way, whose
            // arrival would start the countdown.
            Picasso.with(getContext()).cancelRequest((ImageView) findViewById(R.id.showImg));
            TimerHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
