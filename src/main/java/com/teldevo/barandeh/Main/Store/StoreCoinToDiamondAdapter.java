/*
 * Lists ShopCoinToDiamond_Item entries as RelStore_Coin_to_Diamond_Item rows for one of two
 * screens, RelStore_Coin_to_Diamond or RelStore_Coin_to_Ticket. The constructor used decides which
 * owner field is set, and the other stays null. Both fields are passed to each row, and binding
 * calls the row's onStart with the item at that position.
 */
package com.teldevo.barandeh.Main.Store;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevo.barandeh.MainActivity;
import com.teldevo.barandeh.core.Response.Shop.ShopCoinToDiamond_Item;

import java.util.List;

public class StoreCoinToDiamondAdapter extends RecyclerView.Adapter<StoreCoinToDiamondAdapter.MyViewHolder> {
    private List<ShopCoinToDiamond_Item> Items;
    RelStore_Coin_to_Diamond parent;
    /**
     * Set only by the second constructor; it is null when the adapter was built for the diamond
     * screen.
     */
    RelStore_Coin_to_Ticket parentTicket;

    public StoreCoinToDiamondAdapter(List<ShopCoinToDiamond_Item> Items, RelStore_Coin_to_Diamond parent) {
        this.Items = Items;
        this.parent = parent;
    }

    public StoreCoinToDiamondAdapter(List<ShopCoinToDiamond_Item> Items, RelStore_Coin_to_Ticket parent) {
        this.Items = Items;
        this.parentTicket = parent;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows take MainActivity.get_global() as their context instead of the RecyclerView's. They
        // receive both owner references, and one of those is always null.
        RelStore_Coin_to_Diamond_Item view = new RelStore_Coin_to_Diamond_Item(MainActivity.get_global(), this.parent, this.parentTicket);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.VIEW.onStart(Items.get(position));
    }

    @Override
    public int getItemCount() {
        return Items.size();
    }

    public class MyViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        RelStore_Coin_to_Diamond_Item VIEW;

        public MyViewHolder(RelStore_Coin_to_Diamond_Item VIEW) {
            super(VIEW);
            this.VIEW = VIEW;
        }
    }
}
