/*
 * One picture-guess ticket bundle row. OnStart shows the ticket count, the price in toman and the
 * ticket icon, and toggles the discount views. It also makes the buy button start a purchase
 * through MainActivity with the bundle, its id and the RelStore_Ticket_Hads parent.
 */
package com.teldevo.barandeh.Main.Store;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.SplitText;
import com.teldevo.barandeh.core.Response.Shop.ShopCoin_Item;

public class RelStore_Ticket_Hads_Item extends RelativeLayout {
    Context context;

    /**
     * Copied from the item in OnStart and read by the click listener at tap time.
     */
    int ID;
    RelStore_Ticket_Hads parent;

    public RelStore_Ticket_Hads_Item(Context context,RelStore_Ticket_Hads parent) {

        super(context);
        this.parent = parent;
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Same row layout as the gem rows, so the view ids below match RelStore_Gem_item.
        layoutInflater.inflate(R.layout.rel_store_coin_item, this, true);

    }


    public void OnStart(final ShopCoin_Item item) {
        ID = item.getId();

        ((TextView)findViewById(R.id.txtCoin)).setText(SplitText.GetOKPrice(item.getQuantity()+""));
        ((TextView)findViewById(R.id.txtCash)).setText(SplitText.GetOKPrice(item.getPrice()+"")  +" تومان");
        ((ImageView)findViewById(R.id.helpCoin)).setImageResource(R.drawable.game_ticket);
        // A full price above 1 marks a discount: the struck-through original price, a badge and a
        // red button appear. A full price of 0 or 1 puts these views back as the layout defines
        // them, since a recycled row may have shown a discount.
        if (item.getFullprice() > 1){
            ((TextView)findViewById(R.id.txtCashFull)).setText(SplitText.GetOKPrice(item.getFullprice()+"") +" تومان");
            findViewById(R.id.badge_shop).setVisibility(View.VISIBLE);
            findViewById(R.id.txtCashFull).setVisibility(View.VISIBLE);
            // The red button background marks the discount; the other branch sets the yellow panel
            // back.
            findViewById(R.id.btnBuy).setBackgroundResource(R.drawable.btn_red_on_click);
            ((TextView)findViewById(R.id.txtCashFull)).setPaintFlags(((TextView) findViewById(R.id.txtCashFull)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            findViewById(R.id.badge_shop).setVisibility(View.GONE);
            findViewById(R.id.txtCashFull).setVisibility(View.GONE);
            findViewById(R.id.btnBuy).setBackgroundResource(R.drawable.yellow_panel);
        }
        // A new listener is set on each bind, so a reused row never buys a bundle it no longer
        // shows.
        findViewById(R.id.btnBuy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counts and prices go as strings, e.g. quantity 3 and price 5000 as "3" and
                // "5000".
                MainActivity.get_global().StartBuy(item.getQuantity()+"",item.getPrice()+"",parent,ID,item);
            }
        });
    }
}
