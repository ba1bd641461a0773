/*
 * Shows a prize wheel screen. It loads the eight wheel slots and the spin counts from the
 * "roll"/"list_V2" action, draws each slot's icon and value, and styles the spin button for a free
 * spin, a gold (rollvip) spin or a purchase. A tap asks the "roll"/"do_V2" action for the won
 * item, turns the arrow to that item's degree, shows the prize and then reloads the wheel through
 * SendRequest. The fields _object, isClick and isBack carry state between the list response, the
 * tap handler and the animation callbacks. Buying goes through MainActivity.StartBuy with this
 * view as the storeParent, and bazzarFinish reloads the wheel after payment.
 */
package com.teldevo.barandeh.Main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevo.barandeh.Main.Store.storeParent;
import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.Setting;
import com.teldevo.barandeh.Setting.SplitText;
import com.teldevo.barandeh.Setting.ViewVisiblity;
import com.teldevo.barandeh.Setting.mAnimation;
import com.teldevo.barandeh.Setting.nValue;
import com.teldevo.barandeh.core.IView;
import com.teldevo.barandeh.core.Presenter;
import com.teldevo.barandeh.core.Request.ListRoll;
import com.teldevo.barandeh.core.Response.RollData;
import com.teldevo.barandeh.core.core.Response.RollResult;

/**
 * Acts as the IView for list responses (OnSucceed/OnError) and as the storeParent for the gold
 * wheel purchase; the constructor starts the first load itself.
 */
@SuppressLint("ViewConstructor")
public class _RelRoll extends RelativeLayout implements IView<RollResult>, storeParent {
    /**
     * Degree of the won slot, taken from the matching list entry's getDeg() and passed to the spin
     * animation; it keeps its last value (0 at first) when no entry matches.
     */
    private int stopInThisDegree;
    /**
     * Latest list response. onWonItem reads its slots to find the degree and showDialogBuy reads
     * its buy offer, so both rely on OnSucceed having run.
     */
    RollResult _object;
    /**
     * Id of the item the server reports as won, compared against the slot ids.
     */
    private int winId;
    /**
     * Most recently constructed instance; each new constructor call overwrites it.
     */
    private static _RelRoll _global;
    RelativeLayout relMainBg;
    ProgressBar mProgress;
    /**
     * Spinner shown while a do_V2 request is pending; onWonItem also treats its visibility as a
     * busy flag.
     */
    ProgressBar mp;

    /**
     * Returns null until the first instance is constructed, since a static field starts as null.
     */
    public static _RelRoll get_global() {
        return _global;
    }

    /**
     * False from the start of a spin animation until its end, and readable through isBack().
     */
    private boolean isBack = true;


    public boolean isBack() {
        return isBack;
    }


    /**
     * Builds the view in this order: it registers itself globally, inflates the layout, shows the
     * stored coin, diamond and ticket balances, and starts the list request before binding the
     * progress fields.
     */
    public _RelRoll(Context context) {
        super(context);
        _global = this;
        // Passes state code 50 to the activity; what the code means is decided in MainActivity.
        MainActivity.get_global().SetState(50);
        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout._rel_roll, this, true);
        ((TextView) findViewById(R.id.txtCoin)).setText(SplitText.GetOKPrice(nValue.getGlobal().getLoginDataResult().getCoin()));
        ((TextView) findViewById(R.id.txtDiamond)).setText(SplitText.GetOKPrice("" + nValue.getGlobal().getLoginDataResult().getDiamond()));
        ((TextView) findViewById(R.id.txtGpic)).setText(SplitText.GetOKPrice("" + nValue.getGlobal().getLoginDataResult().gettGpic()));

        // The back button defers to the activity's back handling rather than removing this view
        // itself.
        findViewById(R.id.btnBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.get_global().onBackPressed();
            }
        });

        // Starts the list load. The wheel stays hidden until OnSucceed reveals it, or OnError
        // shows the retry button.
        SendRequest();
        MainActivity.get_global().OnRoll();

        // These fields are bound after the request starts. mp is used only by onWonItem, which
        // runs only from the tap listener that OnSucceed installs.
        relMainBg = findViewById(R.id.relMainBg);
        mProgress = findViewById(R.id.mProgress);
        mp = findViewById(R.id.mProgressP);

    }


    /**
     * Resets the screen to its loading state and asks the presenter for the wheel list; the
     * response comes back to this object's OnSucceed or OnError. It serves the first load, the
     * retry button, the end of each spin and a finished purchase.
     */
    public void SendRequest() {
        findViewById(R.id.progress).setVisibility(VISIBLE);
        findViewById(R.id.btnRetry).setVisibility(GONE);
        Presenter.get_global().GetAction(this, "roll", "list_V2", "", RollResult.class);
        // The wheel container is hidden while loading, so old slots are not shown next to the
        // spinner.
        ViewVisiblity.GONE(findViewById(R.id.RelMain));
        findViewById(R.id.RelMain).setVisibility(GONE);
    }

    /**
     * Refreshes the balances, reveals the wheel and fills the slots, then picks the button style
     * from the spin counts.
     */
    @Override
    public void OnSucceed(RollResult object) {
        ((TextView) findViewById(R.id.txtCoin)).setText(SplitText.GetOKPrice(nValue.getGlobal().getLoginDataResult().getCoin()));
        ((TextView) findViewById(R.id.txtDiamond)).setText(SplitText.GetOKPrice("" + nValue.getGlobal().getLoginDataResult().getDiamond()));
        ((TextView) findViewById(R.id.txtGpic)).setText(SplitText.GetOKPrice("" + nValue.getGlobal().getLoginDataResult().gettGpic()));
        findViewById(R.id.progress).setVisibility(GONE);
        findViewById(R.id.btnRetry).setVisibility(GONE);

        ViewVisiblity.VISIBLE(findViewById(R.id.RelMain));
        findViewById(R.id.RelMain).setVisibility(VISIBLE);
        // Kept for the tap handler and showDialogBuy, which read this copy rather than the
        // parameter.
        _object = object;
        SetImages(object);
        SetValues(object);

        // Hides the numeric progress counters and keeps only the progress bar container visible.
        findViewById(R.id.progressBar).setVisibility(GONE);
        findViewById(R.id.txtCurrent).setVisibility(GONE);
        findViewById(R.id.txtSplit).setVisibility(GONE);
        findViewById(R.id.txtMax).setVisibility(GONE);
        findViewById(R.id.relProgressBar).setVisibility(VISIBLE);

        ((TextView) findViewById(R.id.txt)).setText("");


        // The four checks below are separate ifs, not else-ifs, so a later match overrides an
        // earlier one. Example: with the shop inactive and free = 1, the first check disables the
        // button (isClick false) and the second enables it again in the free style. With free = 0
        // and rollvip = 2, the free style is applied and then replaced by the gold style.
        if (!object.isShopActive()) {
            // Shop closed: the button is dimmed and spinning is blocked unless a later check finds
            // spins left.
            isClick = false;
            findViewById(R.id.btnRotate).setVisibility(VISIBLE);
            findViewById(R.id.btnRotate).setAlpha(0.70f);
            this.freeRollStyle();
            ((ImageView) findViewById(R.id.imgIcon)).setImageResource(R.drawable.img_spinner);
            // A translucent dark gradient marks the button as inactive, with the same corner
            // radius as the other three styles.
            findViewById(R.id.btnRotate).setBackground(Setting.setBackGradiantFullRad(getContext(), Color.parseColor("#11000000"), Color.parseColor("#55000000"), MainActivity.get_global().getResources().getDimension(R.dimen._30sdp)));
            ((TextView) findViewById(R.id.txt)).setText("فردا دوباره میتونی بچرخونی...");
        }
        // Any free or gold spin left enables the button with the standard wheel look and hides the
        // watch-video button.
        if (object.getFree() > 0 || object.getRollvip() > 0) {
            isClick = true;
            this.freeRollStyle();
            ((ImageView) findViewById(R.id.imgIcon)).setImageResource(R.drawable.img_spinner);
            findViewById(R.id.btnRotate).setBackground(Setting.setBackGradiantFullRad(getContext(), Color.parseColor("#30AFD0"), Color.parseColor("#00AA84"), MainActivity.get_global().getResources().getDimension(R.dimen._30sdp)));
            findViewById(R.id.btnWatchVideo).setVisibility(GONE);
            findViewById(R.id.btnRotate).setAlpha(1.0f);
            ((TextView) findViewById(R.id.txt)).setText("");
            ((TextView) findViewById(R.id.btnRotate)).setText("بچرخون");
        }

        // Only gold spins left: switches the wheel artwork and the button gradient to the gold
        // style.
        if (object.getFree() == 0 && object.getRollvip() > 0) {
            isClick = true;
            ((ImageView) findViewById(R.id.imgIcon)).setImageResource(R.drawable.img_spinner_gold);
            findViewById(R.id.btnRotate).setBackground(Setting.setBackGradiantFullRad(getContext(), Color.parseColor("#30D040"), Color.parseColor("#008423"), MainActivity.get_global().getResources().getDimension(R.dimen._30sdp)));
            findViewById(R.id.btnRotate).setAlpha(1.0f);
            this.vipRollStyle();
            ((TextView) findViewById(R.id.txt)).setText("");
        }

        // No spins of either kind but the shop is open: the button becomes a purchase of the gold
        // wheel, drawn over the standard wheel artwork.
        if (object.getFree() == 0 && object.getRollvip() == 0 && object.isShopActive()) {
            isClick = true;
            findViewById(R.id.btnRotate).setAlpha(1.0f);
            this.freeRollStyle();
            ((ImageView) findViewById(R.id.imgIcon)).setImageResource(R.drawable.img_spinner_gold);
            findViewById(R.id.btnWatchVideo).setVisibility(GONE);
            findViewById(R.id.btnRotate).setBackground(Setting.setBackGradiantFullRad(getContext(), Color.parseColor("#F3C95D"), Color.parseColor("#985817"), MainActivity.get_global().getResources().getDimension(R.dimen._30sdp)));
            ((TextView) findViewById(R.id.btnRotate)).setText("خرید طلایی");
        }


        // A new listener is installed on each response and replaces the previous one, so a tap
        // tests the counts of the latest list. With spins left it spins; with none and the shop
        // open it opens the purchase; otherwise a tap only plays the press animation.
        findViewById(R.id.relBtnRotate).setOnClickListener(view -> {
            mAnimation.PressClick(view);
            if (object.getFree() > 0 || object.getRollvip() > 0) {
                onWonItem();
            } else if (object.isShopActive()) {
                showDialogBuy();
            }
        });


    }

    //مربته کردن گردونه رایگان
    public void freeRollStyle() {

        // Sets all four wheel images, because the free and gold styles replace each other on
        // refresh and each must overwrite what the other left.
        findViewById(R.id.imgSpinner).setBackground(getResources().getDrawable(R.drawable.img_spinner));

        ((ImageView) findViewById(R.id.imgSpinRotate)).setImageResource(R.drawable.arrow_spinner_vip);

        ((ImageView) findViewById(R.id.imgPaye)).setImageResource(R.drawable.img_gardone_paye);

        ((ImageView) findViewById(R.id.imgSpinCenter)).setImageResource(R.drawable.img_spinner_center);
    }

    //گردونه طلایی
    public void vipRollStyle() {

        // Same four images as freeRollStyle, using the gold spinner, arrow and centre; the base
        // image is the same in both styles.
        findViewById(R.id.imgSpinner).setBackground(getResources().getDrawable(R.drawable.img_spinner_gold));

        ((ImageView) findViewById(R.id.imgSpinRotate)).setImageResource(R.drawable.arrow_spinnerr);

        ((ImageView) findViewById(R.id.imgPaye)).setImageResource(R.drawable.img_gardone_paye);

        ((ImageView) findViewById(R.id.imgSpinCenter)).setImageResource(R.drawable.img_spinner_center_vip);
    }

    /**
     * A failed list load leaves the wheel hidden and swaps the loading spinner for a retry button.
     */
    @Override
    public void OnError(String error, int errorCode) {

        findViewById(R.id.progress).setVisibility(GONE);
        findViewById(R.id.btnRetry).setVisibility(VISIBLE);

        // Retry repeats the same list request; each failure sets the listener again, replacing the
        // earlier one.
        findViewById(R.id.btnRetry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SendRequest();
            }
        });
    }

    /**
     * Sets each of the eight slot icons from the first letter of the slot's type: "c" coin, "g"
     * ticket, "d" gem, each only when the value is non-zero. The list must hold at least eight
     * entries, otherwise get throws IndexOutOfBoundsException. A non-zero value with any other
     * prefix leaves the slot as the layout drew it. Text colour is dark on coin and gem slots and
     * white on ticket slots.
     */
    private void SetImages(RollResult object) {
        //img 1
        if (object.getList().get(0).getType().startsWith("c") && object.getList().get(0).getValue() != 0) {
            ((ImageView) findViewById(R.id.imgItem1)).setImageResource(R.drawable.coin);
            ((TextView) findViewById(R.id.txtItem1)).setTextColor(MainActivity.get_global().getResources().getColor(R.color.colorBackBlack));
        } else if (object.getList().get(0).getType().startsWith("g") && object.getList().get(0).getValue() != 0) {
            ((ImageView) findViewById(R.id.imgItem1)).setImageResource(R.drawable.game_ticket_empty);
            ((TextView) findViewById(R.id.txtItem1)).setTextColor(MainActivity.get_global().getResources().getColor(R.color.colorWhite));
        } else if (object.getList().get(0).getType().startsWith("d") && object.getList().get(0).getValue() != 0) {
            ((ImageView) findViewById(R.id.imgItem1)).setImageResource(R.drawable.ic_gem);
            ((TextView) findViewById(R.id.txtItem1)).setTextColor(MainActivity.get_global().getResources().getColor(R.color.colorBackBlack));
        } else if (object.getList().get(0).getValue() == 0) {
            // A zero-value slot hides its icon but keeps its layout space; SetValues still gives
            // it a label.
            findViewById(R.id.imgItem1).setVisibility(View.INVISIBLE);
        }
        //img 2
        if (object.getList().get(1).getType().startsWith("c") && object.getList().get(1).getValue() != 0) {
            ((ImageView) findViewById(R.id.imgItem2)).setImageResource(R.drawable.coin);
            ((TextView) findViewById(R.id.txtItem2)).setTextColor(MainActivity.get_global().getResources().getColor(R.color.colorBackBlack));
        } else if (object.getList().get(1).getType().startsWith("g") && object.getList().get(1).getValue() != 0) {
            ((ImageView) findViewById(R.id.imgItem2)).setImageResource(R.drawable.game_ticket_empty);
            ((TextView) findViewById(R.id.txtItem2)).setTextColor(MainActivity.get_global().getResources().getColor(R.color.colorWhite));
        } else if (object.getList().get(1).getType().startsWith("d") && object.getList().get(1).getValue() != 0) {
            ((ImageView) findViewById(R.id.imgItem2)).setImageResource(R.drawable.ic_gem);
            ((TextView) findViewById(R.id.txtItem2)).setTextColor(MainActivity.get_global().getResources().getColor(R.color.colorBackBlack));
        } else if (object.getList().get(1).getValue() == 0) {
            findViewById(R.id.imgItem2).setVisibility(View.INVISIBLE);
        }
        //img 3
        if (object.getList().get(2).getType().startsWith("c") && object.getList().get(2).getValue() != 0) {
            ((ImageView) findViewById(R.id.imgItem3)).setImageResource(R.drawable.coin);
            ((TextView) findViewById(R.id.txtItem3)).setTextColor(MainActivity.get_global().getResources().getColor(R.color.colorBackBlack));
        } else if (object.getList().get(2).getType().startsWith("g") && object.getList().get(2).getValue() != 0) {
            ((ImageView) findViewById(R.id.imgItem3)).setImageResource(R.drawable.game_ticket_empty);
            ((TextView) findViewById(R.id.txtItem3)).setTextColor(MainActivity.get_global().getResources().getColor(R.color.colorWhite));
        } else if (object.getList().get(2).getType().startsWith("d") && object.getList().get(2).getValue() != 0) {
            ((ImageView) findViewById(R.id.imgItem3)).setImageResource(R.drawable.ic_gem);
            ((TextView) findViewById(R.id.txtItem3)).setTextColor(MainActivity.get_global().getResources().getColor(R.color.colorBackBlack));
        } else if (object.getList().get(2).getValue() == 0) {
            findViewById(R.id.imgItem3).setVisibility(View.INVISIBLE);
        }
        //img 4
        if (object.getList().get(3).getType().startsWith("c") && object.getList().get(3).getValue() != 0) {
            ((ImageView) findViewById(R.id.imgItem4)).setImageResource(R.drawable.coin);
            ((TextView) findViewById(R.id.txtItem4)).setTextColor(MainActivity.get_global().getResources().getColor(R.color.colorBackBlack));
        } else if (object.getList().get(3).getType().startsWith("g") && object.getList().get(3).getValue() != 0) {
            ((ImageView) findViewById(R.id.imgItem4)).setImageResource(R.drawable.game_ticket_empty);
            ((TextView) findViewById(R.id.txtItem4)).setTextColor(MainActivity.get_global().getResources().getColor(R.color.colorWhite));
        } else if (object.getList().get(3).getType().startsWith("d") && object.getList().get(3).getValue() != 0) {
            ((ImageView) findViewById(R.id.imgItem4)).setImageResource(R.drawable.ic_gem);
            ((TextView) findViewById(R.id.txtItem4)).setTextColor(MainActivity.get_global().getResources().getColor(R.color.colorBackBlack));
        } else if (object.getList().get(3).getValue() == 0) {
            findViewById(R.id.imgItem4).setVisibility(View.INVISIBLE);
        }
        //img 5
        if (object.getList().get(4).getType().startsWith("c") && object.getList().get(4).getValue() != 0) {
            ((ImageView) findViewById(R.id.imgItem5)).setImageResource(R.drawable.coin);
            ((TextView) findViewById(R.id.txtItem5)).setTextColor(MainActivity.get_global().getResources().getColor(R.color.colorBackBlack));
        } else if (object.getList().get(4).getType().startsWith("g") && object.getList().get(4).getValue() != 0) {
            ((ImageView) findViewById(R.id.imgItem5)).setImageResource(R.drawable.game_ticket_empty);
            ((TextView) findViewById(R.id.txtItem5)).setTextColor(MainActivity.get_global().getResources().getColor(R.color.colorWhite));
        } else if (object.getList().get(4).getType().startsWith("d") && object.getList().get(4).getValue() != 0) {
            ((ImageView) findViewById(R.id.imgItem5)).setImageResource(R.drawable.ic_gem);
            ((TextView) findViewById(R.id.txtItem5)).setTextColor(MainActivity.get_global().getResources().getColor(R.color.colorBackBlack));
        } else if (object.getList().get(4).getValue() == 0) {
            findViewById(R.id.imgItem5).setVisibility(View.INVISIBLE);
        }
        //img 6
        if (object.getList().get(5).getType().startsWith("c") && object.getList().get(5).getValue() != 0) {
            ((ImageView) findViewById(R.id.imgItem6)).setImageResource(R.drawable.coin);
            ((TextView) findViewById(R.id.txtItem6)).setTextColor(MainActivity.get_global().getResources().getColor(R.color.colorBackBlack));
        } else if (object.getList().get(5).getType().startsWith("g") && object.getList().get(5).getValue() != 0) {
            ((ImageView) findViewById(R.id.imgItem6)).setImageResource(R.drawable.game_ticket_empty);
            ((TextView) findViewById(R.id.txtItem6)).setTextColor(MainActivity.get_global().getResources().getColor(R.color.colorWhite));
        } else if (object.getList().get(5).getType().startsWith("d") && object.getList().get(5).getValue() != 0) {
            ((ImageView) findViewById(R.id.imgItem6)).setImageResource(R.drawable.ic_gem);
            ((TextView) findViewById(R.id.txtItem6)).setTextColor(MainActivity.get_global().getResources().getColor(R.color.colorBackBlack));
        } else if (object.getList().get(5).getValue() == 0) {
            findViewById(R.id.imgItem6).setVisibility(View.INVISIBLE);
        }
        //img 7
        if (object.getList().get(6).getType().startsWith("c") && object.getList().get(6).getValue() != 0) {
            ((ImageView) findViewById(R.id.imgItem7)).setImageResource(R.drawable.coin);
            ((TextView) findViewById(R.id.txtItem7)).setTextColor(MainActivity.get_global().getResources().getColor(R.color.colorBackBlack));
        } else if (object.getList().get(6).getType().startsWith("g") && object.getList().get(6).getValue() != 0) {
            ((ImageView) findViewById(R.id.imgItem7)).setImageResource(R.drawable.game_ticket_empty);
            ((TextView) findViewById(R.id.txtItem7)).setTextColor(MainActivity.get_global().getResources().getColor(R.color.colorWhite));
        } else if (object.getList().get(6).getType().startsWith("d") && object.getList().get(6).getValue() != 0) {
            ((ImageView) findViewById(R.id.imgItem7)).setImageResource(R.drawable.ic_gem);
            ((TextView) findViewById(R.id.txtItem7)).setTextColor(MainActivity.get_global().getResources().getColor(R.color.colorBackBlack));
        } else if (object.getList().get(6).getValue() == 0) {
            findViewById(R.id.imgItem7).setVisibility(View.INVISIBLE);
        }
        //img 8
        if (object.getList().get(7).getType().startsWith("c") && object.getList().get(7).getValue() != 0) {
            ((ImageView) findViewById(R.id.imgItem8)).setImageResource(R.drawable.coin);
            ((TextView) findViewById(R.id.txtItem8)).setTextColor(MainActivity.get_global().getResources().getColor(R.color.colorBackBlack));
        } else if (object.getList().get(7).getType().startsWith("g") && object.getList().get(7).getValue() != 0) {
            ((ImageView) findViewById(R.id.imgItem8)).setImageResource(R.drawable.game_ticket_empty);
            ((TextView) findViewById(R.id.txtItem8)).setTextColor(MainActivity.get_global().getResources().getColor(R.color.colorWhite));
        } else if (object.getList().get(7).getType().startsWith("d") && object.getList().get(7).getValue() != 0) {
            ((ImageView) findViewById(R.id.imgItem8)).setImageResource(R.drawable.ic_gem);
            ((TextView) findViewById(R.id.txtItem8)).setTextColor(MainActivity.get_global().getResources().getColor(R.color.colorBackBlack));
        } else if (object.getList().get(7).getValue() == 0) {
            findViewById(R.id.imgItem8).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Writes each slot's label and tags the slot's text view with the slot id as a string. A value
     * of 0 shows the fixed word for an empty slot; any other value is shown as its number, e.g.
     * 500 becomes "500". Like SetImages, it reads indices 0 to 7 without a size check.
     */
    public void SetValues(RollResult object) {

        //txt 1
        if (object.getList().get(0).getValue() == 0) {
            ((TextView) findViewById(R.id.txtItem1)).setText("پوچ");
        } else {
            ((TextView) findViewById(R.id.txtItem1)).setText("" + object.getList().get(0).getValue());
        }
        // The tag keeps the slot id as text beside the label.
        findViewById(R.id.txtItem1).setTag("" + object.getList().get(0).getId());

        //txt 2
        if (object.getList().get(1).getValue() == 0) {
            ((TextView) findViewById(R.id.txtItem2)).setText("پوچ");
        } else {
            ((TextView) findViewById(R.id.txtItem2)).setText("" + object.getList().get(1).getValue());
        }
        findViewById(R.id.txtItem2).setTag("" + object.getList().get(1).getId());

        //txt 3
        if (object.getList().get(2).getValue() == 0) {
            ((TextView) findViewById(R.id.txtItem3)).setText("پوچ");
        } else {
            ((TextView) findViewById(R.id.txtItem3)).setText("" + object.getList().get(2).getValue());
        }
        findViewById(R.id.txtItem3).setTag("" + object.getList().get(2).getId());

        //txt 4
        if (object.getList().get(3).getValue() == 0) {
            ((TextView) findViewById(R.id.txtItem4)).setText("پوچ");
        } else {
            ((TextView) findViewById(R.id.txtItem4)).setText("" + object.getList().get(3).getValue());
        }
        findViewById(R.id.txtItem4).setTag("" + object.getList().get(3).getId());

        //txt 5
        if (object.getList().get(4).getValue() == 0) {
            ((TextView) findViewById(R.id.txtItem5)).setText("پوچ");
        } else {
            ((TextView) findViewById(R.id.txtItem5)).setText("" + object.getList().get(4).getValue());
        }
        findViewById(R.id.txtItem5).setTag("" + object.getList().get(4).getId());

        //txt 6
        if (object.getList().get(5).getValue() == 0) {
            ((TextView) findViewById(R.id.txtItem6)).setText("پوچ");
        } else {
            ((TextView) findViewById(R.id.txtItem6)).setText("" + object.getList().get(5).getValue());
        }
        findViewById(R.id.txtItem6).setTag("" + object.getList().get(5).getId());

        //txt 7
        if (object.getList().get(6).getValue() == 0) {
            ((TextView) findViewById(R.id.txtItem7)).setText("پوچ");
        } else {
            ((TextView) findViewById(R.id.txtItem7)).setText("" + object.getList().get(6).getValue());
        }
        findViewById(R.id.txtItem7).setTag("" + object.getList().get(6).getId());

        //txt 8
        if (object.getList().get(7).getValue() == 0) {
            ((TextView) findViewById(R.id.txtItem8)).setText("پوچ");
        } else {
            ((TextView) findViewById(R.id.txtItem8)).setText("" + object.getList().get(7).getValue());
        }
        findViewById(R.id.txtItem8).setTag("" + object.getList().get(7).getId());
    }

    /**
     * Whether a tap may start a spin. OnSucceed sets it from the spin counts, a spin clears it,
     * and only the next list response can set it again.
     */
    private boolean isClick = true;

    /**
     * The server picks the prize, and the client only animates to the degree of that prize's slot.
     * No request is sent while a spin is animating (isClick false) or another request is pending
     * (its progress bar shows).
     */
    private void onWonItem() {
        // Ignores taps while spinning is blocked or a spin request is already in flight.
        if (!isClick || mp.getVisibility() == VISIBLE) return;
        // The button is hidden while waiting so it can't be tapped twice; both outcomes below show
        // it again.
        mp.setVisibility(VISIBLE);
        findViewById(R.id.btnRotate).setVisibility(GONE);

        // The RollData response carries the success flag, the won item, the updated login data and
        // the dialog text.
        Presenter.get_global().GetAction(new IView<RollData>() {
            @Override
            public void OnSucceed(RollData object) {
                // Restores the button before any other check, so a refused spin leaves the screen
                // usable.
                mp.setVisibility(GONE);
                findViewById(R.id.btnRotate).setVisibility(VISIBLE);
                // The server refused the spin: the wheel does not move and isClick keeps its
                // value.
                if (!object.isSuccess()) {
                    MainActivity.get_global().OnMessageBoxShow("متاسفم", "گردونه شما تمام شد!", R.drawable.ic_fail);
                    return;
                }

                if (isClick) {
                    // Locks spinning and back navigation before the animation starts, so the guard
                    // at the top rejects taps during the spin.
                    isClick = false;
                    isBack = false;
                    findViewById(R.id.btnRotate).setAlpha(1f);
                    // Finds the won slot by id. The loop does not stop at the first match, so with
                    // duplicate ids the last slot wins. Example: slot ids 11 to 18 and a won id of
                    // 14 give the deg of list index 3.
                    winId = object.getWonItem().getId();
                    for (int i = 0; i < _object.getList().size(); i++) {
                        if (winId == _object.getList().get(i).getId()) {
                            stopInThisDegree = _object.getList().get(i).getDeg();
                        }
                    }
                    //<-Start Animation----
                    mAnimation.CycleRoll(findViewById(R.id.imgSpinRotate), stopInThisDegree).setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Saves the new balances globally first, so the next OnSucceed and
                            // other readers see the values after the spin.
                            nValue.getGlobal().setLoginDataResult(object.getLoginData());
                            // Updates only the balance that matches the prize type ("c" coin, "d"
                            // diamond, "t" ticket) when the quantity is non-zero. A quantity of 0
                            // shows the failure message with the server's dialog text instead.
                            if (object.getWonItem().getType().startsWith("c") && object.getWonItem().getQuantity() != 0) {
                                ((TextView) findViewById(R.id.txtCoin)).setText(SplitText.GetOKPrice("" + object.getLoginData().getCoin()));
                                MainActivity.get_global().OnMessageBoxShow("تبریک", object.getDialog(), R.drawable.coin);
                            } else if (object.getWonItem().getType().startsWith("d") && object.getWonItem().getQuantity() != 0) {
                                ((TextView) findViewById(R.id.txtDiamond)).setText(SplitText.GetOKPrice("" + object.getLoginData().getDiamond()));
                                MainActivity.get_global().OnMessageBoxShow("تبریک", object.getDialog(), R.drawable.ic_gem);
                            } else if (object.getWonItem().getType().startsWith("t") && object.getWonItem().getQuantity() != 0) {
                                ((TextView) findViewById(R.id.txtGpic)).setText(SplitText.GetOKPrice("" + object.getLoginData().gettGpic()));
                                MainActivity.get_global().OnMessageBoxShow("تبریک", object.getDialog(), R.drawable.game_ticket);
                            } else if (object.getWonItem().getQuantity() == 0) {
                                MainActivity.get_global().OnMessageBoxShow("متاسفم", object.getDialog(), R.drawable.ic_fail);
                            }
                            // Unlocks back navigation but leaves spinning blocked and the button
                            // dimmed until SendRequest's response restyles it from the new spin
                            // counts.
                            isBack = true;
                            isClick = false;
                            findViewById(R.id.btnRotate).setAlpha(0.70f);
                            mp.setVisibility(GONE);
                            // Reloads the list so the slots and spin counts reflect the spin just
                            // made.
                            SendRequest();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    // End Animation -->
                } else if (isClick && isBack) {
                    findViewById(R.id.btnRotate).setAlpha(0.70f);
                    isClick = false;
                    MainActivity.get_global().OnMessageBoxShow("متاسفم", "گردونه شما تمام شد!", R.drawable.ic_fail);
                    mp.setVisibility(GONE);
                }
            }

            // A failed spin request leaves the wheel idle; isClick is untouched, so the user can
            // tap again.
            @Override
            public void OnError(String error, int errorCode) {
                mp.setVisibility(GONE);
                findViewById(R.id.btnRotate).setVisibility(VISIBLE);
                MainActivity.get_global().OnMessageBoxShow("خطا", error, R.drawable.ic_fail);
            }
        }, "roll", "do_V2", "", RollData.class);
    }

    /**
     * Opens the activity's purchase flow for the response's single buy offer. It passes quantity
     * and price as text, and this view as the parent that later receives bazzarFinish.
     */
    public void showDialogBuy() {
        MainActivity.get_global().StartBuy("" + _object.getBuyOne().getQuantity(),
                "" + _object.getBuyOne().getPrice(), this, _object.getBuyOne().getId(), _object.getBuyOne());

    }

    /**
     * Shows or hides the shop's no-access overlay with the visibility passed in, such as
     * View.VISIBLE or View.GONE.
     */
    @Override
    public void setUnAccees(int visibility) {
        findViewById(R.id.shopUnAccess).setVisibility(visibility);
    }

    /**
     * Runs after a completed payment: it reloads the wheel so the new gold spins enable the
     * button, then confirms with a message.
     */
    @Override
    public void bazzarFinish() {
        SendRequest();
        MainActivity.get_global().OnMessageBoxShow("پیام", "پرداخت با موفقیت انجام شد", R.drawable.ic_tik);
    }

    /**
     * Purchase mode key that this screen hands to the store code.
     */
    @Override
    public String buyMode() {
        return "rollvip";
    }

    /**
     * Product name shown in the store flow for this purchase.
     */
    @Override
    public String buyName() {
        return "گردونه طلایی";
    }
}
