/*
 * One diamond bundle row in the gem section. OnStart shows the quantity, the price in toman and
 * the gem icon, and shows or hides the discount views. It also sets the buy button to start a
 * purchase through MainActivity with the bundle and its RelStore_Gem parent.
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

public class RelStore_Gem_item extends RelativeLayout {
    Context context;

    /**
     * Set from the item on each OnStart; the click listener reads this field when tapped.
     */
    int ID;
    RelStore_Gem parent;

    public RelStore_Gem_item(Context context, RelStore_Gem parent) {

        super(context);
        this.parent = parent;
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the same row layout as RelStore_Ticket_Hads_Item; only the icon set in OnStart
        // differs.
        layoutInflater.inflate(R.layout.rel_store_coin_item, this, true);

    }


    public void OnStart(final ShopCoin_Item item) {
        ID = item.getId();

        ((TextView) findViewById(R.id.txtCoin)).setText(SplitText.GetOKPrice(item.getQuantity() + ""));
        ((TextView) findViewById(R.id.txtCash)).setText(SplitText.GetOKPrice(item.getPrice() + "") + " تومان");
        ((ImageView) findViewById(R.id.helpCoin)).setImageResource(R.drawable.ic_gem);

        // A full price above 1 marks a discount: the struck-through original price, a badge and a
        // red button appear. A full price of 0 or 1 puts these views back as the layout defines
        // them, since a recycled row may have shown a discount.
        if (item.getFullprice() > 1) {
            ((TextView) findViewById(R.id.txtCashFull)).setText(SplitText.GetOKPrice(item.getFullprice() + "") + " تومان");
            findViewById(R.id.badge_shop).setVisibility(VISIBLE);
            findViewById(R.id.txtCashFull).setVisibility(VISIBLE);
            findViewById(R.id.btnBuy).setBackgroundResource(R.drawable.btn_red_on_click);
            ((TextView) findViewById(R.id.txtCashFull)).setPaintFlags(((TextView) findViewById(R.id.txtCashFull)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            findViewById(R.id.badge_shop).setVisibility(GONE);
            findViewById(R.id.txtCashFull).setVisibility(GONE);
            findViewById(R.id.btnBuy).setBackgroundResource(R.drawable.yellow_panel);
        }
        // Replaced on each OnStart, so a recycled row buys the bundle it shows now.
        findViewById(R.id.btnBuy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Quantity and price travel as decimal strings, for example 500 and 20000 become
                // "500" and "20000". They are passed next to the parent section, the id and the
                // item itself.
                MainActivity.get_global().StartBuy(item.getQuantity() + "", item.getPrice() + "", parent, ID, item);
            }
        });
    }
}
