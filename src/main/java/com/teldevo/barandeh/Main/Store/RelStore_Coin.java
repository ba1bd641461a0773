/*
 * Shows the coin packs as a horizontal list under a coin header image. OnStart hands the items to
 * a StoreCoinAdapter with this view as its parent. As the storeParent for coin purchases, it
 * reports the buy mode "coin" with a fixed display name. It toggles an access overlay and shows a
 * success message when a payment completes.
 */
package com.teldevo.barandeh.Main.Store;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.R;
import com.teldevo.barandeh.core.Response.Shop.ShopCoin_Item;

import java.util.List;

public class RelStore_Coin extends RelativeLayout implements storeParent {
    public RelStore_Coin(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_store_coin, this, true);


        ((ImageView) findViewById(R.id.imgHead)).setImageResource(R.drawable.coin);

    }

    /**
     * Clears any previous child views and then attaches a new adapter, so calling it again
     * replaces the list.
     */
    public void OnStart(List<ShopCoin_Item> item) {
        StoreCoinAdapter store = new StoreCoinAdapter(item,
                RelStore_Coin.this);
        // With reverseLayout true, the first pack sits at the end edge of the row and the list
        // grows back toward the start.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);//scroll orientation
        RecyclerView mrecycle = (RecyclerView) findViewById(R.id.recycler);
        mrecycle.removeAllViews();
        mrecycle.setVisibility(VISIBLE);
        mrecycle.setLayoutManager(mLayoutManager);
        mrecycle.setAdapter(store);
    }


    @Override
    public void setUnAccees(int m) {
        // m goes straight to setVisibility, so the caller must pass View.VISIBLE, INVISIBLE or
        // GONE.
        findViewById(R.id.shopUnAccess).setVisibility(m);
    }


    @Override
    public void bazzarFinish() {
        MainActivity.get_global().OnMessageBoxShow("پیام", "پرداخت با موفقیت انجام شد", R.drawable.ic_tik);
    }

    /**
     * Always the fixed mode "coin", whatever pack was bought.
     */
    @Override
    public String buyMode() {
        return "coin";
    }

    @Override
    public String buyName() {
        return "سکه";
    }


}
