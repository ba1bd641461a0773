/*
 * Shows the coin-to-diamond offers as a horizontal list that StoreCoinToDiamondAdapter fills, with
 * this view as the adapter's parent. OnStart takes the offer list and, unlike RelStore_Coin, does
 * not clear the old child views first. As a storeParent it does nothing on setUnAccees or
 * bazzarFinish, and returns null for buyMode and buyName.
 */
package com.teldevo.barandeh.Main.Store;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevo.barandeh.R;
import com.teldevo.barandeh.core.Response.Shop.ShopCoinToDiamond_Item;

import java.util.List;

public class RelStore_Coin_to_Diamond extends RelativeLayout implements storeParent {
    public RelStore_Coin_to_Diamond(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rel_store_coin_to_diamond, this, true);


    }

    /**
     * Each call builds a new adapter and layout manager for the list, which replaces the previous
     * adapter.
     */
    public void OnStart(List<ShopCoinToDiamond_Item> item) {
        StoreCoinToDiamondAdapter store = new StoreCoinToDiamondAdapter(item,
                RelStore_Coin_to_Diamond.this);
        // reverseLayout true places the first offer at the end edge of the row.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);//scroll orientation
        // This layout's list uses the id recyclerCoinToGem, not recycler as in the other store
        // sections.
        RecyclerView mrecycle = (RecyclerView) findViewById(R.id.recyclerCoinToGem);
        mrecycle.setVisibility(VISIBLE);
        mrecycle.setLayoutManager(mLayoutManager);
        mrecycle.setAdapter(store);
    }

    /**
     * Has no effect here.
     */
    @Override
    public void setUnAccees(int m) {

    }

    @Override
    public void bazzarFinish() {

    }

    /**
     * Returns null, as buyName does.
     */
    @Override
    public String buyMode() {
        return null;
    }

    @Override
    public String buyName() {
        return null;
    }


}
