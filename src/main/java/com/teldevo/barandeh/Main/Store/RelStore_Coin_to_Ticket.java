/*
 * Store section that lists coin-to-ticket bundles; it inflates the coin-to-diamond layout and only
 * swaps the header image and title. OnStart hands the items and this section to a
 * StoreCoinToDiamondAdapter inside a horizontal RecyclerView. Its storeParent methods do nothing
 * or return null.
 */
package com.teldevo.barandeh.Main.Store;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevo.barandeh.R;
import com.teldevo.barandeh.core.Response.Shop.ShopCoinToDiamond_Item;

import java.util.List;

public class RelStore_Coin_to_Ticket extends RelativeLayout implements storeParent {


    public RelStore_Coin_to_Ticket(Context context) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.rel_store_coin_to_diamond, this, true);
        ((ImageView) findViewById(R.id.imgHead)).setImageResource(R.drawable.game_ticket);
        ((TextView) findViewById(R.id.txtTitleCoinToGem)).setText("تبدیل سکه به بلیت ");
    }

    public void OnStart(List<ShopCoinToDiamond_Item> items) {
        StoreCoinToDiamondAdapter adapter = new StoreCoinToDiamondAdapter(items, this);
        // The third argument reverses the layout, so the first item is placed at the end edge of
        // the row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
        RecyclerView recycler = findViewById(R.id.recyclerCoinToGem);
        recycler.setVisibility(VISIBLE);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setAdapter(adapter);


    }

    /**
     * Empty, like bazzarFinish below; buyMode and buyName return null for this section.
     */
    @Override
    public void setUnAccees(int ons) {

    }

    @Override
    public void bazzarFinish() {

    }

    @Override
    public String buyMode() {
        return null;
    }

    @Override
    public String buyName() {
        return null;
    }

}
