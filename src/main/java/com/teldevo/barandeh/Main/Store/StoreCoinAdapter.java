/*
 * Shows coin store entries in a RecyclerView. Each ShopCoin_Item becomes a RelStore_Coin_Item row
 * that holds the RelStore_Coin screen, and binding passes the item at that position to the row's
 * OnStart.
 */
package com.teldevo.barandeh.Main.Store;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevo.barandeh.core.Response.Shop.ShopCoin_Item;

import java.util.List;

public class StoreCoinAdapter extends RecyclerView.Adapter<StoreCoinAdapter.MyViewHolder> {
    private List<ShopCoin_Item> Items;
    RelStore_Coin parent;

    public StoreCoinAdapter(List<ShopCoin_Item> Items, RelStore_Coin parent) {
        this.Items = Items;
        this.parent=parent;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The RecyclerView supplies only the context; this.parent, not the ViewGroup parameter, is
        // the store screen handed to the row.
        RelStore_Coin_Item view = new RelStore_Coin_Item(parent.getContext(), this.parent);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.VIEW.OnStart(Items.get(position));
    }

    @Override
    public int getItemCount() {
        return Items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelStore_Coin_Item VIEW;

        public MyViewHolder(RelStore_Coin_Item VIEW) {
            super(VIEW);
            this.VIEW = VIEW;
        }
    }
}
