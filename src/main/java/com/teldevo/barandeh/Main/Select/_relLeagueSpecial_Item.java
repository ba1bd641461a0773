/*
 * Fills one special league card from a Session_Special_Item and sends taps on it to a RelSelect.
 * The constructor inflates the card's layout into this view, and OnStart then fills the inflated
 * children: name, category, a live countdown, the player count and the entry cost. The prefix of
 * item.getGame() then picks a theme: prize image, scale type, panel background, icon and text
 * colours. The prefixes are tried in the order M, USD, EUR, GBP, A_, and the first match wins. A
 * code that matches none keeps the layout's own styling and gets no prize text.
 */
package com.teldevo.barandeh.Main.Select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.Setting;
import com.teldevo.barandeh.Setting.TimerEvent;
import com.teldevo.barandeh.Setting.mAnimation;
import com.teldevo.barandeh.core.Response.Session.Session_Special_Item;

/**
 * A card view that holds no fields; all state lives in the inflated child views and in the
 * listeners that OnStart attaches.
 */
public class _relLeagueSpecial_Item extends RelativeLayout {


    /**
     * Inflating with attachToRoot true makes the layout's views children of this RelativeLayout,
     * so every findViewById in OnStart resolves against them. OnStart must not run before this
     * constructor has finished.
     */
    public _relLeagueSpecial_Item(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.rel_league_special_item,
                this, true);
    }

    /**
     * Binds the item in a fixed order: texts, timer, player count, cost, theme, then the click
     * handler. item and relSelect are final because the anonymous timer and click listeners
     * capture them.
     */
    public void OnStart(final Session_Special_Item item, final RelSelect relSelect) {
        ((TextView) findViewById(R.id.txtDollarLeague)).setText(item.getName());

        ((TextView) findViewById(R.id.txtDollarSubjectDesc)).setText(item.getCat());
        // A fresh Setting is created here only to start the countdown. Its ShowTimer takes
        // item.getSec() and reports back through the TimerEvent callbacks below.
        Setting setting = new Setting();
        // onTick receives the remaining time already formatted as a string and shows it as is.
        // onFinish replaces it with a fixed text, so the label never ends on a stale value.
        setting.ShowTimer(item.getSec(), new TimerEvent() {
            @Override
            public void onTick(final String RemainTimer) {
                ((TextView) findViewById(R.id.txtDollarTimeDesc)).setText(RemainTimer);
            }

            @Override
            public void onFinish() {
                ((TextView) findViewById(R.id.txtDollarTimeDesc)).setText("به اتمام رسیده !");
            }
        });

        // A max of 0 is treated as no cap, and only the current count is shown. Example: current 5
        // and max 0 gives "5 نفر", while current 5 and max 20 gives "5 از 20 نفر".
        if (item.getMax() == 0) {
            ((TextView) findViewById(R.id.txtDollarPlayesCount)).setText(item.getCurrent() + " نفر");
        } else {
            ((TextView) findViewById(R.id.txtDollarPlayesCount)).setText(item.getCurrent() + " از " + item.getMax() + " نفر");
        }


        // The entry cost is picked by precedence: a non-zero diamond cost wins, then a non-zero
        // gpic, and otherwise the coin price. Example: diamond 0, gpic 3 and price 500 first
        // writes 500 with the coin icon, and then the gpic branch overwrites it with 3 and the
        // ticket icon.
        if (item.getDiamond() == 0) {


            ((TextView) findViewById(R.id.txtGemCointDollar)).setText(item.getPrice() + "");
            ((ImageView) findViewById(R.id.imgGem)).setImageResource(R.drawable.coin);

            // Only reached when the diamond cost is 0. It overwrites both the number and the icon
            // just set for coins, so the coin values show only when gpic is also 0.
            if (item.getGpic() != 0) {
                ((TextView) findViewById(R.id.txtGemCointDollar)).setText(item.getGpic() + "");
                ((ImageView) findViewById(R.id.imgGem)).setImageResource(R.drawable.game_ticket);
            }

        } else {

            ((TextView) findViewById(R.id.txtGemCointDollar)).setText(item.getDiamond() + "");
            ((ImageView) findViewById(R.id.imgGem)).setImageResource(R.drawable.ic_gem);

        }


        // startsWith means any game code beginning with "M" takes this branch, which is tested
        // first. Each branch sets the same fourteen properties, so a new theme must set all of
        // them, or values from the layout defaults stay. This branch alone uses CENTER_INSIDE for
        // the base image. The currency branches stretch theirs with FIT_XY.
        if (item.getGame().startsWith("M")) {
            ((TextView) findViewById(R.id.txtPrizeCountDollar)).setText(item.getPrize());
            ((ImageView) findViewById(R.id.imgBaseSpecial)).setImageResource(R.drawable.img_people);
            ((ImageView) findViewById(R.id.imgBaseSpecial)).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The panel background, the corner icon and the two groups of text colours (titles and
            // values) together form the theme. In this branch the league name and the values are
            // white and the titles use colorGame.
            findViewById(R.id.relDollarPanel).setBackgroundResource(R.drawable.shape_background_esteghamat);
            ((ImageView) findViewById(R.id.imgDollarIcon)).setImageResource(R.drawable.img_esteghamat_icon);
            ((TextView) findViewById(R.id.txtDollarLeague)).setTextColor(getResources().getColor(R.color.colorWhite));
            ((TextView) findViewById(R.id.txtPrizeDollar)).setTextColor(getResources().getColor(R.color.colorGame));
            ((TextView) findViewById(R.id.txtPlayersCountTitleDollar)).setTextColor(getResources().getColor(R.color.colorGame));
            ((TextView) findViewById(R.id.txtRematingTimeDollar)).setTextColor(getResources().getColor(R.color.colorGame));
            ((TextView) findViewById(R.id.txtSubjectDollar)).setTextColor(getResources().getColor(R.color.colorGame));
            ((TextView) findViewById(R.id.txtDollarTimeDesc)).setTextColor(getResources().getColor(R.color.colorWhite));
            ((TextView) findViewById(R.id.txtDollarPlayesCount)).setTextColor(getResources().getColor(R.color.colorWhite));
            ((TextView) findViewById(R.id.txtDollarSubjectDesc)).setTextColor(getResources().getColor(R.color.colorWhite));
            ((TextView) findViewById(R.id.txtPrizeCountDollar)).setTextColor(getResources().getColor(R.color.colorWhite));
        } else if (item.getGame().startsWith("USD")) {
            ((TextView) findViewById(R.id.txtPrizeCountDollar)).setText(item.getPrize());
            ((ImageView) findViewById(R.id.imgBaseSpecial)).setImageResource(R.drawable.img_dollar);
            ((ImageView) findViewById(R.id.imgBaseSpecial)).setScaleType(ImageView.ScaleType.FIT_XY);
            // USD theme: green titles and light values. The structure is the same as the other
            // branches, so a change to one theme's layout usually has to be repeated in each.
            findViewById(R.id.relDollarPanel).setBackgroundResource(R.drawable.shape_background_dolar);
            ((ImageView) findViewById(R.id.imgDollarIcon)).setImageResource(R.drawable.img_dollar_icon);
            ((TextView) findViewById(R.id.txtDollarLeague)).setTextColor(getResources().getColor(R.color.colorWhite));
            ((TextView) findViewById(R.id.txtPrizeDollar)).setTextColor(getResources().getColor(R.color.colorGreenDark));
            ((TextView) findViewById(R.id.txtPlayersCountTitleDollar)).setTextColor(getResources().getColor(R.color.colorGreenDark));
            ((TextView) findViewById(R.id.txtRematingTimeDollar)).setTextColor(getResources().getColor(R.color.colorGreenDark));
            ((TextView) findViewById(R.id.txtSubjectDollar)).setTextColor(getResources().getColor(R.color.colorGreenDark));
            ((TextView) findViewById(R.id.txtDollarTimeDesc)).setTextColor(getResources().getColor(R.color.colorLajaniLight));
            ((TextView) findViewById(R.id.txtDollarPlayesCount)).setTextColor(getResources().getColor(R.color.colorLajaniLight));
            ((TextView) findViewById(R.id.txtDollarSubjectDesc)).setTextColor(getResources().getColor(R.color.colorLajaniLight));
            ((TextView) findViewById(R.id.txtPrizeCountDollar)).setTextColor(getResources().getColor(R.color.colorLajaniLight));

        } else if (item.getGame().startsWith("EUR")) {
            ((TextView) findViewById(R.id.txtPrizeCountDollar)).setText(item.getPrize());
            ((ImageView) findViewById(R.id.imgBaseSpecial)).setImageResource(R.drawable.img_euro);
            ((ImageView) findViewById(R.id.imgBaseSpecial)).setScaleType(ImageView.ScaleType.FIT_XY);
            // EUR theme: dark blue titles and blue values on the euro background.
            findViewById(R.id.relDollarPanel).setBackgroundResource(R.drawable.shape_background_euro);
            ((ImageView) findViewById(R.id.imgDollarIcon)).setImageResource(R.drawable.img_euro_icon);
            ((TextView) findViewById(R.id.txtDollarLeague)).setTextColor(getResources().getColor(R.color.colorWhite));
            ((TextView) findViewById(R.id.txtPrizeDollar)).setTextColor(getResources().getColor(R.color.colorDarkBlue));
            ((TextView) findViewById(R.id.txtPlayersCountTitleDollar)).setTextColor(getResources().getColor(R.color.colorDarkBlue));
            ((TextView) findViewById(R.id.txtRematingTimeDollar)).setTextColor(getResources().getColor(R.color.colorDarkBlue));
            ((TextView) findViewById(R.id.txtSubjectDollar)).setTextColor(getResources().getColor(R.color.colorDarkBlue));
            ((TextView) findViewById(R.id.txtDollarTimeDesc)).setTextColor(getResources().getColor(R.color.colorBlue));
            ((TextView) findViewById(R.id.txtDollarPlayesCount)).setTextColor(getResources().getColor(R.color.colorBlue));
            ((TextView) findViewById(R.id.txtDollarSubjectDesc)).setTextColor(getResources().getColor(R.color.colorBlue));
            ((TextView) findViewById(R.id.txtPrizeCountDollar)).setTextColor(getResources().getColor(R.color.colorBlue));

        } else if (item.getGame().startsWith("GBP")) {
            ((TextView) findViewById(R.id.txtPrizeCountDollar)).setText(item.getPrize());
            ((ImageView) findViewById(R.id.imgBaseSpecial)).setImageResource(R.drawable.img_pound);
            ((ImageView) findViewById(R.id.imgBaseSpecial)).setScaleType(ImageView.ScaleType.FIT_XY);
            // GBP theme: colorNili titles with white values.
            findViewById(R.id.relDollarPanel).setBackgroundResource(R.drawable.shape_background_pound);
            ((ImageView) findViewById(R.id.imgDollarIcon)).setImageResource(R.drawable.pound_icon);
            ((TextView) findViewById(R.id.txtDollarLeague)).setTextColor(getResources().getColor(R.color.colorWhite));
            ((TextView) findViewById(R.id.txtPrizeDollar)).setTextColor(getResources().getColor(R.color.colorNili));
            ((TextView) findViewById(R.id.txtPlayersCountTitleDollar)).setTextColor(getResources().getColor(R.color.colorNili));
            ((TextView) findViewById(R.id.txtRematingTimeDollar)).setTextColor(getResources().getColor(R.color.colorNili));
            ((TextView) findViewById(R.id.txtSubjectDollar)).setTextColor(getResources().getColor(R.color.colorNili));
            ((TextView) findViewById(R.id.txtDollarTimeDesc)).setTextColor(getResources().getColor(R.color.colorWhite));
            ((TextView) findViewById(R.id.txtDollarPlayesCount)).setTextColor(getResources().getColor(R.color.colorWhite));
            ((TextView) findViewById(R.id.txtDollarSubjectDesc)).setTextColor(getResources().getColor(R.color.colorWhite));
            ((TextView) findViewById(R.id.txtPrizeCountDollar)).setTextColor(getResources().getColor(R.color.colorWhite));
        } else if (item.getGame().startsWith("A_")) {
            ((TextView) findViewById(R.id.txtPrizeCountDollar)).setText(item.getPrize());
            ((ImageView) findViewById(R.id.imgBaseSpecial)).setImageResource(R.drawable.img_a);
            ((ImageView) findViewById(R.id.imgBaseSpecial)).setScaleType(ImageView.ScaleType.FIT_XY);
            // A_ theme: unlike the other branches, the titles are white and all the values are
            // yellow.
            findViewById(R.id.relDollarPanel).setBackgroundResource(R.drawable.shape_background_a);
            ((ImageView) findViewById(R.id.imgDollarIcon)).setImageResource(R.drawable.a_icon);
            ((TextView) findViewById(R.id.txtDollarLeague)).setTextColor(getResources().getColor(R.color.colorWhite));
            ((TextView) findViewById(R.id.txtPrizeDollar)).setTextColor(getResources().getColor(R.color.colorWhite));
            ((TextView) findViewById(R.id.txtPlayersCountTitleDollar)).setTextColor(getResources().getColor(R.color.colorWhite));
            ((TextView) findViewById(R.id.txtRematingTimeDollar)).setTextColor(getResources().getColor(R.color.colorWhite));
            ((TextView) findViewById(R.id.txtSubjectDollar)).setTextColor(getResources().getColor(R.color.colorWhite));
            ((TextView) findViewById(R.id.txtDollarTimeDesc)).setTextColor(getResources().getColor(R.color.colorYellow));
            ((TextView) findViewById(R.id.txtDollarPlayesCount)).setTextColor(getResources().getColor(R.color.colorYellow));
            ((TextView) findViewById(R.id.txtDollarSubjectDesc)).setTextColor(getResources().getColor(R.color.colorYellow));
            ((TextView) findViewById(R.id.txtPrizeCountDollar)).setTextColor(getResources().getColor(R.color.colorYellow));
        }


        // The listener is set on the whole card rather than on a child view, so a tap anywhere on
        // it opens the dialog. It is set last, once everything has been bound.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The press animation runs on the tapped view before the dialog is requested.
                mAnimation.PressClick(v);
                // RelSelect receives the same item object this card was bound with, so the dialog
                // works from the data shown.
                relSelect.ShowDialog(item);

            }
        });
    }
}
