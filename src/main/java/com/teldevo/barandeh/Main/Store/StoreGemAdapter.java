/*
 * Binds gem store entries, held as ShopCoin_Item objects, to a RecyclerView of RelStore_Gem_item
 * rows. Each row is created with the RelStore_Gem screen and filled through OnStart with the item
 * at its position.
 */
package com.teldevo.barandeh.Main.Store;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevo.barandeh.core.Response.Shop.ShopCoin_Item;

import java.util.List;

public class StoreGemAdapter extends RecyclerView.Adapter<StoreGemAdapter.MyViewHolder> {
    private List<ShopCoin_Item> Items;
    /**
     * The gem screen given to every row created in onCreateViewHolder. It is kept apart from that
     * method's ViewGroup parameter of the same name.
     */
    RelStore_Gem parent;

    public StoreGemAdapter(List<ShopCoin_Item> Items, RelStore_Gem parent) {
        this.Items = Items;
        this.parent = parent;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RelStore_Gem_item view = new RelStore_Gem_item(parent.getContext(), this.parent);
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
        RelStore_Gem_item VIEW;

        public MyViewHolder(RelStore_Gem_item VIEW) {
            super(VIEW);
            this.VIEW = VIEW;
        }
    }
}
