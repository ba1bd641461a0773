/*
 * Binds one coin pack row: quantity, price and an optional discounted original price, plus a buy
 * button. OnStart copies the item's id into ID and sets the texts and discount styling. The button
 * click passes the quantity, price, the owning RelStore_Coin and ID to MainActivity.StartBuy. The
 * parent given to the constructor is the storeParent that StartBuy receives.
 */
package com.teldevo.barandeh.Main.Store;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.Setting.SplitText;
import com.teldevo.barandeh.core.Response.Shop.ShopCoin_Item;

public class RelStore_Coin_Item extends RelativeLayout {
    RelStore_Coin parent;
    Context context;
    /**
     * Copied from the item in OnStart and read by the buy click, so it always matches the most
     * recently bound item.
     */
    int ID;

    public RelStore_Coin_Item(Context context, RelStore_Coin rel) {
        super(context);
        parent = rel;
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_store_coin_item, this, true);
    }

    public void OnStart(final ShopCoin_Item item) {

        ID = item.getId();
        ((TextView) findViewById(R.id.txtCoin)).setText(SplitText.GetOKPrice("" + item.getQuantity()));
        ((TextView) findViewById(R.id.txtCash)).setText(SplitText.GetOKPrice("" + item.getPrice()) + " تومان");

        // A full price above 1 counts as a discount: the struck-through original, the badge and
        // the red button appear. Example: price 9000 with fullprice 12000 shows 12000 crossed out.
        // Otherwise they are put back as the layout defines them, since a recycled row may have
        // shown a discount.
        if (item.getFullprice() > 1) {
            ((TextView) findViewById(R.id.txtCashFull)).setText(SplitText.GetOKPrice("" + item.getFullprice()) + " تومان");
            findViewById(R.id.badge_shop).setVisibility(VISIBLE);
            findViewById(R.id.txtCashFull).setVisibility(VISIBLE);
            findViewById(R.id.btnBuy).setBackgroundResource(R.drawable.btn_red_on_click);

            ((TextView) findViewById(R.id.txtCashFull)).setPaintFlags(((TextView) findViewById(R.id.txtCashFull)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            findViewById(R.id.badge_shop).setVisibility(GONE);
            findViewById(R.id.txtCashFull).setVisibility(GONE);
            findViewById(R.id.btnBuy).setBackgroundResource(R.drawable.yellow_panel);
        }
        findViewById(R.id.btnBuy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The purchase goes through the RelStore_Coin parent, so buyMode "coin" and its
                // success message apply to every row.
                MainActivity.get_global().StartBuy("" + item.getQuantity(), "" + item.getPrice(), parent, ID, item);
            }
        });
    }

}
