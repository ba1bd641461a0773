/*
 * Ticket store section: it inflates its own layout with a title and ticket header, and fills a
 * reversed horizontal RecyclerView with a StoreBuyTicketAdapter. It implements storeParent with
 * its label, the mode string "gpic", a toggle for its no-access view and a payment-success
 * message.
 */
package com.teldevo.barandeh.Main.Store;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.core.Response.Shop.ShopCoin_Item;

import java.util.List;

public class RelStore_Ticket_Hads extends RelativeLayout implements storeParent {

// درواقع برای خریدن بلیطی که واسه حدس تصویر استفاده میشه کاربرد دارد

    public RelStore_Ticket_Hads(Context context) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.rel_ticket_hads, this, true);
        ((TextView) findViewById(R.id.txtTitleHadsTicket)).setText(" خرید بلیط حدس تصویر");
        ((ImageView) findViewById(R.id.imgHeadHadsTicket)).setImageResource(R.drawable.game_ticket);

    }


    public void OnStart(List<ShopCoin_Item> items) {

        StoreBuyTicketAdapter adapter = new StoreBuyTicketAdapter(items, this);
        // Reversed horizontal layout, as in the other sections, so the first bundle sits at the
        // end edge.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
        RecyclerView recycler = findViewById(R.id.recyclerHads);
        recycler.setVisibility(VISIBLE);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setAdapter(adapter);


    }

    @Override
    public String buyName() {
        return "بلیط حدس تصویر";
    }

    @Override
    public String buyMode() {
        // Mode string read by whoever holds this section as a storeParent; the gem section returns
        // "diamond" instead.
        return "gpic";
    }


    @Override
    public void setUnAccees(int ons) {
        // Takes a View visibility constant directly.
        findViewById(R.id.shopUnAccess).setVisibility(ons);
    }

    @Override
    public void bazzarFinish() {
        // Same success message as the gem section.
        MainActivity.get_global().OnMessageBoxShow("پیام", "پرداخت با موفقیت انجام شد", R.drawable.ic_tik);
    }
}
